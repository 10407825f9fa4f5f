/*
 * Tests HomeActivity's child tabs, bottom bar, drawer, logout and notification entry, and how it
 * handles answers that arrive after the user has moved on. Each test starts from a fresh backend
 * with parent 1, school 1 and child index 0 stored. Most tests open Home through home(), which
 * waits for the child tabs and then drains the main looper, so later taps see a settled screen.
 * Screens that Home starts are read from its shadow one at a time, and each read consumes that
 * intent.
 */
package obveren.com.parent;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import obveren.com.Fragments.GalleryFragment;
import obveren.com.Servers;
import obveren.com.fragmentsbottom.FragmentCalendar;
import obveren.com.fragmentsbottom.FragmentDailyreport;
import obveren.com.fragmentsbottom.FragmentPayment;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        Servers.freshBackend();
        save("1", Define.kSharedPreferenceParentId);
        save("1", Define.kSharedPreferenceSchoolId);
        Utils.saveIntToSharedPreference(RuntimeEnvironment.getApplication(), 0, Define.kSharedPreferenceSelectedChildIndex);
    }

    private static void save(String value, String key) {
        Utils.saveStringToSharedPreference(RuntimeEnvironment.getApplication(), value, key);
    }

    /** Opens Home and waits until the children's tabs are there. */
    private static HomeActivity home(Intent intent) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabs);
        Servers.waitFor(() -> tabs.getTabCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Returns the fragment in Home's content frame, or null when none has been placed there.
     */
    private static Object shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.home_framelayout);
    }

    /**
     * The main looper is idled after the click, so posted work such as a fragment swap or a
     * started screen has run before the check.
     */
    private static void tap(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String started(HomeActivity home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loadsOneTabPerChildAndSwitchesFragmentsFromTheBottomBar() {
        HomeActivity home = home(null);
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Léo Martin", tabs.getTabAt(0).getText());
        assertEquals("Jade Martin", tabs.getTabAt(1).getText());
        // The daily report is the first fragment shown, and a bottom-bar tap replaces it.
        assertTrue(shown(home) instanceof FragmentDailyreport);
        tap(home, R.id.tab_calendar);
        assertTrue(shown(home) instanceof FragmentCalendar);
    }

    @Test
    public void parentWithoutChildIsSentToAddChild() {
        // Parent 2 has no child, so Home starts AddChild and finishes itself.
        save("2", Define.kSharedPreferenceParentId);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Servers.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(AddChild.class.getName(), started(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void drawerItemsOpenTheirScreenOrSelectTheirTab() {
        HomeActivity home = home(null);
        int[] items = {R.id.linear_layout_drawer_add_child, R.id.linear_layout_drawer_contact, R.id.linear_layout_milestone,
                R.id.linear_layout_document, R.id.linear_layout_nursery, R.id.layoutProfile, R.id.layoutDeleteChild};
        Class<?>[] screens = {AddChild.class, Contact.class, MilestoneActivity.class, Document.class, Nursery.class,
                ProfileActivity.class, DeleteChild.class};
        // Each drawer item starts its own screen. Reading it consumes the intent, so each
        // iteration sees only the screen it just started.
        for (int i = 0; i < items.length; i++) {
            tap(home, items[i]);
            assertEquals(screens[i].getName(), started(home));
        }
        int[] shortcuts = {R.id.linear_layout_gallery, R.id.linear_layout_calender, R.id.linear_layout_payment,
                R.id.linear_layout_daily_report};
        Class<?>[] tabs = {GalleryFragment.class, FragmentCalendar.class, FragmentPayment.class, FragmentDailyreport.class};
        // The four shortcuts swap Home's fragment to their tab instead of starting a screen.
        for (int i = 0; i < shortcuts.length; i++) {
            tap(home, shortcuts[i]);
            assertEquals(tabs[i], shown(home).getClass());
            // a tab's answer reaches only the tab still showing
            Servers.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void logoutClearsTheParentAndOpensLogin() {
        HomeActivity home = home(null);
        // Logout asks for confirmation. The positive button clears the stored parent id to an
        // empty string and starts Login while Home finishes.
        tap(home, R.id.topbar_logoutbtn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceParentId, home));
        assertEquals(Login.class.getName(), started(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void notificationSelectsItsChildAndItsBottomTab() {
        Bundle data = new Bundle();
        data.putString("notificationChildId", "2");
        data.putString("type", "payment");
        // Child id 2 sits on tab 1 in this backend, and type payment picks the payment fragment.
        HomeActivity home = home(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("dataBundle", data));
        assertEquals(1, ((TabLayout) home.findViewById(R.id.tabs)).getSelectedTabPosition());
        assertTrue(shown(home) instanceof FragmentPayment);
    }

    @Test
    public void drawerShortcutIsHarmlessWhenTheChildrenFailToLoad() {
        // The backend does not know parent 99, so no tabs load and the server's message shows as a
        // toast. A drawer shortcut must then place no fragment.
        save("99", Define.kSharedPreferenceParentId);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Servers.waitFor(() -> "Parent inconnu".equals(ShadowToast.getTextOfLatestToast()));
        tap(home, R.id.linear_layout_gallery);
        assertNull(shown(home));
    }

    @Test
    public void childChangeReachesTheFragmentOnceAfterTabsAreRebuilt() {
        HomeActivity home = home(null);
        // Each screen returns result code 13, after which Home rebuilds its tabs. Two rebuilds in
        // a row must not leave extra listeners behind.
        for (int item : new int[]{R.id.layoutDeleteChild, R.id.layoutProfile}) {
            tap(home, item);
            shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), 13, null);
        }
        int[] calls = {0};
        // The callback is replaced after the rebuilds, so a count of one shows a single delivery
        // per tab change. The choice is also saved as index 1.
        home.mCallBackOfSelectedChild = index -> calls[0]++;
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        assertEquals(1, calls[0]);
        assertEquals(1, Utils.getIntFromSharedPreferenceForKey(Define.kSharedPreferenceSelectedChildIndex, home));
    }

    @Test
    public void aChildChosenInDocumentsIsTheTabSelectedOnReturn() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        TabLayout tabs = controller.get().findViewById(R.id.tabs);
        Servers.waitFor(() -> tabs.getTabCount() == 2);
        // Home is paused while the documents screen changes child. Choosing tab 1 there swaps its
        // adapter once that child's documents load, and on resume Home must select the same tab.
        controller.pause();
        Document document = Robolectric.buildActivity(Document.class).setup().get();
        RecyclerView list = document.findViewById(R.id.document_recyclerview);
        Servers.waitFor(() -> list.getAdapter() != null);
        RecyclerView.Adapter first = list.getAdapter();
        ((TabLayout) document.findViewById(R.id.tabs_for_document)).getTabAt(1).select();
        Servers.waitFor(() -> list.getAdapter() != first);
        controller.resume();
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void tabsLeftBeforeTheirAnswerOrForTheChatIgnoreTheAnswerAndTheChildChoice() {
        // Port 1 leaves the chat tab with no server to reach.
        System.setProperty("chat.origin", "127.0.0.1:1");
        HomeActivity home = home(null);
        for (int id : new int[]{R.id.tab_gallery, R.id.tab_calendar, R.id.tab_payment, R.id.tab_messagerie}) {
            // Tabs are switched without idling the looper, so each fragment is left before its
            // answer comes back. Selecting child 1 afterwards must not reach the tabs that were
            // left.
            home.findViewById(id).performClick();
            home.getSupportFragmentManager().executePendingTransactions();
        }
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        tap(home, R.id.tab_dailyreport);
        // The test lets at least 1.5 seconds pass and also waits for the daily report's list
        // adapter, giving late answers time to arrive; a crash caused by any of them fails the
        // test.
        long until = System.currentTimeMillis() + 1500;
        Servers.waitFor(() -> System.currentTimeMillis() > until
                && ((RecyclerView) home.findViewById(R.id.dailyreport_recyclerview)).getAdapter() != null);
    }
}
