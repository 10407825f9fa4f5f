/*
 * Tests where SplashActivity sends the user. Without a stored parent id it opens Login; with one
 * it opens HomeActivity. When the launch intent carries notification extras, it opens Home with a
 * data bundle, or MilestoneEvaluation followed by Home. Started intents are read in launch order
 * from the application's shadow through nextStarted.
 */
package obveren.com.parent;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import obveren.com.Servers;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Servers.freshBackend();
    }

    private Intent nextStarted() {
        // The array lets the lambda keep the intent it consumed. Each call takes the next queued
        // intent, so two calls read two launches in order.
        final Intent[] next = new Intent[1];
        Servers.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void withoutStoredParentSplashOpensLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
        // Besides routing, Splash must have stored a device token under its preference key.
        assertEquals("1234", Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceDeviceToken, RuntimeEnvironment.getApplication()));
    }

    @Test
    public void withStoredParentSplashOpensHome() {
        Utils.saveStringToSharedPreference(RuntimeEnvironment.getApplication(), "1", Define.kSharedPreferenceParentId);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // A plain start carries no dataBundle.
        assertNull(home.getBundleExtra("dataBundle"));
    }

    /** A notification tapped while the app is in the background: its data keys arrive as launcher extras. */
    private void splashWithPush(String type) {
        Utils.saveStringToSharedPreference(RuntimeEnvironment.getApplication(), "1", Define.kSharedPreferenceParentId);
        Intent launch = new Intent().putExtra("type", type).putExtra("childID", "2").putExtra("milestoneID", "703")
                .putExtra("sL2ID", "13");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Waiting for Splash to finish ensures its launches have been queued before the test reads
        // them.
        Servers.waitFor(splash::isFinishing);
    }

    @Test
    public void galleryPushOpensHomeOnTheChildAndType() {
        splashWithPush("gallery");
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Push extras are renamed inside the bundle, so childID arrives as notificationChildId.
        assertEquals("2", home.getBundleExtra("dataBundle").getString("notificationChildId"));
        assertEquals("gallery", home.getBundleExtra("dataBundle").getString("type"));
    }

    @Test
    public void milestonePushOpensMilestoneEvaluationOverHome() {
        splashWithPush("milestone");
        Intent evaluation = nextStarted();
        assertEquals(MilestoneEvaluation.class.getName(), evaluation.getComponent().getClassName());
        Bundle data = evaluation.getBundleExtra("dataBundle");
        // For milestones, milestoneID, sL2ID and childID arrive as milestoneId, subjectLevel2Id
        // and studentId.
        assertEquals("703", data.getString("milestoneId"));
        assertEquals("13", data.getString("subjectLevel2Id"));
        assertEquals("2", data.getString("studentId"));
        // Home is queued after the evaluation screen, so the second read returns it.
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
