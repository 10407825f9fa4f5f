/*
 * Turns each push message's data payload into a ListResponse, plays the default notification
 * sound, and posts one notification whose tap opens a screen chosen by the message type.
 * onMessageReceived fills the body field first, and getPendingIntent then reads it to build the
 * target intent. That order is required, as body is shared state replaced on each message.
 * Milestone messages open MilestoneEvaluation with the milestone details, four other types open
 * HomeActivity with the child id and type, and anything else opens HomeActivity alone. The channel
 * id, notification id and request code all use 1410.
 */
package obveren.com.parent;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

import obveren.com.Responses.ListResponse;

/* Service class that receives push notifications on the device
 * */

public class FireMsgService extends FirebaseMessagingService {

    /**
     * Holds the parsed payload of the message being handled. It is replaced on each message and
     * read by getPendingIntent.
     */
    ListResponse body;

    @Override
    public void onMessageReceived(RemoteMessage notification) {
        super.onMessageReceived(notification);
        Log.d("MsgNotification", "run [" + notification.getData() + "]");

        body = new ListResponse();
        // The data map becomes a JSONObject, and each getString throws when its key is missing.
        // The catch then skips the remaining setters. For example, without "milestoneID", the
        // type, child id, description and title are set, but nothing after them is.
        JSONObject jsonObject = new JSONObject(notification.getData());
        try {
            body.setNotificationType(jsonObject.getString("type"));
            body.setStudentID(jsonObject.getString("childID"));
            body.setNotificationDesc(jsonObject.getString("description"));
            body.setNotificationTitle(jsonObject.getString("title"));
            body.setMilestoneID(jsonObject.getString("milestoneID"));
            body.setsL2Id(jsonObject.getString("sL2ID"));
            body.setLevel1Title(jsonObject.getString("level1Title"));
            body.setLevel2Title(jsonObject.getString("level2Title"));
            body.setLevel1Icon(jsonObject.getString("iconPath"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("MsgNotification aa gya", body.getNotificationType() + " " + body.getStudentID());

        try {
            // The default notification sound is played by hand through a Ringtone, and any failure
            // is caught so that the notification is still posted.
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notificationSound);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The audio usage is set only from Lollipop, the first level that offers
                // AudioAttributes on a Ringtone.
                r.setAudioAttributes(new AudioAttributes.Builder().setUsage(
                        AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build());
            }
            r.play();

        } catch (Exception e) {
            e.printStackTrace();
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder notificationBuilder;

        // get pending intent for details view
        PendingIntent resultPendingIntent = getPendingIntent();

        // The same 1410 value serves as the channel id here, the notification id and the
        // PendingIntent request code.
        String id = "1410";
        notificationBuilder = new NotificationCompat.Builder(this, id);
        // construct notification, intent, etc.
        notificationBuilder.setContentTitle(body.getNotificationTitle())
                .setContentText(body.getNotificationDesc()).setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher).setContentIntent(resultPendingIntent).setPriority(Notification.PRIORITY_MAX);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(id);
            // From Android 8 a notification needs its channel created before notify(). The channel
            // is named after the app, as a data-only message has no notification part.
            NotificationChannel notificationChannel = new NotificationChannel(
                    id,
                    getString(R.string.app_name), //name of the channel
                    NotificationManager.IMPORTANCE_HIGH
            );
            try {
                // Creating a channel whose id already exists keeps the existing channel, so
                // calling this for every message is allowed.
                notificationManager.createNotificationChannel(notificationChannel);
            }catch (Exception e){
                Log.d("MsgNotification error 1",""+e.getMessage());
            }
        }

        // Fire the notification
        int notification_id = 1410;
        // A fixed notification id means each new message replaces the previous notification, so
        // only the latest one is shown.
        notificationManager.notify(notification_id, notificationBuilder.build());

    }

    private PendingIntent getPendingIntent() {
        Intent intent = null;
        Bundle bundle = new Bundle();
        try {
            // Any exception in the switch leaves intent null, so the HomeActivity fallback below
            // applies. The type is trimmed before matching.
            switch (body.getNotificationType().trim()) {
                case "milestone":
                    // MilestoneEvaluation receives the milestone's titles, icon URL, level-two id,
                    // milestone id and child id inside a "dataBundle" extra.
                    intent = new Intent(this, MilestoneEvaluation.class);
                    bundle.putString("milestoneName", body.getLevel1Title());
                    bundle.putString("milestoneIconUrl", body.getLevel1Icon());
                    bundle.putString("milestoneLevel", body.getLevel2Title());
                    bundle.putString("subjectLevel2Id", body.getsL2Id());
                    bundle.putString("milestoneId", body.getMilestoneID());
                    bundle.putString("studentId", body.getStudentID());

                    intent.putExtra("dataBundle", bundle);
                    break;
                case "payment":
                case "dashboard":
                case "event":
                case "gallery":
                    // These four types all open HomeActivity, which gets the child id and the
                    // untrimmed type inside "dataBundle".
                    bundle = new Bundle();
                    intent = new Intent(this, HomeActivity.class);
                    bundle.putString("notificationChildId", body.getStudentID());
                    bundle.putString("type", body.getNotificationType());

                    intent.putExtra("dataBundle", bundle);
                    break;
            }

        } catch (Exception e) {

            Log.d("MsgNotification error", "" + e.getMessage());
        }
        // Types not listed above, and any failure in the switch, open HomeActivity with no extras.
        if (intent == null) {
            intent = new Intent(this, HomeActivity.class);
        }
        // NEW_TASK is needed to start an activity from a service. CLEAR_TOP reuses an activity of
        // that class already in the task and closes those above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once; Android 12 and later also require
        // FLAG_IMMUTABLE or FLAG_MUTABLE. The request code is always 1410.
        return PendingIntent.getActivity(this, 1410, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }
}
