/*
 * Login screen for parents: onCreate binds the views, colours the app name in the tagline, refills
 * the saved credentials when the remember-me flag was stored as "checked", wires the buttons and,
 * when online, fetches the school configuration to show its logo. Signing in runs validations()
 * and then callApiLogin(). Its callback writes parent, school and selection data to shared
 * preferences, appends each child to the Singleton's child list, and opens the home screen or the
 * add-child screen depending on that list. The forgot-password popup is a layout switched between
 * VISIBLE and INVISIBLE, and its reset button calls callApiForgetPassword(). All three requests go
 * through WebConnection with the Singleton's header map and a timeout argument of 60.
 */
package obveren.com.parent;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obveren.com.Models.ModelChildInfo;
import obveren.com.helperclasses.CircularNetworkImageView;
import obveren.com.helperclasses.CustomVolleyRequest;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.FontManager;
import obveren.com.helperclasses.OnWebApiCompletionHandler;
import obveren.com.helperclasses.Singleton;
import obveren.com.helperclasses.Utils;
import obveren.com.helperclasses.WebConnection;

public class Login extends AppCompatActivity {

    /**
     * Created only when the configuration response carries a non-empty logo URL, and kept as a
     * field so the network image view can reuse it in setImageUrl.
     */
    private ImageLoader imageLoader;

    /**
     * These view fields are assigned by Login_ViewBinding when ButterKnife.bind runs in onCreate,
     * and its unbind sets them back to null; they are null before bind runs.
     */
    EditText mEditTextUsername;

    EditText mEditTextPassword;

    Button mButtonLogin;

    Button mButtonRegister;

    TextView mTextViewForGotPassword;

    RelativeLayout mForgotPasswordLayout;

    Button mButtonPopUpCancel;

    EditText mEditTextEmailForgotPassword;

    Button mButtonResetPassword;

    CheckBox mCheckBoxRememberMe;

    TextView mTextViewTagline;

    /**
     * Not among the fields Login_ViewBinding assigns, so onCreate looks it up with findViewById
     * right after binding.
     */
    CircularNetworkImageView mImageOfSchoolLogoCircle;

    /**
     * Holds the message of the first check that failed in validations(); the login button listener
     * reads it to show a toast.
     */
    String strValidationMessage;
    /**
     * Parent id read from the login response's schoolInfo entry; it is also written to shared
     * preferences under the parent id key.
     */
    String strParentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView so the lookups find the inflated views; every later line that
        // touches the tagline, edit texts or buttons depends on it.
        ButterKnife.bind(this);
        mImageOfSchoolLogoCircle = findViewById(R.id.activity_login_imageView_logo);


        String text = mTextViewTagline.getText().toString();

        // Highlight the app name inside the tagline
        SpannableStringBuilder str = new SpannableStringBuilder(text);
        // The match is case-insensitive, so "Obveren !" also matches, and the loop colours every
        // occurrence in the tagline, not only the first.
        Pattern p = Pattern.compile("OBVEREN !", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(text);
        while (m.find()) {
            str.setSpan(new ForegroundColorSpan(Color.rgb(72, 171, 247)), m.start(), m.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        mTextViewTagline.setText(str);

        mEditTextPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // The remember-me flag decides whether the saved username and password are restored. The
        // login callback writes "checked" only when the box was ticked at a successful login, and
        // "unchecked" otherwise.
        String saveUsername = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceLoginValue, this);
        String savePassword = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferencePasswordValue, this);
        String isChecked = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceCheckBoxisChecked, this);

        // Any stored flag other than "checked", including "unchecked", leaves both fields empty
        // and the box unticked.
        if (isChecked.equals("checked")) {
            mEditTextUsername.setText(saveUsername);
            mEditTextPassword.setText(savePassword);
            mCheckBoxRememberMe.setChecked(true);
        }
        setUpViewIcons();

        // This only shows the popup; it is hidden again by the cancel button or after a reset
        // request has been sent.
        mTextViewForGotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mForgotPasswordLayout.setVisibility(View.VISIBLE);
            }
        });

        mButtonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Login.this, Registeration.class);
                startActivity(intent);
            }
        });

        // When a check fails, strValidationMessage is toasted and no request is sent; the login
        // call runs only when both checks pass.
        mButtonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validations()) {
                    callApiLogin();
                }
                else {
                    Utils.showShortToastMessageOnActivity(Login.this, strValidationMessage);
                }
            }
        });
        mButtonResetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email is checked locally first. The popup hides as soon as the request is
                // sent, so the server's reply arrives as a toast after it has closed.
                if (Utils.emailValidator(mEditTextEmailForgotPassword.getText().toString())) {
                    callApiForgetPassword();
                    mForgotPasswordLayout.setVisibility(View.INVISIBLE);
                }
                else {
                    Utils.showShortToastMessageOnActivity(Login.this,getString(R.string.activity_login_forgot_password_forget_screen_email_validation));
                }
            }
        });
        // The cancel button shows no image: its text is an Ionicons glyph string drawn in the icon
        // typeface at size 30 in white.
        mButtonPopUpCancel.setText(R.string.icon_ionicon_var_close_circled);
        mButtonPopUpCancel.setTypeface(FontManager.getTypeFaceFromFontName(getApplicationContext(), FontManager.IONICONFONT));
        mButtonPopUpCancel.setTextSize(30);
        mButtonPopUpCancel.setTextColor(ContextCompat.getColor(this, R.color.applicationWhite));
        mButtonPopUpCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mForgotPasswordLayout.setVisibility(View.INVISIBLE);
            }
        });

        // Loads the school logo and language at start; without a connection only the internet
        // toast appears.
        if (Utils.isInterNetConnected(this)) {
            callApiGetParentConfiguration();
        }
        else {
            Utils.showShortToastMessageOnActivity(Login.this, getString(R.string.internet_message));
        }


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns true only when the username passes Utils.emailValidator and the password is
     * non-empty. The checks run in that order and stop at the first failure, so an empty username
     * with a typed password reports only the username message. Only the password's length is
     * tested, so a single space passes.
     */
    public boolean validations() {
        if (!Utils.emailValidator(mEditTextUsername.getText().toString())) {
            strValidationMessage = getString(R.string.activity_login_forgot_password_username_validation);
            return false;
        }
        else if (mEditTextPassword.getText().toString().length() == 0) {
            strValidationMessage = getString(R.string.activity_login_forgot_password_password_validation);
            return false;
        }
        return true;
    }

    public void setUpViewIcons() {
        // Registers the Ionicons font module before the IconDrawable instances that use its icons
        // are built.
        Iconify.with(new IoniconsModule());

        IconDrawable leftDrawableUsername = new IconDrawable(this, IoniconsIcons.ion_ios_person_outline)
                .actionBarSize().colorRes(R.color.caldroid_black);
        mEditTextUsername.setCompoundDrawables(leftDrawableUsername, null, null, null);

        IconDrawable leftDrawablePassword = new IconDrawable(this, IoniconsIcons.ion_ios_locked_outline)
                .actionBarSize().colorRes(R.color.caldroid_black);
        mEditTextPassword.setCompoundDrawables(leftDrawablePassword, null, null, null);
    }

    /**
     * Sets the process default locale and this context's resource configuration to French, then
     * starts a new Login and finishes this one, so the screen is inflated again with French
     * strings.
     */
    public void changelanguage() {
        Locale locale = new Locale("fr");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        startActivity(new Intent(getApplicationContext(), Login.class));
        finish();

    }

    /**
     * Sends username, password, device token and device type "ANDROID" to the login endpoint and
     * shows the progress HUD until the callback runs; without a connection it only toasts the
     * internet message.
     */
    public void callApiLogin() {
        if (Utils.isInterNetConnected(this)) {
            final HashMap<String, String> hashMapForParam = new HashMap<>();
            hashMapForParam.put("username", mEditTextUsername.getText().toString());
            hashMapForParam.put("password", mEditTextPassword.getText().toString());

            String strDeviceToken = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceDeviceToken, Login.this);
            // A null or empty stored token is replaced by a fixed value, so every login request
            // carries a deviceToken key.
            if (strDeviceToken != null && strDeviceToken.length() > 0) {
                hashMapForParam.put("deviceToken", strDeviceToken);
            }
            else {
                hashMapForParam.put("deviceToken", "1234");
            }

            hashMapForParam.put("deviceType", "ANDROID");

            Utils.showProgressHudOn(Login.this, getString(R.string.pleaseWait));
            final HashMap<String, String> headers = Singleton.getInstance().getHeaderValues();
            WebConnection.getInstance().callJsonObjectWebServiceWithUrl(
                    getApplicationContext(),
                    (Define.kApiBaseurl + Define.kApiLogin),
                    true,
                    60,
                    hashMapForParam,
                    headers,
                    new OnWebApiCompletionHandler() {
                        @Override
                        public void sendCallBackOfResponse(JSONObject response, VolleyError error) throws JSONException {
                            // The HUD is hidden first so that it disappears on every branch,
                            // including server failures and Volley errors.
                            Utils.hideProgressHud();
                            if (error == null) {
                                // org.json's get throws JSONException when a key is missing; the
                                // callback's signature passes it on instead of catching it.
                                Boolean isSuccess = (Boolean) response.get(Define.kReponseIsSuccess);
                                String strMessage = (String) response.get(Define.kResponseMessage);
                                if (isSuccess) {
                                    // The username is saved after every successful login whatever
                                    // the checkbox state; only the password and the flag depend on
                                    // the box.
                                    Utils.saveStringToSharedPreference(Login.this, mEditTextUsername.getText().toString(), Define.kSharedPreferenceLoginValue);

                                    if (mCheckBoxRememberMe.isChecked()) {
                                        Utils.saveStringToSharedPreference(Login.this, mEditTextPassword.getText().toString(), Define.kSharedPreferencePasswordValue);
                                        Utils.saveStringToSharedPreference(Login.this, "checked", Define.kSharedPreferenceCheckBoxisChecked);
                                    }
                                    else {
                                        // With the box unticked, the stored password becomes an
                                        // empty string and the flag "unchecked", so the next
                                        // onCreate leaves both fields empty.
                                        Utils.saveStringToSharedPreference(Login.this, "", Define.kSharedPreferencePasswordValue);
                                        Utils.saveStringToSharedPreference(Login.this, "unchecked", Define.kSharedPreferenceCheckBoxisChecked);
                                    }

                                    // Only the first element of data and the first element of its
                                    // schoolInfo array are read; an empty array throws
                                    // JSONException here.
                                    JSONArray array = (JSONArray) response.get(Define.kResponseData);
                                    JSONObject object = (JSONObject) array.get(0);
                                    JSONArray detailArray = object.getJSONArray("schoolInfo");
                                    JSONObject detailObject = detailArray.getJSONObject(0);
                                    Log.d("nonce", "" + detailObject);
                                    strParentId = (String) detailObject.get("parentID");
                                    String schoolLanguage = (String) detailObject.get("schoolLang");
                                    String schoolLogo = (String) detailObject.get("schoolLogo");
                                    String strSchoolID = (String) detailObject.get("schoolID");
                                    String strParentImg = (String) detailObject.get("parentImage");
                                    Utils.saveStringToSharedPreference(Login.this, strParentId, Define.kSharedPreferenceParentId);
                                    Utils.saveStringToSharedPreference(Login.this, schoolLanguage, Define.kSharedPreferenceSchoolLang);
                                    Utils.saveStringToSharedPreference(Login.this, schoolLogo, Define.kSharedPreferenceSchoolLogo);
                                    Utils.saveStringToSharedPreference(Login.this, strSchoolID, Define.kSharedPreferenceSchoolId);
                                    Utils.saveStringToSharedPreference(Login.this, strParentImg, Define.kSharedPreferenceParentImage);
                                    // Resets the stored selected-child index to 0 on every
                                    // successful login.
                                    Utils.saveIntToSharedPreference(Login.this, 0, Define.kSharedPreferenceSelectedChildIndex);

                                    // Each childDetails entry becomes a ModelChildInfo appended to
                                    // the Singleton's child list. All seven keys must be present,
                                    // or getString throws.
                                    JSONArray childDetailsArray = object.getJSONArray("childDetails");

                                    for (int i = 0; i < childDetailsArray.length(); i++) {
                                        JSONObject json = childDetailsArray.getJSONObject(i);
                                        String studentid = json.getString("studentID");
                                        String studentname = json.getString("studentName");
                                        String studentpic = json.getString("studentPic");
                                        String standardid = json.getString("standardID");
                                        String standardtitle = json.getString("standardTitle");
                                        String classid = json.getString("classID");
                                        String classtitle = json.getString("classTitle");

                                        ModelChildInfo modelChildInfoobj = new ModelChildInfo(studentid,
                                                studentname, studentpic, standardid, standardtitle, classid, classtitle);
                                        Singleton.getInstance().mArrayListOfChildren.add(modelChildInfoobj);
                                    }
                                    // The route depends on the Singleton list's size after the
                                    // loop. With two children in the response the size is at least
                                    // 2 and HomeActivity opens; if nothing is in the list,
                                    // AddChild opens. Both branches finish this activity, so Back
                                    // does not return to the login screen.
                                    if (Singleton.getInstance().mArrayListOfChildren.size() > 0) {
                                        Intent intent = new Intent(Login.this, HomeActivity.class);
                                        startActivity(intent);
                                        Login.this.finish();
                                    }
                                    else {
                                        Intent intent = new Intent(Login.this, AddChild.class);
                                        startActivity(intent);
                                        Login.this.finish();
                                    }

                                }
                                else {
                                    // When isSuccess is false, the server's message is shown and
                                    // the user stays on this screen.
                                    Utils.showShortToastMessageOnActivity(Login.this, strMessage);
                                }
                            }
                            else {
                                // Every Volley error, whether network or HTTP, is reported with
                                // the generic username-and-password message instead of the error's
                                // own text.
                                Utils.showShortToastMessageOnActivity(Login.this, getString(R.string.activity_login_forgot_password_username_and_password_validation));
                            }
                        }
                    }
            );
        }
        else {
            Utils.showShortToastMessageOnActivity(this, getString(R.string.internet_message));
        }
    }

    /**
     * Sends only the popup's email, and shows no progress HUD for this request. The reply's
     * message is toasted whether isSuccess is true or false; a Volley error shows the
     * invalid-email message.
     */
    public void callApiForgetPassword() {
        if (Utils.isInterNetConnected(this)) {
            final HashMap<String, String> hashMapForParam = new HashMap<>();
            hashMapForParam.put("email", mEditTextEmailForgotPassword.getText().toString());

            final HashMap<String, String> headers = Singleton.getInstance().getHeaderValues();
            WebConnection.getInstance().callJsonObjectWebServiceWithUrl(
                    getApplicationContext(),
                    (Define.kApiBaseurl + Define.kApiForgetPassword),
                    true,
                    60,
                    hashMapForParam,
                    headers,
                    new OnWebApiCompletionHandler() {

                        @Override
                        public void sendCallBackOfResponse(JSONObject response, VolleyError error) throws JSONException {
                            if (error == null) {
                                Boolean isSuccess = (Boolean) response.get(Define.kReponseIsSuccess);
                                String strMessage = (String) response.get(Define.kResponseMessage);
                                JSONArray arrayData = (JSONArray) response.get(Define.kResponseData);
                                Toast.makeText(Login.this, strMessage, Toast.LENGTH_SHORT).show();
                                if (isSuccess) {
                                }
                            }
                            else {
                                Utils.showShortToastMessageOnActivity(Login.this, getString(R.string.activity_login_forgot_password_email_is_not_valid_validation));
                            }
                        }
                    }
            );
        }
        else {
            Utils.showShortToastMessageOnActivity(this, getString(R.string.internet_message));
        }
    }

    /**
     * Sends an empty parameter map to the configuration endpoint. On success it stores the school
     * logo URL and language under the same keys a login writes, overwriting any earlier values.
     */
    public void callApiGetParentConfiguration() {
        if (Utils.isInterNetConnected(this)) {
            final HashMap<String, String> hashMapForParam = new HashMap<>();

            Utils.showProgressHudOn(Login.this, getString(R.string.pleaseWait));
            final HashMap<String, String> headers = Singleton.getInstance().getHeaderValues();
            WebConnection.getInstance().callJsonObjectWebServiceWithUrl(
                    getApplicationContext(),
                    (Define.kApiBaseurl + Define.kApiGetParentConfiguration),
                    true,
                    60,
                    hashMapForParam,
                    headers,
                    new OnWebApiCompletionHandler() {
                        @Override
                        public void sendCallBackOfResponse(JSONObject response, VolleyError error) throws JSONException {
                            Utils.hideProgressHud();
                            if (error == null) {
                                Boolean isSuccess = (Boolean) response.get(Define.kReponseIsSuccess);
                                String strMessage = (String) response.get(Define.kResponseMessage);
                                if (isSuccess) {
                                    JSONObject objectData = (JSONObject) response.get(Define.kResponseData);

                                    String schoolLanguage = (String) objectData.get("schoolLang");
                                    String schoolLogo = (String) objectData.get("schoolLogo");
                                    Utils.saveStringToSharedPreference(Login.this, schoolLogo, Define.kSharedPreferenceSchoolLogo);
                                    Utils.saveStringToSharedPreference(Login.this, schoolLanguage, Define.kSharedPreferenceSchoolLang);


                                    // An empty logo string skips loading. Otherwise
                                    // getImageListener shows the placeholder while loading and on
                                    // failure, and setImageUrl hands the same URL and loader to
                                    // the network image view.
                                    if (schoolLogo.length() > 0) {
                                        imageLoader = CustomVolleyRequest.getInstance(Login.this).getImageLoader();
                                        imageLoader.get(schoolLogo, ImageLoader.getImageListener(
                                                mImageOfSchoolLogoCircle, R.drawable.placeholder, R.drawable.placeholder));
                                        mImageOfSchoolLogoCircle.setImageUrl(schoolLogo, imageLoader);

                                    }
                                }
                                else {
                                    Utils.showShortToastMessageOnActivity(Login.this, strMessage);
                                }

                            }
                            else {
                                // Volley errors here are shown as the error's own toString text.
                                Utils.showShortToastMessageOnActivity(Login.this, error.toString());
                            }
                        }
                    }
            );
        }
        else {
            Utils.showShortToastMessageOnActivity(this, getString(R.string.internet_message));
        }
    }
}
