/*
 * Shows a paged daily report for the selected child: it asks a web API for one page at a time,
 * turns each returned date into a section of report entries and shows the sections in a
 * RecyclerView through DailyReportAdapterClass. Page 0 is asked when the view is created and again
 * whenever the host activity reports another selected child. Later pages are asked by a scroll
 * listener when the list reaches its end. The fields isLoading, previousCount and sectionHeaders
 * are shared by the scroll listener and the API answer handler, and isLoading decides whether an
 * answer replaces the list or is appended to it.
 */
package obveren.com.fragmentsbottom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obveren.com.Adapters.DailyReportAdapterClass;
import obveren.com.Adapters.DailyReportChild;
import obveren.com.Adapters.DailyReportSectionHeader;
import obveren.com.CallBacks.CallBackForGalleryImageShare;
import obveren.com.CallBacks.CallBackOfSelectedChild;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.EndlessRecyclerViewScrollListener;
import obveren.com.helperclasses.OnWebApiCompletionHandler;
import obveren.com.helperclasses.Singleton;
import obveren.com.helperclasses.Utils;
import obveren.com.helperclasses.WebConnection;
import obveren.com.parent.HomeActivity;
import obveren.com.parent.R;

public class FragmentDailyreport extends Fragment {

    RecyclerView mRecyclerView;
    LinearLayoutManager linearLayoutManager;
    DailyReportAdapterClass mAdapter;
    private EndlessRecyclerViewScrollListener scrollListener;
    View mfooterView;
    /**
     * True from the moment the scroll listener starts asking for a page until that page's answer
     * is handled or no request is sent; while true, scrolling triggers nothing more.
     */
    Boolean isLoading = false;
    int totalItemCount = 0;
    int lastVisibleItem = 0;
    /**
     * Page index of the last request made by scrolling; a scroll that computes the same index
     * sends no request. It is reset to 0 by a fresh load, a failed page and a missing connection.
     */
    int previousCount = 0;
    HomeActivity homeActivity;
    LinearLayout mLinearLayoutBottom;

    /**
     * The one list the current adapter was built on, so pages appended here reach the adapter
     * without a new adapter being made.
     */
    List<DailyReportSectionHeader> sectionHeaders = null;

    @Override
    public View onCreateView(LayoutInflater mInflate, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = mInflate.inflate(R.layout.fragment_dailyreport, container, false);
        mLinearLayoutBottom = (LinearLayout) view.findViewById(R.id.bottomLinearLayout);
        // The footer stays hidden until a page request from scrolling shows it.
        mLinearLayoutBottom.setVisibility(View.GONE);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.dailyreport_recyclerview);
        sectionHeaders = new ArrayList<>();
        mRecyclerView.setHasFixedSize(true);
        // Created here so the scroll listener has a manager to read before the first answer; it is
        // only set on the RecyclerView once an answer arrives, and it is replaced on each fresh
        // load.
        linearLayoutManager = new LinearLayoutManager(getActivity());

        ((HomeActivity) getActivity()).mCallBackOfSelectedChild = new CallBackOfSelectedChild() {
            @Override
            public void sendCallBackOfSelectedChildIndex(int index) {
                // Still called once the tab is left for the chat, which sets no callback of its own.
                if (getActivity() == null) {
                    return;
                }
                // Clearing the field makes the call below a fresh load of page 0 that replaces the
                // current list for the newly chosen child.
                isLoading = false;
                callApiDailyReport(index, isLoading, 0);
            }
        };

        if (Utils.isInterNetConnected(getActivity())) {
            // The first load uses the child index stored in shared preferences and page 0.
            int childIndex = Utils.getIntFromSharedPreferenceForKey(Define.kSharedPreferenceSelectedChildIndex, getActivity());
            isLoading = false;
            callApiDailyReport(childIndex, isLoading, 0);
        } else {
            Utils.showShortToastMessageOnActivity(getActivity(), getString(R.string.internet_message));
        }
        // The listener is added on each view creation, and it reads the fields each time, so it
        // follows the newest layout manager and list.
        addLoadMoreOnRecyclerView();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        homeActivity = (HomeActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * selectedChildIndex picks the child from the Singleton's children list, isLoading (which
     * shadows the field) chooses append when true or replace when false, and index is sent as
     * pageIndex. Nothing is sent without a connection.
     */
    public void callApiDailyReport(final int selectedChildIndex, final Boolean isLoading, final int index) {

        if (Utils.isInterNetConnected(getActivity())) {
            final String parentId = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceParentId, getActivity());
            final String schoolId = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceSchoolId, getActivity());

            HashMap<String, String> mParamsMap = new HashMap<>();
            // get throws IndexOutOfBoundsException if the index lies outside the children list.
            String studentId = Singleton.getInstance().mArrayListOfChildren.get(selectedChildIndex).getStrChildId();
            mParamsMap.put("schoolID", schoolId);
            mParamsMap.put("parentID", parentId);
            mParamsMap.put("studentID", studentId);
            mParamsMap.put("pageIndex", String.valueOf(index));
            Log.e("RequestParams", mParamsMap.toString());
            HashMap<String, String> headerValues = Singleton.getInstance().getHeaderValues();
            // Only a fresh load shows the blocking progress HUD; a page request from scrolling
            // relies on the footer instead.
            if (isLoading == false) {
                Utils.showProgressHudOn(getActivity(), getString(R.string.pleaseWait));
            }
            WebConnection.getInstance().callJsonObjectWebServiceWithUrl(getActivity(), Define.kApiBaseurl + Define.kApiGetParentDailyReport, true, 60, mParamsMap, headerValues, new OnWebApiCompletionHandler() {
                @Override
                public void sendCallBackOfResponse(JSONObject jsonObject, VolleyError error) throws JSONException {
                    // Hidden on every answer, also for page requests that never showed it.
                    Utils.hideProgressHud();
                    // The tab may have been left before the answer came.
                    if (getActivity() == null) {
                        return;
                    }
                    if (error == null) {
                        // The casts throw ClassCastException if the answer holds other types, and
                        // a missing data array throws JSONException out of this handler.
                        boolean isSucess = (boolean) jsonObject.get(Define.kReponseIsSuccess);
                        final String message = (String) jsonObject.get(Define.kResponseMessage);
                        JSONArray responseArray = jsonObject.getJSONArray(Define.kResponseData);


                        // A fresh load drops all earlier sections and resets previousCount, so
                        // paging by scroll starts again from page 1.
                        if (isLoading == false) {
                            sectionHeaders = null;
                            sectionHeaders = new ArrayList<>();
                            mLinearLayoutBottom.setVisibility(View.GONE);
                            previousCount = 0;
                        }


                        if (responseArray.length() > 0) {
                            Log.e("daily report", jsonObject.toString());

                            // Each array element is one date section holding its own childInfo
                            // entries.
                            for (int i = 0; i < responseArray.length(); i++) {
                                final JSONObject jsonObject1 = (JSONObject) responseArray.get(i);
                                String date = jsonObject1.getString("date");
                                JSONArray childInfo = jsonObject1.getJSONArray("childInfo");
                                List<DailyReportChild> dailyReportChildList = new ArrayList<>();
                                for (int j = 0; j < childInfo.length(); j++) {
                                    final JSONObject object1 = childInfo.getJSONObject(j);
                                    String NotifyID = object1.getString("NotifyID");
                                    String classID = object1.getString("classID");
                                    String TypeDescription = object1.getString("TypeDescription");
                                    String TypeID = object1.getString("TypeID");
                                    String iconPath = object1.getString("iconPath");
                                    String Field_1 = object1.getString("Field_1");
                                    String CurrentTime = object1.getString("CurrentTime");
                                    String Field_2 = object1.getString("Field_2");
                                    String Field_3 = object1.getString("Field_3");
                                    String TypeTitle = object1.getString("TypeTitle");
                                    String NotifyType = object1.getString("NotifyType");
                                    String Field_4 = object1.getString("Field_4");
                                    String className = object1.getString("className");
                                    String sentBy = object1.getString("sentBy");
                                    String isConfirmed = object1.getString("isConfirmed");
                                    // These casts require JSON strings; a JSON null here throws
                                    // ClassCastException.
                                    String seenTime = (String) object1.get("seenTime");
                                    String baseUrl = (String) object1.get("baseurl");

                                    // Image is a comma separated list of file names. Example:
                                    // "a.jpg,b.pdf" puts baseUrl plus "a.jpg" in the image list
                                    // and "b.pdf", with no base URL, in the document list.
                                    String fileList = (String) object1.get("Image");
                                    String[] fileListArray = fileList.split(",");
                                    List<String> imagesList = new ArrayList<>();
                                    List<String> docList = new ArrayList<>();
                                    // An empty Image string splits into one empty element, which
                                    // this check skips, so both lists stay empty.
                                    if (fileListArray.length > 0 && fileListArray[0].length() > 0) {
                                        for (int k = 0; k < fileListArray.length; k++) {
                                            if (checForDoc(fileListArray[k])) {
                                                docList.add(fileListArray[k]);
                                            } else {
                                                imagesList.add(baseUrl + fileListArray[k]);
                                            }
                                        }
                                    }
                                    DailyReportChild dailyReportChild = new DailyReportChild(NotifyID, "", classID, TypeID, "", iconPath, Field_1, CurrentTime, Field_2, Field_3, TypeTitle, Field_4, "", className, sentBy, TypeDescription, NotifyType, isConfirmed, seenTime, imagesList, docList,0);
                                    // Only nursery entries carry a nurseryItems object; if it is
                                    // missing, get throws JSONException.
                                    if (NotifyType.equals("nursery")) {
                                        dailyReportChild.setNurseryItems((JSONObject) object1.get("nurseryItems"));
                                    }
                                    dailyReportChildList.add(dailyReportChild);
                                }
                                final DailyReportSectionHeader dailyReportSectionHeader = new DailyReportSectionHeader(dailyReportChildList, date);
                                // Appends go through runOnUiThread so the list the adapter shows
                                // is changed on the UI thread.
                                if (isLoading) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            sectionHeaders.add(dailyReportSectionHeader);
                                        }
                                    });
                                } else {
                                    sectionHeaders.add(dailyReportSectionHeader);
                                }
                            }
                            // A fresh answer gets a new layout manager and a new adapter over the
                            // new list, and the scroll listener then reads this new manager.
                            if (isLoading == false) {
                                linearLayoutManager = new LinearLayoutManager(getActivity());
                                mRecyclerView.setLayoutManager(linearLayoutManager);
                                mAdapter = null;
                                mAdapter = new DailyReportAdapterClass(getActivity(), sectionHeaders);
                                mRecyclerView.setAdapter(mAdapter);
                                // Sharing sends only the entry's description, as plain text,
                                // through a chooser.
                                mAdapter.mCallBack = new CallBackForGalleryImageShare() {
                                    @Override
                                    public void sendCallBackForShareImage(int index, String Image, String Description) {
                                        final Intent intent = new Intent(Intent.ACTION_SEND);
                                        intent.setType("text/plain");
                                        intent.putExtra(Intent.EXTRA_TEXT, Description);
                                        startActivity(Intent.createChooser(intent, getString(R.string.sharing_intent_message)));
                                    }
                                };
                            } else {
                                // The field is named explicitly because the parameter isLoading is
                                // a final copy. Clearing it lets the next scroll to the end ask
                                // for the following page.
                                mAdapter.notifyDataChanged(sectionHeaders);
                                mLinearLayoutBottom.setVisibility(View.GONE);
                                FragmentDailyreport.this.isLoading = false;
                            }

                        } else {
                            // An empty first page still builds an empty adapter so the previous
                            // child's sections are not left on screen, and the server's message is
                            // shown below.
                            if (isLoading == false) {
                                sectionHeaders = null;
                                sectionHeaders = new ArrayList<>();
                                linearLayoutManager = new LinearLayoutManager(getActivity());
                                mRecyclerView.setLayoutManager(linearLayoutManager);
                                mAdapter = null;
                                mAdapter = new DailyReportAdapterClass(getActivity(), sectionHeaders);
                                mRecyclerView.setAdapter(mAdapter);
                                mAdapter.mCallBack = new CallBackForGalleryImageShare() {
                                    @Override
                                    public void sendCallBackForShareImage(int index, String Image, String Description) {
                                        final Intent intent = new Intent(Intent.ACTION_SEND);
                                        intent.setType("text/plain");
                                        intent.putExtra(Intent.EXTRA_TEXT, Description);
                                        startActivity(Intent.createChooser(intent, getString(R.string.sharing_intent_message)));
                                    }
                                };
                            } else {
                                // An empty page leaves previousCount set. The section count does
                                // not change, so the next scroll to the end computes the same
                                // index and sends no request.
                                mAdapter.notifyDataSetChanged();
                                mLinearLayoutBottom.setVisibility(View.GONE);
                                FragmentDailyreport.this.isLoading = false;
                            }
                            Utils.showShortToastMessageOnActivity(getActivity(), message);
                        }
                    } else {

                        // On a failed fresh load, sectionHeaders was not cleared, so the new
                        // adapter shows whatever sections were already held.
                        if (isLoading == false) {
                            linearLayoutManager = new LinearLayoutManager(getActivity());
                            mRecyclerView.setLayoutManager(linearLayoutManager);
                            mAdapter = null;
                            mAdapter = new DailyReportAdapterClass(getActivity(), sectionHeaders);
                            mRecyclerView.setAdapter(mAdapter);
                            mAdapter.mCallBack = new CallBackForGalleryImageShare() {
                                @Override
                                public void sendCallBackForShareImage(int index, String Image, String Description) {
                                    final Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.setType("text/plain");
                                    intent.putExtra(Intent.EXTRA_TEXT, Description);
                                    startActivity(Intent.createChooser(intent, getString(R.string.sharing_intent_message)));
                                }
                            };
                        } else {
                            mAdapter.notifyDataSetChanged();
                            mLinearLayoutBottom.setVisibility(View.GONE);
                            FragmentDailyreport.this.isLoading = false;
                            // The page was not loaded, so the next scroll to the end asks again.
                            previousCount = 0;
                        }
                        Utils.showShortToastMessageOnActivity(getActivity(), error.getLocalizedMessage());
                    }
                }
            });
        }
    }

    // Documents (doc, docx, pdf) are kept apart from images.
    private boolean checForDoc(String path) {

        // split takes a regular expression, and Pattern.quote makes the dot literal. Example:
        // "report.final.PDF" gives "PDF", which counts as a document, while "photo" has no dot and
        // is checked whole.
        String[] type = path.split(Pattern.quote("."));
        // Only a path of dots alone, such as ".", splits into an empty array, which lands in the
        // false branch.
        if (type.length > 0) {
            String fileType = type[type.length - 1];
            return fileType.equalsIgnoreCase("doc") || fileType.equalsIgnoreCase("docx") || fileType.equalsIgnoreCase("pdf");
        } else {
            return false;
        }

    }


    private void addLoadMoreOnRecyclerView() {

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Both values come from the layout manager currently held in the field, which is
                // replaced on each fresh load.
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();

                // -1 means no row is fully visible, as with an empty list or a row taller than the
                // screen; using the total count instead lets the end check below still fire.
                if (lastVisibleItem == -1) {
                    lastVisibleItem = totalItemCount;
                }

                // Fires when the last fully visible row is the last row. Example: 10 items with
                // row 9 fully visible gives 10 <= 10. Setting isLoading first blocks further
                // triggers from later scroll events until the page's answer comes or no request
                // is sent.
                if (!isLoading && totalItemCount <= (lastVisibleItem + 1)) {
                    isLoading = true;
                    // The page index is the number of sections held divided by 5 with integer
                    // division. Example: 12 sections give page 2, and 3 sections give 0.
                    final int totalCount = sectionHeaders.size();
                    Log.e("totalCount", String.valueOf(totalCount));
                    final int pageIndex = totalCount / 5;

                    // The request is started through runOnUiThread, and isLoading is already set
                    // above, so scroll events that arrive before it runs are ignored.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int index = pageIndex;
                            // Page 0 is the fresh load, so a scroll never asks for it and asks for
                            // page 1 instead.
                            if (index == 0) {
                                index = 1;
                            }

                            // Example: after page 1 has been asked, a scroll with 7 sections again
                            // computes 1 and sends nothing, while 10 sections compute 2 and ask
                            // for it.
                            if (previousCount != index) {
                                previousCount = index;
                                mLinearLayoutBottom.setVisibility(View.VISIBLE);
                                if (Utils.isInterNetConnected(getActivity())) {
                                    final int childIndex = Utils.getIntFromSharedPreferenceForKey(Define.kSharedPreferenceSelectedChildIndex, getActivity());
                                    // The field isLoading is true here, so the answer is appended
                                    // to the list and does not replace it.
                                    callApiDailyReport(childIndex, isLoading, index);
                                } else {
                                    Utils.showShortToastMessageOnActivity(getActivity(), getString(R.string.internet_message));
                                    // Nothing was asked, so the page may be asked once back online.
                                    mLinearLayoutBottom.setVisibility(View.GONE);
                                    previousCount = 0;
                                    isLoading = false;
                                }
                            } else {
                                // No request is sent, so the next scroll to the end may try again.
                                isLoading = false;
                            }
                        }
                    });
                } else if (!isLoading) {
                    // Hides the footer on any scroll while no page is loading.
                    mLinearLayoutBottom.setVisibility(View.GONE);
                }
            }
        });
    }


}
