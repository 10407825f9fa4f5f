/*
 * Shows a school's contact details to a logged-in parent and turns them into actions. onCreate
 * binds the views, styles the icon-font buttons and loads the cached school logo into the top bar.
 * It then requests the school's contact record, using the parent and school ids kept in shared
 * preferences. The response fills the phone, email, website and note fields and the main image.
 * The call, email and website handlers read those fields when tapped and pass them to the dialer,
 * a mail app or a browser, while logout asks for confirmation and returns to Login.
 */
package obveren.com.parent;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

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

public class Contact extends AppCompatActivity
{
    
    //#Pragma mark : UIelements
    EditText mEditTextPhoneOne;
    /**
     * These fields, from mEditTextPhoneOne above through mButtonEmailIcon2, are assigned by
     * Contact_ViewBinding during ButterKnife.bind in onCreate and are null before that.
     */
    EditText mEditTextPhoneTwo;
    EditText mEditTextEmail;
    TextView mEditTextWesiteName;
    TextView mTextViewCall1;
    TextView mTextViewCall2;
    EditText mEditTextNotes;
    NetworkImageView mImageViewMainImage;
    Button mButtonEmailIcon1;
    Button mButtonEmailIcon2;
    /**
     * This view and the two buttons below are not part of the ButterKnife binding; onCreate fills
     * them with findViewById using the top-bar layout ids.
     */
    CircularNetworkImageView mNetworkSchoolImageCircle;
    Button mButtonNavigate;
    Button mButtonLogout;
   
    
    //#Pragma mark : Private variables
    private ImageLoader imageLoader;
    
    //#Pragma mark : Overriden methods
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        // Binding must come before emailIconsSet and phone1icon, which style the bound fields and
        // attach listeners to them, and would otherwise dereference null.
        ButterKnife.bind(this);
        emailIconsSet();
        phone1icon();
        mNetworkSchoolImageCircle = (CircularNetworkImageView) findViewById(R.id.top_bar_networkview_school_logo);
        mButtonNavigate = (Button) findViewById(R.id.topbar_drawerbtn);
        mButtonLogout = (Button) findViewById(R.id.topbar_logoutbtn);
        
    
        
        // Shows the logo saved earlier in shared preferences straight away; an empty string skips
        // loading and leaves the view as laid out.
        String imageUrl = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceSchoolLogo, Contact.this);
        if(imageUrl.length() > 0) {
            imageLoader = CustomVolleyRequest.getInstance(this).getImageLoader();
            // The listener shows the placeholder drawable while loading and on error, and
            // setImageUrl then ties the URL to the NetworkImageView through the same image loader.
            imageLoader.get(imageUrl, ImageLoader.getImageListener(mNetworkSchoolImageCircle,
                    R.drawable.placeholder, R.drawable.placeholder));
            mNetworkSchoolImageCircle.setImageUrl(imageUrl, imageLoader);
        }
        // On this screen the top-bar drawer button acts as a back arrow and just closes the
        // activity.
        mButtonNavigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Typeface typeface = FontManager.getTypeFaceFromFontName(getApplicationContext(), FontManager.FONTAWESOME_ICON);
        mButtonNavigate.setText(getString(R.string.fa_angle_left));
        mButtonNavigate.setTypeface(typeface);
        // setTextSize(float) is in scaled pixels, and clearing the background leaves only the Font
        // Awesome glyph visible.
        mButtonNavigate.setTextSize(30.0f);
        mButtonNavigate.setBackground(null);
     
        mButtonLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(Contact.this);
                // setCancelable(false) keeps the dialog open on back press or an outside tap, so
                // only Yes or No closes it.
                builder.setMessage(getString(R.string.logout_message))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.alert_dailog_box_message_Yes), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                Intent intent = new Intent(Contact.this, Login.class);
                                // Calls saveStringToSharedPreference with null and the parent-id
                                // key, the same key callApiSchoolInformation reads to build its
                                // request.
                                Utils.saveStringToSharedPreference(Contact.this, null, Define.kSharedPreferenceParentId);
                                startActivity(intent);
                                // Finishing right after starting Login means pressing back from
                                // Login does not come back to this screen.
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.alert_dialog_box_message_No, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                final AlertDialog alert = builder.create();
                alert.setTitle("D\u00e9connexion");

                alert.show();
            }
        });
        
        Typeface typefaceLogout = FontManager.getTypeFaceFromFontName(getApplicationContext(), FontManager.FONTAWESOME_ICON);
        mButtonLogout.setText(getString(R.string.fa_sign_out));
        mButtonLogout.setTypeface(typefaceLogout);
        mButtonLogout.setTextSize(30.0f);
        mButtonLogout.setBackground(null);

        
        // Tapping the website view passes its current text, normally the value from the API, to
        // openURL, which validates it first.
        mEditTextWesiteName.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openURL(mEditTextWesiteName.getText().toString());
            }
        });
        // This call comes last, after every view the response callback writes to has been bound or
        // looked up.
        callApiSchoolInformation();
    }
    
    
    /**
     * Styles both call icons as blue 25sp Ionicons glyphs with no background and wires them to
     * dial. Each click reads its phone field at tap time, so it dials what the response filled in,
     * an empty number if the response has not arrived, or whatever the user typed over it.
     */
    public void phone1icon()
    {
        mTextViewCall1.setText(R.string.icon_ionicon_var_ios_telephone_outline);
        mTextViewCall1.setTextColor(ContextCompat.getColor(this, R.color.applicationBlue));
        mTextViewCall1.setBackground(null);
        mTextViewCall1.setTypeface(FontManager.getTypeFaceFromFontName(this,FontManager.IONICONFONT));
        mTextViewCall1.setTextSize(25.0f);
        
        
        mTextViewCall2.setText(R.string.icon_ionicon_var_ios_telephone_outline);
        mTextViewCall2.setTextColor(ContextCompat.getColor(this, R.color.applicationBlue));
        mTextViewCall2.setBackground(null);
        mTextViewCall2.setTypeface(FontManager.getTypeFaceFromFontName(this,FontManager.IONICONFONT));
        mTextViewCall2.setTextSize(25.0f);
        
        mTextViewCall1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                makePhoneCallToNumber(mEditTextPhoneOne.getText().toString());
            }
        });
        
        mTextViewCall2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                makePhoneCallToNumber(mEditTextPhoneTwo.getText().toString());
            }
        });
    }
    
    /**
     * Sets up the two mail buttons, an envelope glyph and a chat-bubble glyph, styled like the
     * call icons. Both listeners run the same check on mEditTextEmail and, when it passes, open
     * the same mailto through sendEmail.
     */
    public void emailIconsSet()
    {
        mButtonEmailIcon1.setText(R.string.icon_ionicon_var_ios_email_outline);
        mButtonEmailIcon1.setTextColor(ContextCompat.getColor(this, R.color.applicationBlue));
        mButtonEmailIcon1.setBackground(null);
        mButtonEmailIcon1.setTypeface(FontManager.getTypeFaceFromFontName(this,FontManager.IONICONFONT));
        mButtonEmailIcon1.setTextSize(25.0f);
    
    
        mButtonEmailIcon2.setText(R.string.icon_ionicon_var_ios_chatbubble_outline);
        mButtonEmailIcon2.setTextColor(ContextCompat.getColor(this, R.color.applicationBlue));
        mButtonEmailIcon2.setBackground(null);
        mButtonEmailIcon2.setTypeface(FontManager.getTypeFaceFromFontName(this,FontManager.IONICONFONT));
        mButtonEmailIcon2.setTextSize(25.0f);
    
        
        mButtonEmailIcon2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            
                // An empty field shows the same invalid-email toast as a malformed address, so
                // Utils.isValidEmail only ever receives non-empty text.
                if((mEditTextEmail.getText().toString().length()) > 0)
                {
                    boolean correctEmail = Utils.isValidEmail(mEditTextEmail.getText().toString());
                    if(correctEmail)
                    {
                        sendEmail(mEditTextEmail.getText().toString());
                    }
                    else
                    {
                
                        Utils.showLongToastMessageOnActivity(Contact.this, getString(R.string.email_invalid));
                    }
                }
                else
                {
                    Utils.showLongToastMessageOnActivity(Contact.this, getString(R.string.email_invalid));
                }
            }
        });
    
        // This listener repeats the chat-bubble button's logic for the envelope button.
        mButtonEmailIcon1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
    
                if((mEditTextEmail.getText().toString().length()) > 0)
                {
                    boolean correctEmail = Utils.isValidEmail(mEditTextEmail.getText().toString());
                    if(correctEmail)
                    {
                        sendEmail(mEditTextEmail.getText().toString());
                    }
                    else
                    {
        
                        Utils.showLongToastMessageOnActivity(Contact.this, getString(R.string.email_invalid));
                    }
                }
                else
                {
                    Utils.showLongToastMessageOnActivity(Contact.this, getString(R.string.email_invalid));
                }
            }
        });
    }
    
    /**
     * Back closes this activity directly, the same as the top-bar back button.
     */
    @Override
    public void onBackPressed()
    {
        finish();
    }
    
    //#Pragma mark : Webservices calling
    public void callApiSchoolInformation()
    {
        if(Utils.isInterNetConnected(this))
        {
            HashMap<String,String> postParams = new HashMap<String,String>();
            String parentId = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceParentId,
                    getApplicationContext());
            String schoolId = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceSchoolId,
                    getApplicationContext());
            postParams.put("parentID", parentId);
            postParams.put("schoolID", schoolId);
            
            Log.e("DevParams",postParams.toString());
            
            HashMap<String,String> header = Singleton.getInstance().getHeaderValues();
            
            // The HUD is shown before the request and hidden first thing in the callback, whether
            // or not an error came back.
            Utils.showProgressHudOn(Contact.this, getString(R.string.pleaseWait));
            
            //call webservice
            WebConnection.getInstance().callJsonObjectWebServiceWithUrl(getApplicationContext(),
                    Define.kApiBaseurl + Define.kApiGetSchoolContact, true, 60, postParams, header,
    
            new OnWebApiCompletionHandler()
            {
                @Override
                public void sendCallBackOfResponse(JSONObject jsonObject, VolleyError error) throws JSONException
                {
                    Log.e("DevResponse", jsonObject.toString());
                
                    Utils.hideProgressHud();
                    if(error == null) {
                        // jsonObject.get throws JSONException for a missing key, so success,
                        // message and data must all be present even in a failure response.
                        // Otherwise the exception leaves sendCallBackOfResponse before any toast
                        // is shown.
                        Boolean success = (Boolean) jsonObject.get(Define.kReponseIsSuccess);
                        String message = (String) jsonObject.get(Define.kResponseMessage);
                        JSONObject data = (JSONObject) jsonObject.get(Define.kResponseData);
    
                        if (success) {
                            Toast.makeText(Contact.this, message, Toast.LENGTH_SHORT).show();
    
                        
                            // The contact fields sit in data.schoolInfo, and each one is cast to
                            // String, so the server has to send them as strings.
                            JSONObject schoolInfo = (JSONObject) data.get("schoolInfo");
                            String schoolID = (String) schoolInfo.get("schoolID");
                            String schoolName = (String) schoolInfo.get("schoolName");
                            String schoolLogo = (String) schoolInfo.get("schoolLogo");
                            String scoolMailId = (String) schoolInfo.get("schoolMailID");
                            String schoolWebsite = (String) schoolInfo.get("schoolWebsite");
                            String contactOne = (String) schoolInfo.get("contactOne");
                            String contactTwo = (String) schoolInfo.get("contactTwo");
                            String directorNote = (String) schoolInfo.get("directorNote");
    
                            // Filling these fields is what gives the call, email and website
                            // handlers their values.
                            mEditTextPhoneOne.setText(contactOne);
                            mEditTextPhoneTwo.setText(contactTwo);
                            mEditTextEmail.setText(scoolMailId);
                            mEditTextWesiteName.setText(schoolWebsite);
                            mEditTextNotes.setText(directorNote);
    
                            // An empty schoolLogo leaves the main image unloaded. Otherwise it
                            // loads the same way as the top-bar logo and reuses the imageLoader
                            // field.
                            if (schoolLogo.length() > 0) {
                                imageLoader = CustomVolleyRequest.getInstance(Contact.this).getImageLoader();
                                imageLoader.get(schoolLogo, ImageLoader.getImageListener(mImageViewMainImage,
                                        R.drawable.placeholder, R.drawable.placeholder));
                                mImageViewMainImage.setImageUrl(schoolLogo, imageLoader);
    
                            }
                        
                        }
    
                        else
                        {
                            // On a failure response the toast shows the server's own message.
                            Utils.showShortToastMessageOnActivity(Contact.this, message);
                            // failed
                        }
                    }
                else
                    {
                        // A network or HTTP failure shows two toasts: first a fixed notice, then
                        // the VolleyError text.
                        Utils.showShortToastMessageOnActivity(Contact.this, "No Response");
                        Utils.showShortToastMessageOnActivity(Contact.this, error.toString());
                    }
            }
        });
    }
    else
    {
            Utils.showShortToastMessageOnActivity(this, getString(R.string.internet_message));
    }
}
    
    
    /**
     * Opens a mail app with a mailto URI for the address and a fixed subject. If no installed app
     * handles the intent, the ActivityNotFoundException is caught and its message is shown as a
     * toast.
     */
    public void sendEmail(String email)
    {
        try {
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_VIEW);
            emailIntent.setData(Uri.parse("mailto:" + email));
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Email Request");
            startActivity(emailIntent);
            
        }
        catch (ActivityNotFoundException ex)
        {
            Toast.makeText(this, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }
    
    public void openURL(String webIitemUrl)
    {
        // Patterns.WEB_URL has to match the whole text; anything that fails gets the invalid-URL
        // toast and no intent is sent.
        boolean validURL = Patterns.WEB_URL.matcher(webIitemUrl).matches();
        if(!validURL)
        {
            Utils.showLongToastMessageOnActivity(this,getString(R.string.url_invalid));
        }
        else
        {
            Uri webpage = Uri.parse(webIitemUrl);
            // Patterns.WEB_URL also accepts an address without a scheme, which no browser opens.
            if(webpage.getScheme() == null)
            {
                webpage = Uri.parse("http://" + webIitemUrl);
            }
            Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(myIntent);
        }
        
    }
    
    /**
     * ACTION_DIAL opens the dialer with the number filled in and waits for the user to press call.
     * Uri.fromParts encodes the number as the scheme-specific part, so a character such as # is
     * escaped instead of being read as a URI fragment.
     */
    public void makePhoneCallToNumber(String phoneNumber)
    {
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
        startActivity(callIntent);
    }
    
    
}
