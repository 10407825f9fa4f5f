/*
 * Shows a parent the milestone progress of one child in an expandable list, where each group is a
 * milestone and each child row is one of its levels. onCreateView wires the list listeners and
 * calls callApiMilestoneInfo, which parses the server JSON into milestone, level and evaluation
 * models, stores them in the Singleton and binds an AdapterTrackMilestone to that same list.
 * Clicking a milestone that has no levels builds its marks from the milestone's own three
 * evaluation lists and opens MilestoneLevelEvaluationActivity at once. Clicking a level instead
 * calls callApiGetSubjectsForParent, whose response refills the Singleton's
 * mArrayOfEvaluationMarks and then opens the same activity. A level row only shows after its group
 * has been clicked, and that click records the milestone name and icon URL that the level path
 * later puts into the bundle.
 */
package obveren.com.fragmentsbottom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obveren.com.Adapters.AdapterDirectorTrackMilestoneSubject;
import obveren.com.Adapters.AdapterTrackMilestone;
import obveren.com.CallBacks.CallBackOfSelectedChild;
import obveren.com.CallBacks.CallBackOnChildClickedInMilestone;
import obveren.com.Models.ModelDirectorManageEvaluations;
import obveren.com.Models.ModelDirectorManageLevels;
import obveren.com.Models.ModelDirectorManageMilestone;
import obveren.com.Models.ModelDirectorManageSubjects;
import obveren.com.Models.ModelEvaluationMarks;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.OnWebApiCompletionHandler;
import obveren.com.helperclasses.Singleton;
import obveren.com.helperclasses.Utils;
import obveren.com.helperclasses.WebConnection;
import obveren.com.parent.HomeActivity;
import obveren.com.parent.MilestoneLevelEvaluationActivity;
import obveren.com.parent.R;

public class FragmentMilestone extends Fragment {
    /**
     * Public so the host can set it; when non-null it is told the group and child positions of
     * every level click.
     */
    public CallBackOnChildClickedInMilestone mCallBackOfChildListner;
    /**
     * Built over the Singleton milestone list after each load, so group and child positions in the
     * list match indexes into mArrayListOfDirectorManageMilestone.
     */
    AdapterTrackMilestone mAdapterForMilestone;
    AdapterDirectorTrackMilestoneSubject mAdapterDirectorSubjects;
    TextView mTextViewTitleMilestone, mTextViewDescrpMilestone;
    int mainImage[] = new int[8];
    /**
     * Row view tinted by the last level click; the next level click repaints it with
     * applicationWhiteColor before a new view is stored here.
     */
    View _lastColored;
    ExpandableListView mExpandableListViewMilesones;
    /**
     * A fragment has no host at construction, so getActivity() gives null here; onAttach
     * overwrites this field before onCreateView reads it.
     */
    HomeActivity homeActivity = (HomeActivity) getActivity();
    /**
     * Holds the three evaluation lists (first, second, third) of the item last opened; the
     * no-levels click and the no-subjects response each replace it with a fresh three-entry list.
     */
    ArrayList<ArrayList<ModelDirectorManageEvaluations>> mArrayListsOfEvaluationsInCaseOfLevelsNoSubject = new ArrayList<>();
    /**
     * Set by callApiMilestoneInfo from the selected child; mChildId is sent as studentID in the
     * level request.
     */
    String mChildId, mClassId;
    ArrayList<String> mTextTitle = new ArrayList<>();
    ArrayList<String> mTextDetails = new ArrayList<>();
    /**
     * Position of the group currently expanded, or -1 before any expand; used to keep at most one
     * group open.
     */
    int mGroupPosition = -1;
    /**
     * Group position of the most recent level click.
     */
    int _groupPosition = -1;
    String mStrLevel1Id = "";
    /**
     * sL2ID of the level last clicked, sent as sL2ID in the subjects request.
     */
    String mStrLevel2Id = "";
    ArrayList<ModelDirectorManageLevels> mArrayListLevels = new ArrayList<>();
    ArrayList<ModelDirectorManageSubjects> mArrayListSubjects = new ArrayList<>();
    /**
     * Milestone model of the last clicked group, taken from the Singleton list, so changes to it
     * also change the shared list.
     */
    ModelDirectorManageMilestone mModelDirectorTrackMilestone = null;
    String mStrValidationMessage = "";
    /**
     * Level model of the last clicked child row.
     */
    ModelDirectorManageLevels mModelDirectorTrackLevels = null;
    /**
     * Name and icon URL captured on a group click and reused in the bundle when a level's subjects
     * response opens the evaluation screen.
     */
    String mMilestoneName = "";
    String mMilestoneIconUrl = "";

    public FragmentMilestone() {
        // Required empty public constructor
    }


    /**
     * Inflates the layout, installs the expand, collapse, group-click and child-click listeners,
     * registers the child-change callback on HomeActivity, then loads milestones for the child
     * index stored in shared preferences if the device is online.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.fragment_milestone, container, false);
        mTextViewTitleMilestone = (TextView) mView.findViewById(R.id.fragment_milestone_title);
        mTextViewDescrpMilestone = (TextView) mView.findViewById(R.id.fragment_milestone_description);
        mExpandableListViewMilesones = (ExpandableListView) mView.findViewById(R.id.fragment_milestone_listview);
        // Passing null removes the default expand arrow from group rows.
        mExpandableListViewMilesones.setGroupIndicator(null);
        mExpandableListViewMilesones.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses the previously open group when a different one expands. Example: group
                // 2 open, group 5 expands, so group 2 collapses and mGroupPosition becomes 5;
                // expanding group 5 again collapses nothing.
                if (mGroupPosition != -1 && groupPosition != mGroupPosition) {
                    mExpandableListViewMilesones.collapseGroup(mGroupPosition);
                }
                mGroupPosition = groupPosition;
                // Each expand starts with an empty subject list, so subjects from the previous
                // milestone are not carried over.
                mArrayListSubjects = null;
                mArrayListSubjects = new ArrayList<>();

            }
        });
        mExpandableListViewMilesones.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Collapsing also drops the subject list.
                mArrayListSubjects = null;
                mArrayListSubjects = new ArrayList<>();
            }
        });
        // Runs on every tap of a milestone row, before the list expands or collapses it.
        mExpandableListViewMilesones.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Clears any selected level and records the tapped group in the Singleton, which
                // holds selection state outside this fragment.
                Singleton.getInstance().mSelectedChildIndex = -1;
                Singleton.getInstance().mSelectedGroupndex = groupPosition;

                // The group position indexes the Singleton list directly because the adapter was
                // built over that list.
                mModelDirectorTrackMilestone = Singleton.getInstance().mArrayListOfDirectorManageMilestone.get(groupPosition);

                String mStrMileStoneGeneratedId = mModelDirectorTrackMilestone.getStrLevel1MileStoneGeneratedID();
                String mStrMilestoneTitle = mModelDirectorTrackMilestone.getStrSubjectTitle();
                String mStrMilestoneIcon = mModelDirectorTrackMilestone.getStricon();

                mMilestoneName = mStrMilestoneTitle;
                mMilestoneIconUrl = mStrMilestoneIcon;

                // Levels of this milestone, the same list the child rows are drawn from.
                mArrayListLevels = mModelDirectorTrackMilestone.getArrayListLevels();

                // A milestone without levels opens its evaluation screen directly
                if (mModelDirectorTrackMilestone.getArrayListLevels().size() <= 0) {

                    Log.e("group click misestoneid", mStrMileStoneGeneratedId);
                    Log.e("group click mile name", mStrMilestoneTitle);

                    // Marks default to "0" and are overwritten below by the last entry of each
                    // evaluation list.
                    String mMarksLevel1 = "0", mMarksLevel2 = "0", mMarksLevel3 = "0";

                    ArrayList<ModelDirectorManageEvaluations> arr1 = new ArrayList<>();
                    ArrayList<ModelDirectorManageEvaluations> arr2 = new ArrayList<>();
                    ArrayList<ModelDirectorManageEvaluations> arr3 = new ArrayList<>();

                    // An empty evaluation list is replaced on the shared model by one placeholder
                    // with marks "0", an empty evaluation ID and the milestone's generated ID, so
                    // each list holds at least one entry and later clicks reuse the placeholder.
                    if (mModelDirectorTrackMilestone.getArrayListMilestoneEvaluations1().size() <= 0) {
                        arr1.add(new ModelDirectorManageEvaluations("0", "", mStrMileStoneGeneratedId));
                        mModelDirectorTrackMilestone.setArrayListMilestoneEvaluations1(arr1);
                    }

                    if (mModelDirectorTrackMilestone.getArrayListMilestoneEvaluations2().size() <= 0) {
                        arr2.add(new ModelDirectorManageEvaluations("0", "", mStrMileStoneGeneratedId));
                        mModelDirectorTrackMilestone.setArrayListMilestoneEvaluations2(arr2);
                    }

                    if (mModelDirectorTrackMilestone.getArrayListMilestoneEvaluations3().size() <= 0) {
                        arr3.add(new ModelDirectorManageEvaluations("0", "", mStrMileStoneGeneratedId));
                        mModelDirectorTrackMilestone.setArrayListMilestoneEvaluations3(arr3);
                    }


                    Log.e("Record1", mModelDirectorTrackMilestone.getArrayListMilestoneEvaluations1().toString());

                    Log.e("Record2", mModelDirectorTrackMilestone.getArrayListMilestoneEvaluations2().toString());

                    Log.e("Record1", mModelDirectorTrackMilestone.getArrayListMilestoneEvaluations3().toString());


                    // Replaced rather than appended to, so it holds exactly the three lists of
                    // this milestone.
                    mArrayListsOfEvaluationsInCaseOfLevelsNoSubject = null;
                    mArrayListsOfEvaluationsInCaseOfLevelsNoSubject = new ArrayList<>();
                    mArrayListsOfEvaluationsInCaseOfLevelsNoSubject.add(mModelDirectorTrackMilestone.getArrayListMilestoneEvaluations1());
                    mArrayListsOfEvaluationsInCaseOfLevelsNoSubject.add(mModelDirectorTrackMilestone.getArrayListMilestoneEvaluations2());
                    mArrayListsOfEvaluationsInCaseOfLevelsNoSubject.add(mModelDirectorTrackMilestone.getArrayListMilestoneEvaluations3());

                    // The last evaluation of each list holds the marks shown
                    for (int i = 0; i < mModelDirectorTrackMilestone.getArrayListMilestoneEvaluations1().size(); i++) {

                        // The loop keeps overwriting, so the result is the last entry's marks.
                        // Example: marks "2" then "4" give "4"; a placeholder-only list gives "0".
                        String obtainedMarks = mModelDirectorTrackMilestone.getArrayListMilestoneEvaluations1().get(i).getStrMarks();

                        mMarksLevel1 = obtainedMarks;
                    }

                    for (int i = 0; i < mModelDirectorTrackMilestone.getArrayListMilestoneEvaluations2().size(); i++) {

                        String obtainedMarks = mModelDirectorTrackMilestone.getArrayListMilestoneEvaluations2().get(i).getStrMarks();

                        mMarksLevel2 = obtainedMarks;
                    }

                    for (int i = 0; i < mModelDirectorTrackMilestone.getArrayListMilestoneEvaluations3().size(); i++) {

                        String obtainedMarks = mModelDirectorTrackMilestone.getArrayListMilestoneEvaluations3().get(i).getStrMarks();

                        mMarksLevel3 = obtainedMarks;
                    }

                    // One row with an empty title, since a milestone without levels has no
                    // subjects to name.
                    ModelEvaluationMarks modelMarks = new ModelEvaluationMarks("", mMarksLevel1, mMarksLevel2,
                            mMarksLevel3);

                    // Rebuilt right before the activity starts, so it holds only this milestone's
                    // single row.
                    Singleton.getInstance().mArrayOfEvaluationMarks = new ArrayList<>();
                    Singleton.getInstance().mArrayOfEvaluationMarks.add(modelMarks);

                    Intent intent = new Intent(getActivity(), MilestoneLevelEvaluationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("milestoneName",mStrMilestoneTitle);
                    bundle.putString("milestoneIconUrl",mStrMilestoneIcon);
                    // An empty level name and hasSubjects false mark this as the direct milestone
                    // path.
                    bundle.putString("milestoneLevel","");
                    bundle.putBoolean("hasSubjects",false);
                    intent.putExtra("dataBundle",bundle);
                    startActivity(intent);
                }
                parent.isGroupExpanded(groupPosition);
                // Returning false leaves expand and collapse to the ExpandableListView; a
                // milestone without levels has no child rows to show.
                return false;
            }
        });
        mExpandableListViewMilesones.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, int childPosition, long id) {
                // Handles a tap on a level row: highlights it, tells the callback and requests
                // that level's subjects for the current child.
                _groupPosition = groupPosition;
                // Only the previous row is repainted white here; the new row gets no color in this
                // method.
                if (_lastColored != null) {
                    _lastColored.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.applicationWhiteColor));
                    _lastColored.invalidate();
                }
                // Looks up a view inside the tapped row whose tag equals the child position, boxed
                // as an Integer; if none exists this is null and the next click skips the repaint.
                _lastColored = v.findViewWithTag(childPosition);
                mExpandableListViewMilesones.setPadding(10, 0, 0, 0);
                // Redraws the rows after the padding change.
                mAdapterForMilestone.notifyDataSetChanged();
                // Recorded after notifyDataSetChanged; the Singleton holds the selected level
                // index for use outside this fragment.
                Singleton.getInstance().mSelectedChildIndex = childPosition;
                // The callback is optional; with no listener set, the click still goes on to the
                // request.
                if (mCallBackOfChildListner != null) {
                    mCallBackOfChildListner.sendCallBackOfGroupAndChildPosition(groupPosition, childPosition);
                }

                // Both indexes go into the Singleton list, so they line up with the adapter rows
                // built over it.
                mModelDirectorTrackLevels = Singleton.getInstance().mArrayListOfDirectorManageMilestone.get(groupPosition).getArrayListLevels().get(childPosition);
                String mStrLevelTitle = mModelDirectorTrackLevels.getStrSL2Title();
                String mStrLevelID = mModelDirectorTrackLevels.getStrSL2ID();
                // For a level parsed from the milestone response this list is empty; the
                // no-subjects response replaces it with a filled list.
                Singleton.getInstance().mArralListTrackMilestone = mModelDirectorTrackLevels.getArrayListEvaluations1();
                mStrLevel2Id = mStrLevelID;

                // School and parent IDs come from shared preferences on every click.
                String mStrSchoolId = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceSchoolId, getActivity());
                String mStrParentId = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceParentId, getActivity());

                if (Utils.isInterNetConnected(getActivity())) {

                    // The request sends the school, parent, level, the level's milestone ID and
                    // mChildId, which is set only after callApiMilestoneInfo has run.
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("schoolID", mStrSchoolId);
                    params.put("parentID", mStrParentId);
                    params.put("sL2ID", mStrLevel2Id);
                    params.put("milestoneID", mModelDirectorTrackLevels.getStrMilestoneGeneratedId2());
                    params.put("studentID", mChildId);

                    // Title, level ID and milestone ID are passed separately so the response
                    // handler can build a level model and the bundle without reading fields that a
                    // later click could change.
                    callApiGetSubjectsForParent(params, mModelDirectorTrackLevels.getStrMilestoneGeneratedId2(), mModelDirectorTrackLevels.getStrSL2Title(), mModelDirectorTrackLevels.getStrSL2ID());
                } else {
                    // Offline, the row stays highlighted and the callback has already run, but no
                    // request is made.
                    Utils.showShortToastMessageOnActivity(getActivity(), getString(R.string.internet_message));
                }
                return false;
            }
        });
        // HomeActivity calls this when the selected child changes; it clears the selected group
        // and reloads milestones.
        homeActivity.mCallBackOfSelectedChild = new CallBackOfSelectedChild() {
            @Override
            public void sendCallBackOfSelectedChildIndex(int selectedChildIndex) {
                Singleton.getInstance().mSelectedGroupndex = -1;
                // The passed index is ignored; the index stored in shared preferences is used
                // instead, so the host must save it before calling back.
                int childIndex = Utils.getIntFromSharedPreferenceForKey(Define.kSharedPreferenceSelectedChildIndex, getActivity());
                callApiMilestoneInfo(childIndex);
            }
        };
        // Offline at creation, the list gets no adapter and stays empty until the child-change
        // callback reloads it.
        if (Utils.isInterNetConnected(getActivity())) {
            int childIndex = Utils.getIntFromSharedPreferenceForKey(Define.kSharedPreferenceSelectedChildIndex, getActivity());
            callApiMilestoneInfo(childIndex);
        } else {
            Utils.showShortToastMessageOnActivity(getActivity(), getString(R.string.internet_message));
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        // Assigned before super.onAttach so homeActivity is set before onCreateView uses it; a
        // host that is not a HomeActivity throws ClassCastException here.
        homeActivity = (HomeActivity) context;
        super.onAttach(context);
    }

    /**
     * selectedChildIndex is used as an index into mArrayListOfChildren, so it must be a valid child
     * position or get() throws. The student and class IDs of that child are kept in mChildId and
     * mClassId, and the level request on a child click sends mChildId.
     */
    public void callApiMilestoneInfo(int selectedChildIndex) {
        // Parent and school IDs come from shared preferences, the student and class IDs from the
        // Singleton child list.
        String mStrParentId = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceParentId, getActivity());
        String mStrSchoolId = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceSchoolId, getActivity());
        HashMap<String, Object> params = new HashMap<String, Object>();

        String mStrStudenId = Singleton.getInstance().mArrayListOfChildren.get(selectedChildIndex).getStrChildId();
        String mStrClassId = Singleton.getInstance().mArrayListOfChildren.get(selectedChildIndex).getStrClassId();

        mChildId = mStrStudenId;
        mClassId = mStrClassId;

        params.put("studentID", mStrStudenId);
        params.put("schoolID", mStrSchoolId);
        params.put("parentID", mStrParentId);
        Log.e("params of trackmile", params.toString());

        // Header values come from the Singleton.
        HashMap<String, String> headerParams = Singleton.getInstance().getHeaderValues();
        // The progress HUD shown here is hidden first in the callback, on both the success and the
        // error path.
        Utils.showProgressHudOn(getActivity(), getString(R.string.pleaseWait));
        WebConnection.getInstance().callJsonObjectWebServiceWithUrl(getActivity(), Define.kApiBaseurl + Define.kApiGetMilestone, true, 60, params, headerParams, new OnWebApiCompletionHandler() {
            @Override
            public void sendCallBackOfResponse(JSONObject response, VolleyError error) throws JSONException {
                // Parses the milestone response: on success it rebuilds the Singleton list and
                // binds a new adapter; on failure it shows a toast and rebinds.
                Utils.hideProgressHud();
                if (error == null) {
                    // Reset before the status check, so any response without a network error, even
                    // with status false, leaves only what this response adds.
                    Singleton.getInstance().mArrayListOfDirectorManageMilestone = null;
                    Singleton.getInstance().mArrayListOfDirectorManageMilestone = new ArrayList<>();

                    // The success flag must be a JSON boolean; a missing key or a missing message
                    // makes get and getString throw JSONException out of this callback.
                    Boolean status = (Boolean) response.get(Define.kReponseIsSuccess);
                    String message = response.getString(Define.kResponseMessage);
                    if (status) {
                        Log.e("milestonedata", response.toString());

                        JSONArray mArrayJsonMilestones = response.getJSONArray("data");

                        if (mArrayJsonMilestones != null) {

                            if (mArrayJsonMilestones.length() > 0) {

                                // Reassigned for every milestone in the loop so no two milestones
                                // share a level list.
                                ArrayList<ModelDirectorManageLevels> arrLevels = null;

                                for (int i = 0; i < mArrayJsonMilestones.length(); i++) {
                                    // These fields are read with get and cast, so a value that is
                                    // not a JSON string throws ClassCastException instead of being
                                    // converted as getString would convert it.
                                    JSONObject mObject = (JSONObject) mArrayJsonMilestones.get(i);
                                    String mStrMilestoneGeneratedID = (String) mObject.get("milestoneGeneratedID");
                                    String mStrSL1ID = (String) mObject.get("sL1ID");
                                    String mStrIconUrl = (String) mObject.get("iconUrl");
                                    String mStrIconID = (String) mObject.get("iconId");
                                    String mStrSubjectTitle = (String) mObject.get("subjectTitle");
                                    String mStrSL1Desc = (String) mObject.get("sL1Desc");

                                    // Evaluations belong to this milestone only
                                    ArrayList<ModelDirectorManageEvaluations> arrFirstMilestone = new ArrayList<>();
                                    ArrayList<ModelDirectorManageEvaluations> arrSecondMilestone = new ArrayList<>();
                                    ArrayList<ModelDirectorManageEvaluations> arrThirdMilestone = new ArrayList<>();

                                    // subjectLevel2 must be present on every milestone, even on
                                    // those parsed from evaluation marks.
                                    JSONArray mArrayJsonLevels2 = mObject.getJSONArray("subjectLevel2");

                                    arrLevels = new ArrayList<>();
                                    // A milestone either has levels, and its evaluation arrays are
                                    // then not read, or has no levels, and its three
                                    // evaluationMarks arrays are parsed instead.
                                    if (mArrayJsonLevels2.length() > 0) {
                                        for (int j = 0; j < mArrayJsonLevels2.length(); j++) {

                                            JSONObject mObjectLevels2 = (JSONObject) mArrayJsonLevels2.get(j);
                                            String mStrSL2Title = mObjectLevels2.getString("sL2Title");
                                            String mStrSL2ID = mObjectLevels2.getString("sL2ID");
                                            // The milestoneID of each level is kept on the level
                                            // model and later sent as milestoneID in the subjects
                                            // request.
                                            String mStrMilestoneGeneratedID2 = mObjectLevels2.getString("milestoneID");

                                            ArrayList<ModelDirectorManageEvaluations> arrFirst = new ArrayList<>();
                                            ArrayList<ModelDirectorManageEvaluations> arrSecond = new ArrayList<>();
                                            ArrayList<ModelDirectorManageEvaluations> arrThird = new ArrayList<>();

                                            // Each level starts with three empty evaluation lists;
                                            // its marks come later from the subjects response.
                                            ModelDirectorManageLevels mModelDirectorTrackLevels = new ModelDirectorManageLevels(mStrSL2Title, mStrSL2ID, mStrMilestoneGeneratedID2, arrFirst, arrSecond, arrThird);
                                            // Appends to the fragment's list without clearing it
                                            // first, so this list grows by three per level on each
                                            // load.
                                            mArrayListsOfEvaluationsInCaseOfLevelsNoSubject.add(arrFirst);
                                            mArrayListsOfEvaluationsInCaseOfLevelsNoSubject.add(arrSecond);
                                            mArrayListsOfEvaluationsInCaseOfLevelsNoSubject.add(arrThird);
                                            arrLevels.add(mModelDirectorTrackLevels);
                                        }
                                    } else {
                                        // Each entry needs marks, evaluationID and
                                        // milestonegeneratingID; a missing key throws
                                        // JSONException.
                                        JSONArray mArray1 = mObject.getJSONArray("evaluationMarks1");
                                        if (mArray1.length() > 0) {
                                            for (int k = 0; k < mArray1.length(); k++) {
                                                JSONObject mObject2 = (JSONObject) mArray1.get(k);
                                                String mStrMarks = mObject2.getString("marks");
                                                String mStrEvaluationID = mObject2.getString("evaluationID");
                                                String mStringSetId = mObject2.getString("milestonegeneratingID");

                                                ModelDirectorManageEvaluations mObjectEvaluation = new ModelDirectorManageEvaluations(mStrMarks, mStrEvaluationID, mStringSetId);
                                                arrFirstMilestone.add(mObjectEvaluation);
                                            }
                                        }

                                        // Parsed the same way as evaluationMarks1, into the second
                                        // list.
                                        JSONArray mArray2 = mObject.getJSONArray("evaluationMarks2");
                                        if (mArray2.length() > 0) {
                                            for (int k = 0; k < mArray2.length(); k++) {
                                                JSONObject mObject2 = (JSONObject) mArray2.get(k);
                                                String mStrMarks = mObject2.getString("marks");
                                                String mStrEvaluationID = mObject2.getString("evaluationID");
                                                String mStrSetID = mObject2.getString("milestonegeneratingID");

                                                ModelDirectorManageEvaluations mObjectEvaluation = new ModelDirectorManageEvaluations(mStrMarks, mStrEvaluationID, mStrSetID);
                                                arrSecondMilestone.add(mObjectEvaluation);
                                            }
                                        }

                                        // Parsed the same way again, into the third list.
                                        JSONArray mArray3 = mObject.getJSONArray("evaluationMarks3");
                                        if (mArray3.length() > 0) {
                                            for (int k = 0; k < mArray3.length(); k++) {
                                                JSONObject mObject2 = (JSONObject) mArray3.get(k);
                                                String mStrMarks = mObject2.getString("marks");
                                                String mStrEvaluationID = mObject2.getString("evaluationID");
                                                String mStringSetId1 = mObject2.getString("milestonegeneratingID");

                                                ModelDirectorManageEvaluations mObjectEvaluation = new ModelDirectorManageEvaluations(mStrMarks, mStrEvaluationID, mStringSetId1);
                                                arrThirdMilestone.add(mObjectEvaluation);
                                            }
                                        }
                                    }

                                    // The milestone keeps its levels and its own three evaluation
                                    // lists; for a milestone with levels those evaluation lists
                                    // stay empty.
                                    ModelDirectorManageMilestone mModelDirectorTrackMilestone = new ModelDirectorManageMilestone(mStrMilestoneGeneratedID, mStrSL1ID, mStrIconUrl, mStrIconID, mStrSubjectTitle, mStrSL1Desc, arrLevels, arrFirstMilestone, arrSecondMilestone, arrThirdMilestone);
                                    Singleton.getInstance().mArrayListOfDirectorManageMilestone.add(mModelDirectorTrackMilestone);
                                }
                            }
                            Log.e("count", String.valueOf(Singleton.getInstance().mArrayListOfDirectorManageMilestone.size()));
                            // Reset to 1 after each successful load.
                            Singleton.getInstance().mSingletonEvaluationNumber = 1;
                            mExpandableListViewMilesones.setVisibility(View.VISIBLE);
                            // The adapter wraps the Singleton list itself, so list positions index
                            // straight into mArrayListOfDirectorManageMilestone.
                            mAdapterForMilestone = new AdapterTrackMilestone(getActivity(), Singleton.getInstance().mArrayListOfDirectorManageMilestone);
                            mExpandableListViewMilesones.setAdapter(mAdapterForMilestone);
                        }
                    } else {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        // The Singleton list was reset above, so this binds an empty list while
                        // the server message is shown.
                        mAdapterForMilestone = new AdapterTrackMilestone(getActivity(), Singleton.getInstance().mArrayListOfDirectorManageMilestone);
                        mExpandableListViewMilesones.setAdapter(mAdapterForMilestone);
                    }
                } else {
                    Toast.makeText(getActivity(), error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    // On a network error the Singleton list is not reset, so the adapter is
                    // rebuilt over whatever it held before.
                    mAdapterForMilestone = new AdapterTrackMilestone(getActivity(), Singleton.getInstance().mArrayListOfDirectorManageMilestone);
                    mExpandableListViewMilesones.setAdapter(mAdapterForMilestone);
                }
            }
        });
    }

    /**
     * Sends params to the subjects endpoint and, on success, fills the Singleton marks list and
     * opens MilestoneLevelEvaluationActivity; the three string arguments give the level's
     * milestone ID, title and sL2ID.
     */
    public void callApiGetSubjectsForParent(HashMap<String, Object> params, final String mStrMileStoneGeneratedIdLeve2, final String mStrLeveltitle, final String mStrLevelId) {
        Log.e("params", params.toString());

        HashMap<String, String> headerParams = Singleton.getInstance().getHeaderValues();
        Utils.showProgressHudOn(getActivity(), getString(R.string.pleaseWait));
        WebConnection.getInstance().callJsonObjectWebServiceWithUrl(getActivity(), Define.kApiBaseurl + Define.kApiGetSubjects, true,
                60, params, headerParams, new OnWebApiCompletionHandler() {
                    @Override
                    public void sendCallBackOfResponse(JSONObject response, VolleyError error) throws JSONException {
                        // Hidden on both paths, as in the milestone request.
                        Utils.hideProgressHud();
                        if (error == null) {
                            Boolean status = (Boolean) response.get(Define.kReponseIsSuccess);
                            String message = response.getString(Define.kResponseMessage);
                            if (status) {

                                Log.d("response", response.toString());


                                // Here data is a single object, not an array as in the milestone
                                // response.
                                JSONObject mObjectData = (JSONObject) response.get("data");


                                // Cleared on each response.
                                mArrayListSubjects = null;
                                mArrayListSubjects = new ArrayList<>();
                                // All four arrays are read before branching, so each key must be
                                // present even when unused; the marks arrays use the key
                                // evaluationsMarks, not evaluationMarks as in the milestone
                                // response.
                                JSONArray mArrayLevels3 = mObjectData.getJSONArray("subjectLevel3");
                                JSONArray mArrayEvaluations1 = mObjectData.getJSONArray("evaluationsMarks1");
                                JSONArray mArrayEvaluations2 = mObjectData.getJSONArray("evaluationsMarks2");
                                JSONArray mArrayEvaluations3 = mObjectData.getJSONArray("evaluationsMarks3");

                                // Filled only on the no-subjects branch.
                                ArrayList<ModelDirectorManageEvaluations> arrFirstMilestone = new ArrayList<>();
                                ArrayList<ModelDirectorManageEvaluations> arrSecondMilestone = new ArrayList<>();
                                ArrayList<ModelDirectorManageEvaluations> arrThirdMilestone = new ArrayList<>();

                                // With subjects, each subject carries its own three marks as
                                // strings and becomes one row; without subjects the level-wide
                                // evaluation arrays are used.
                                if (mArrayLevels3.length() > 0) {
                                    // Rebuilt so it holds only this level's subjects, in server
                                    // order.
                                    Singleton.getInstance().mArrayOfEvaluationMarks = new ArrayList<>();
                                    for (int i = 0; i < mArrayLevels3.length(); i++) {
                                        JSONObject mObject = mArrayLevels3.getJSONObject(i);
                                        String mStrSL3ID = mObject.getString("sL3ID");
                                        String mStrSL3Title = mObject.getString("sL3Title");
                                        String mStrMilestoneId = mObject.getString("milestoneID");

                                        String obtainedMarks1 = mObject.getString("evaluationMarks1");

                                        String obtainedMarks2 = mObject.getString("evaluationMarks2");

                                        String obtainedMarks3 = mObject.getString("evaluationMarks3");

                                        // An empty value is turned into "0" and "0" stays "0".
                                        // Example: "" gives "0" and "3" stays "3".
                                        if (obtainedMarks1.equalsIgnoreCase("0") || obtainedMarks1.equalsIgnoreCase("")) {
                                            obtainedMarks1 = "0";
                                        }

                                        if (obtainedMarks2.equalsIgnoreCase("0") || obtainedMarks2.equalsIgnoreCase("")) {
                                            obtainedMarks2 = "0";
                                        }

                                        if (obtainedMarks3.equalsIgnoreCase("0") || obtainedMarks3.equalsIgnoreCase("")) {
                                            obtainedMarks3 = "0";
                                        }

                                        // One row per subject, titled with sL3Title.
                                        ModelEvaluationMarks modelMarks = new ModelEvaluationMarks(mStrSL3Title, obtainedMarks1, obtainedMarks2, obtainedMarks3);
                                        Singleton.getInstance().mArrayOfEvaluationMarks.add(modelMarks);
                                    }

                                    // Milestone name and icon come from the preceding group click;
                                    // the level title comes from the arguments.
                                    Intent intent = new Intent(getActivity(), MilestoneLevelEvaluationActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("milestoneName",mMilestoneName);
                                    bundle.putString("milestoneIconUrl",mMilestoneIconUrl);
                                    bundle.putString("milestoneLevel",mStrLeveltitle);
                                    bundle.putBoolean("hasSubjects",true);
                                    intent.putExtra("dataBundle",bundle);
                                    startActivity(intent);
                                } else {

                                    // An empty array gets one placeholder with marks "0", an empty
                                    // evaluation ID and the level's milestone ID, so each of the
                                    // three lists holds at least one entry.
                                    if (mArrayEvaluations1.length() > 0) {
                                        for (int i = 0; i < mArrayEvaluations1.length(); i++) {
                                            JSONObject mObject2 = (JSONObject) mArrayEvaluations1.get(i);
                                            String mStrMarks = mObject2.getString("marks");
                                            String mStrEvaluationID = mObject2.getString("evaluationID");
                                            String mStringSetId = mObject2.getString("milestonegeneratingID");

                                            ModelDirectorManageEvaluations mObjectEvaluation = new ModelDirectorManageEvaluations(mStrMarks, mStrEvaluationID, mStringSetId);
                                            arrFirstMilestone.add(mObjectEvaluation);
                                        }
                                    } else {
                                        ModelDirectorManageEvaluations mObjectEvaluation = new ModelDirectorManageEvaluations("0", "", mStrMileStoneGeneratedIdLeve2);
                                        arrFirstMilestone.add(mObjectEvaluation);
                                    }

                                    if (mArrayEvaluations2.length() > 0) {
                                        for (int i = 0; i < mArrayEvaluations2.length(); i++) {
                                            JSONObject mObject2 = (JSONObject) mArrayEvaluations2.get(i);
                                            String mStrMarks = mObject2.getString("marks");
                                            String mStrEvaluationID = mObject2.getString("evaluationID");
                                            String mStringSetId = mObject2.getString("milestonegeneratingID");

                                            ModelDirectorManageEvaluations mObjectEvaluation = new ModelDirectorManageEvaluations(mStrMarks, mStrEvaluationID, mStringSetId);
                                            arrSecondMilestone.add(mObjectEvaluation);
                                        }
                                    } else {
                                        ModelDirectorManageEvaluations mObjectEvaluation2 = new ModelDirectorManageEvaluations("0", "", mStrMileStoneGeneratedIdLeve2);
                                        arrSecondMilestone.add(mObjectEvaluation2);
                                    }

                                    if (mArrayEvaluations3.length() > 0) {
                                        for (int i = 0; i < mArrayEvaluations3.length(); i++) {
                                            JSONObject mObject2 = (JSONObject) mArrayEvaluations3.get(i);
                                            String mStrMarks = mObject2.getString("marks");
                                            String mStrEvaluationID = mObject2.getString("evaluationID");
                                            String mStringSetId = mObject2.getString("milestonegeneratingID");

                                            ModelDirectorManageEvaluations mObjectEvaluation = new ModelDirectorManageEvaluations(mStrMarks, mStrEvaluationID, mStringSetId);
                                            arrThirdMilestone.add(mObjectEvaluation);
                                        }
                                    } else {
                                        ModelDirectorManageEvaluations mObjectEvaluation3 = new ModelDirectorManageEvaluations("0", "", mStrMileStoneGeneratedIdLeve2);
                                        arrThirdMilestone.add(mObjectEvaluation3);
                                    }

                                    Log.e("arrFirstMilestone", arrFirstMilestone.toString());

                                    // Built with the title, ID and milestone ID passed in, plus
                                    // the three lists just parsed.
                                    ModelDirectorManageLevels mModelDirectorTrackLevels = new ModelDirectorManageLevels(mStrLeveltitle, mStrLevelId, mStrMileStoneGeneratedIdLeve2, arrFirstMilestone, arrSecondMilestone,
                                            arrThirdMilestone);

                                    // Replaces the empty list stored by the child click with the
                                    // parsed first list.
                                    Singleton.getInstance().mArralListTrackMilestone = mModelDirectorTrackLevels.getArrayListEvaluations1();

                                    Singleton.getInstance().mSingletonEvaluationNumber = 1;

                                    // get(0) cannot go out of range here, because each list
                                    // received at least one entry above.
                                    Log.e("arrValues1", mModelDirectorTrackLevels.getArrayListEvaluations1().get(0).getStrMarks());
                                    Log.e("arrValues2", mModelDirectorTrackLevels.getArrayListEvaluations2().get(0).getStrMarks());
                                    Log.e("arrValues3", mModelDirectorTrackLevels.getArrayListEvaluations3().get(0).getStrMarks());

                                    // Replaced with exactly this level's three lists.
                                    mArrayListsOfEvaluationsInCaseOfLevelsNoSubject = null;
                                    mArrayListsOfEvaluationsInCaseOfLevelsNoSubject = new ArrayList<>();
                                    mArrayListsOfEvaluationsInCaseOfLevelsNoSubject.add(mModelDirectorTrackLevels.getArrayListEvaluations1());
                                    mArrayListsOfEvaluationsInCaseOfLevelsNoSubject.add(mModelDirectorTrackLevels.getArrayListEvaluations2());
                                    mArrayListsOfEvaluationsInCaseOfLevelsNoSubject.add(mModelDirectorTrackLevels.getArrayListEvaluations3());

                                    // The last evaluation of each list holds the marks shown
                                    String mMarksLevel1 = "0", mMarksLevel2 = "0", mMarksLevel3 = "0";

                                    // As in the group click, the last entry wins. Example: marks
                                    // "1", "3", "5" give "5"; a placeholder-only list gives "0".
                                    for (int i = 0; i < mModelDirectorTrackLevels.getArrayListEvaluations1().size(); i++) {

                                        mMarksLevel1 = mModelDirectorTrackLevels.getArrayListEvaluations1().get(i).getStrMarks();
                                    }

                                    for (int i = 0; i < mModelDirectorTrackLevels.getArrayListEvaluations2().size(); i++) {

                                        mMarksLevel2 = mModelDirectorTrackLevels.getArrayListEvaluations2().get(i).getStrMarks();
                                    }

                                    for (int i = 0; i < mModelDirectorTrackLevels.getArrayListEvaluations3().size(); i++) {

                                        mMarksLevel3 = mModelDirectorTrackLevels.getArrayListEvaluations3().get(i).getStrMarks();
                                    }


                                    // A single row with an empty title, because this level has no
                                    // subjects.
                                    ModelEvaluationMarks modelMarks = new ModelEvaluationMarks("", mMarksLevel1, mMarksLevel2,
                                            mMarksLevel3);

                                    // Rebuilt right before the activity starts, so it holds only
                                    // this row.
                                    Singleton.getInstance().mArrayOfEvaluationMarks = new ArrayList<>();
                                    Singleton.getInstance().mArrayOfEvaluationMarks.add(modelMarks);

                                    Intent intent = new Intent(getActivity(), MilestoneLevelEvaluationActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("milestoneName",mMilestoneName);
                                    bundle.putString("milestoneIconUrl",mMilestoneIconUrl);
                                    bundle.putString("milestoneLevel",mStrLeveltitle);
                                    // hasSubjects is false on this path and true on the subject
                                    // path, with the level title in both.
                                    bundle.putBoolean("hasSubjects",false);
                                    intent.putExtra("dataBundle",bundle);
                                    startActivity(intent);
                                }
                            } else {
                                // Status false shows the server message and opens nothing.
                                Utils.showShortToastMessageOnActivity(getActivity(), message);
                            }
                        } else {
                            // On a network error only a toast is shown; the highlighted row and
                            // the Singleton level index stay as the click set them.
                            Utils.showShortToastMessageOnActivity(getActivity(), error.getLocalizedMessage());
                        }
                    }
                });
    }
}
