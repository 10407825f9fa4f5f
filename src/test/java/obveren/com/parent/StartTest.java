package obveren.com.parent;

import android.content.Intent;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Servers.freshBackend();
    }

    private Intent nextStarted() {
        final Intent[] next = new Intent[1];
        Servers.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void withoutStoredParentSplashOpensLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("1234", Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceDeviceToken, RuntimeEnvironment.getApplication()));
    }

    @Test
    public void withStoredParentSplashOpensHome() {
        Utils.saveStringToSharedPreference(RuntimeEnvironment.getApplication(), "1", Define.kSharedPreferenceParentId);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
