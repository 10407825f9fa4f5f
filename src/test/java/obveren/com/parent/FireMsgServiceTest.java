/*
 * Feeds data-only messages to the Firebase messaging service and checks the notification it posts:
 * its title and the intent its tap sends. push adds the fields both types share, delivers the
 * message to a freshly created service, and pulls the saved intent out of the notification's
 * PendingIntent. Each test then checks the target screen and the keys copied into dataBundle.
 */
package obveren.com.parent;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import obveren.com.Servers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FireMsgServiceTest {

    @Before
    public void setUp() {
        Servers.freshBackend();
    }

    /** Hands the service a data-only push as the host does and returns the tap intent of what it posts. */
    private Intent push(RemoteMessage.Builder message, String title) {
        // childID, title and description are common to both types. The type-specific fields are
        // already on the builder the caller passes in.
        message.addData("childID", "1").addData("title", title).addData("description", "Nouvelle information");
        Robolectric.buildService(FireMsgService.class).create().get().onMessageReceived(message.build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is fetched by id 1410; its title must be the one pushed.
        Notification posted = shadowOf(manager).getNotification(1410);
        assertEquals(title, posted.extras.getString(Notification.EXTRA_TITLE));
        return shadowOf(posted.contentIntent).getSavedIntent();
    }

    @Test
    public void paymentPushOpensHomeOnTheChildAndType() {
        Intent tap = push(new RemoteMessage.Builder("x").addData("type", "payment"), "Nouveau paiement");
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        // A payment tap leads to Home with the child id and the type in dataBundle, the same
        // bundle keys Home reads when opened from a notification.
        Bundle data = tap.getBundleExtra("dataBundle");
        assertEquals("1", data.getString("notificationChildId"));
        assertEquals("payment", data.getString("type"));
    }

    @Test
    public void milestonePushOpensMilestoneEvaluation() {
        Intent tap = push(new RemoteMessage.Builder("x").addData("type", "milestone").addData("milestoneID", "701")
                .addData("sL2ID", "11").addData("level1Title", "Langage").addData("level2Title", "Niveau 1")
                .addData("iconPath", "http://127.0.0.1/img/m.png"), "Nouvelle évaluation");
        // A milestone tap goes to MilestoneEvaluation with the push fields renamed in the bundle:
        // level1Title becomes milestoneName, iconPath becomes milestoneIconUrl, level2Title
        // becomes milestoneLevel, sL2ID becomes subjectLevel2Id, milestoneID becomes milestoneId,
        // and childID becomes studentId.
        assertEquals(MilestoneEvaluation.class.getName(), tap.getComponent().getClassName());
        Bundle data = tap.getBundleExtra("dataBundle");
        assertEquals("Langage", data.getString("milestoneName"));
        assertEquals("http://127.0.0.1/img/m.png", data.getString("milestoneIconUrl"));
        assertEquals("Niveau 1", data.getString("milestoneLevel"));
        assertEquals("11", data.getString("subjectLevel2Id"));
        assertEquals("701", data.getString("milestoneId"));
        assertEquals("1", data.getString("studentId"));
    }
}
