/*
 * Lets a parent reply to a daily report: it shows the report text handed over by the launching
 * Intent, collects a subject and a message, and posts them to the reply endpoint together with the
 * school, parent, student and notification ids. onCreate sets up the top bar: a back arrow, a
 * logout confirmation and the school logo from shared preferences. It also reads the "notifyId"
 * and "messageDailyReport" extras into fields that submitRepondre uses later. submitRepondre locks
 * the form while the request runs. Success shows a confirmation that closes the screen; every
 * failure goes through submitErrorDialog, the only place the form is unlocked again.
 */
package obveren.com.parent;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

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

public class RepondreActivity extends AppCompatActivity
{

    /**
     * Shows the report text received through the "messageDailyReport" extra; it is read-only
     * context for the reply.
     */
    TextView        repondreDailyReport;
    /**
     * Subject and message inputs: both must be non-empty before a request is sent, and both are
     * disabled while it is in flight.
     */
    EditText        repondreSujet;
    EditText        repondreMessage;
    /**
     * Submit button, disabled together with the inputs during a request and re-enabled only by
     * submitErrorDialog.
     */
    Button          repondreSubmit;

    /**
     * Top bar buttons drawn as icon-font glyphs; here the navigate button acts as a back arrow
     * that simply finishes the activity.
     */
    Button         mButtonNavigate;
    Button         mButtonLogout;

    /**
     * Volley image loader for the school logo; it is fetched only when a logo URL is stored, so
     * otherwise it stays null.
     */
    private ImageLoader                  imageLoader;
    CircularNetworkImageView mImageViewLogoOfSchool;

    /**
     * The empty defaults are replaced in onCreate by getStringExtra, which yields null when an
     * extra is absent; notifyId then goes into the POST parameters as it is.
     */
    String notifyId = "";
    String messageDailyReport = "";

    /**
     * Views must be looked up after setContentView. The Intent extras are read here, once, so that
     * submitRepondre can reuse them for every attempt.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repondre);

        mImageViewLogoOfSchool  =  (CircularNetworkImageView)findViewById(R.id.top_bar_networkview_school_logo);

        mButtonNavigate         =  (Button)findViewById(R.id.topbar_drawerbtn);
        mButtonLogout           =  (Button)findViewById(R.id.topbar_logoutbtn);

        mButtonNavigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back arrow: closes this screen without sending anything and returns to whatever
                // launched it.
                finish();
            }
        });

        // The button text is a glyph string resource, so this icon font must be applied for it to
        // render as an arrow instead of raw characters.
        Typeface tf = FontManager.getTypeFaceFromFontName(getApplicationContext(), FontManager.FONTAWESOME_ICON);
        mButtonNavigate.setText(this.getString(R.string.fa_angle_left));
        mButtonNavigate.setTypeface(tf);

        mButtonNavigate.setTextSize(30);
        // Dropping the background leaves only the glyph visible, as a bare icon.
        mButtonNavigate.setBackground(null);


        // Logo URL cached in shared preferences; an empty value skips all image loading and leaves
        // the view as laid out.
        String schoolLogoUrl = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceSchoolLogo, this);

        if(schoolLogoUrl.length() > 0)
        {
            imageLoader = CustomVolleyRequest.getInstance(this).getImageLoader();

            // The listener shows the placeholder drawable both while loading and on error;
            // setImageUrl then binds the URL to the network view itself.
            imageLoader.get(schoolLogoUrl, ImageLoader.getImageListener(mImageViewLogoOfSchool, R.drawable.placeholder, R.drawable.placeholder));
            mImageViewLogoOfSchool.setImageUrl(schoolLogoUrl, imageLoader);
        }


        mButtonLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Non-cancelable confirmation, so the user must pick Yes or No to dismiss it.
                AlertDialog.Builder builder = new AlertDialog.Builder(RepondreActivity.this);
                builder.setMessage(RepondreActivity.this.getString(R.string.logout_message))
                        .setCancelable(false)
                        .setPositiveButton(RepondreActivity.this.getString(R.string.alert_dailog_box_message_Yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Intent intent = new Intent(RepondreActivity.this, Login.class);
                                // Overwrites the stored parent id with null; SplashActivity checks
                                // the length of this value to choose between the dashboard and
                                // Login.
                                Utils.saveStringToSharedPreference(RepondreActivity.this, null, Define.kSharedPreferenceParentId);
                                startActivity(intent);
                                // Finishing after starting Login removes this screen from the
                                // stack of open screens.
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.alert_dialog_box_message_No, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.setTitle("D\u00e9connexion");
                alert.show();
            }
        });

        Typeface logoutIcon = FontManager.getTypeFaceFromFontName(getApplicationContext(), FontManager.FONTAWESOME_ICON);
        mButtonLogout.setText(this.getString(R.string.fa_sign_out));
        mButtonLogout.setTypeface(logoutIcon);

        mButtonLogout.setTextSize(30);
        mButtonLogout.setBackground(null);



        Intent intent = getIntent();
        // getStringExtra returns null for a missing key, so both fields can be null from here on.
        notifyId = intent.getStringExtra("notifyId");
        messageDailyReport = intent.getStringExtra("messageDailyReport");

        repondreDailyReport = (TextView)findViewById(R.id.repondreDailyReport);
        repondreDailyReport.setText(messageDailyReport);

        repondreSujet = (EditText)findViewById(R.id.repondreSujet);
        repondreMessage = (EditText)findViewById(R.id.repondreMessage);

        repondreSubmit = (Button)findViewById(R.id.repondreSubmit);
        repondreSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RepondreActivity.this.submitRepondre();
            }
        });
    }

    /**
     * Validates both fields, locks the form, builds six POST parameters and starts the web call;
     * the result arrives later in the callback, not in this method.
     */
    private void submitRepondre()
    {
        String strSujet = repondreSujet.getText().toString();
        String strMessage = repondreMessage.getText().toString();

        // Only truly empty text is rejected: a subject of a single space has length 1, so isEmpty
        // is false and it is sent.
        if (strSujet.isEmpty() || strMessage.isEmpty())
        {
            Utils.showShortToastMessageOnActivity(RepondreActivity.this, "Tous les champs sont obligatoires");
        }
        else
        {
            // Locking all three controls stops a second tap from sending a duplicate; on success
            // they stay locked because the screen closes.
            repondreSubmit.setEnabled(false);
            repondreSujet.setEnabled(false);
            repondreMessage.setEnabled(false);

            // The int under kSharedPreferenceSelectedChildIndex is used as an index into
            // mArrayListOfChildren, so it must be within that list's size. SplashActivity resets
            // it to 0 on every launch.
            int selectedChildIndex = Utils.getIntFromSharedPreferenceForKey(Define.kSharedPreferenceSelectedChildIndex, RepondreActivity.this);
            HashMap<String, String> mPostParams = new HashMap<>();
            String parentId = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceParentId, RepondreActivity.this);
            String schoolId = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceSchoolId, RepondreActivity.this);
            // With the index reset to 0, this is the id of the first child in the shared list.
            String studentId  = Singleton.getInstance().mArrayListOfChildren.get(selectedChildIndex).getStrChildId();

            mPostParams.put("schoolId", schoolId);
            mPostParams.put("parentId", parentId);
            mPostParams.put("studentId", studentId);
            mPostParams.put("notifyId", notifyId);
            mPostParams.put("sujet", strSujet);
            mPostParams.put("message", strMessage);

            // Request headers come from the shared Singleton, not from this screen.
            HashMap<String, String> mHeaders = Singleton.getInstance().getHeaderValues();


            // The request runs asynchronously; the handler receives either a parsed JSON response
            // or a VolleyError, and is the only place the outcome is handled.
            WebConnection.getInstance().callJsonObjectWebServiceWithUrl(RepondreActivity.this, Define.kApiBaseurl + Define.kApiRepondreSendMessage, true, 60, mPostParams, mHeaders, new OnWebApiCompletionHandler() {

                @Override
                public void sendCallBackOfResponse(JSONObject mResponse, VolleyError error) throws JSONException {

                    // No transport error, so the server's own success flag decides the result.
                    if(error == null)
                    {
                        // mResponse.get throws JSONException when the key is missing, and the cast
                        // throws ClassCastException when the value is not a JSON boolean; neither
                        // is caught here.
                        if((Boolean)mResponse.get(Define.kReponseIsSuccess))
                        {
                            // Success: a non-cancelable dialog whose only button finishes the
                            // activity, so the form is never unlocked on this path.
                            AlertDialog.Builder builder = new AlertDialog.Builder(RepondreActivity.this);
                            builder.setMessage("Votre message a bien \u00e9t\u00e9 envoy\u00e9.")
                                    .setCancelable(false)
                                    .setPositiveButton("Fermer", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            RepondreActivity.this.finish();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.setTitle("Confirmation");
                            alert.show();
                        }
                        else
                        {
                            // The server answered but reported failure; it gets the same retry
                            // dialog as a network error.
                            RepondreActivity.this.submitErrorDialog();
                        }
                    }
                    else
                    {
                        // Network or HTTP failure reported by Volley.
                        RepondreActivity.this.submitErrorDialog();
                    }
                }
            });
        }

    }

    /**
     * Shows a non-cancelable error dialog; pressing Ok unlocks the three controls, and the text
     * the user typed is kept for a retry.
     */
    private void submitErrorDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(RepondreActivity.this);
        builder.setMessage("Une erreur est survenue lors de l'envoi du message, merci de r\u00e9essayer.")
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        repondreSubmit.setEnabled(true);
                        repondreSujet.setEnabled(true);
                        repondreMessage.setEnabled(true);
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Confirmation");
        alert.show();
    }
}
