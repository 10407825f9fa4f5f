/*
 * Tests deleting a child from the screen that Home opens for a result. setUp signs in, waits for
 * Home's two child tabs, opens the delete screen from the drawer, and rebuilds it from the
 * captured intent. It then lays out the list and taps the first row's delete icon, so each test
 * starts with the confirmation dialog open. Results are handed back to Home by hand, because the
 * two activities are built separately.
 */
package obveren.com.parent;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import obveren.com.Servers;
import obveren.com.helperclasses.Singleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeleteChildTest {

    private HomeActivity home;
    private TabLayout tabs;
    /**
     * Kept so the delete screen can be built from Home's intent and its result returned against
     * that same intent.
     */
    private ShadowActivity.IntentForResult opened;
    private DeleteChild screen;
    private RecyclerView recycler;

    @Before
    public void setUp() {
        Servers.freshBackend();
        SignedInParent.signIn();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tabs = (TabLayout) home.findViewById(R.id.tabs);
        Servers.waitFor(() -> tabs.getTabCount() == 2);
        click(home, R.id.layoutDeleteChild);
        opened = shadowOf(home).getNextStartedActivityForResult();
        screen = Robolectric.buildActivity(DeleteChild.class, opened.intent).setup().get();
        recycler = (RecyclerView) screen.findViewById(R.id.recycler);
        // A RecyclerView creates no row views until it is measured and laid out, so it is given a
        // size before its first row is used.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 800);
        recycler.getChildAt(0).findViewById(R.id.imgDelete).performClick();
        // Idling the main looper runs the work the click posted, so the dialog is showing when a
        // test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and lets the bindings' debounce re-enable clicks (it posts to the main looper). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answer(int which) {
        // Presses one button of the confirmation and then runs whatever it posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void yesDeletesTheChildAndHomeLosesItsTab() {
        answer(android.content.DialogInterface.BUTTON_POSITIVE);
        Servers.waitFor(() -> "Enfant supprimé".equals(ShadowToast.getTextOfLatestToast()));
        // One child is left, and it is the one that was second in the list.
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals("Jade Martin", Singleton.getInstance().mArrayListOfChildren.get(0).getStrChildName());

        screen.onBackPressed();
        // Going back after a deletion returns result code 13. Handing that result to Home rebuilds
        // its tabs down to one.
        assertEquals(13, shadowOf(screen).getResultCode());
        shadowOf(home).receiveResult(opened.intent, 13, shadowOf(screen).getResultIntent());
        assertEquals(1, tabs.getTabCount());
    }

    @Test
    public void noKeepsTheChild() {
        answer(android.content.DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, recycler.getAdapter().getItemCount());
        assertNull(ShadowToast.getLatestToast());
        click(screen, R.id.tvBack);
        // Declining keeps both rows and shows no toast, and leaving through tvBack returns
        // RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
