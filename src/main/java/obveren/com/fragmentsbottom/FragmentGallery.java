/*
 * Shows a paged list of gallery images for the parent's selected child, loading the first page
 * when the view is built and further pages as the user scrolls to the bottom.
 * callApiGetGalleryForParent posts the child id and page index to the gallery endpoint and appends
 * the parsed items to the gallery list held in Singleton. It then either installs a fresh adapter
 * for a first page or notifies the existing one for later pages. The scroll listener from
 * addLoadMore decides when to ask for the next page, using isLoading and previousCount as guards
 * so that each page index is requested once. A footer row stands for the pending page and is
 * removed when that page's answer arrives.
 */
package obveren.com.fragmentsbottom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obveren.com.Adapters.AdapterForGalleryActivity;
import obveren.com.CallBacks.CallBackForGalleryImageShare;
import obveren.com.CallBacks.CallBackOfSelectedChild;
import obveren.com.Models.ModelGalleryInfo;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.OnWebApiCompletionHandler;
import obveren.com.helperclasses.Singleton;
import obveren.com.helperclasses.Utils;
import obveren.com.helperclasses.WebConnection;
import obveren.com.parent.HomeActivity;
import obveren.com.parent.R;

public class FragmentGallery extends Fragment{

    HomeActivity homeActivity;
    int shareImage;
    /**
     * Created in setFooterView, which must run before any code that adds or removes this view.
     */
    View mfooterView;

    RelativeLayout mRelativeLayoutShareImage;
    ListView mListViewOfGallery;
    AdapterForGalleryActivity adapterForGalleryActivity;
    /**
     * True from the moment a scroll to the end starts a next-page attempt until that attempt ends,
     * whether by an answer, a lost connection or a decision not to send; while it is true, further
     * scrolls to the end are ignored.
     */
    Boolean isLoading = false;
    /**
     * Page index last requested by scrolling. Every first-page answer resets it to 0, so scrolling
     * never asks for page 0 again and a newly chosen child's pages start from 1.
     */
    private int previousCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_gallery,container,false);

        mListViewOfGallery =(ListView)view.findViewById(R.id.activity_gallery_listview);

         /*
        call back from the selcted child
         */

        ((HomeActivity)getActivity()).mCallBackOfSelectedChild = new CallBackOfSelectedChild() {
            @Override
            public void sendCallBackOfSelectedChildIndex(int selectedChildIndex) {

                // Choosing another child reloads from page 0 as a first load, which empties the
                // shared gallery list and replaces the adapter instead of appending.
                callApiGetGalleryForParent(selectedChildIndex,false,0);
            }
        };

        if (Utils.isInterNetConnected(getActivity())){

            // The saved index is later used to pick a child from Singleton's children list inside
            // callApiGetGalleryForParent.
            int selectedChildIndex = Utils.getIntFromSharedPreferenceForKey(Define.kSharedPreferenceSelectedChildIndex, getActivity());
            isLoading = false;

            callApiGetGalleryForParent(selectedChildIndex,isLoading,0);
        }
        else {
            Utils.showShortToastMessageOnActivity(getActivity(),getString(R.string.internet_message));
        }

        /*
        add on footer view and set footerview
         */
        addLoadMore();
        // The request above has only been sent at this point; the footer added here serves as the
        // loading row for page 0 and is removed by the first-page answer.
        setFooterView();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException when the host activity is not a HomeActivity;
        // onCreateView makes the same cast.
        homeActivity= (HomeActivity)context;
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /*
    call api to get gallery
     */

    public void callApiGetGalleryForParent(int selectedChildIndex,Boolean isLoadingMore,int pageIndex){
        // isLoadingMore false means a first load: show the progress HUD, reset the shared list and
        // install a new adapter. True means a next page appended to the current list. pageIndex is
        // sent as given, so callers choose it: 0 for first loads, totalItemCount / 10 from
        // scrolling.
        if (Utils.isInterNetConnected(getActivity())){

            String strSchoolId = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceSchoolId, getActivity());
            String strParentId = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceParentId, getActivity());

        /*
        collect params
         */

            HashMap<String,String> mapForParams = new HashMap<String,String>();

            // selectedChildIndex must be a valid index into Singleton's children list, or get
            // throws IndexOutOfBoundsException before any request is sent.
            mapForParams.put("studentID",Singleton.getInstance().mArrayListOfChildren.get(selectedChildIndex).getStrChildId());

            mapForParams.put("pageIndex",String.valueOf(pageIndex));

            Log.e("GalleryParams",mapForParams.toString());

            final HashMap<String,String> mapForHeaders = Singleton.getInstance().getHeaderValues();


            if (!isLoadingMore){

                // Load-more requests show only the footer row, not the blocking HUD.
                Utils.showProgressHudOn(getActivity(),getString(R.string.pleaseWait));
            }

            WebConnection.getInstance().callJsonObjectWebServiceWithUrl(getActivity(), Define.kApiBaseurl + Define.kApiGetGalleryForParent, true, 60, mapForParams, mapForHeaders, new OnWebApiCompletionHandler() {
                @Override
                public void sendCallBackOfResponse(JSONObject jsonObject, VolleyError volleyError) throws JSONException {

                    // The HUD is hidden on every answer, including load-more answers that never
                    // showed it.
                    Utils.hideProgressHud();
                    // The screen may have been left before the answer came.
                    if (getActivity() == null) {
                        return;
                    }

                    if (volleyError == null){

                        // JSONObject.get throws JSONException when a key is absent, and the casts
                        // throw ClassCastException when a value has another type; either leaves
                        // this handler before the list or the adapter is updated.
                        Boolean isSuccess = (Boolean) jsonObject.get(Define.kReponseIsSuccess);
                        String message = (String) jsonObject.get(Define.kResponseMessage);

                        if (!isLoadingMore){
                            // This reset comes before isSuccess is checked, so a first load that
                            // fails on the server also starts from an empty list.
                            Singleton.getInstance().mArrayListOfGallery = null;
                            Singleton.getInstance().mArrayListOfGallery = new ArrayList<>();
                            /*
                            remove footer in case of instantiating and loading first items
                             */
                            mListViewOfGallery.removeFooterView(mfooterView);

                            previousCount = 0;
                        }
                        Log.e("gallery",jsonObject.toString());

                        if (isSuccess){

                            // Each item must be an object whose galleryID, galleyImagePath and
                            // imageLabel are strings; items are appended in server order after the
                            // rows already in the list.
                            JSONArray array = (JSONArray) jsonObject.get(Define.kResponseData);

                            for (int countValue = 0;countValue<array.length();countValue++){

                                JSONObject mobject = (JSONObject) array.get(countValue);

                                String stringForGalleryId = (String)mobject.get("galleryID");
                                String stringForImagePath = (String)mobject.get("galleyImagePath");
                                String stringForImageLabel = (String)mobject.get("imageLabel");

                                ModelGalleryInfo modelGalleryInfo = new ModelGalleryInfo(stringForGalleryId,stringForImagePath,stringForImageLabel);

                                Singleton.getInstance().mArrayListOfGallery.add(modelGalleryInfo);
                            }
                            if (!isLoadingMore){

                                // Later pages only append to this same Singleton list and call
                                // notifyDataSetChanged, so they rely on the adapter reading that
                                // list directly.
                                adapterForGalleryActivity = new AdapterForGalleryActivity(getActivity(),Singleton.getInstance().mArrayListOfGallery);
                                mListViewOfGallery.setAdapter(adapterForGalleryActivity);

                                /*
                                call back tom the Adpter class
                                 */

                                adapterForGalleryActivity.mCallBack = new CallBackForGalleryImageShare() {
                                    @Override
                                    public void sendCallBackForShareImage(int sharePosition, String stringForImageLabel, String stringForImagePath) {

                                        // The image path is shared as plain text through the
                                        // system chooser; sharePosition and the label are not
                                        // used.
                                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                        sharingIntent.setType("text/plain");
                                        sharingIntent.putExtra(Intent.EXTRA_TEXT, stringForImagePath);
                                        startActivity(Intent.createChooser(sharingIntent, getString(R.string.sharing_intent_message)));
                                    }
                                };
                            }
                            else {

                                // Removing the footer and clearing isLoading together end the
                                // pending-page state, so the next scroll to the end may ask for a
                                // further page.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        adapterForGalleryActivity.notifyDataSetChanged();
                                        mListViewOfGallery.removeFooterView(mfooterView);
                                        isLoading = false;
                                    }
                                });
                            }
                        }
                        else {

                            // An unsuccessful answer still adds one row whose three fields are
                            // empty strings; on a first load that row is the list's only content.
                            ModelGalleryInfo modelGalleryInfo = new ModelGalleryInfo("","","");
                            Singleton.getInstance().mArrayListOfGallery.add(modelGalleryInfo);

                            if (!isLoadingMore){

                                adapterForGalleryActivity = new AdapterForGalleryActivity(getActivity(),Singleton.getInstance().mArrayListOfGallery);
                                mListViewOfGallery.setAdapter(adapterForGalleryActivity);
                            }
                            else {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapterForGalleryActivity.notifyDataSetChanged();
                                        mListViewOfGallery.removeFooterView(mfooterView);
                                        isLoading = false;
                                    }
                                });
                            }
                        }
                    }
                    else {

                        // Only a load-more needs cleanup here: the footer comes off and isLoading
                        // is cleared. A first load has already had its HUD hidden above.
                        if (isLoadingMore){

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    /*
                                    refresh the list and drop the loading footer
                                     */
                                    adapterForGalleryActivity.notifyDataSetChanged();
                                    mListViewOfGallery.removeFooterView(mfooterView);
                                    isLoading = false;
                                }
                            });
                        }

                        // The error's localized text is shown as a long toast for first loads and
                        // load-more alike.
                        Utils.showLongToastMessageOnActivity(getActivity(),volleyError.getLocalizedMessage());
                    }
                }
            });
        }
        else {
            // With no connection, nothing is sent and the list is left as it is.
            Utils.showShortToastMessageOnActivity(getActivity(),getString(R.string.internet_message));
        }
    }

    /*
    ADD ON SCROLL LISTENER
     */


    private void addLoadMore() {

        // A next page is requested only when the very last row, footer included, is fully on
        // screen and no request is pending.
        mListViewOfGallery.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // No paging happens until a first answer has installed an adapter, or while that
                // adapter is empty.
                if (adapterForGalleryActivity == null)
                    return;
                if (adapterForGalleryActivity.getCount() == 0)
                    return;

                int lastVisiblePosition = mListViewOfGallery.getLastVisiblePosition();

                // getAdapter returns the list's wrapping adapter, whose count includes an attached
                // footer, so this tests the very last row. Its bottom edge at or above the list's
                // height means the row is fully visible.
                if (lastVisiblePosition == mListViewOfGallery.getAdapter().getCount() - 1 &&
                        mListViewOfGallery.getChildAt(mListViewOfGallery.getChildCount() - 1).getBottom() <= mListViewOfGallery.getHeight())
                {


                    /*
                    logic to check if the list has not more data to send to adapter and calling api again
                     */

                    if ((firstVisibleItem + visibleItemCount >= totalItemCount) && !isLoading) {

                        Log.e("count",String.valueOf(totalItemCount));

                        isLoading = true;
                        // Pages are counted as ten rows. With 10 rows start is 1, and with 20 rows
                        // it is 2. With only 7 rows after the first load start is 0, equal to the
                        // reset previousCount, so nothing is requested. An attached footer adds
                        // one row, but 11 / 10 is still 1.
                        final int start = totalItemCount / 10;

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                /*
                                load the next page once per page index
                                 */

                                if (Utils.isInterNetConnected(getActivity())){

                                    int selectedChild = Utils.getIntFromSharedPreferenceForKey(Define.kSharedPreferenceSelectedChildIndex, getActivity());

                                    // Each page index is asked for once. For example, 15 rows give
                                    // start 1 again after page 1 was requested, so nothing is
                                    // sent.
                                    if (previousCount != start){

                                        previousCount = start;
                                        // The footer is added before the request so it shows as
                                        // the loading row until the answer's handler removes it.
                                        mListViewOfGallery.addFooterView(mfooterView);
                                        if (Utils.isInterNetConnected(getActivity())){

                                            callApiGetGalleryForParent(selectedChild,true,start);
                                        }
                                        else {
                                            Utils.showShortToastMessageOnActivity(getActivity(),getString(R.string.internet_message));
                                        }
                                    }
                                    else {
                                        // No request is sent, so the next scroll to the end may
                                        // try again.
                                        isLoading = false;
                                    }
                                }
                                else {
                                    Utils.showShortToastMessageOnActivity(getActivity(),getString(R.string.internet_message));
                                    // Clearing the flag lets the next scroll to the end try again
                                    // once a connection is available.
                                    isLoading = false;
                                }
                            }
                        });
                    }
                }
            }
        });
    }


    public void setFooterView(){

        // Inflating with a null root means the footer layout's root attributes are not turned into
        // layout params.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        mfooterView =  inflater.inflate(R.layout.footer, null,false);
        // It is called once from onCreateView after mListViewOfGallery is set; a second call would
        // attach another footer while mfooterView points only at the newest one.
        mListViewOfGallery.addFooterView(mfooterView);
    }
}
