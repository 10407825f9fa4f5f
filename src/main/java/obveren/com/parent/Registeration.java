/*
 * Registration screen for a parent: it loads the school's configuration to show its logo, collects
 * name, email, password and a mom/dad choice, validates them and posts them to the registration
 * endpoint. onCreate binds the views through ButterKnife, starts the configuration request and
 * wires the buttons. A sign-up click runs validations and calls callApiRegisteration only when
 * every check passes. The mom/dad buttons set strParenttype, which validations requires and the
 * request sends as parentingType. On a successful response the returned parent id is saved to
 * shared preferences and AddChild replaces this screen.
 */
package obveren.com.parent;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.IoniconsIcons;
import com.joanzapata.iconify.fonts.IoniconsModule;

import java.util.HashMap;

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

public class Registeration extends AppCompatActivity {
    /**
     * Set by validations to the message for the first failed check; the sign-up handler reads it
     * only after validations returns false.
     */
    String strValidationMessage;
    /**
     * Empty until a mom or dad button is tapped; changesColorAndBackground then sets it to "Mama"
     * or "Papa".
     */
    String strParenttype = "";
    private ImageLoader imageLoader;
    /**
     * Holds 0 or 1; each tap on the password icon flips it, and the password masking changes with
     * it.
     */
    int passwordToggleState = 0;
    Button mButtonCancel;
    CircularNetworkImageView mImageViewSchoolLogo;
    TextView mTextViewFillUpsAllValues;
    EditText mEditTextFirstName;
    EditText mEditTextLastName;
    EditText mEditTextEmail;
    EditText mEditTextPassword;
    Button mButtonPasswordIcon;
    Button mButtonMom;
    Button mButtonDad;
    Button mButtonSignUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registeration);
        // Binding has to come before any view field is used, because the generated binding assigns
        // every one of them.
        ButterKnife.bind(this);
        // Starts the configuration request at once; its callback later fills the logo view that
        // was just bound.
        callApiGetParentConfiguration();
        showPasswordIcon();
        mImageViewSchoolLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the ImagePath extra passed by the launching activity; without extras the
                // tap does nothing.
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    String imagePath = bundle.getString("ImagePath");
                    Utils.showShortToastMessageOnActivity(Registeration.this, imagePath);
                }
            }
        });
        mButtonSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Registeration.this, AddChild.class);
                startActivity(i);
            }
        });
        mButtonMom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changesColorAndBackground(v);
            }
        });
        mButtonDad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changesColorAndBackground(v);
            }
        });
        mButtonPasswordIcon.setText(R.string.icon_ionicon_var_eye_disabled);
        mButtonPasswordIcon.setTextColor(Color.BLACK);
        mButtonPasswordIcon.setBackground(null);
        mButtonPasswordIcon.setTypeface(FontManager.getTypeFaceFromFontName(this, FontManager.IONICONFONT));
        mButtonPasswordIcon.setTextSize(20);
        mButtonCancel.setText(R.string.icon_ionicon_var_ios_arrow_back);
        mButtonCancel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.applicationWhite));
        mButtonCancel.setBackground(null);
        mButtonCancel.setTypeface(FontManager.getTypeFaceFromFontName(this, FontManager.IONICONFONT));
        mButtonCancel.setTextSize(40);
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mButtonPasswordIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting from 0, the first tap masks the password and sets 1; the next tap shows
                // it as plain text and sets 0 again.
                if (passwordToggleState == 0) {
                    mButtonPasswordIcon.setText(R.string.icon_ionicon_var_eye_disabled);
                    passwordToggleState = 1;
                    mEditTextPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mButtonPasswordIcon.setText(R.string.icon_ionicon_var_eye);
                    mEditTextPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordToggleState = 0;
                }
            }
        });
        mButtonSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A request is sent only when validations passes. Otherwise the message for the
                // first failed check is shown both in the label, turned red, and as a toast.
                if (validations()) {
                    callApiRegisteration();
                } else {
                    mTextViewFillUpsAllValues.setText(strValidationMessage);
                    mTextViewFillUpsAllValues.setTextColor(ContextCompat.getColor(Registeration.this, R.color.applicationRedColor));
                    Utils.showShortToastMessageOnActivity(Registeration.this, strValidationMessage);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, so only one message is
     * reported at a time. Example: with a first name entered and the last name empty, it stores
     * the second-name message and returns false without checking email, password or parent type.
     * Emptiness is tested on the raw text, so a field holding only spaces passes.
     */
    public boolean validations() {
        if (mEditTextFirstName.getText().toString().length() == 0) {
            strValidationMessage = getString(R.string.activity_registeration_validation_first_name);
            return false;
        }
        if (mEditTextLastName.getText().toString().length() == 0) {
            strValidationMessage = getString(R.string.activity_registeration_validation_second_name);
            return false;
        }
        if (!Utils.emailValidator(mEditTextEmail.getText().toString())) {
            strValidationMessage = getString(R.string.activity_registeration_validation_email_valid);
            return false;
        }
        if (mEditTextPassword.getText().toString().length() == 0) {
            strValidationMessage = getString(R.string.activity_registeration_validation_password);
            return false;
        }
        // Fails until one of the mom/dad buttons has been tapped.
        if (strParenttype.length() == 0) {
            strValidationMessage = getString(R.string.activity_registeration_validation_parent_type);
            return false;
        }
        return true;
    }

    /**
     * Registers the Ionicons module with Iconify before any icon is built from it, then places a
     * black eye-disabled icon above the password button's text.
     */
    public void showPasswordIcon() {
        Iconify.with(new IoniconsModule());
        IconDrawable eyeIcon = new IconDrawable(this, IoniconsIcons.ion_eye_disabled).colorRes(R.color.caldroid_black);
        eyeIcon.getIntrinsicWidth();
        mButtonPasswordIcon.setCompoundDrawables(null, eyeIcon, null, null);
    }

    /**
     * Highlights the tapped parent button in blue with white text, resets the other button to
     * white with blue text, and records the choice in strParenttype. An id other than the two
     * buttons matches no case and changes nothing.
     */
    public void changesColorAndBackground(View v) {
        switch (v.getId()) {
            case R.id.activity_registeration_mom_button:
                mButtonMom.setBackgroundResource(R.drawable.registeration_button_mom_blue_color);
                mButtonMom.setTextColor(ContextCompat.getColor(this, R.color.applicationWhite));
                mButtonDad.setBackgroundResource(R.drawable.registeration_button_dad_white_color);
                mButtonDad.setTextColor(ContextCompat.getColor(this, R.color.applicationBlue));
                strParenttype = "Mama";
                break;
            case R.id.activity_registeration_Dad_button:
                mButtonDad.setBackgroundResource(R.drawable.registeration_button_dad_blue_color);
                mButtonDad.setTextColor(ContextCompat.getColor(this, R.color.applicationWhite));
                mButtonMom.setBackgroundResource(R.drawable.registeration_button_mom_white_color);
                mButtonMom.setTextColor(ContextCompat.getColor(this, R.color.applicationBlue));
                strParenttype = "Papa";
                break;
        }
    }

    /**
     * Sends the registration only when a network connection is present; otherwise it just shows
     * the internet message.
     */
    public void callApiRegisteration() {


        if (Utils.isInterNetConnected(this)) {

            HashMap<String, String> hashMap = new HashMap<>();

            // The stored device token is sent when it is non-empty; otherwise a fixed value takes
            // its place.
            String devicetoken = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceDeviceToken, this);
            if (devicetoken != null && devicetoken.length() > 0) {
                hashMap.put("deviceToken", devicetoken);
            } else {
                hashMap.put("deviceToken", "1234");
            }

            hashMap.put("firstName", mEditTextFirstName.getText().toString());
            hashMap.put("lastName", mEditTextLastName.getText().toString());
            hashMap.put("email", mEditTextEmail.getText().toString());
            hashMap.put("password", mEditTextPassword.getText().toString());
            hashMap.put("parentingType", strParenttype);
            hashMap.put("deviceType", "ANDROID");
            // only the parameter names are logged, never the password or token
            Log.e("AlexParams", hashMap.keySet().toString());
            HashMap<String, String> header = Singleton.getInstance().getHeaderValues();
            // The progress HUD shown here is hidden first thing in the callback, for both success
            // and error.
            Utils.showProgressHudOn(this, getString(R.string.pleaseWait));
            // The URL joins the base URL with the registration path from Define, and the form
            // values and the header map from Singleton go with it.
            WebConnection.getInstance().callJsonObjectWebServiceWithUrl(getApplicationContext(), Define.kApiBaseurl + Define.kApiRegiseration, true, 60, hashMap, header, new OnWebApiCompletionHandler() {
                @Override
                public void sendCallBackOfResponse(JSONObject jsonObject, VolleyError error) throws JSONException {
                    Utils.hideProgressHud();
                    if (error == null) {
                        Log.e("AlexResponse", jsonObject.toString());
                        // The casts expect a Boolean success flag and a String message. A missing
                        // key makes JSONObject.get throw JSONException, which the callback
                        // declares.
                        Boolean isSuccess = (Boolean) jsonObject.get(Define.kReponseIsSuccess);
                        String strMessage = (String) jsonObject.get(Define.kResponseMessage);
                        if (isSuccess) {
                            // On success the data object must carry a string parentID. It is
                            // stored before AddChild opens, and finish then removes this screen
                            // from the back stack.
                            JSONObject data = (JSONObject) jsonObject.get(Define.kResponseData);
                            String strParenId = (String) data.get("parentID");
                            Utils.saveStringToSharedPreference(Registeration.this, strParenId, Define.kSharedPreferenceParentId);
                            Toast.makeText(Registeration.this, strMessage, Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(Registeration.this, AddChild.class);
                            startActivity(i);
                            finish();
                        } else {
                            Utils.showShortToastMessageOnActivity(Registeration.this, strMessage);
                        }
                    } else {
                        // A transport or server error is shown as the text of the VolleyError.
                        Utils.showShortToastMessageOnActivity(Registeration.this, error.toString());
                    }
                }
            });
        } else {
            Utils.showShortToastMessageOnActivity(this, getString(R.string.internet_message));
        }
    }

    /**
     * Requests the school configuration with an empty parameter map and the headers from
     * Singleton. When the callback gets an error, it only hides the progress HUD and shows no
     * message.
     */
    public void callApiGetParentConfiguration() {

        if (Utils.isInterNetConnected(this)) {

            HashMap<String, String> hashMap = new HashMap<>();
            Utils.showProgressHudOn(this, getString(R.string.pleaseWait));
            HashMap<String, String> header = Singleton.getInstance().getHeaderValues();
            WebConnection.getInstance().callJsonObjectWebServiceWithUrl(getApplicationContext(), Define.kApiBaseurl + Define.kApiGetParentConfiguration, true, 60, hashMap, header, new OnWebApiCompletionHandler() {
                @Override
                public void sendCallBackOfResponse(JSONObject jsonObject, VolleyError error) throws JSONException {
                    Utils.hideProgressHud();
                    if (error == null) {
                        Boolean isSuccess = (Boolean) jsonObject.get(Define.kReponseIsSuccess);
                        String strMessage = (String) jsonObject.get(Define.kResponseMessage);
                        if (isSuccess) {

                            JSONObject data = (JSONObject) jsonObject.get(Define.kResponseData);
                            String strLang = (String) data.get("schoolLang");
                            String strSchoolLogo = (String) data.get("schoolLogo");

                            // An empty logo string leaves the image view as it is. Otherwise the
                            // URL is fetched through the ImageLoader from CustomVolleyRequest,
                            // with the placeholder shown while loading and on failure, and it is
                            // also set as the view's image URL.
                            if (strSchoolLogo.length() > 0) {
                                imageLoader = CustomVolleyRequest.getInstance(Registeration.this).getImageLoader();
                                imageLoader.get(strSchoolLogo, ImageLoader.getImageListener(mImageViewSchoolLogo, R.drawable.placeholder, R.drawable.placeholder));
                                mImageViewSchoolLogo.setImageUrl(strSchoolLogo, imageLoader);
                            }


                        } else {
                            Utils.showShortToastMessageOnActivity(Registeration.this, strMessage);
                        }
                    }
                }
            });
        } else {
            Utils.showShortToastMessageOnActivity(this, getString(R.string.internet_message));
        }
    }
}
