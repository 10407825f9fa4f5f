/*
 * Shows a parent a paged list of documents for each child, grouped under date headers, with one
 * tab per child in Singleton's child list. onResume and a tab selection both call callApiDocument
 * for page 0, using the child index kept in shared preferences. That response rebuilds
 * sectionHeaders, a new layout manager and a new DocumentAdapterClass. The scroll listener asks
 * for page sectionHeaders.size()/5 when the last row is fully visible, and that response appends
 * to the same list and notifies the adapter. isLoading and previousCount are shared between the
 * listener and the response handler, and they hold back repeated page requests.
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
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obveren.com.Adapters.DocumentAdapterClass;
import obveren.com.Adapters.DocumentRecordChild;
import obveren.com.Adapters.DocumentSectionHeader;
import obveren.com.helperclasses.CircularNetworkImageView;
import obveren.com.helperclasses.CustomVolleyRequest;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.FontManager;
import obveren.com.helperclasses.OnWebApiCompletionHandler;
import obveren.com.helperclasses.Singleton;
import obveren.com.helperclasses.Utils;
import obveren.com.helperclasses.WebConnection;

public class Document extends AppCompatActivity {

    /**
     * Bottom bar that is shown while a load-more page is being fetched and hidden on every other
     * path, starting hidden from onCreate.
     */
    LinearLayout mLinearLayoutBottom;
    RecyclerView mRecyclerView;
    CircularNetworkImageView mImageViewLogoOfSchool;
    Button mButtonNavigate, mButtonLogout;
    private ImageLoader imageLoader;

    /**
     * Position of the tab last selected by the user. It is written in onTabSelected before being
     * saved to preferences.
     */
    int tabClick;
    private TabLayout mTabLayout;

    LinearLayoutManager linearLayoutManager;
    DocumentAdapterClass mAdapter;
    /**
     * Blocks the scroll listener from asking for another page while one is pending. Only a tab
     * selection, a load-more response or a scroll to the end while offline sets it back to false.
     */
    Boolean isLoading = false;
    /**
     * Both counts are refreshed on every onScrolled call and are read only there, to test whether
     * the last row is fully on screen.
     */
    int totalItemCount = 0;
    int lastVisibleItem = 0;
    /**
     * Index of the last page asked for by the scroll listener. A first-page response resets it to
     * 0 and a failed load-more to the page before, so a page is asked for again only when it
     * did not load.
     */
    int previousCount = 0;
    /**
     * List of date sections, handed by reference to the adapter. A first-page response replaces it
     * with a new list, and a load-more response appends to the same list.
     */
    List<DocumentSectionHeader> sectionHeaders = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        ButterKnife.bind(this);

        mLinearLayoutBottom = (LinearLayout) findViewById(R.id.bottomLinearLayout);
        mLinearLayoutBottom.setVisibility(View.GONE);

        mRecyclerView = (RecyclerView) findViewById(R.id.document_recyclerview);
        // The RecyclerView's own size does not depend on adapter changes, so appends do not
        // trigger a relayout of the view itself.
        mRecyclerView.setHasFixedSize(true);
        // This manager is not attached here. The first-page response creates and attaches the one
        // that the scroll listener reads.
        linearLayoutManager = new LinearLayoutManager(this);

        mImageViewLogoOfSchool = (CircularNetworkImageView) findViewById(R.id.top_bar_networkview_school_logo);
        mButtonNavigate = (Button) findViewById(R.id.topbar_drawerbtn);
        mButtonLogout = (Button) findViewById(R.id.topbar_logoutbtn);

        String urlOfSchoolLogoImage = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceSchoolLogo, Document.this);
        // The logo is requested only when a logo URL was stored; otherwise the view keeps its
        // layout default.
        if (urlOfSchoolLogoImage.length() > 0) {
            imageLoader = CustomVolleyRequest.getInstance(Document.this).getImageLoader();
            // The listener puts the placeholder in the view both while loading and on failure, and
            // setImageUrl binds the same URL to the network view.
            imageLoader.get(urlOfSchoolLogoImage, ImageLoader.getImageListener(mImageViewLogoOfSchool, R.drawable.placeholder, R.drawable.placeholder));
            mImageViewLogoOfSchool.setImageUrl(urlOfSchoolLogoImage, imageLoader);
        }

        mButtonLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Document.this);
                builder.setMessage(getString(R.string.logout_message))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.alert_dailog_box_message_Yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Intent intent = new Intent(Document.this, Login.class);
                                // Storing null as the parent id logs the user out before Login is
                                // opened. finish() then removes this screen from the back stack.
                                Utils.saveStringToSharedPreference(Document.this, null, Define.kSharedPreferenceParentId);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.alert_dialog_box_message_No, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancelling only closes the dialog, so the user stays on this
                                // screen.
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.setTitle("Déconnexion");
                alert.show();
            }
        });
        // The button text is a glyph from the icon font, so it renders as an icon only with this
        // typeface. The same steps follow for the navigate button.
        Typeface fontTypeFace = FontManager.getTypeFaceFromFontName(getApplicationContext(), FontManager.FONTAWESOME_ICON);
        mButtonLogout.setText(getString(R.string.fa_sign_out));
        mButtonLogout.setTypeface(fontTypeFace);
        mButtonLogout.setTextSize(30);
        mButtonLogout.setBackground(null);

        Typeface typeFaceForNav = FontManager.getTypeFaceFromFontName(getApplicationContext(), FontManager.FONTAWESOME_ICON);
        mButtonNavigate.setText(getString(R.string.fa_angle_left));
        mButtonNavigate.setTypeface(typeFaceForNav);
        mButtonNavigate.setTextSize(30);
        mButtonNavigate.setBackground(null);
        mButtonNavigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTabLayout = (TabLayout) findViewById(R.id.tabs_for_document);
        setupTabLayout();
        addLoadMoreOnRecyclerView();
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen, the same as the navigate button.
        finish();
    }

    private void setupTabLayout() {

        // Tabs are added in child-list order, so a tab's position equals the child index that
        // callApiDocument looks up.
        for (int i=0;i<Singleton.getInstance().mArrayListOfChildren.size();i++){
            String childname = Singleton.getInstance().mArrayListOfChildren.get(i).getStrChildName();
            mTabLayout.addTab(mTabLayout.newTab().setText(childname));
        }
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(Document.this, R.color.applicationBlue));
        // The stored child's tab is highlighted, as onResume loads that child.
        mTabLayout.getTabAt(Utils.getIntFromSharedPreferenceForKey(Define.kSharedPreferenceSelectedChildIndex, Document.this)).select();
        // The listener is added after the tabs exist and the stored one is selected, so neither
        // fires it. The first load comes from onResume instead.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabnumber = tab.getPosition();
                tabClick = tab.getPosition();
                Log.e("click",String.valueOf(tabClick));
                // The tab position is stored under kSharedPreferenceSelectedChildIndex and read back.
                // onResume and load-more take the child index from this stored value, not from the
                // tab bar.
                Utils.saveIntToSharedPreference(getApplicationContext(),tabClick,Define.kSharedPreferenceSelectedChildIndex);
                // The value read back is the one just saved, so tabIndex equals tabClick.
                int tabIndex = Utils.getIntFromSharedPreferenceForKey(Define.kSharedPreferenceSelectedChildIndex,Document.this);
                Boolean isLoadingMore = false;
                int pagenumber = 0;
                // Clearing isLoading lets the scroll listener request pages for the newly chosen
                // child.
                isLoading = isLoadingMore;
                // Page 0 with isLoadingMore false makes the response rebuild the list and adapter
                // rather than append.
                callApiDocument(tabIndex,isLoadingMore,pagenumber);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int tabnumber = tab.getPosition();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int tabnumber = tab.getPosition();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs every time the screen comes back to the front, for example after closing a
        // document, so the list reloads from page 0 each time.
        if(Utils.isInterNetConnected(Document.this)) {
            int tabIndex = Utils.getIntFromSharedPreferenceForKey(Define.kSharedPreferenceSelectedChildIndex,Document.this);
            Boolean isLoadingMore = false;
            int pagenumber = 0;
            callApiDocument(tabIndex,isLoadingMore,pagenumber);
        }else{
            Utils.showShortToastMessageOnActivity(Document.this, getString(R.string.internet_message));
        }

    }
    /* Fetches one page of documents for the child of the given tab.*/
    public void callApiDocument(final int tabIndex,Boolean isLoadingMore,final int pagenumber) {

        // When offline this method does nothing: no request is sent, no progress is shown and no
        // callback runs.
        if(Utils.isInterNetConnected(Document.this)) {
            String parentId = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceParentId, Document.this);
            String schoolId = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceSchoolId, Document.this);

            HashMap<String, String> body = new HashMap<String, String>();

            // tabIndex must be a valid position in the child list, because the child id for the
            // request is taken from that entry.
            String childID = Singleton.getInstance().mArrayListOfChildren.get(tabIndex).getStrChildId();

                body.put("schoolID", schoolId);
                body.put("parentID", parentId);
                body.put("childID", childID);
                String paginationIndex = String.valueOf(pagenumber);
                // The page number is sent as a decimal string, with "0" for the first page.
                body.put("pageIndex", paginationIndex);
            HashMap<String, String> headerValue = Singleton.getInstance().getHeaderValues();

            // The double negation reads as "not loading more", so the full-screen progress shows
            // only for a first page. Load-more relies on the bottom bar.
            if (!isLoadingMore == true) {
                Utils.showProgressHudOn(this, getString(R.string.pleaseWait));
            }

            WebConnection.getInstance().callJsonObjectWebServiceWithUrl(this, Define.kApiBaseurl + Define.kApiGetDocuments, true, 60, body, headerValue, new OnWebApiCompletionHandler() {
                @Override
                public void sendCallBackOfResponse(JSONObject response, VolleyError error) throws JSONException {

                    // The progress is hidden on every response, including load-more responses
                    // where it was never shown.
                    Utils.hideProgressHud();
                    // A page of a child whose tab is no longer selected is dropped.
                    if (isLoadingMore && tabIndex != Utils.getIntFromSharedPreferenceForKey(Define.kSharedPreferenceSelectedChildIndex, Document.this)) {
                        return;
                    }
                    if (error == null) {
                        Boolean isSuccess = (Boolean) response.get(Define.kReponseIsSuccess);
                        String message = (String) response.get(Define.kResponseMessage);
                        // getJSONArray throws JSONException when the data key is missing or is not
                        // an array, and the callback declares that exception.
                        JSONArray arrayOfDocuments = response.getJSONArray(Define.kResponseData);

                        // For a first page, the old sections are discarded and previousCount
                        // returns to 0, so the next scroll starts paging from the new list.
                        if (!isLoadingMore == true) {
                            sectionHeaders = null;
                            sectionHeaders = new ArrayList<>();
                            mLinearLayoutBottom.setVisibility(View.GONE);
                            previousCount=0;
                        }
                        if (arrayOfDocuments.length() > 0) {

                            Log.e("Douments data",response.toString());

                            // Each element is one date group with a "date" string and a "doc"
                            // array. Each doc must carry DocID, docfile, title and doctype, or
                            // getString throws and parsing of this response stops.
                            for (int i = 0; i < arrayOfDocuments.length(); i++) {

                                JSONObject dict = (JSONObject) arrayOfDocuments.get(i);
                                String headerdate = dict.getString("date");

                                JSONArray arrayrecords = dict.getJSONArray("doc");
                                List<DocumentRecordChild> records = new ArrayList<DocumentRecordChild>();

                                for (int j = 0; j < arrayrecords.length(); j++) {

                                    JSONObject innerDict = arrayrecords.getJSONObject(j);
                                    String docID = innerDict.getString("DocID");
                                    String docfile = innerDict.getString("docfile");
                                    String title = innerDict.getString("title");
                                    String docType = innerDict.getString("doctype");

                                    DocumentRecordChild recordClass = new DocumentRecordChild(docID,docfile,title,docType);
                                    records.add(recordClass);

                                }

                                final DocumentSectionHeader sectionHeader = new DocumentSectionHeader(records, headerdate);

                                if (isLoadingMore == true){
                                    // runOnUiThread runs the add at once when already on the UI
                                    // thread and otherwise posts it to that thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            sectionHeaders.add(sectionHeader);
                                        }
                                    });
                                }else{
                                    sectionHeaders.add(sectionHeader);
                                }
                            }

                            if (!isLoadingMore == true){

                                // The new manager is kept in the field so that the scroll listener
                                // measures the manager actually attached to the view.
                                linearLayoutManager = new LinearLayoutManager(Document.this);
                                mRecyclerView.setLayoutManager(linearLayoutManager);

                                mAdapter = null;
                                // The adapter holds this list reference, which later load-more
                                // responses grow in place.
                                mAdapter = new DocumentAdapterClass(Document.this, sectionHeaders);
                                mRecyclerView.setAdapter(mAdapter);

                            }else{

                                // After the appends, the adapter is handed the same list. Hiding
                                // the bar and clearing isLoading lets the next scroll ask for the
                                // following page.
                                mAdapter.notifyDataChanged(sectionHeaders);
                                mLinearLayoutBottom.setVisibility(View.GONE);
                                isLoading = false;
                            }

                        } else {
                            // An empty first page shows an empty list plus the server message. An
                            // empty load-more page leaves previousCount at the page just asked
                            // for. For example, with 10 sections, page 2 comes back empty, and
                            // later scrolls compute 10/5 = 2 again, so no request is repeated.
                            if (!isLoadingMore == true) {

                                sectionHeaders = null;
                                sectionHeaders = new ArrayList<>();

                                linearLayoutManager = new LinearLayoutManager(Document.this);
                                mRecyclerView.setLayoutManager(linearLayoutManager);

                                mAdapter = null;
                                mAdapter = new DocumentAdapterClass(Document.this, sectionHeaders);
                                mRecyclerView.setAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged();
                                mLinearLayoutBottom.setVisibility(View.GONE);
                                isLoading = false;
                            }
                            Utils.showShortToastMessageOnActivity(Document.this, message);
                        }
                    } else {

                        // A failed first page shows an empty list rather than the previous child's
                        // documents.
                        if (!isLoadingMore == true) {

                            linearLayoutManager = new LinearLayoutManager(Document.this);
                            mRecyclerView.setLayoutManager(linearLayoutManager);

                            mAdapter = null;
                            sectionHeaders = new ArrayList<>();
                            mAdapter = new DocumentAdapterClass(Document.this, sectionHeaders);
                            mRecyclerView.setAdapter(mAdapter);

                        } else {
                            mAdapter.notifyDataSetChanged();
                            mLinearLayoutBottom.setVisibility(View.GONE);
                            isLoading = false;
                            // The page was not loaded, so the next scroll asks for it again.
                            previousCount = pagenumber - 1;
                        }
                        Utils.showShortToastMessageOnActivity(Document.this, "Error occured");
                    }

                }
            });

        }

    }
    /* For:- Add for Pagination.*/


    private void addLoadMoreOnRecyclerView() {

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                // findLastCompletelyVisibleItemPosition gives -1 when no row is fully shown, so an
                // empty list gives 0 <= 0 and counts as at the end.
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();

                // The test holds when the last row is fully visible. For example, with 12 items
                // and index 11 fully shown, 12 <= 12 passes.
                if (!isLoading && totalItemCount <= (lastVisibleItem + 1)) {

                    isLoading = true;
                    int s = sectionHeaders.size();
                    Log.e("totalCount", String.valueOf(s));

                    // The page index comes from the section count by integer division. For
                    // example, 10 sections ask for page 2 and 7 sections ask for page 1.
                    final int start = s/5;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // If this page index was already requested, nothing is sent. After a
                            // first page with fewer than five sections, start is 0, equal to the
                            // reset previousCount.
                            if (previousCount != start){

                                // The bar appears before the connection check, and the offline
                                // branch leaves it showing until the next scroll that does not
                                // reach the end.
                                mLinearLayoutBottom.setVisibility(View.VISIBLE);

                                if (Utils.isInterNetConnected(Document.this)) {

                                    // Recording the page before the call stops further scrolls
                                    // from asking for it again while it is pending.
                                    previousCount = start;
                                    int tabIndex = Utils.getIntFromSharedPreferenceForKey(Define.kSharedPreferenceSelectedChildIndex, Document.this);
                                    callApiDocument(tabIndex, true, start);

                                } else {
                                    // Nothing was asked for, so the next scroll may try again.
                                    isLoading = false;
                                    Utils.showShortToastMessageOnActivity(Document.this, getString(R.string.internet_message));
                                }
                            }
                        }
                    });
                } else {
                    // Any scroll that is not at the end, or that happens while a page is pending,
                    // hides the bar.
                    mLinearLayoutBottom.setVisibility(View.GONE);
                }
            }
        });
    }
}
