/*
 * Drives the Login screen with Robolectric against a test backend. Each test types an e-mail and
 * password and taps the login button. It then checks which activity was started, what landed in
 * shared preferences and the Singleton's child list, or which toast appeared. setUp resets the
 * backend and empties the Singleton's children before building a fresh activity, so the counts
 * asserted later come only from the login under test. Cases that reach the server wait on a
 * condition before asserting, because the answer arrives asynchronously; the e-mail check is
 * expected to answer synchronously.
 */
package obveren.com.parent;

import android.content.Intent;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import obveren.com.Servers;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.Singleton;
import obveren.com.helperclasses.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Login login;

    @Before
    public void setUp() {
        Servers.freshBackend();
        // The Singleton outlives a single test in the same JVM, so without clearing, the later
        // count of two children would include ones left over from earlier tests.
        Singleton.getInstance().mArrayListOfChildren.clear();
        login = Robolectric.buildActivity(Login.class).setup().get();
    }

    private void signIn(String email, String password) {
        login.mEditTextUsername.setText(email);
        login.mEditTextPassword.setText(password);
        login.mButtonLogin.performClick();
    }

    @Test
    public void goodPasswordSignsInAndOpensHome() {
        // Index 1 is stored beforehand so the last assertion shows that a successful login resets
        // the selected child to 0 instead of keeping the stale choice.
        Utils.saveIntToSharedPreference(login, 1, Define.kSharedPreferenceSelectedChildIndex);
        signIn("parent@example.com", "secret123");
        // peek leaves the intent queued, so getNextStartedActivity on the next line can still
        // consume it.
        Servers.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceParentId, login));
        assertEquals("1", Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceSchoolId, login));
        assertEquals(2, Singleton.getInstance().mArrayListOfChildren.size());
        assertEquals(0, Utils.getIntFromSharedPreferenceForKey(Define.kSharedPreferenceSelectedChildIndex, login));
    }

    @Test
    public void passwordIsKeptOnlyWhileRememberMeIsTicked() {
        login.mCheckBoxRememberMe.setChecked(true);
        signIn("parent@example.com", "secret123");
        Servers.waitFor(() -> shadowOf(login).getNextStartedActivity() != null);
        // A new Login instance reads the saved fields when it is created; finding the password in
        // its field shows it was persisted while the box was ticked.
        login = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals("secret123", login.mEditTextPassword.getText().toString());

        // Second round on the new instance with the box unticked, after which the stored password
        // value must be the empty string.
        login.mCheckBoxRememberMe.setChecked(false);
        signIn("parent@example.com", "secret123");
        Servers.waitFor(() -> shadowOf(login).getNextStartedActivity() != null);
        assertEquals("", Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferencePasswordValue, login));
    }

    @Test
    public void parentWithoutChildIsSentToAddChild() {
        // The test expects this account to have no children, so login routes to AddChild instead
        // of HomeActivity.
        signIn("papa@example.com", "papa4567");
        Servers.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(AddChild.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        signIn("parent@example.com", "wrong");
        // The test waits on the toast rather than an activity because a failed login starts
        // nothing; the empty parent id shows nothing was saved either.
        Servers.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceParentId, login));
        assertEquals("E-mail ou mot de passe incorrect", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invalidEmailIsRefusedBeforeAnyCall() {
        // No wait: the toast must already exist right after the click, showing validation ran
        // before any network request.
        signIn("not-an-email", "secret123");
        assertEquals(login.getString(R.string.activity_login_forgot_password_username_validation), ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }
}
