/*
 * Lets a logged-in parent link a child by typing a code, which is sent to the add-child web API
 * along with the parent id and school id from shared preferences. onCreate wires the shared top
 * bar. The left button and the back key close the screen. The school logo loads from a stored URL
 * when one exists. The logout button asks for confirmation before going to Login. The submit
 * button checks that the code field is non-empty, then callApiAddChild posts the request under a
 * progress HUD and handles the JSON reply.
 */
package obveren.com.parent;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obveren.com.helperclasses.CircularNetworkImageView;
import obveren.com.helperclasses.CustomVolleyRequest;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.FontManager;
import obveren.com.helperclasses.OnWebApiCompletionHandler;
import obveren.com.helperclasses.Singleton;
import obveren.com.helperclasses.Utils;
import obveren.com.helperclasses.WebConnection;

public class AddChild extends AppCompatActivity {
    /**
     * These three fields are filled by ButterKnife.bind in onCreate, so they stay null until then;
     * the top-bar views below are looked up by hand instead.
     */
    @BindView(R.id.activity_add_child_code_please_enter_code)
    TextView mTextView;
    @BindView(R.id.activity_add_child__edittext_code)
    EditText mEditTextCode;
    @BindView(R.id.activity_add__child_button_submit)
    Button mButtonSubmit;
    CircularNetworkImageView mImageViewLogoOfSchool;
    private DrawerLayout mDrawer;
    Button mButtonNavigate;
    Button mButtonLogout;
    private ImageLoader imageLoader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_child);
        // Must run after setContentView, because the binding searches the inflated layout for the
        // annotated ids.
        ButterKnife.bind(this);
        mImageViewLogoOfSchool=(CircularNetworkImageView) findViewById(R.id.top_bar_networkview_school_logo);
        mButtonNavigate=(Button)findViewById(R.id.topbar_drawerbtn);
        mButtonLogout=(Button)findViewById(R.id.topbar_logoutbtn);
        // Here the top-bar button acts as a back arrow: it closes this screen rather than opening
        // a navigation drawer.
        mButtonNavigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The button text is a glyph string drawn with the icon font, and the background is
        // cleared so only the glyph shows.
        Typeface iconFont = FontManager.getTypeFaceFromFontName(getApplicationContext(), FontManager.FONTAWESOME_ICON);
        mButtonNavigate.setText(getString(R.string.fa_angle_left));
        mButtonNavigate.setTypeface(iconFont);
        mButtonNavigate.setTextSize(30);
        mButtonNavigate.setBackground(null);

        String strLogo= Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceSchoolLogo,AddChild.this);
        // An empty stored URL skips loading entirely; otherwise the same Volley loader feeds both
        // the listener request and setImageUrl, with the placeholder used while loading and on
        // error.
        if(strLogo.length()>0) {
            imageLoader= CustomVolleyRequest.getInstance(this).getImageLoader();

            imageLoader.get(strLogo, ImageLoader.getImageListener(mImageViewLogoOfSchool,
                    R.drawable.placeholder,
                    R.drawable.placeholder));
            mImageViewLogoOfSchool.setImageUrl(strLogo,imageLoader);
        }
        mButtonLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(AddChild.this);
                // setCancelable(false) means the dialog closes only through Yes or No, not by
                // tapping outside or pressing back.
                builder.setMessage(AddChild.this.getString(R.string. logout_message))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string. alert_dailog_box_message_Yes), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // Yes writes null with the parent-id preference key, then opens
                                // Login and finishes this screen so back cannot return to it.
                                Intent i = new Intent(AddChild.this,Login.class);
                                Utils.saveStringToSharedPreference(AddChild.this,null, Define.kSharedPreferenceParentId);
                                AddChild.this.startActivity(i);
                                AddChild.this.finish();
                            }
                        })
                        .setNegativeButton(R.string.alert_dialog_box_message_No, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.setTitle("D\u00e9connexion");
                alert.show();
            }
        });
        Typeface iconFontLogout = FontManager.getTypeFaceFromFontName(getApplicationContext(), FontManager.FONTAWESOME_ICON);
        mButtonLogout.setText(getString(R.string.fa_sign_out));
        mButtonLogout.setTypeface(iconFontLogout);
        mButtonLogout.setTextSize(30);
        mButtonLogout.setBackground(null);
        mButtonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a completely empty field is rejected; whitespace is not trimmed, so a code
                // made of spaces is still sent.
                if(mEditTextCode.getText().toString().length()==0)
                    Utils.showShortToastMessageOnActivity(AddChild.this, AddChild.this.getString(R.string.activity_add_child_screen_edittext_valid));
                else
                    callApiAddChild();
            }
        });

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void callApiAddChild(){
        // Without a connection nothing is sent, and a toast is shown instead.
        if (Utils.isInterNetConnected(this)) {
            HashMap<String, String> params = new HashMap<>();
            String strParentId = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceParentId,getApplicationContext());
            String strSchoolId=Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceSchoolId,AddChild.this);
            params.put("parentID",strParentId);
            params.put("childCode",mEditTextCode.getText().toString());
            params.put("schoolID",strSchoolId);
            Log.e("DevParams",params.toString());
            // Headers come from the shared Singleton, so the request carries whatever it holds at
            // call time.
            HashMap<String, String> mHeaders = Singleton.getInstance().getHeaderValues();
            // The HUD shown here is hidden first thing in the callback, on both the error path and
            // the reply path.
            Utils.showProgressHudOn(AddChild.this,getString(R.string.pleaseWait));
            WebConnection.getInstance().callJsonObjectWebServiceWithUrl(getApplicationContext(),
                    Define.kApiBaseurl+Define.kApiAddChild,
                    true,
                    60,
                    params,
                    mHeaders,
                    new OnWebApiCompletionHandler() {
                        @Override
                        public void sendCallBackOfResponse(JSONObject jsonResponse, VolleyError error) throws JSONException {
                            Utils.hideProgressHud();
                            if (error==null){
                                // The reply must hold a success flag, a message and a data array;
                                // the message is shown to the user whether the flag is true or
                                // false.
                                Boolean isSuccess = (Boolean) jsonResponse.get(Define.kReponseIsSuccess);
                                String strResponseMessage = (String) jsonResponse.get(Define.kResponseMessage);
                                JSONArray response = (JSONArray) jsonResponse.get(Define.kResponseData);
                                if(isSuccess){
                                    Toast.makeText(AddChild.this, strResponseMessage, Toast.LENGTH_SHORT).show();
                                    // On success HomeActivity is started without finishing this
                                    // screen, so pressing back from home comes back here.
                                    Intent i=new Intent(AddChild.this,HomeActivity.class);
                                    startActivity(i);
                                }
                                else{
                                    Utils.showShortToastMessageOnActivity(AddChild.this,strResponseMessage);
                                }
                            }else {
                                // Network or server failures show the VolleyError's own text to
                                // the user.
                                Utils.showShortToastMessageOnActivity(AddChild.this,error.toString());
                            }
                        }
                    }
            );
        }
        else{
            Utils.showShortToastMessageOnActivity(AddChild.this,getString(R.string.internet_message));
        }
    }
}
