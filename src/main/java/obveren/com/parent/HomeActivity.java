/*
 * Runs the parent's home screen: a top bar with the school logo, a side drawer of shortcuts that
 * can't be swiped open, one tab per child, and a bottom bar whose tabs swap fragments into one
 * frame. onCreate wires the views and, when online, calls callApiGetParentInfo. That call refills
 * the shared Singleton list of children and stores school details in shared preferences, then runs
 * settingUpBottomBar before setupTabLayout. A notification's child id and type, taken from the
 * launch intent, wait in fields until setupTabLayout, where showNotificationScreen applies them
 * once and clears the id. The selected child index is kept in shared preferences: each tab
 * selection writes it and onResume reads it back.
 */
package obveren.com.parent;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.firebase.iid.FirebaseInstanceId;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obveren.com.Adapters.ChildrenAdapter;
import obveren.com.CallBacks.CallBackOfSelectedChild;
import obveren.com.Fragments.GalleryFragment;
import obveren.com.Models.ModelChildInfo;
import obveren.com.fragmentsbottom.FragmentCalendar;
import obveren.com.fragmentsbottom.FragmentDailyreport;
import obveren.com.fragmentsbottom.FragmentMessagerie;
import obveren.com.fragmentsbottom.FragmentPayment;
import obveren.com.helperclasses.CircularNetworkImageView;
import obveren.com.helperclasses.CustomVolleyRequest;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.FontManager;
import obveren.com.helperclasses.OnWebApiCompletionHandler;
import obveren.com.helperclasses.Singleton;
import obveren.com.helperclasses.Utils;
import obveren.com.helperclasses.WebConnection;

/**
 * The drawer, top bar and tab views are looked up in onCreate, so the listeners and methods below
 * assume onCreate has run.
 */
public class HomeActivity extends BaseActivity {

    private TabLayout mTabLayout;
    ChildrenAdapter adapterChildren;
    /**
     * Position of the child tab most recently selected, written by the TabLayout listener in
     * setupTabLayout and passed to mCallBackOfSelectedChild.
     */
    int selectedTabPosition;

    /**
     * Replaced with the CustomVolleyRequest loader each time a logo is loaded, both in onCreate
     * and in the parent-info response.
     */
    private ImageLoader imageLoader;

    private Button mButtonLogout;
    TextView mTextNameOfIcon,mTextHiddenNameOfIcon;
    CircularNetworkImageView mImageViewLogoOfSchoolSidePanel,mNetworkSchoolImageCircle;

    private DrawerLayout mDrawer;
    private RelativeLayout mTopBar;
    private Button mDrawerButton;
    private Button mHideButton;
    LinearLayout mDrawerRelativeLayout;
    LinearLayout mLinearLayoutAddAChild,mLinearLayoutContact,mLinearLayoutDailyReport,
            mLinearLayoutMilestone,mLinearLayoutGallery,mLinearLayoutPayment,mLinearLayoutCalender;
    LinearLayout mLinearLayoutDocument;
    LinearLayout tmLinearLayoutNursery;
    Typeface mTypeface;


    public BottomBar mBottomBar;
    /**
     * Filled from the launch intent's "dataBundle". A non-null notificationChildId marks a
     * notification not yet applied; showNotificationScreen sets it back to null once it has acted
     * on it.
     */
    public String notificationChildId,notificationType;
    /**
     * Index of the child tab whose id matched notificationChildId, or -1 when no tab matched;
     * getTabAt(-1) returns null, so -1 selects nothing.
     */
    int notificationChildPos = -1;




    /**
     * Public so code outside this class can assign it; when non-null it is told the index of every
     * child tab the user selects.
     */
    public CallBackOfSelectedChild mCallBackOfSelectedChild;


    /**
     * Opens the profile screen for a result; onActivityResult rebuilds the child tabs only if it
     * finishes with result code 13.
     */
    void openProfile() {
        Intent intent = new Intent(HomeActivity.this,ProfileActivity.class);
        startActivityForResult(intent,13);

    }
    /**
     * Uses the same request code as openProfile; a result code of 13 again makes onActivityResult
     * rebuild the tabs from the shared children list.
     */
    void openDeleteChild() {
        Intent intent = new Intent(HomeActivity.this,DeleteChild.class);
        startActivityForResult(intent,13);
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Notification launches carry their data in this nested bundle; a plain launch has none,
        // so both notification fields stay null and no notification screen is shown.
        Bundle data = intent.getBundleExtra("dataBundle");
        if ( data != null ) {
            notificationChildId = data.getString("notificationChildId");
            notificationType = data.getString("type");
        }

        //setting up the topBar Name
        mTextNameOfIcon = (TextView)findViewById(R.id.top_bar_name_of_icon);
        mTypeface = Typeface.createFromAsset(getAssets(),"fonts/lithosproregular.ttf");
        mTextNameOfIcon.setTypeface(mTypeface);

        //setting up the image Logo
        mImageViewLogoOfSchoolSidePanel = (CircularNetworkImageView) findViewById(R.id.top_bar_networkview_school_logo_side_panel);
        mNetworkSchoolImageCircle = (CircularNetworkImageView)findViewById(R.id.top_bar_networkview_school_logo);
        mTextHiddenNameOfIcon = (TextView)findViewById(R.id.hiden_name_of_icon);
        mTextHiddenNameOfIcon.setTypeface(mTypeface);

        // The logo URL saved by an earlier parent-info call, shown at once so the bar has a logo
        // before the new response arrives.
        String logoString = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceSchoolLogo,HomeActivity.this);
        // Skipped when no logo has been stored yet; the views then keep whatever their layout
        // gives them.
        if (logoString.length() > 0) {
            imageLoader = CustomVolleyRequest.getInstance(this).getImageLoader();
            imageLoader.get(logoString,
                    ImageLoader.getImageListener(mNetworkSchoolImageCircle,
                            R.drawable.placeholder,
                            R.drawable.placeholder));


            // Both the listener above and setImageUrl target the top-bar view; the placeholder is
            // shown while loading and on failure.
            mNetworkSchoolImageCircle.setImageUrl(logoString, imageLoader);

        }


        // Same stored URL, loaded a second time into the circular logo at the top of the side
        // panel.
        if (logoString.length() > 0) {
            imageLoader = CustomVolleyRequest.getInstance(this).getImageLoader();
            imageLoader.get(logoString,
                    ImageLoader.getImageListener(mImageViewLogoOfSchoolSidePanel,
                            R.drawable.placeholder,
                            R.drawable.placeholder));

            mImageViewLogoOfSchoolSidePanel.setImageUrl(logoString, imageLoader);

        }

        /*****************************************************************************/
        /******************** Drawer Options *****************************************/
        /*****************************************************************************/
        mLinearLayoutAddAChild = (LinearLayout)findViewById(R.id.linear_layout_drawer_add_child);
        // Add-child screen is started without finishing this one, so back returns here.
        mLinearLayoutAddAChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this,AddChild.class);
                startActivity(intent);
            }
        });

        mLinearLayoutContact = (LinearLayout)findViewById(R.id.linear_layout_drawer_contact);
        mLinearLayoutContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this,Contact.class);
                startActivity(intent);
            }
        });

        // The drawer shortcuts for daily report, gallery, calendar and payment select bottom-bar
        // positions 0, 1, 2 and 3; showNotificationScreen uses the same positions, so both must
        // change along with the bottom-bar layout.
        mLinearLayoutDailyReport = (LinearLayout)findViewById(R.id.linear_layout_daily_report);
        mLinearLayoutDailyReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Selecting the bottom tab fires the listener from settingUpBottomBar, which
                    // swaps the fragment; before the parent-info response arrives no listener is
                    // set, and nothing is swapped.
                    mBottomBar.selectTabAtPosition(0);
                    mDrawer.closeDrawer(mDrawerRelativeLayout);

            }
        });

        mLinearLayoutMilestone = (LinearLayout)findViewById(R.id.linear_layout_milestone);
        mLinearLayoutMilestone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this,MilestoneActivity.class);
                startActivity(intent);
            }
        });
        mLinearLayoutGallery = (LinearLayout)findViewById(R.id.linear_layout_gallery);
        mLinearLayoutGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomBar.selectTabAtPosition(1);
                mDrawer.closeDrawer(mDrawerRelativeLayout);

            }
        });
        mLinearLayoutPayment = (LinearLayout)findViewById(R.id.linear_layout_payment);
        mLinearLayoutPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomBar.selectTabAtPosition(3);
                mDrawer.closeDrawer(mDrawerRelativeLayout);

            }
        });
        mLinearLayoutCalender = (LinearLayout)findViewById(R.id.linear_layout_calender);
        mLinearLayoutCalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomBar.selectTabAtPosition(2);
                mDrawer.closeDrawer(mDrawerRelativeLayout);

            }
        });

        mLinearLayoutDocument = (LinearLayout) findViewById(R.id.linear_layout_document);
        mLinearLayoutDocument.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HomeActivity.this,Document.class);
                        startActivity(intent);
                    }
                }
        );


        tmLinearLayoutNursery = (LinearLayout) findViewById(R.id.linear_layout_nursery);
        tmLinearLayoutNursery.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(HomeActivity.this,Nursery.class);
                        startActivity(intent);
                    }
                }
        );


        /** drawer layout Top bar initializations **/
        mTopBar = (RelativeLayout) findViewById(R.id.home_topbar);
        mDrawer = (DrawerLayout) findViewById(R.id.home_drawer);
        mDrawerButton = (Button)mTopBar.findViewById(R.id.topbar_drawerbtn);
        mButtonLogout = (Button)mTopBar.findViewById(R.id.topbar_logoutbtn);
        mButtonLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builderObj = new AlertDialog.Builder(HomeActivity.this);
                builderObj.setMessage(getString(R.string.logout_message))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.alert_dailog_box_message_Yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(HomeActivity.this,Login.class);
                                // Logging out stores null as the parent id before returning to
                                // Login; finish removes this screen so back can't return to it.
                                Utils.saveStringToSharedPreference(HomeActivity.this,null, Define.kSharedPreferenceParentId);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.alert_dialog_box_message_No, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancel only closes the dialog; the dialog was made
                                // non-cancelable, so this button or Yes is the only way out.
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builderObj.create();
                alert.setTitle("D\u00e9connexion");
                alert.show();

            }
        });



        // The icon font draws the glyphs named by the fa_ string resources, so each icon button's
        // text must be one of those glyphs rather than plain words.
        Typeface face = FontManager.getTypeFaceFromFontName(getApplicationContext(),FontManager.FONTAWESOME_ICON);
        mButtonLogout.setText(getString(R.string.fa_sign_out));
        mButtonLogout.setTypeface(face);
        mButtonLogout.setTextSize(30);
        // Removing the background leaves only the glyph visible.
        mButtonLogout.setBackground(null);


        mDrawerButton.setTypeface(face);
        mDrawerButton.setTextSize(30);
        mDrawerButton.setBackground(null);

        // The drawer's content view; closeDrawer is given this view throughout, so it must be the
        // child that DrawerLayout treats as the drawer.
        mDrawerRelativeLayout = (LinearLayout)findViewById(R.id.relativelayout_drawer);
        mHideButton = (Button)mDrawerRelativeLayout.findViewById(R.id.hide_drawer_btn);
        mHideButton.setText(getString(R.string.fa_navicon));
        mHideButton.setTypeface(face);
        mHideButton.setTextSize(30);
        mHideButton.setBackground(null);
        mHideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawer.closeDrawer(mDrawerRelativeLayout);
            }
        });

        /** keeps the side navigation drawer closed and un-swipeable **/
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mDrawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gravity.LEFT must match the side the layout gives the drawer, or openDrawer
                // finds no drawer on that side.
                mDrawer.openDrawer(Gravity.LEFT);
            }
        });

        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mBottomBar = (BottomBar)findViewById(R.id.bottomBar);

        // Offline, only a toast is shown and the tabs and bottom bar stay unbuilt until the
        // activity is created again; callApiGetParentInfo checks the connection again itself.
        if ( Utils.isInterNetConnected(HomeActivity.this) ) {
            callApiGetParentInfo();
        }
        else {
            Utils.showShortToastMessageOnActivity(HomeActivity.this,getString(R.string.internet_message));
        }

    }

    /**
     * Stores the Firebase instance token under the device-token key, or a fixed fallback string
     * when none is available yet; callApiGetParentInfo reads that key and sends it with the
     * request.
     */
    private void getDeviceTokenAndSaveItIntoSharedPreference() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        if ( refreshedToken != null ) {
            Utils.saveStringToSharedPreference(HomeActivity.this, refreshedToken,Define.kSharedPreferenceDeviceToken);
        }
        else {
            Utils.saveStringToSharedPreference(HomeActivity.this, "1234",Define.kSharedPreferenceDeviceToken);
        }
        Log.e("tokenToken----",refreshedToken);
    }


    /**
     * Rebuilds the child tabs from the shared Singleton list and finds which tab, if any, matches
     * a pending notification. It relies on callApiGetParentInfo having filled that list. It ends
     * by calling showNotificationScreen, so the notification is applied only after its tab exists.
     */
    private void setupTabLayout() {

        // Removing old tabs first keeps a rebuild, as after onActivityResult, from adding
        // duplicate tabs.
        mTabLayout.removeAllTabs();

        int counter = 0;
        int size = Singleton.getInstance().mArrayListOfChildren.size();
        while ( counter < size ) {

            String names = Singleton.getInstance().mArrayListOfChildren.get(counter).getStrChildName();

            mTabLayout.addTab(mTabLayout.newTab().setText(names));
            if ( notificationChildId != null ) {
                // Ids are trimmed on both sides before comparing. For example, with children whose
                // ids are "5" and "7" and a notification id of " 7", the second comparison matches
                // and notificationChildPos becomes 1. If two children shared an id, the later
                // position would win.
                if ( Singleton.getInstance().mArrayListOfChildren.get(counter).getStrChildId().trim().equals(notificationChildId.trim()) ) {
                    notificationChildPos = counter;
                }
            }
            counter++;
        }
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.applicationBlue));
        // The old listener is dropped before a new one is added, so repeated rebuilds don't report
        // each selection more than once.
        mTabLayout.clearOnTabSelectedListeners();
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                selectedTabPosition = tab.getPosition();
                int index = tab.getPosition();
                // Saving the index lets onResume restore the same child after other screens
                // return, and lets other screens read which child is current.
                Utils.saveIntToSharedPreference(HomeActivity.this,index, Define.kSharedPreferenceSelectedChildIndex);
                if ( mCallBackOfSelectedChild!= null ) {
                    mCallBackOfSelectedChild.sendCallBackOfSelectedChildIndex(selectedTabPosition);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
             int index = tab.getPosition();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int index = tab.getPosition();
            }
        });

        showNotificationScreen();

    }



    /**
     * Acts on a pending notification once: clears notificationChildId first, so later rebuilds
     * don't repeat it and settingUpBottomBar's listener stops skipping selections. It then picks
     * the bottom tab for the type and the child tab found by setupTabLayout.
     */
    private void showNotificationScreen() {
        if ( notificationChildId != null ) {
            notificationChildId = null;

            // notificationType comes from the same bundle as the id; a type outside these four
            // leaves the bottom bar as it is while the child tab is still selected.
            switch (notificationType.trim()) {
                case "gallery":
                    mBottomBar.selectTabAtPosition(1);
                    break;
                case "event":
                    mBottomBar.selectTabAtPosition(2);
                    break;
                case "payment":
                    mBottomBar.selectTabAtPosition(3);
                    break;
                case "dashboard":
                    mBottomBar.selectTabAtPosition(0);
                    break;
            }


            // the notified child may not be among the tabs
            TabLayout.Tab notificationTab = mTabLayout.getTabAt(notificationChildPos);
            if ( notificationTab != null ) {
                notificationTab.select();
            }
        }

    }

    /**
     * Attaches the listener that turns a bottom-bar selection into a fragment swap in the home
     * frame. callApiGetParentInfo runs it before setupTabLayout, so the listener already exists
     * when showNotificationScreen selects a bottom tab.
     */
    void settingUpBottomBar() {
        /** integrating the bottom bar **/
        mBottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {

                // Skips the swap while a notification is still pending and its type has at most 7
                // characters. Tracing the types used in showNotificationScreen: "gallery" (7),
                // "event" (5) and "payment" (7) return here, while "dashboard" (9) goes on to the
                // switch.
                if ( notificationChildId != null ) {
                    if (notificationType.length() <= 7) {
                        return;
                    }
                }


                // Each case builds a new fragment with an empty argument bundle and replaces
                // whatever fills the home frame, so the previous tab's fragment is discarded
                // rather than kept.
                switch (tabId) {
                    case R.id.tab_dailyreport:
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            FragmentDailyreport fragDailyReport = new FragmentDailyreport();
                            fragmentTransaction.replace(R.id.home_framelayout, fragDailyReport, DAILY_FRAGMENT);
                            // Committed right away, without adding to the back stack, so back
                            // leaves the activity instead of stepping through tabs.
                            fragmentTransaction.commit();

                        break;
                    case R.id.tab_gallery:

                            FragmentTransaction fragmentTransactionGallery = getSupportFragmentManager().beginTransaction();

                            GalleryFragment fragGallary = new GalleryFragment();
                            Bundle bundleGallery = new Bundle();
                            fragGallary.setArguments(bundleGallery);
                            fragmentTransactionGallery.replace(R.id.home_framelayout,fragGallary, GALLERY_FRAGMENT);
                            fragmentTransactionGallery.commit();
                        break;
                    case R.id.tab_calendar:
                            FragmentTransaction fragmentTransactionCalendar = getSupportFragmentManager().beginTransaction();

                            FragmentCalendar fragCalendar = new FragmentCalendar();
                            Bundle bundleCalendar = new Bundle();
                            fragCalendar.setArguments(bundleCalendar);
                            fragmentTransactionCalendar.replace(R.id.home_framelayout,fragCalendar, CALENDAR_FRAGMENT);
                            fragmentTransactionCalendar.commit();
                        break;
                    case R.id.tab_messagerie:
                            FragmentTransaction fragmentTransactionMessagerie = getSupportFragmentManager().beginTransaction();

                            FragmentMessagerie fragMessagerie = new FragmentMessagerie();
                            Bundle bundleMessagerie = new Bundle();
                            fragMessagerie.setArguments(bundleMessagerie);
                            fragmentTransactionMessagerie.replace(R.id.home_framelayout,fragMessagerie, PAYMENT_FRAGMENT);
                            fragmentTransactionMessagerie.commit();
                        break;
                    case R.id.tab_payment:
                        FragmentTransaction fragmentTransactionPayment = getSupportFragmentManager().beginTransaction();

                        FragmentPayment fragPayment = new FragmentPayment();
                        Bundle bundlePay = new Bundle();
                        fragPayment.setArguments(bundlePay);
                        fragmentTransactionPayment.replace(R.id.home_framelayout,fragPayment, PAYMENT_FRAGMENT);
                        fragmentTransactionPayment.commit();

                        break;
                }
            }
        });

    }

    /**
     * Tags passed to replace along with each fragment, by which the fragment manager can later
     * find the fragment currently in the frame.
     */
    static final String DAILY_FRAGMENT = "DAILY_FRAGMENT";
    static final String GALLERY_FRAGMENT = "GALLERY_FRAGMENT";
    static final String PAYMENT_FRAGMENT = "PAYMENT_FRAGMENT";
    static final String CALENDAR_FRAGMENT = "CALENDAR_FRAGMENT";


    /**
     * Fetches the parent's school and children from the server with the stored parent id and
     * device token. On success it saves the school fields to shared preferences and replaces the
     * shared children list. It then either sends the user to add a child or builds the bottom bar
     * and the child tabs. A network error sends the user back to Login.
     */
    public void callApiGetParentInfo() {

        if(Utils.isInterNetConnected(HomeActivity.this)) {

            String parentIdString = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceParentId,HomeActivity.this);
            HashMap<String, String> params = new HashMap<String, String>();


            String deviceTokenString = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceDeviceToken,HomeActivity.this);

            // An empty or missing stored token is replaced by a fixed string, so the request
            // always carries a deviceToken entry.
            if ( deviceTokenString != null && deviceTokenString.length() > 0 ) {
                params.put("deviceToken", deviceTokenString);
            }
            else {
                params.put("deviceToken", "1234");

            }



            params.put("parentID", parentIdString);
            params.put("deviceType", "ANDROID");
            // Header values come from the Singleton, shared with the other screens that call the
            // server.
            HashMap<String,String> header = Singleton.getInstance().getHeaderValues();
            // The progress display is hidden first thing in the completion handler, for both
            // success and error.
            Utils.showProgressHudOn(HomeActivity.this,getString(R.string.pleaseWait));

            WebConnection.getInstance().callJsonObjectWebServiceWithUrl(
                    HomeActivity.this,
                    Define.kApiBaseurl+Define.kApiGetParentInfoWithoutLogin,
                    true,
                    60,
                    params,
                    header,
                    new OnWebApiCompletionHandler() {
                        @Override
                        public void sendCallBackOfResponse(JSONObject response, VolleyError error) throws JSONException {

                            Utils.hideProgressHud();
                            if ( error == null ) {
                                // Declared to throw JSONException: a missing key or an empty array
                                // in the response throws from here out of the handler, before any
                                // preferences are saved.
                                Boolean is_success = (Boolean)response.get(Define.kReponseIsSuccess);
                                String respose_message = (String)response.get(Define.kResponseMessage);
                                if(is_success == true) {

                                    // Expected shape: data is an array whose first object holds a
                                    // schoolInfo array, whose first object has the school fields,
                                    // and a childDetails array with one object per child.
                                    JSONArray jsonArray = (JSONArray) response.get(Define.kResponseData);
                                    JSONObject loginObject = (JSONObject) jsonArray.get(0);
                                    JSONArray schoolInfoObject = loginObject.getJSONArray("schoolInfo");
                                    JSONObject schoolInfoObjectChild = schoolInfoObject.getJSONObject(0);


                                    String strParentId = (String)schoolInfoObjectChild.get("parentID");
                                    String strSchoolLang = (String)schoolInfoObjectChild.get("schoolLang");
                                    String strSchoolLogo = (String)schoolInfoObjectChild.get("schoolLogo");
                                    String strSchoolId = (String)schoolInfoObjectChild.get("schoolID");

                                    // Shows the new logo in the top bar only; the side-panel logo
                                    // picks it up from the preference saved below the next time
                                    // onCreate runs.
                                    if (strSchoolLogo.length() > 0) {
                                        imageLoader = CustomVolleyRequest.getInstance(HomeActivity.this).getImageLoader();
                                        imageLoader.get(strSchoolLogo,
                                                ImageLoader.getImageListener(mNetworkSchoolImageCircle,
                                                        R.drawable.placeholder,
                                                        R.drawable.placeholder));


                                        mNetworkSchoolImageCircle.setImageUrl(strSchoolLogo, imageLoader);

                                    }


                                    // The parent id is stored again from the response, along with
                                    // school language, logo and id, for the other screens and for
                                    // the next launch.
                                    Utils.saveStringToSharedPreference(HomeActivity.this,strParentId, Define.kSharedPreferenceParentId);
                                    Utils.saveStringToSharedPreference(HomeActivity.this,strSchoolLang, Define.kSharedPreferenceSchoolLang);
                                    Utils.saveStringToSharedPreference(HomeActivity.this,strSchoolLogo, Define.kSharedPreferenceSchoolLogo);
                                    Utils.saveStringToSharedPreference(HomeActivity.this,strSchoolId,Define.kSharedPreferenceSchoolId);




                                    Singleton.getInstance().mArrayListOfChildren = null;
                                    // A new list replaces the old one, so children removed on the
                                    // server drop out instead of piling up alongside stale
                                    // entries.
                                    Singleton.getInstance().mArrayListOfChildren = new ArrayList<>();


                                    JSONArray childDetailsObjectChild = loginObject.getJSONArray("childDetails");

                                    for (int i = 0; i<childDetailsObjectChild.length(); i++) {


                                        JSONObject tmChildInfoObject = childDetailsObjectChild.getJSONObject(i);


                                        /**  fetches the information from the api **/
                                        String tmChildId = tmChildInfoObject.getString("studentID");
                                        // getString throws JSONException when a key is missing, so
                                        // one incomplete child entry ends the whole handler before
                                        // any tabs are built.
                                        String tmChildName = tmChildInfoObject.getString("studentName");
                                        String tmChildImageUrl = tmChildInfoObject.getString("studentPic");
                                        String tmSchoolId = tmChildInfoObject.getString("standardID");
                                        String tmSchoolName = tmChildInfoObject.getString("standardTitle");
                                        String tmClassId = tmChildInfoObject.getString("classID");
                                        String tmClassName = tmChildInfoObject.getString("classTitle");



                                        /** stores the information of the child in model **/
                                        ModelChildInfo modelChildInfo = new ModelChildInfo(tmChildId, tmChildName , tmChildImageUrl , tmSchoolId ,tmSchoolName,tmClassId,tmClassName );


                                        /** adds it to our array list **/
                                        Singleton.getInstance().mArrayListOfChildren.add(modelChildInfo);
                                    }



                                    // A parent with no children is sent to add one and this screen
                                    // closes, so the tab and bottom-bar code below never runs on
                                    // an empty list.
                                    if ( Singleton.getInstance().mArrayListOfChildren.size() <= 0) {
                                        Intent intent = new Intent(HomeActivity.this,AddChild.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                    else {
                                        // Bottom bar before tabs: setupTabLayout ends in
                                        // showNotificationScreen, which selects a bottom tab and
                                        // needs the listener already attached to load its
                                        // fragment.
                                        settingUpBottomBar();
                                        setupTabLayout();
                                    }


                                }

                                else {
                                    // The server reported failure; its message is shown and the
                                    // screen stays without tabs or bottom bar.
                                    Utils.showShortToastMessageOnActivity(HomeActivity.this,respose_message);
                                }

                            }

                            else {
                                Utils.showShortToastMessageOnActivity(HomeActivity.this, "Something went wrong");
                                finish();
                                Context context = getApplicationContext();
                                Intent intent = new Intent(context, Login.class);
                                startActivity(intent);
                                finish();
                            }
                        }

                    });

        }

        else {
            Utils.showShortToastMessageOnActivity(HomeActivity.this,getString(R.string.internet_message));
        }




    }

    /**
     * Also runs right after onCreate, before the response arrives; then there are no tabs,
     * getTabAt returns null and nothing is selected.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Documents, milestones and the nursery history store the child chosen there; its tab is
        // selected on return, which loads it, so the highlighted tab is the child shown.
        TabLayout.Tab tab = mTabLayout.getTabAt(Utils.getIntFromSharedPreferenceForKey(Define.kSharedPreferenceSelectedChildIndex, HomeActivity.this));
        if ( tab != null ) {
            tab.select();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Tabs are rebuilt from the shared list as it stands; no new request is made, so this
        // relies on the returning screen having updated that list.
        if ( 13 == resultCode ) {
            setupTabLayout();
        }
    }


    /**
     * A new intent for the running screen is handled by restarting it. If the bundle holds a
     * notification child id, the id and type are copied into a fresh intent; a bundle without the
     * id is ignored; no bundle at all restarts plainly.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Class destinationClass = HomeActivity.class;

        Bundle data  = intent.getBundleExtra("dataBundle");
        Intent newIntent = new Intent(HomeActivity.this, destinationClass);
        if ( data != null ) {
            String childId = data.getString("notificationChildId");
            // A bundle without a child id returns early, so the current screen stays as it is and
            // no restart happens.
            if ( childId == null ) {
                return;
            }
            else {
                Bundle dataBundleNew = new Bundle();
                dataBundleNew.putString("notificationChildId",childId);
                dataBundleNew.putString("type",data.getString("type"));
                newIntent.putExtra("dataBundle",dataBundleNew);
            }

        }

        // The new instance runs onCreate with the notification data and reloads everything from
        // the server; finish closes this instance so only one remains.
        startActivity(newIntent);
        finish();
    }
}
