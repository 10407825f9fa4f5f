/*
 * Launch screen: it stores a push-messaging device token, shows an icon glyph and copies every
 * Intent extra into notificationMap. After a one-second wait on a background thread, it resets the
 * selected-child index to 0 and routes to Login, or to the dashboard when a parent id is stored.
 * openDashboard uses the map's "type" entry to decide what to attach: "milestone" opens
 * MilestoneEvaluation above HomeActivity, while the other known types pass a bundle to
 * HomeActivity. The map is filled before the thread starts, so it is complete by the time
 * openDashboard reads it.
 */
package obveren.com.parent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.Map;

import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.FontManager;
import obveren.com.helperclasses.Utils;

public class SplashActivity extends AppCompatActivity
{

    /**
     * Assigned by ButterKnife.bind in onCreate; it is null before that call.
     */
    @BindView(R.id.splash_activity_textview)
    TextView                mTextView;

    /**
     * Every extra of the launching Intent as text, keyed by extra name, filled once in onCreate.
     */
    Map<String, String> notificationMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ButterKnife.bind(this);

        getDeviceTokenAndSaveItIntoSharedPreference();

        mTextView.setText(R.string.icon_ionicon_var_android_add_circle);
        mTextView.setTypeface(FontManager.getTypeFaceFromFontName(getApplicationContext(), FontManager.IONICONFONT));

        //Look for any notification map if exists
        try
        {
            // value+"" turns each extra into text: a number becomes its decimal text and a null
            // value becomes the string "null".
            if (getIntent().getExtras() != null) {
                for (String key : getIntent().getExtras().keySet()) {
                    Object value = getIntent().getExtras().get(key);
                    Log.d("MsgNotifi" , "keyOut :=> " + key + " valueOut :=> " + value);
                    notificationMap.put(key,value+"");
                }
            }
        }catch (Exception e){}

        // Waiting off the main thread keeps the splash visible for about one second without
        // blocking the UI.
        Thread mSplashTimerThread = new Thread()
        {
            @Override
            public void run()
            {
                super.run();

                try
                {
                    sleep(1 * 1000);

                    String parentId = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceParentId, getApplicationContext());

                    // Done before either branch, so both Login and the dashboard start with the
                    // first child selected.
                    Utils.saveIntToSharedPreference(SplashActivity.this, 0, Define.kSharedPreferenceSelectedChildIndex);

                    // A non-empty stored parent id counts as a logged-in session.
                    if(parentId.length() > 0)
                    {
                        openDashboard();
                    }
                    else
                    {
                        Intent   mNavigateToLoginActivity = new Intent(getApplicationContext(), Login.class);
                        startActivity(mNavigateToLoginActivity);
                        // Finishing stops Back from returning to the splash.
                        finish();
                    }
                }
                catch (Exception e){}
            }
        };

        mSplashTimerThread.start();
    }

    /**
     * getToken returns null when no token has been issued yet; a fixed literal is then stored
     * instead, so the preference key always holds a value.
     */
    private void getDeviceTokenAndSaveItIntoSharedPreference()
    {
        String mDeviceToken  = FirebaseInstanceId.getInstance().getToken();

        if (mDeviceToken != null)
        {
            Utils.saveStringToSharedPreference(SplashActivity.this, mDeviceToken, Define.kSharedPreferenceDeviceToken);
        }
        else
        {
            String alterenativeToken = "1234";
            Utils.saveStringToSharedPreference(SplashActivity.this,alterenativeToken, Define.kSharedPreferenceDeviceToken);
        }
    }

    /**
     * Always starts HomeActivity and may also start a second activity above it, then closes the
     * splash.
     */
    private  void openDashboard(){
        Intent homeIntent = new Intent(this,HomeActivity.class);
        Intent activityIntent =null;
        Bundle dataBundle = new Bundle();
        try{
            // With no "type" extra, get returns null and trim throws; the catch logs it and
            // HomeActivity still starts without extras. An unknown type matches no case and also
            // adds nothing.
            switch(notificationMap.get("type").trim()){
                case "milestone":
                    // Copies six notification fields under new key names into one bundle, attached
                    // as the single "dataBundle" extra of the milestone screen.
                    activityIntent = new Intent(this,MilestoneEvaluation.class);
                    dataBundle.putString("milestoneName", notificationMap.get("level1Title"));
                    dataBundle.putString("milestoneIconUrl", notificationMap.get("iconPath"));
                    dataBundle.putString("milestoneLevel", notificationMap.get("level2Title"));
                    dataBundle.putString("subjectLevel2Id", notificationMap.get("sL2ID"));
                    dataBundle.putString("milestoneId", notificationMap.get("milestoneID"));
                    dataBundle.putString("studentId", notificationMap.get("childID") );

                    activityIntent.putExtra("dataBundle", dataBundle);
                    break;
                case "payment":
                    // The four remaining cases build the same bundle, the child id under
                    // "notificationChildId" plus the type, and hand it to HomeActivity as
                    // "dataBundle".
                    Bundle activityBundle = new Bundle();
                    activityBundle.putString("notificationChildId" , notificationMap.get("childID"));
                    activityBundle.putString("type",notificationMap.get("type"));
                    homeIntent.putExtra("dataBundle",activityBundle);

                    break;

                case "dashboard":
                    activityBundle = new Bundle();
                    activityBundle.putString("notificationChildId", notificationMap.get("childID"));
                    activityBundle.putString("type",notificationMap.get("type"));
                    homeIntent.putExtra("dataBundle", activityBundle);

                    break;
                case "event":
                    activityBundle = new Bundle();
                    activityBundle.putString("notificationChildId", notificationMap.get("childID"));
                    activityBundle.putString("type",notificationMap.get("type"));
                    homeIntent.putExtra("dataBundle", activityBundle);

                    break;
                case "gallery":
                    activityBundle = new Bundle();
                    activityBundle.putString("notificationChildId",notificationMap.get("childID"));
                    activityBundle.putString("type",notificationMap.get("type"));
                    homeIntent.putExtra("dataBundle",activityBundle);

                    break;
            }
        }catch(Exception e){
         Log.d("MsgNotification error",e.getMessage());
        }
        // Home is started first so that the milestone screen, started second, lies above it; after
        // finish, Back from that screen leads to Home.
        startActivity(homeIntent);
        if(activityIntent!=null ){
            startActivity(activityIntent);
        }
        finish();

    }
}
