/*
 * Shows a chosen child's calendar events in a list that loads more pages as the user scrolls.
 * onCreateView wires the scroll listener, adds a loading footer, registers a child-selection
 * callback on HomeActivity and requests page 0. Each request goes through
 * callApiGetCalenderEventForparent, which either replaces the event list held in Singleton (a
 * fresh load) or appends to it (load-more), then installs a new adapter or refreshes the current
 * one. The scroll listener turns reaching the end of the list into a page index, using isLoading
 * and previousCount so the same page is not requested twice. The footer view is created once and
 * is added and removed around each load.
 */
package obveren.com.fragmentsbottom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obveren.com.Adapters.AdapterForCalenderActivity;
import obveren.com.CallBacks.CallBackOfSelectedChild;
import obveren.com.Models.ModelEventsInfo;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.OnWebApiCompletionHandler;
import obveren.com.helperclasses.Singleton;
import obveren.com.helperclasses.Utils;
import obveren.com.helperclasses.WebConnection;
import obveren.com.parent.HomeActivity;
import obveren.com.parent.R;

public class FragmentCalendar extends Fragment {
    private ImageLoader imageLoader;
    /**
     * Set while a scroll-triggered page is pending so that more onScroll events cannot start
     * another request; it is cleared by the response handler or when no request is sent.
     */
    Boolean isLoading = false;
    AdapterForCalenderActivity adapterForCalenderActivity;
    ListView mListView;
    /**
     * Page index of the last scroll-triggered request. A fresh load resets it to 0, so paging
     * starts again at page 1.
     */
    private int previousCount = 0;
    int tabClick;
    /**
     * onAttach replaces this with the attaching context, which happens before onCreateView
     * registers the callback through it.
     */
    HomeActivity homeActivity  =  ((HomeActivity)getActivity());
    /**
     * Single footer view, created in setFooterView and reused as the loading indicator for both
     * the first load and each later page.
     */
    View mfooterView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar,container,false);
        mListView=(ListView)view.findViewById(R.id.activity_calender_listview);
        mListView.setDivider(null);
        addLoadMore();
        // The footer is added before any adapter exists, so it shows during the first load; the
        // fresh-load response removes it.
        setFooterView();

        // Selecting a child reloads page 0 as a fresh load, using the child index stored in shared
        // preferences.
        homeActivity.mCallBackOfSelectedChild = new CallBackOfSelectedChild() {
            @Override
            public void sendCallBackOfSelectedChildIndex(int indexOfChild) {
                // Still called once the tab is left for the chat, which sets no callback of its own.
                if (getActivity() == null) {
                    return;
                }
                int childIndex= Utils.getIntFromSharedPreferenceForKey(Define.kSharedPreferenceSelectedChildIndex,getActivity());
                callApiGetCalenderEventForparent(childIndex, false, 0);
            }
        };

        // The initial load only starts when a connection is present;
        // callApiGetCalenderEventForparent checks the connection again on its own.
        if(Utils.isInterNetConnected(getActivity()))
        {
            int childIndex= Utils.getIntFromSharedPreferenceForKey(Define.kSharedPreferenceSelectedChildIndex,getActivity());
            callApiGetCalenderEventForparent(childIndex,false, 0);

        } else {
            Utils.showShortToastMessageOnActivity(getActivity(),getString(R.string.internet_message));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        // The context is cast to HomeActivity, so this fragment must be attached to that activity.
        homeActivity=(HomeActivity)context;
        super.onAttach(context);
    }

    /**
     * Sends one page request for the child at childIndex. isloadmore chooses whether the shared
     * event list is replaced or appended to, and whether the progress HUD is shown. pageIndex is
     * sent to the server unchanged.
     */
    public void callApiGetCalenderEventForparent(int childIndex, Boolean isloadmore, final  int pageIndex)
    {
        if(Utils.isInterNetConnected(getActivity()))
        {
            HashMap<String,String> param = new HashMap<String,String>();
            String strParentId =  Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceParentId,getActivity());
            String strSchoolId =  Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceSchoolId,getActivity());
            // The childIndex argument is a position in mArrayListOfChildren, so it must lie within
            // that list's range or the lookup fails before any request is made.
            String  strStudentId = Singleton.getInstance().mArrayListOfChildren.get(childIndex).getStrChildId();
            param.put("parentID", strParentId);
            param.put("studentID", strStudentId);
            param.put("schoolID", strSchoolId);
            // Fresh loads always pass 0; load-more passes the index computed in onScroll.
            param.put("pageIndex", String.valueOf(pageIndex));

            Log.e("RequestParams", param.toString());

            HashMap<String,String> headerValues = Singleton.getInstance().getHeaderValues();
            // Load-more requests show no HUD, because the list footer acts as their progress
            // indicator.
            if(!isloadmore)
            {
                Utils.showProgressHudOn(getActivity(),getString(R.string.pleaseWait));
            }

            WebConnection.getInstance().callJsonObjectWebServiceWithUrl(getActivity(), Define.kApiBaseurl + Define.kApiGetCalenderEventForparent, true, 60, param, headerValues, new OnWebApiCompletionHandler() {
                @Override
                public void sendCallBackOfResponse(JSONObject jsonObject, VolleyError volleyError) throws JSONException {
                    // Hidden on every response, including load-more responses where no HUD was
                    // shown.
                    Utils.hideProgressHud();
                    // The tab may have been left before the answer came.
                    if (getActivity() == null) {
                        return;
                    }
                    if (volleyError==null) {
                        if (!isloadmore) {
                            // The shared list is replaced rather than cleared, so the adapter
                            // created below binds to the new list and the events of a previously
                            // selected child are dropped.
                            Singleton.getInstance().mArrayListEvents=null;
                            Singleton.getInstance().mArrayListEvents = new ArrayList<>();

                            // Removes the first-load footer and resets the paging state so that
                            // the next scroll to the end asks for page 1.
                            mListView.removeFooterView(mfooterView);
                            previousCount = 0;
                            isLoading = false;
                        }

                        // These casts require the reply to hold a Boolean, a String and a
                        // JSONArray under these keys. org.json's get throws JSONException if a key
                        // is absent, and that exception propagates out of this handler.
                        final Boolean isSuccess = (Boolean) jsonObject.get(Define.kReponseIsSuccess);
                        final String strResponseMessage = (String) jsonObject.get(Define.kResponseMessage);
                        final JSONArray jsonArray = (JSONArray) jsonObject.get(Define.kResponseData);
                        if (isSuccess) {
                            Log.e("Event Response", jsonObject.toString());
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each entry must carry all nine string fields; a missing key
                                    // throws from get and stops parsing the remaining entries.
                                    JSONObject dict = (JSONObject) jsonArray.get(i);
                                    final String strRowId = (String) dict.get("eventID");
                                    final String strEventTitle = (String) dict.get("eventTitle");
                                    final String strIconPath = (String) dict.get("iconPath");
                                    final String strEventDescription = (String) dict.get("eventDescription");
                                    final String strEventStartMonth = (String) dict.get("eventStartMonth");
                                    final String strEventStart = (String) dict.get("eventStart");
                                    final String strEventEnd = (String) dict.get("eventEnd");
                                    final String strPrice = (String) dict.get("price");
                                    final String strSeenTime = (String) dict.get("seenTime");

                                    final  ModelEventsInfo  modelEvents = new ModelEventsInfo(strRowId, strEventTitle, strIconPath, strEventDescription, strEventStart, strEventStartMonth, strEventEnd, strPrice, strSeenTime);

                                    if (getActivity() != null) {
                                        // When this handler already runs on the UI thread,
                                        // runOnUiThread performs the add immediately, so the list
                                        // is filled before the adapter is set below; otherwise the
                                        // adds are queued.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Singleton.getInstance().mArrayListEvents.add(modelEvents);
                                            }
                                        });
                                    }
                                }


                                // A fresh load binds a new adapter to the new list. A load-more
                                // only notifies the existing adapter, because the rows were
                                // appended to the list it already holds.
                                if (isloadmore == false) {
                                    adapterForCalenderActivity = new AdapterForCalenderActivity(Singleton.getInstance().mArrayListEvents,getActivity());
                                    mListView.setAdapter(adapterForCalenderActivity);

                                } else{

                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapterForCalenderActivity.notifyDataSetChanged();
                                                isLoading = false;
                                                mListView.removeFooterView(mfooterView);
                                            }
                                        });
                                    }
                                }
                            } else {
                                // Reached when the server reports success but returns no events,
                                // for example after scrolling past the last page; the server's
                                // message is shown.
                                if (jsonArray.length() <= 0) {
                                    Utils.showLongToastMessageOnActivity(getActivity(),strResponseMessage);
                                }

                                if (isloadmore == false) {
                                    adapterForCalenderActivity = new AdapterForCalenderActivity(Singleton.getInstance().mArrayListEvents,getActivity());
                                    mListView.setAdapter(adapterForCalenderActivity);

                                } else {

                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapterForCalenderActivity.notifyDataSetChanged();
                                                isLoading = false;
                                                mListView.removeFooterView(mfooterView);
                                            }
                                        });
                                    }
                                }
                            }
                        } else {
                            // On a reply with isSuccess false, the message is only shown when no
                            // data came back, yet the list is still refreshed and the load-more
                            // state released.
                            if (jsonArray.length() <= 0) {
                                Utils.showLongToastMessageOnActivity(getActivity(),strResponseMessage);
                            }
                            if (isloadmore == false) {
                                adapterForCalenderActivity = new AdapterForCalenderActivity(Singleton.getInstance().mArrayListEvents,getActivity());
                                mListView.setAdapter(adapterForCalenderActivity);

                            } else {

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapterForCalenderActivity.notifyDataSetChanged();
                                        isLoading = false;
                                        mListView.removeFooterView(mfooterView);
                                    }
                                });
                            }
                        }

                    } else {

                        // On a network error a fresh load still installs an adapter over whatever
                        // the shared list holds and drops the first-load footer, and a load-more
                        // call still clears isLoading and the footer.
                        if (isloadmore == false) {
                            adapterForCalenderActivity = new AdapterForCalenderActivity(Singleton.getInstance().mArrayListEvents,getActivity());
                            mListView.setAdapter(adapterForCalenderActivity);
                            mListView.removeFooterView(mfooterView);

                        } else {

                           getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapterForCalenderActivity.notifyDataSetChanged();
                                    isLoading = false;
                                    mListView.removeFooterView(mfooterView);
                                }
                            });
                        }

                        // The error text is shown after the list state has been restored above.
                        Utils.showShortToastMessageOnActivity(getActivity(),volleyError.toString());
                    }
                }
            });
        }else{
            Utils.showShortToastMessageOnActivity(getActivity(),getString(R.string.internet_message));
        }

    }

    /**
     * Installs the scroll listener that turns reaching the bottom of the list into a request for
     * the next page.
     */
    private void addLoadMore() {

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            public void onScroll(AbsListView view, int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {


                // Nothing can be paged until a response has installed an adapter that holds rows.
                if (adapterForCalenderActivity == null) {
                    return;
                }
                if (adapterForCalenderActivity.getCount() == 0) {
                    return;
                }

                // True only when the last item is the last visible position and its bottom edge
                // lies within the list's height, so the end of the list is fully on screen.
                boolean loadMore = mListView.getLastVisiblePosition() == mListView.getAdapter().getCount() - 1 && mListView.getChildAt(mListView.getChildCount() - 1).getBottom() <= mListView.getHeight();

                if (loadMore && (visibleItemCount + firstVisibleItem) >= totalItemCount  && isLoading == false) {

                    Log.e("count", String.valueOf(totalItemCount));

                    // Set before the runnable is posted, so scroll events arriving in the meantime
                    // fail the isLoading check.
                    isLoading = true;

                    // page index derived from the number of rows already shown
                    final int start = totalItemCount / 10;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (Utils.isInterNetConnected(getActivity())) {
                                // A repeated index means the last page added fewer than 10 rows.
                                // For example, with 10 rows page 1 is requested; if it returns 4
                                // rows, 14 / 10 = 1 equals previousCount, so paging stops.
                                if (previousCount != start) {
                                    previousCount = start;
                                    if (Utils.isInterNetConnected(getActivity())) {

                                        int childIndex = Utils.getIntFromSharedPreferenceForKey(Define.kSharedPreferenceSelectedChildIndex,getActivity());
                                        // The footer shows while the page loads; every load-more
                                        // branch of the response handler removes it again.
                                        mListView.addFooterView(mfooterView);
                                        // isLoading is true at this point, so the request runs as
                                        // a load-more: no HUD, and rows are appended to the list.
                                        callApiGetCalenderEventForparent(childIndex,isLoading,start);

                                    } else {
                                        Utils.showShortToastMessageOnActivity(getActivity(), getString(R.string.internet_message));
                                    }
                                } else {
                                    // No request is sent, so the next scroll to the end may try
                                    // again.
                                    isLoading = false;
                                }

                            } else {
                                Utils.showShortToastMessageOnActivity(getActivity(), getString(R.string.internet_message));
                                // Without a connection no request is made, so the flag is released
                                // to let a later scroll retry.
                                isLoading = false;
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Inflates the footer without a parent because the ListView lays it out itself. Called once
     * from onCreateView; the same view is then added and removed on each load.
     */
    public  void setFooterView() {

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mfooterView = inflater.inflate(R.layout.footer, null, false);
        mListView.addFooterView(mfooterView);
    }

}
