/*
 * Shows a parent the nursery history of each child. There is one tab per child in the Singleton's
 * mArrayListOfChildren, and a RecyclerView filled from a web call for the selected child. onCreate
 * sets up the top bar (logout with confirmation, back closes), adds the tabs and loads the first
 * child. Each tab selection stores its index in shared preferences, reads it back and reloads.
 * callApiNursery posts the school, parent and child ids with a page index, and turns each key of
 * the response's "data" object into a NurseryHistoryItem shown by AdapterNurseryHistory.
 */
package obveren.com.parent;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import obveren.com.Adapters.AdapterNurseryHistory;
import obveren.com.Models.NurseryHistoryItem;
import obveren.com.helperclasses.CircularNetworkImageView;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.FontManager;
import obveren.com.helperclasses.OnWebApiCompletionHandler;
import obveren.com.helperclasses.Singleton;
import obveren.com.helperclasses.Utils;
import obveren.com.helperclasses.WebConnection;

/**
 * The type Nursery.
 */
public class Nursery extends AppCompatActivity {
    /**
     * The Recycler nursery history.
     */
    RecyclerView recyclerNurseryHistory;
    /**
     * The Adapter.
     */
    AdapterNurseryHistory mAdapter;
    /**
     * The Tab click.
     */
    int tabClick;
    /**
     * The M image view logo of school.
     */
    CircularNetworkImageView mImageViewLogoOfSchool;
    /**
     * The Is loading.
     */
     Boolean isLoading = false;
    /**
     * The M button logout.
     */
    Button mButtonLogout,
    /**
     * The M button navigate.
     */
    mButtonNavigate;
    /**
     * The Image loader.
     */
    private ImageLoader imageLoader;
    /**
     * The M tab layout.
     */
    private TabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nursery);
        // Runs Nursery_ViewBinding, which sets recyclerNurseryHistory. The web callback uses that
        // field, so this must come before callApiNursery.
        ButterKnife.bind(this);

        mButtonLogout = findViewById(R.id.topbar_logoutbtn);

        mButtonLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Because of setCancelable(false), the back key and outside taps leave the dialog
                // open; only Yes or No close it.
                AlertDialog.Builder builder = new AlertDialog.Builder(Nursery.this);
                builder.setMessage(getString(R.string.logout_message))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.alert_dailog_box_message_Yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //  Action for 'Yes' Button
                                Intent intent = new Intent(Nursery.this, Login.class);
                                // Yes writes null under the parent-id key, then opens Login and
                                // finishes this screen.
                                Utils.saveStringToSharedPreference(Nursery.this, null, Define.kSharedPreferenceParentId);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.alert_dialog_box_message_No, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //  Action for 'NO' Button
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                // The title is set on the built dialog, so it must come after create and before
                // show.
                alert.setTitle("Déconnexion");
                alert.show();


            }
        });

        // The logout label is a glyph string that shows as an icon only in this font. Size 30 is
        // in sp, and a null background leaves just the glyph.
        Typeface mTypeface = FontManager.getTypeFaceFromFontName(getApplicationContext(), FontManager.FONTAWESOME_ICON);
        mButtonLogout.setText(getString(R.string.fa_sign_out));
        mButtonLogout.setTypeface(mTypeface);
        mButtonLogout.setTextSize(30);
        mButtonLogout.setBackground(null);


        mButtonNavigate = findViewById(R.id.topbar_drawerbtn);


        // The same icon font is fetched again to style the back button the same way.
        Typeface mTypefaceNavigate = FontManager.getTypeFaceFromFontName(getApplicationContext(), FontManager.FONTAWESOME_ICON);
        mButtonNavigate.setText(getString(R.string.fa_angle_left));
        mButtonNavigate.setTypeface(mTypefaceNavigate);
        mButtonNavigate.setTextSize(30);
        mButtonNavigate.setBackground(null);

        mButtonNavigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTabLayout = findViewById(R.id.tabs_for_nursery);



        // The tab listener is attached only after all tabs are added, so the first child is loaded
        // by the explicit call below rather than by a selection callback.
        setupTabLayout();
        // Loads the child at index 0, shows the progress HUD (isLoading false) and starts from
        // page index 0. The children list therefore needs at least one entry.
        callApiNursery(0, false, 0);


    }

    private void setupTabLayout()  {

        // Tabs are added in list order, so a tab position is also an index into
        // mArrayListOfChildren. An empty list adds no tabs.
        for (int i = 0; i < Singleton.getInstance().mArrayListOfChildren.size(); i++) {

            String childName = Singleton.getInstance().mArrayListOfChildren.get(i).getStrChildName();
            mTabLayout.addTab(mTabLayout.newTab().setText(childName));


        }


        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.applicationBlue));

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getPosition();
                // The position is saved to shared preferences and read back, and the read value is
                // what gets loaded. For example, the third tab gives tabClick 2, which is saved as
                // 2 and leads to callApiNursery(2, false, 0).
                tabClick = tab.getPosition();
                Log.e("click", String.valueOf(tabClick));
                Utils.saveIntToSharedPreference(getApplicationContext(), tabClick, Define.kSharedPreferenceSelectedChildIndex);
                int childIndex = Utils.getIntFromSharedPreferenceForKey(Define.kSharedPreferenceSelectedChildIndex, Nursery.this);
                // Each tab switch resets isLoading, so it always shows the HUD and starts again
                // from page index 0.
                isLoading = false;
                callApiNursery(childIndex, isLoading, 0);

            }

            // Unselect and reselect only read the position and start no load, so tapping the
            // current tab does not refresh it.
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

    /**
     * Call api nursery.
     *
     * @param index          the index
     * @param isLoading      the is loading
     * @param nextRecordFrom the next record from
     */
    public void callApiNursery(final int index, Boolean isLoading, final int nextRecordFrom) {
        // Without a connection the method returns with no message and leaves the list unchanged.
        if (Utils.isInterNetConnected(this)) {

            String parentIdString = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceParentId, this);
            final String schoolIdString = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceSchoolId, this);
            String childId = "";

            HashMap<String, String> params = new HashMap<>();

            // index must be a valid position in mArrayListOfChildren, or get throws before any
            // request is built.
            childId = Singleton.getInstance().mArrayListOfChildren.get(index).getStrChildId();

            params.put("schoolID", schoolIdString);
            params.put("parentID", parentIdString);
            params.put("studentId", childId);
            // nextRecordFrom is sent as pageIndex. Every call in this class passes 0.
            params.put("pageIndex", String.valueOf(nextRecordFrom));

            HashMap<String, String> headerParams = Singleton.getInstance().getHeaderValues();

            // The isLoading parameter hides the field of the same name. Only false shows the HUD.
            if (!isLoading) {
                Utils.showProgressHudOn(Nursery.this, getString(R.string.pleaseWait));
            }


            // The URL is the base URL plus the nursery-history path. The handler receives the
            // response together with a VolleyError that is null on success.
            WebConnection.getInstance().callJsonObjectWebServiceWithUrl(Nursery.this, Define.kApiBaseurl + Define.kApiGetNurseryHistory, true, 60, params, headerParams, new OnWebApiCompletionHandler() {
                @Override
                public void sendCallBackOfResponse(JSONObject response, VolleyError error) throws JSONException {

                    // The HUD is hidden on every outcome, even when this call did not show it.
                    Utils.hideProgressHud();

                    if (error == null) {

                        JSONObject jsonObjectDataSet = null;


                        // A "data" value that is not a JSON object (no history) ends the callback
                        // without a message and empties the list. A missing "data" key raises
                        // JSONException out of this callback instead.
                        try {
                            jsonObjectDataSet = (JSONObject) response.get("data");
                        } catch (ClassCastException e) {
                            recyclerNurseryHistory.setAdapter(null);
                            return;
                        }


                        if (jsonObjectDataSet != null) {

                            Log.e("Nursery data", response.toString());

                            List<NurseryHistoryItem> nurseryHistoryItemList = new ArrayList<>();

                            // Each key of "data" becomes one item that holds the key and its raw
                            // value, in the order names() returns. For example, {"a":[…],"b":[…]}
                            // gives two items, ("a", array) and ("b", array).
                            for (int i = 0; i < jsonObjectDataSet.length(); i++) {
                                String key = jsonObjectDataSet.names().getString(i);
                                NurseryHistoryItem nurseryHistoryItem = new NurseryHistoryItem(key, jsonObjectDataSet.get(key));
                                nurseryHistoryItemList.add(nurseryHistoryItem);
                            }


                            // A new layout manager and adapter are set on every load, so the
                            // previous child's list is replaced rather than added to.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                            recyclerNurseryHistory.setLayoutManager(layoutManager);
                            mAdapter = new AdapterNurseryHistory(recyclerNurseryHistory, getApplicationContext(), nurseryHistoryItemList);
                            recyclerNurseryHistory.setAdapter(mAdapter);


                        } else {
                            Utils.showShortToastMessageOnActivity(Nursery.this, "Error occured");
                        }


                    } else {
                        // A request error shows a generic toast and keeps the list that was on
                        // screen.
                        Utils.showShortToastMessageOnActivity(Nursery.this, "Error occured");
                    }
                }
            });
        }
    }

}
