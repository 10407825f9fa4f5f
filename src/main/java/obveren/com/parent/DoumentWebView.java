/*
 * Shows a single document in a WebView, loading the URL passed in the "url" extra and keeping
 * links inside the same view. The top bar mirrors the document list: the school logo from shared
 * preferences, a back button that closes the screen, and a logout button whose confirmation clears
 * the stored parent id and opens Login. Leaving the screen by back or the navigate button returns
 * to the document list, whose onResume reloads page 0.
 */
package obveren.com.parent;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;

import obveren.com.helperclasses.CircularNetworkImageView;
import obveren.com.helperclasses.CustomVolleyRequest;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.FontManager;
import obveren.com.helperclasses.Utils;

public class DoumentWebView extends AppCompatActivity {

    WebView mWebView;

    Button mButtonLogout, mButtonNavigate;
    CircularNetworkImageView mImageViewLogoOfSchool;
    private ImageLoader imageLoader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documentview);
        ButterKnife.bind(this);


        // The URL comes from the "url" extra. When it is absent, nothing is loaded, but the top
        // bar is still set up.
        String link = getIntent().getStringExtra("url");

        mImageViewLogoOfSchool = (CircularNetworkImageView) findViewById(R.id.top_bar_networkview_school_logo);
        mButtonNavigate = (Button) findViewById(R.id.topbar_drawerbtn);
        mButtonLogout = (Button) findViewById(R.id.topbar_logoutbtn);
        mWebView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is enabled so that pages that need scripts can render in this view.
        webSettings.setJavaScriptEnabled(true);

        if (link != null){

            mWebView.loadUrl(link);

            // The client is attached right after loadUrl starts. This overload of
            // shouldOverrideUrlLoading is called only on Android 7.0 and later, where the Lollipop
            // check always passes and the link is loaded into this same WebView.
            mWebView.setWebViewClient(new WebViewClient() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        view.loadUrl(request.getUrl().toString());
                        return false;
                    }
                    view.loadUrl(request.toString());
                    return true;
                }
            });
        }

        // The navigate button only closes this screen, returning to whatever opened it.
        mButtonNavigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Typeface typeFaceForNav = FontManager.getTypeFaceFromFontName(getApplicationContext(), FontManager.FONTAWESOME_ICON);
        mButtonNavigate.setText(getString(R.string.fa_angle_left));
        mButtonNavigate.setTypeface(typeFaceForNav);
        mButtonNavigate.setTextSize(30);
        mButtonNavigate.setBackground(null);

        String urlOfSchoolLogoImage = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceSchoolLogo, DoumentWebView.this);
        // The logo is fetched only when a logo URL was stored. Loading and failure both show the
        // placeholder.
        if (urlOfSchoolLogoImage.length() > 0) {
            imageLoader = CustomVolleyRequest.getInstance(DoumentWebView.this).getImageLoader();
            imageLoader.get(urlOfSchoolLogoImage, ImageLoader.getImageListener(mImageViewLogoOfSchool, R.drawable.placeholder, R.drawable.placeholder));
            mImageViewLogoOfSchool.setImageUrl(urlOfSchoolLogoImage, imageLoader);
        }

        mButtonLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(DoumentWebView.this);
                builder.setMessage(getString(R.string.logout_message))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.alert_dailog_box_message_Yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Intent intent = new Intent(DoumentWebView.this, Login.class);
                                // Clearing the stored parent id logs the user out before Login
                                // opens, and finish() drops this screen from the stack.
                                Utils.saveStringToSharedPreference(DoumentWebView.this, null, Define.kSharedPreferenceParentId);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.alert_dialog_box_message_No, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancelling closes the dialog and leaves the document open.
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.setTitle("Déconnexion");
                alert.show();
            }
        });
        // The logout text is a glyph from the icon font, so it needs this typeface to render as an
        // icon.
        Typeface typeFace = FontManager.getTypeFaceFromFontName(getApplicationContext(), FontManager.FONTAWESOME_ICON);
        mButtonLogout.setText(getString(R.string.fa_sign_out));
        mButtonLogout.setTypeface(typeFace);
        mButtonLogout.setTextSize(30);
        mButtonLogout.setBackground(null);
    }
    
    @Override
    public void onBackPressed() {
        // Back closes the screen at once, without stepping back through pages opened inside the
        // WebView.
        finish();
    }

}
