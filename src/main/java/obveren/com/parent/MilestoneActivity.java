/*
 * Shows one child's milestones in an expandable list, with one tab per child that switches which
 * child is loaded. onResume, and any later tab selection, calls callApiMilestoneInfo with a child
 * index kept in shared preferences; the response is parsed into
 * Singleton.mArrayListOfDirectorManageMilestone and bound through a new AdapterTrackMilestone.
 * Clicking a milestone with no second-level entries fills in empty evaluation lists, stores its
 * last marks in Singleton.mArrayOfEvaluationMarks and opens MilestoneLevelEvaluationActivity.
 * Clicking a second-level child records the selection in Singleton and opens MilestoneEvaluation
 * through apiGetSubjects. That screen reads the name and icon saved by the last group click, so a
 * group click must come before a child click.
 */
package obveren.com.parent;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obveren.com.Adapters.AdapterTrackMilestone;
import obveren.com.CallBacks.CallBackOnChildClickedInMilestone;
import obveren.com.Models.ModelDirectorManageEvaluations;
import obveren.com.Models.ModelDirectorManageLevels;
import obveren.com.Models.ModelDirectorManageMilestone;
import obveren.com.Models.ModelDirectorManageSubjects;
import obveren.com.Models.ModelEvaluationMarks;
import obveren.com.helperclasses.CircularNetworkImageView;
import obveren.com.helperclasses.CustomVolleyRequest;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.FontManager;
import obveren.com.helperclasses.OnWebApiCompletionHandler;
import obveren.com.helperclasses.Singleton;
import obveren.com.helperclasses.Utils;
import obveren.com.helperclasses.WebConnection;

public class MilestoneActivity extends BaseActivity {
    CircularNetworkImageView mImageViewLogoOfSchool;
    Button mButtonNavigate, mButtonLogout;
    private ImageLoader imageLoader;
    private TabLayout mTabLayout;

    TextView mTextViewTitleMilestone, mTextViewDescrpMilestone;
    ExpandableListView mExpandableListViewMilesones;
    AdapterTrackMilestone mAdapterForMilestone;
    public CallBackOnChildClickedInMilestone mCallBackOfChildListner;
    View _lastColored;
    ListView mListView;
    /**
     * Lists of evaluation lists. A group click with no levels replaces it with exactly three lists
     * in order 1, 2, 3. Each load also appends three lists for every second-level entry it parses,
     * so between group clicks it grows with each reload.
     */
    ArrayList<ArrayList<ModelDirectorManageEvaluations>> mArrayListsOfEvaluationsInCaseOfLevelsNoSubject = new ArrayList<>();
    /**
     * Index of the group last expanded, or -1 before any group has been expanded; the expand
     * listener uses it to keep at most one group open.
     */
    int mGroupPosition = -1;
    int _groupPosition = -1;
    String mStrLevel1Id = "";
    String mStrLevel2Id = "";
    ArrayList<ModelDirectorManageLevels> mArrayListLevels = new ArrayList<>();
    ArrayList<ModelDirectorManageSubjects> mArrayListSubjects = new ArrayList<>();

    /**
     * Milestone chosen by the last group click; its levels and evaluation lists are read and
     * padded in place.
     */
    ModelDirectorManageMilestone mModelDirectorTrackMilestone = null;
    /**
     * Level chosen by the last child click; apiGetSubjects reads its title and milestone id, so it
     * must be set before that call.
     */
    ModelDirectorManageLevels mModelDirectorTrackLevels = null;
    /**
     * Title and icon URL of the last clicked group, carried into the MilestoneEvaluation bundle by
     * apiGetSubjects.
     */
    String mMilestoneName = "";
    String mMilestoneIconUrl = "";
    /**
     * Ids of the child last loaded by callApiMilestoneInfo; mChildId is sent on as "studentId"
     * when a level is opened.
     */
    String mChildId;
    String mClassId;
    /**
     * Position of the tab last selected by the user, which is also saved as the selected child
     * index.
     */
    int tabClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_milestone);
        mImageViewLogoOfSchool = findViewById(R.id.top_bar_networkview_school_logo);
        mButtonNavigate = findViewById(R.id.topbar_drawerbtn);
        mButtonLogout = findViewById(R.id.topbar_logoutbtn);

        // The school logo is requested only when a logo URL has been stored; with an empty string
        // the view keeps its layout default. The placeholder drawable is shown while loading and
        // on error.
        String yourImageUrl = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceSchoolLogo, this);
        if (yourImageUrl.length() > 0) {
            imageLoader = CustomVolleyRequest.getInstance(this).getImageLoader();
            imageLoader.get(yourImageUrl,
                    ImageLoader.getImageListener(mImageViewLogoOfSchool, R.drawable.placeholder, R.drawable.placeholder));
            mImageViewLogoOfSchool.setImageUrl(yourImageUrl, imageLoader);
        }

        mButtonLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout asks for confirmation first. setCancelable(false) means the dialog can
                // only be closed with one of its two buttons.
                AlertDialog.Builder builder = new AlertDialog.Builder(MilestoneActivity.this);
                builder.setMessage(getString(R.string.logout_message))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.alert_dailog_box_message_Yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                Intent mIntent = new Intent(MilestoneActivity.this, Login.class);
                                // Saving null under the parent id key clears the stored parent
                                // before Login starts. finish() then removes this screen so Back
                                // cannot return to it.
                                Utils.saveStringToSharedPreference(MilestoneActivity.this, null, Define.kSharedPreferenceParentId);
                                startActivity(mIntent);
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.alert_dialog_box_message_No, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, @SuppressWarnings("unused") int id) {
                                dialog.cancel();
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.setTitle("Déconnexion");
                alert.show();
            }
        });
        // The buttons show FontAwesome glyphs as text instead of images. Removing the background
        // leaves only the glyph visible.
        Typeface face = FontManager.getTypeFaceFromFontName(getApplicationContext(), FontManager.FONTAWESOME_ICON);
        mButtonLogout.setText(getString(R.string.fa_sign_out));
        mButtonLogout.setTypeface(face);
        mButtonLogout.setTextSize(30);
        mButtonLogout.setBackground(null);

        Typeface faceNavigationIcon = FontManager.getTypeFaceFromFontName(getApplicationContext(), FontManager.FONTAWESOME_ICON);
        mButtonNavigate.setText(getString(R.string.fa_angle_left));
        mButtonNavigate.setTypeface(faceNavigationIcon);
        mButtonNavigate.setTextSize(30);
        mButtonNavigate.setBackground(null);

        mButtonNavigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow closes the screen, like onBackPressed below.
                finish();
            }
        });

        mTabLayout = findViewById(R.id.tabs_for_calender);
        mTextViewTitleMilestone = findViewById(R.id.fragment_milestone_title);
        mTextViewDescrpMilestone = findViewById(R.id.fragment_milestone_description);
        mExpandableListViewMilesones = findViewById(R.id.fragment_milestone_listview);
        // A null group indicator hides the default expand arrow on each milestone row.
        mExpandableListViewMilesones.setGroupIndicator(null);

        mExpandableListViewMilesones.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps a single group open. Example: with group 1 open, expanding group 3
                // collapses group 1 and mGroupPosition becomes 3. Re-expanding the same group
                // collapses nothing.
                if (mGroupPosition != -1 && groupPosition != mGroupPosition) {
                    mExpandableListViewMilesones.collapseGroup(mGroupPosition);
                }
                mGroupPosition = groupPosition;
                // The subject list is replaced with a new empty list on every expand and collapse,
                // so no subjects carry over between groups.
                mArrayListSubjects = null;
                mArrayListSubjects = new ArrayList<>();
            }
        });

        mExpandableListViewMilesones.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                mArrayListSubjects = null;
                mArrayListSubjects = new ArrayList<>();
            }
        });

        mExpandableListViewMilesones.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A group click clears any child selection (-1) and records the group index in
                // Singleton before the milestone is read from the shared list at that index.
                Singleton.getInstance().mSelectedChildIndex = -1;
                Singleton.getInstance().mSelectedGroupndex = groupPosition;
                mModelDirectorTrackMilestone = Singleton.getInstance().mArrayListOfDirectorManageMilestone.get(groupPosition);
                String mstrsL1MileStoneGeneratedID = mModelDirectorTrackMilestone.getStrLevel1MileStoneGeneratedID();
                String mStrsubjectTitle = mModelDirectorTrackMilestone.getStrSubjectTitle();
                String mStrIcon = mModelDirectorTrackMilestone.getStricon();

                // Name and icon are kept in fields because a later child click passes them on
                // through apiGetSubjects.
                mMilestoneName = mStrsubjectTitle;
                mMilestoneIconUrl = mStrIcon;

                mArrayListLevels = mModelDirectorTrackMilestone.getArrayListLevels();
                // A milestone with no second-level entries has no children to show, so it is
                // opened directly here instead of being expanded.
                if (mModelDirectorTrackMilestone.getArrayListLevels().size() <= 0) {
                    ArrayList<ModelDirectorManageEvaluations> mArrayListVerySmall = new ArrayList<>();
                    ArrayList<ModelDirectorManageEvaluations> mArrayListSmall = new ArrayList<>();
                    ArrayList<ModelDirectorManageEvaluations> mArrayListMedium = new ArrayList<>();

                    // Each evaluation list that is empty gets one entry with marks "0", an empty
                    // evaluation id and this milestone's sL1 id, so all three lists are non-empty
                    // afterwards. The setter stores the list on the shared model, so the entry is
                    // still there on later clicks.
                    if (mModelDirectorTrackMilestone.getArrayListMilestoneEvaluations1().size() <= 0) {
                        ModelDirectorManageEvaluations lModelDirectorSchoolManageMilestoneEvluations = new ModelDirectorManageEvaluations("0", "", mstrsL1MileStoneGeneratedID);
                        mArrayListVerySmall.add(lModelDirectorSchoolManageMilestoneEvluations);
                        mModelDirectorTrackMilestone.setArrayListMilestoneEvaluations1(mArrayListVerySmall);
                    }
                    if (mModelDirectorTrackMilestone.getArrayListMilestoneEvaluations2().size() <= 0) {
                        ModelDirectorManageEvaluations lModelDirectorSchoolManageMilestoneEvluations = new ModelDirectorManageEvaluations("0", "", mstrsL1MileStoneGeneratedID);
                        mArrayListSmall.add(lModelDirectorSchoolManageMilestoneEvluations);
                        mModelDirectorTrackMilestone.setArrayListMilestoneEvaluations2(mArrayListSmall);
                    }
                    if (mModelDirectorTrackMilestone.getArrayListMilestoneEvaluations3().size() <= 0) {
                        ModelDirectorManageEvaluations lModelDirectorSchoolManageMilestoneEvluations = new ModelDirectorManageEvaluations("0", "", mstrsL1MileStoneGeneratedID);
                        mArrayListMedium.add(lModelDirectorSchoolManageMilestoneEvluations);
                        mModelDirectorTrackMilestone.setArrayListMilestoneEvaluations3(mArrayListMedium);
                    }
                    Log.e("Record1", mModelDirectorTrackMilestone.getArrayListMilestoneEvaluations1().toString());
                    Log.e("Record2", mModelDirectorTrackMilestone.getArrayListMilestoneEvaluations2().toString());
                    Log.e("Record1", mModelDirectorTrackMilestone.getArrayListMilestoneEvaluations3().toString());

                    // Rebuilt with the milestone's three evaluation lists in fixed order 1, 2, 3.
                    mArrayListsOfEvaluationsInCaseOfLevelsNoSubject = null;
                    mArrayListsOfEvaluationsInCaseOfLevelsNoSubject = new ArrayList<>();
                    mArrayListsOfEvaluationsInCaseOfLevelsNoSubject.add(mModelDirectorTrackMilestone.getArrayListMilestoneEvaluations1());
                    mArrayListsOfEvaluationsInCaseOfLevelsNoSubject.add(mModelDirectorTrackMilestone.getArrayListMilestoneEvaluations2());
                    mArrayListsOfEvaluationsInCaseOfLevelsNoSubject.add(mModelDirectorTrackMilestone.getArrayListMilestoneEvaluations3());
                    // Each loop leaves the marks of the last entry in its list. Example: marks "2"
                    // then "3" give "3". A list padded above gives "0".
                    String mLevel1Value = "0";
                    for (int i = 0; i < mModelDirectorTrackMilestone.getArrayListMilestoneEvaluations1().size(); i++) {
                        mLevel1Value = mModelDirectorTrackMilestone.getArrayListMilestoneEvaluations1().get(i).getStrMarks();
                    }
                    String mLevel2Value = "0";
                    for (int i = 0; i < mModelDirectorTrackMilestone.getArrayListMilestoneEvaluations2().size(); i++) {
                        mLevel2Value = mModelDirectorTrackMilestone.getArrayListMilestoneEvaluations2().get(i).getStrMarks();
                    }
                    String mLevel3Value = "0";
                    for (int i = 0; i < mModelDirectorTrackMilestone.getArrayListMilestoneEvaluations3().size(); i++) {
                        mLevel3Value = mModelDirectorTrackMilestone.getArrayListMilestoneEvaluations3().get(i).getStrMarks();
                    }
                    // Singleton.mArrayOfEvaluationMarks is replaced by a list holding only this
                    // milestone's three values, with an empty first argument.
                    ModelEvaluationMarks mModelEvaluationMarks = new ModelEvaluationMarks("", mLevel1Value, mLevel2Value, mLevel3Value);
                    Singleton.getInstance().mArrayOfEvaluationMarks = new ArrayList<ModelEvaluationMarks>();
                    Singleton.getInstance().mArrayOfEvaluationMarks.add(mModelEvaluationMarks);
                    Intent intent = new Intent(MilestoneActivity.this, MilestoneLevelEvaluationActivity.class);
                    Bundle bundle = new Bundle();
                    // The bundle sits under the "dataBundle" key, the same key apiGetSubjects
                    // uses. milestoneLevel is empty and hasSubjects is false because this
                    // milestone has no second level.
                    bundle.putString("milestoneName", mStrsubjectTitle);
                    bundle.putString("milestoneIconUrl", mStrIcon);
                    bundle.putString("milestoneLevel", "");
                    bundle.putBoolean("hasSubjects", false);
                    intent.putExtra("dataBundle", bundle);
                    startActivity(intent);
                }
                parent.isGroupExpanded(groupPosition);
                // Returning false lets ExpandableListView run its default expand or collapse after
                // this handler.
                return false;
            }
        });

        mExpandableListViewMilesones.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The view saved in _lastColored from the previous click has its background set
                // back to white before the newly clicked row is looked up.
                _groupPosition = groupPosition;
                if (_lastColored != null) {
                    _lastColored.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.applicationWhiteColor));
                    _lastColored.invalidate();
                }
                // Finds the view in the clicked row whose tag equals the child position (boxed
                // Integer). It is saved so that the next child click can reset its background.
                View mMileStone = v.findViewWithTag(childPosition);
                _lastColored = mMileStone;
                // Sets a 10-pixel left padding on the list and redraws the adapter rows.
                mExpandableListViewMilesones.setPadding(10, 0, 0, 0);
                mAdapterForMilestone.notifyDataSetChanged();
                // The child index goes into Singleton next to the group index set by the group
                // click. The callback is optional and is only called when a listener has been
                // assigned to the public field.
                Singleton.getInstance().mSelectedChildIndex = childPosition;
                if (mCallBackOfChildListner != null) {
                    mCallBackOfChildListner.sendCallBackOfGroupAndChildPosition(groupPosition, childPosition);
                }

                // Reads the level from the shared milestone list, so the group and child positions
                // must still match the data last loaded.
                mModelDirectorTrackLevels = Singleton.getInstance().mArrayListOfDirectorManageMilestone.get(groupPosition).getArrayListLevels().get(childPosition);
                mModelDirectorTrackLevels.getStrSL2Title();
                String strSL2ID = mModelDirectorTrackLevels.getStrSL2ID();
                // The first evaluation list of the clicked level is shared through
                // Singleton.mArralListTrackMilestone.
                Singleton.getInstance().mArralListTrackMilestone = mModelDirectorTrackLevels.getArrayListEvaluations1();

                mStrLevel2Id = strSL2ID;
                // MilestoneEvaluation is opened only when a connection is available; otherwise a
                // short toast is shown and nothing opens.
                if (Utils.isInterNetConnected(getApplicationContext())) {
                    apiGetSubjects();
                } else {
                    Utils.showShortToastMessageOnActivity(MilestoneActivity.this,getString(R.string.internet_message));
                }
                return false;
            }
        });

        setupTabLayout();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    // Adds a tab per child; selecting a tab reloads that child's milestones
    private void setupTabLayout() {
        // Tabs are added in the same order as Singleton.mArrayListOfChildren, so a tab position is
        // also a child index. The selection listener and onResume rely on this.
        for (int c = 0; c < Singleton.getInstance().mArrayListOfChildren.size(); c++) {
            String strChildrenName = Singleton.getInstance().mArrayListOfChildren.get(c).getStrChildName();
            mTabLayout.addTab(mTabLayout.newTab().setText(strChildrenName));
        }
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.applicationBlue));
        // The stored child's tab is highlighted, as onResume loads that child; the listener is not
        // set yet, so this loads nothing.
        mTabLayout.getTabAt(Utils.getIntFromSharedPreferenceForKey(Define.kSharedPreferenceSelectedChildIndex, MilestoneActivity.this)).select();
        // The listener is added after the initial select above. A user tab change then saves the
        // new index and reloads that child's milestones.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getPosition();
                tabClick = tab.getPosition();
                Log.e("click", String.valueOf(tabClick));
                // The tab index is stored under kSharedPreferenceSelectedChildIndex and read straight
                // back. onResume reads the same key, so coming back to this screen reloads the
                // child whose tab was chosen last.
                Utils.saveIntToSharedPreference(getApplicationContext(), tabClick, Define.kSharedPreferenceSelectedChildIndex);
                // Reading the key back yields the value just saved, tabClick, which indexes the
                // child list.
                int mChildIndex = Utils.getIntFromSharedPreferenceForKey(Define.kSharedPreferenceSelectedChildIndex, MilestoneActivity.this);
                callApiMilestoneInfo(mChildIndex);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getPosition();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                tab.getPosition();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on first display and on every return to the screen, so the milestones are
        // reloaded each time for the child index in shared preferences. Without a connection only
        // a toast is shown.
        if (Utils.isInterNetConnected(this)) {
            int mChildIndex = Utils.getIntFromSharedPreferenceForKey(Define.kSharedPreferenceSelectedChildIndex, MilestoneActivity.this);
            callApiMilestoneInfo(mChildIndex);
        } else {
            Utils.showShortToastMessageOnActivity(MilestoneActivity.this, getString(R.string.internet_message));
        }
    }

    /**
     * mChildIndex must be a valid index into Singleton.mArrayListOfChildren; it comes from the
     * saved tab position. The parent and school ids come from shared preferences. The result
     * arrives asynchronously in the completion handler below.
     */
    public void callApiMilestoneInfo(int mChildIndex) {
        String mParentId = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceParentId, getApplicationContext());
        String mSchoolId = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceSchoolId, getApplicationContext());
        HashMap<String, String> params = new HashMap<String, String>();

        String mStrChildrenId = Singleton.getInstance().mArrayListOfChildren.get(mChildIndex).getStrChildId();
        String mStrClassId = Singleton.getInstance().mArrayListOfChildren.get(mChildIndex).getStrClassId();
        // The chosen child's ids are kept in fields so that a later child click can send mChildId
        // to MilestoneEvaluation.
        mChildId = mStrChildrenId;
        mClassId = mStrClassId;
        // The request body holds the student, school and parent ids. Headers come from
        // Singleton.getHeaderValues().
        params.put("studentID", mStrChildrenId);
        params.put("schoolID", mSchoolId);
        params.put("parentID", mParentId);
        Log.e("params of trackmile", params.toString());
        HashMap<String, String> mStrheader = Singleton.getInstance().getHeaderValues();

        // The progress HUD is shown before the request and hidden first in the callback, so every
        // outcome removes it.
        Utils.showProgressHudOn(MilestoneActivity.this, getString(R.string.pleaseWait));
        WebConnection.getInstance().callJsonObjectWebServiceWithUrl(getApplicationContext(), Define.kApiBaseurl + Define.kApiGetMilestone, true, 60,
                params, mStrheader, new OnWebApiCompletionHandler() {
                    @Override
                    public void sendCallBackOfResponse(JSONObject mResponseObject, VolleyError mVolleyError) throws JSONException {
                        Utils.hideProgressHud();
                        if (mVolleyError == null) {
                            // On any response without a VolleyError the shared milestone list is
                            // replaced with a new empty list. An unsuccessful response therefore
                            // binds an empty list below, while a network error leaves the earlier
                            // list in place.
                            Singleton.getInstance().mArrayListOfDirectorManageMilestone = null;
                            Singleton.getInstance().mArrayListOfDirectorManageMilestone = new ArrayList<>();

                            // Success and message are read before branching; the message is only
                            // shown when success is false.
                            Boolean isSuccess = (Boolean) mResponseObject.get(Define.kReponseIsSuccess);
                            String message = mResponseObject.getString(Define.kResponseMessage);
                            if (isSuccess) {
                                Log.e("milestonedata", mResponseObject.toString());
                                JSONArray mJsonArrayTrackMilestone = mResponseObject.getJSONArray("data");
                                // A null or empty "data" array leaves the list empty, but the
                                // success branch still binds an adapter, so the screen shows no
                                // rows.
                                if (mJsonArrayTrackMilestone != null && mJsonArrayTrackMilestone.length() > 0) {

                                    // Three fresh evaluation lists are made for each milestone.
                                    // They stay empty when the milestone has second-level entries,
                                    // because then only the subjectLevel2 array is read.
                                    for (int i = 0; i < mJsonArrayTrackMilestone.length(); i++) {
                                        ArrayList<ModelDirectorManageEvaluations> arrayListEvaluation1 = new ArrayList<>();
                                        ArrayList<ModelDirectorManageEvaluations> arrayListEvaluation2 = new ArrayList<>();
                                        ArrayList<ModelDirectorManageEvaluations> arrayListEvaluation3 = new ArrayList<>();
                                        JSONObject mJsonDirectorManageMilestone = (JSONObject) mJsonArrayTrackMilestone.get(i);
                                        // These fields are cast straight to String, so each must
                                        // be a JSON string in the response.
                                        String strGeneratedMilestoneId = (String) mJsonDirectorManageMilestone.get("milestoneGeneratedID");
                                        String strGeneratedSL1MilestoneID = (String) mJsonDirectorManageMilestone.get("sL1ID");
                                        String strIconUrl = (String) mJsonDirectorManageMilestone.get("iconUrl");
                                        String strIconId = (String) mJsonDirectorManageMilestone.get("iconId");
                                        String strSubjectTitle = (String) mJsonDirectorManageMilestone.get("subjectTitle");
                                        String strDescription = (String) mJsonDirectorManageMilestone.get("sL1Desc");

                                        JSONArray mJsonArrayCaseLevels2 = mJsonDirectorManageMilestone.getJSONArray("subjectLevel2");
                                        ArrayList<ModelDirectorManageLevels> mArrayListsLevels = new ArrayList<>();
                                        // A milestone has either second-level entries or, when
                                        // subjectLevel2 is empty, its own three evaluationMarks
                                        // arrays. Either way "subjectLevel2" must be present,
                                        // because getJSONArray throws when a key is missing.
                                        if (mJsonArrayCaseLevels2.length() > 0) {
                                            for (int j = 0; j < mJsonArrayCaseLevels2.length(); j++) {
                                                JSONObject mJsonLevel2 = (JSONObject) mJsonArrayCaseLevels2.get(j);
                                                String strSL2Title = mJsonLevel2.getString("sL2Title");
                                                String strSL2ID = mJsonLevel2.getString("sL2ID");
                                                String strMilestoeGeneratedID2 = mJsonLevel2.getString("milestoneID");
                                                // Each level is built with three empty evaluation
                                                // lists. The same list objects are appended to
                                                // mArrayListsOfEvaluationsInCaseOfLevelsNoSubject,
                                                // so that field and the level share them.
                                                ArrayList<ModelDirectorManageEvaluations> mArrayListVerySmall = new ArrayList<ModelDirectorManageEvaluations>();
                                                ArrayList<ModelDirectorManageEvaluations> mArrayListSmall = new ArrayList<ModelDirectorManageEvaluations>();
                                                ArrayList<ModelDirectorManageEvaluations> mArrayListBig = new ArrayList<ModelDirectorManageEvaluations>();

                                                ModelDirectorManageLevels mModelDirectorTrackmilestoneLevels = new ModelDirectorManageLevels(strSL2Title, strSL2ID, strMilestoeGeneratedID2, mArrayListVerySmall, mArrayListSmall, mArrayListBig);
                                                mArrayListsOfEvaluationsInCaseOfLevelsNoSubject.add(mArrayListVerySmall);
                                                mArrayListsOfEvaluationsInCaseOfLevelsNoSubject.add(mArrayListSmall);
                                                mArrayListsOfEvaluationsInCaseOfLevelsNoSubject.add(mArrayListBig);
                                                mArrayListsLevels.add(mModelDirectorTrackmilestoneLevels);
                                            }
                                        } else {
                                            // Each evaluation entry must hold "marks",
                                            // "evaluationID" and "milestonegeneratingID" strings.
                                            // They are passed to the model in that order, the same
                                            // order the placeholder entries in the group click
                                            // use.
                                            JSONArray mJsonArrayEvlauation1 = mJsonDirectorManageMilestone.getJSONArray("evaluationMarks1");
                                            if (mJsonArrayEvlauation1.length() > 0) {
                                                for (int j = 0; j < mJsonArrayEvlauation1.length(); j++) {
                                                    JSONObject mJsonEvaluation1 = (JSONObject) mJsonArrayEvlauation1.get(j);
                                                    String strMarks = mJsonEvaluation1.getString("marks");
                                                    String strEvaluationId = mJsonEvaluation1.getString("evaluationID");
                                                    String strgeneratingId = mJsonEvaluation1.getString("milestonegeneratingID");
                                                    ModelDirectorManageEvaluations mModelDirectorManageMilestoneEvaluation = new ModelDirectorManageEvaluations(strMarks, strEvaluationId, strgeneratingId);
                                                    arrayListEvaluation1.add(mModelDirectorManageMilestoneEvaluation);
                                                }
                                            }


                                            JSONArray mJsonArrayEvlauationk2 = mJsonDirectorManageMilestone.getJSONArray("evaluationMarks2");
                                            if (mJsonArrayEvlauationk2.length() > 0) {
                                                for (int m = 0; m < mJsonArrayEvlauationk2.length(); m++) {
                                                    JSONObject mJsonEvaluation1 = (JSONObject) mJsonArrayEvlauationk2.get(m);
                                                    String strMarks = mJsonEvaluation1.getString("marks");
                                                    String strEvaluationId = mJsonEvaluation1.getString("evaluationID");
                                                    String strgeneratingId = mJsonEvaluation1.getString("milestonegeneratingID");
                                                    ModelDirectorManageEvaluations mModelDirectorManageMilestoneEvaluation2 = new ModelDirectorManageEvaluations(strMarks, strEvaluationId, strgeneratingId);
                                                    arrayListEvaluation2.add(mModelDirectorManageMilestoneEvaluation2);
                                                }
                                            }


                                            JSONArray mJsonArrayEvlauationk3 = mJsonDirectorManageMilestone.getJSONArray("evaluationMarks3");
                                            if (mJsonArrayEvlauationk3.length() > 0) {
                                                for (int k = 0; k < mJsonArrayEvlauationk3.length(); k++) {
                                                    JSONObject mJsonEvaluation1 = (JSONObject) mJsonArrayEvlauationk3.get(k);
                                                    String strMarks = mJsonEvaluation1.getString("marks");
                                                    String strEvaluationId = mJsonEvaluation1.getString("evaluationID");
                                                    String strgeneratingId = mJsonEvaluation1.getString("milestonegeneratingID");
                                                    ModelDirectorManageEvaluations mModelDirectorManageMilestoneEvaluation3 = new ModelDirectorManageEvaluations(strMarks, strEvaluationId, strgeneratingId);
                                                    arrayListEvaluation3.add(mModelDirectorManageMilestoneEvaluation3);
                                                }
                                            }
                                        }
                                        // The milestone gets its levels and its three evaluation
                                        // lists. For a milestone with levels the evaluation lists
                                        // are empty, and for one without levels the level list is
                                        // empty, which the group click checks.
                                        ModelDirectorManageMilestone lModelDirectorManageMilestone = new ModelDirectorManageMilestone(strGeneratedMilestoneId, strGeneratedSL1MilestoneID, strIconUrl, strIconId, strSubjectTitle, strDescription, mArrayListsLevels, arrayListEvaluation1, arrayListEvaluation2, arrayListEvaluation3);
                                        Singleton.getInstance().mArrayListOfDirectorManageMilestone.add(lModelDirectorManageMilestone);
                                    }
                                }
                                // mSingletonEvaluationNumber is set to 1 after each successful
                                // load, before the list is shown.
                                Singleton.getInstance().mSingletonEvaluationNumber = 1;
                                mExpandableListViewMilesones.setVisibility(View.VISIBLE);
                                // A new adapter is made over the shared list on each load, so the
                                // list view always shows the latest Singleton contents.
                                mAdapterForMilestone = new AdapterTrackMilestone(getApplicationContext(), Singleton.getInstance().mArrayListOfDirectorManageMilestone);
                                mExpandableListViewMilesones.setAdapter(mAdapterForMilestone);
                            } else {
                                // On an unsuccessful response the server's message is shown and
                                // the adapter is bound to the empty list made above.
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                mAdapterForMilestone = new AdapterTrackMilestone(getApplicationContext(), Singleton.getInstance().mArrayListOfDirectorManageMilestone);
                                mExpandableListViewMilesones.setAdapter(mAdapterForMilestone);
                            }
                        } else {
                            //===================================== Handling of error response ============================================
                            Toast.makeText(getApplicationContext(), mVolleyError.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            // On a network error the Volley message is shown, and the adapter is
                            // rebound to whatever the shared list still holds from an earlier
                            // load.
                            mAdapterForMilestone = new AdapterTrackMilestone(getApplicationContext(), Singleton.getInstance().mArrayListOfDirectorManageMilestone);
                            mExpandableListViewMilesones.setAdapter(mAdapterForMilestone);
                        }
                    }
                });
    }

    // Opens MilestoneEvaluation with the selected milestone level
    private void apiGetSubjects() {
        // Only fields set earlier are read: the name and icon from the last group click, the level
        // and mStrLevel2Id from the current child click, and mChildId from the last milestone
        // load. mModelDirectorTrackLevels must therefore be non-null, which the child click
        // guarantees by setting it first.
        Intent intent = new Intent(getApplicationContext(), MilestoneEvaluation.class);
        Bundle milestoneBundle = new Bundle();
        milestoneBundle.putString("milestoneName", mMilestoneName);
        milestoneBundle.putString("milestoneIconUrl", mMilestoneIconUrl);
        milestoneBundle.putString("milestoneLevel", mModelDirectorTrackLevels.getStrSL2Title());
        milestoneBundle.putString("subjectLevel2Id", mStrLevel2Id);
        milestoneBundle.putString("milestoneId", mModelDirectorTrackLevels.getStrMilestoneGeneratedId2());
        milestoneBundle.putString("studentId", mChildId);
        intent.putExtra("dataBundle", milestoneBundle);
        startActivity(intent);
    }
}
