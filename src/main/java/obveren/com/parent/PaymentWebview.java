/*
 * Runs a payment for the amount passed in the launching Intent and then records it with the app's
 * backend. loadingWebview posts the amount to the payment gateway to get a transaction reference,
 * then loads that transaction's pay page in a WebView and watches which pages finish loading. When
 * a URL containing "result" finishes, getDocumentData scrapes that page on a worker thread into
 * mainArrayList. When the merchant redirect finishes, callApiMakePayment joins that thread, reads
 * the transaction number from the scraped rows and sends it with the child, school, parent and
 * selected payments. The top bar has a back button guarded by a confirmation dialog and a hidden
 * logout button.
 */
package obveren.com.parent;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

import obveren.com.helperclasses.CircularNetworkImageView;
import obveren.com.helperclasses.CustomVolleyRequest;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.FontManager;
import obveren.com.helperclasses.OnWebApiCompletionHandler;
import obveren.com.helperclasses.Singleton;
import obveren.com.helperclasses.Utils;
import obveren.com.helperclasses.WebConnection;

public class PaymentWebview extends AppCompatActivity {
    @BindView(R.id.activity_add__child_button_submit)
    Button mButtonSubmit;

    WebView mWebviewPayment;
    private ImageLoader imageLoader;
    CircularNetworkImageView mImageViewLogoOfSchool;
    Button mButtonNavigate,mButtonLogout;

    /**
     * Amount string taken from the "amount" Intent extra and posted unchanged to the gateway as
     * the "amount" form field.
     */
    String mTotalPayment;
    /**
     * One inner list per div with class pure-control-group on the result page, in page order, each
     * holding the string form of that div's grandchild nodes; written on the worker thread and
     * read on the UI thread only after join().
     */
    ArrayList<ArrayList<String>> mainArrayList = new ArrayList<>();
    // Fills mainArrayList from the result page; callApiMakePayment waits for it to end.
    Thread mThreadResultPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_webview);
        mWebviewPayment = (WebView)findViewById(R.id.webview);
        mWebviewPayment.setVisibility(View.VISIBLE);
        mTotalPayment = this.getIntent().getStringExtra("amount");
        // Without a connection no gateway call is made and the WebView stays blank, but the top
        // bar below is still set up so the user can leave.
        if (Utils.isInterNetConnected(this)) {
            this.loadingWebview(mTotalPayment);
        } else {
            Utils.showShortToastMessageOnActivity(PaymentWebview.this, getString(R.string.internet_message));
        }


        // Runs after loadingWebview, yet mButtonNavigate is ready in time, because the
        // WebViewClient callbacks that hide it fire only when a page finishes loading, after
        // onCreate has returned.
        this.initializationOfTopBar();
    }


    public void initializationOfTopBar()
    {
        this.mImageViewLogoOfSchool = (CircularNetworkImageView)findViewById(R.id.top_bar_networkview_school_logo);



        mButtonNavigate = (Button)findViewById(R.id.topbar_drawerbtn);
        mButtonLogout = (Button)findViewById(R.id.topbar_logoutbtn);

        // A View keeps only one click listener, so this plain finish() is replaced by the listener
        // set further down; the back button actually opens the confirmation dialog.
        mButtonNavigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        // The button text is a glyph string resource, so it shows as an icon only when drawn with
        // this icon typeface.
        Typeface iconFont = FontManager.getTypeFaceFromFontName(getApplicationContext(), FontManager.FONTAWESOME_ICON);




        mButtonNavigate.setText(getString(R.string.fa_angle_left));
        mButtonNavigate.setTypeface(iconFont);
        mButtonNavigate.setTextSize(30f);
        mButtonNavigate.setBackground(null);



        mButtonNavigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes dismisses the dialog and closes the activity, while No only cancels the
                // dialog; setCancelable(false) keeps the dialog from closing on a back press or an
                // outside tap.
                AlertDialog.Builder alert = new AlertDialog.Builder(
                        PaymentWebview.this
                );
                alert.setMessage(getString(R.string.alert_dialog_box_message_back)).setCancelable(
                        false).setPositiveButton(getString(R.string.alert_dailog_box_message_Yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        finish();
                    }
                }).setNegativeButton(R.string.alert_dialog_box_message_No, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = alert.create();
                alertDialog.setTitle("D\u00e9connexion");
                alertDialog.show();

            }
        });


        String imagePath = Utils.getStringFromSharedPreferenceForKey(
                Define.kSharedPreferenceSchoolLogo,
                PaymentWebview.this
        );

        // An empty stored logo path leaves the logo view untouched.
        if (imagePath.length() > 0) {

            imageLoader = CustomVolleyRequest.getInstance(PaymentWebview.this).getImageLoader();

            // The listener shows the placeholder while loading and on error; setImageUrl then lets
            // the network image view manage the same URL through the shared loader.
            imageLoader.get(imagePath,
                    ImageLoader.getImageListener(mImageViewLogoOfSchool, R.drawable.placeholder, R.drawable.placeholder));

            mImageViewLogoOfSchool.setImageUrl(imagePath,imageLoader);
        }

        mButtonLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alert = new AlertDialog.Builder(
                        PaymentWebview.this
                );
                // Proceeding saves null as the stored parent id, then opens Login and closes this
                // screen; Cancel only closes the dialog.
                alert.setMessage(getString(R.string.logout_message))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.alert_dialog_box_message_proceed), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(PaymentWebview.this,Login.class);
                        Utils.saveStringToSharedPreference(PaymentWebview.this,null, Define.kSharedPreferenceParentId);
                        startActivity(i);
                        finish();
                    }
                }).setNegativeButton(R.string.alert_dialog_box_message_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = alert.create();
                String logout = "D\u00e9connexion";
                alertDialog.setTitle(logout);
                alertDialog.show();
            }
        });

        iconFont = FontManager.getTypeFaceFromFontName(getApplicationContext(), FontManager.FONTAWESOME_ICON);

        mButtonLogout.setText(getString(R.string.fa_sign_out));
        mButtonLogout.setTypeface(iconFont);
        mButtonLogout.setTextSize(30f);
        mButtonLogout.setBackground(null);
        // The logout button is styled but left INVISIBLE, so it still takes its place in the
        // layout but cannot be seen or tapped.
        mButtonLogout.setVisibility(View.INVISIBLE);
    }

    public void loadingWebview(String totalPayment)
    {

        // The gateway call below runs on the main thread, so the thread policy is replaced with
        // permitAll; the policy this replaces would otherwise stop that network call with
        // NetworkOnMainThreadException.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

        }

            // Holds a single pair whose value is the transaction reference the gateway returns.
            List<NameValuePair> nameValuePairs;
            nameValuePairs = new ArrayList<NameValuePair>(2);


            // The base URL comes from the gateway.url system property and falls back to the
            // default; it must end with a slash, because paths are added straight onto it.
            String gatewayUrl = System.getProperty("gateway.url", "https://paiement.payzone.ma/");
            try {
                // Posts the amount to base + "transaction" and uses the text of the response body
                // as the reference; for example, a body whose text is abc123 leads to base +
                // "transaction/abc123/dopay" being loaded below.
                nameValuePairs.add(new BasicNameValuePair("transaction", Jsoup.connect(gatewayUrl + "transaction").data("amount", totalPayment).post().text()));
            } catch (IOException e) {
                // On failure no page is loaded and no WebViewClient is set, so the screen stays
                // empty until the user goes back.
                Toast.makeText(PaymentWebview.this, "Problem loading. Make sure internet connection is available.", Toast.LENGTH_SHORT).show();
                return;
            }
            mWebviewPayment.loadUrl(gatewayUrl + "transaction/"+nameValuePairs.get(0).getValue().toString()+"/dopay");
            mWebviewPayment.setVisibility(View.VISIBLE);
            mWebviewPayment.getSettings().setJavaScriptEnabled(true);


            mWebviewPayment.setWebViewClient(new WebViewClient() {
                                                 @Override
                                                 public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                                     // Only hides the progress HUD and shows a toast; the
                                                     // WebView keeps whatever it was showing.
                                                     Log.e("Load Signup page", description);
                                                     Utils.hideProgressHud();
                                                     Toast.makeText(PaymentWebview.this, "Problem loading. Make sure internet connection is available.", Toast.LENGTH_SHORT).show();

                                                 }

                                                 @Override
                                                 public void onPageFinished(WebView view, final String url) {


                                                     Utils.hideProgressHud();


                                                     // Any finished URL that contains "result" anywhere,
                                                     // including in its query, starts a scrape; the back
                                                     // button is hidden from then on, so the user cannot
                                                     // leave through it.
                                                     if (url.contains("result")) {
                                                         mButtonNavigate.setVisibility(View.INVISIBLE);
                                                         Log.e("response", url);

                                                         // Each matching load starts a new thread and
                                                         // replaces mThreadResultPage, and the new rows are
                                                         // added to the same mainArrayList after the rows
                                                         // already there.
                                                         getDocumentData(url);


                                                     }
                                                     else if (url.equalsIgnoreCase("http://merchant.example/"))
                                                     {
                                                         // Redirect back to the merchant site: record the payment
                                                         mWebviewPayment.setVisibility(View.GONE);
                                                         // The whole URL is compared ignoring case, so a
                                                         // redirect with an extra path or query does not
                                                         // match. The stored child index picks the child from
                                                         // the Singleton's children list in
                                                         // callApiMakePayment.
                                                         int childIndex = Utils.getIntFromSharedPreferenceForKey(Define.kSharedPreferenceSelectedChildIndex,PaymentWebview.this);

                                                         if (Utils.isInterNetConnected(PaymentWebview.this))
                                                         {
                                                             callApiMakePayment(childIndex);
                                                         }
                                                         else
                                                         {
                                                             Utils.showShortToastMessageOnActivity(PaymentWebview.this, getString(R.string.internet_message));
                                                         }
                                                     }
                                                 }

                                                 @Override
                                                 public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                                     super.onPageStarted(view, url, favicon);


                                                 }

                                             }

            );


    }


    /**
     * Fetches the page again with its own Jsoup GET, separate from the WebView's load and from its
     * cookies, and fills mainArrayList on a background thread that callApiMakePayment later joins.
     */
    public void getDocumentData(final String url) {

        mThreadResultPage = new Thread(new Runnable() {
            @Override
            public void run() {
                Document doc = null;
                ArrayList<String> mArrayList;
                try {
                    doc = Jsoup.connect(url).get();
                    Elements jsHeaderElements = doc.select("div[class=pure-control-group]");

                    // Example: a group div whose children are a label holding "Ref" and a span
                    // holding "42" gives the row ["Ref", "42"]; a text node sitting directly in
                    // the div has no children, so it adds nothing.
                    for (Element allJsElements : jsHeaderElements) {
                        mArrayList = new ArrayList<>();
                        for (Iterator i = allJsElements.childNodes().iterator(); i.hasNext(); ) {

                            Node sourceNode = (Node) i.next();
                            // A failure on one child node is logged and the loop moves on to the
                            // next node, so the rest of the row is still collected.
                            try {




                                for (Node childNode : sourceNode.childNodes())
                                {
                                    Log.e("node",""+childNode.toString());
                                    mArrayList.add(childNode.toString());
                                }

                            }catch (Exception ex){
                                ex.printStackTrace();
                            }

                        }

                        // Rows are added even when empty, so each index in mainArrayList matches
                        // the position of its group div on the page.
                        mainArrayList.add(mArrayList);

                    }

                    Log.e("MainArrayList",""+mainArrayList.toString());




                } catch (IOException e) {
                    // On a failed fetch no rows are added, and callApiMakePayment then finds fewer
                    // than two rows and closes the screen.
                    e.printStackTrace();
                }
            }
        });
        mThreadResultPage.start();
    }





    /**
     * WifiInfo.getIpAddress packs the IPv4 address with the first octet in the lowest byte, so the
     * shifts read the bytes from low to high; for example, 0x0100A8C0 formats as 192.168.0.1. With
     * no Wi-Fi address the value is 0, which gives 0.0.0.0.
     */
    public String getIPAddress()
    {

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ip = wifiInfo.getIpAddress();

        String ipString = String.format("%d.%d.%d.%d",(ip & 0xff),(ip >> 8 & 0xff),(ip >> 16 & 0xff),(ip >> 24 & 0xff));

        return  ipString;

    }




    public void callApiMakePayment(int index)
    {

        if (Utils.isInterNetConnected(PaymentWebview.this))
        {
            try {
                // join() blocks the UI thread until the scrape ends. If interrupted, it sets the
                // interrupt flag again and goes on with whatever rows exist.
                if (mThreadResultPage != null) mThreadResultPage.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Without the result page there is no transaction number to record.
            if (mainArrayList.size() < 2 || mainArrayList.get(1).size() < 2) {
                finish();
                Toast.makeText(PaymentWebview.this, "Problem loading. Make sure internet connection is available.", Toast.LENGTH_SHORT).show();
                return;
            }
            // The transaction number is the second entry of the second group; for rows [["Status",
            // "OK"], ["Reference", "12345"]] it is "12345".
            String TRANSACTION_ID = mainArrayList.get(1).get(1);
            String PARENT_ID = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceParentId, PaymentWebview.this);
            HashMap<String, String> mHashMap = new HashMap<>();
            // The index must lie within the Singleton's children list, or get() throws
            // IndexOutOfBoundsException before any request is sent.
            String CHILD_ID = Singleton.getInstance().mArrayListOfChildren.get(index).getStrChildId();
            String SCHOOL_ID = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceSchoolId,PaymentWebview.this);
            mHashMap.put ("studentID", CHILD_ID);
            mHashMap.put("schoolID", SCHOOL_ID);
            mHashMap.put("transactionNumber", TRANSACTION_ID);
            mHashMap.put("status", "paid");
            mHashMap.put("parentID", PARENT_ID);

            Log.e("payment",Singleton.getInstance().getSelectedPaymentsArray());
            mHashMap.put("paymentArray",Singleton.getInstance().getSelectedPaymentsArray());
            Log.e("ParamsMAKEPAYMENT",""+ mHashMap.toString());
            HashMap<String, String> mHeaderValues = Singleton.getInstance().getHeaderValues();

            Utils.showProgressHudOn(PaymentWebview.this, getString(R.string.pleaseWait));

            WebConnection.getInstance().callJsonObjectWebServiceWithUrl(PaymentWebview.this,
                    Define.kApiBaseurl + Define.kApiMakePayment,
                    true,
                    60,
                    mHashMap,
                    mHeaderValues,
                    new OnWebApiCompletionHandler() {
                        @Override
                        public void sendCallBackOfResponse(JSONObject response, VolleyError error) throws JSONException {

                            Utils.hideProgressHud();

                            if (error == null) {
                                // The activity finishes before the response is read, and the
                                // toasts below still show after it closes. The casts throw when a
                                // field has a different type, and a missing field makes get()
                                // throw JSONException to the caller.
                                finish();

                                Boolean kIsSucess = (Boolean)response.get(Define.kReponseIsSuccess);
                                final String responseText = (String)response.get(Define.kResponseMessage);
                                if (kIsSucess)
                                {
                                    // On success the shared selected-payments list is replaced by
                                    // a new empty list, so paid items are not sent again; the null
                                    // assignment is overwritten at once.
                                    Singleton.getInstance().mArrayOfSelectedPayments = null;
                                    Singleton.getInstance().mArrayOfSelectedPayments = new ArrayList<>();
                                }

                                else {

                                    Toast.makeText(PaymentWebview.this, responseText, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                finish();
                                Utils.showShortToastMessageOnActivity(PaymentWebview.this, error.toString());


                            }

                }
            });
        }
        else
        {
            Utils.showShortToastMessageOnActivity(PaymentWebview.this, getString(R.string.internet_message));
        }

    }

}
