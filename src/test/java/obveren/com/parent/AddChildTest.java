/*
 * Tests adding a child by code for a parent who has none. It drives the screen's code field and
 * submit button directly and reads the outcome from toasts and started activities. A valid code
 * leads to Home, an empty one is refused on the spot, and an unknown one shows the server's
 * message.
 */
package obveren.com.parent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import obveren.com.Servers;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddChildTest {

    private AddChild addChild;

    @Before
    public void setUp() {
        Servers.freshBackend();
        // as right after registration: the new parent (here the seed's parent without child), no schoolID
        Utils.saveStringToSharedPreference(RuntimeEnvironment.getApplication(), "2", Define.kSharedPreferenceParentId);
        addChild = Robolectric.buildActivity(AddChild.class).setup().get();
    }

    private void submit(String code) {
        addChild.mEditTextCode.setText(code);
        addChild.mButtonSubmit.performClick();
    }

    @Test
    public void validCodeAddsTheChildAndOpensHome() {
        submit("EMMA-3003");
        Servers.waitFor(() -> shadowOf(addChild).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(addChild).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Enfant ajouté", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyCodeShowsTheToastWithoutCall() {
        submit("");
        assertEquals(addChild.getString(R.string.activity_add_child_screen_edittext_valid), ShadowToast.getTextOfLatestToast());
        // No dialog at all shows the screen refused the code before starting any request.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void unknownCodeShowsTheServersMessage() {
        submit("NOPE-0000");
        // The toast only appears once the server answers, so the test waits for it before reading
        // it.
        Servers.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Code enfant inconnu", ShadowToast.getTextOfLatestToast());
        // On an unknown code the screen stays where it is.
        assertNull(shadowOf(addChild).getNextStartedActivity());
    }
}
