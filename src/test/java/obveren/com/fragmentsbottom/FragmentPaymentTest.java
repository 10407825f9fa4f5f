/*
 * Tests the payment tab of Home: ticking dues updates the shown total, paying with nothing ticked
 * is refused, and switching child replaces the list. setUp waits for the three rows of the first
 * child's dues on a fresh backend.
 */
package obveren.com.fragmentsbottom;

import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import obveren.com.HomeTabs;
import obveren.com.Servers;
import obveren.com.helperclasses.Singleton;
import obveren.com.parent.HomeActivity;
import obveren.com.parent.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentPaymentTest {

    private HomeActivity home;

    @Before
    public void setUp() {
        Servers.freshBackend();
        home = HomeTabs.open(R.id.tab_payment).get();
        Servers.waitFor(() -> home.findViewById(R.id.activity_payment_listview) != null
                && ((ListView) home.findViewById(R.id.activity_payment_listview)).getChildCount() == 3);
    }

    /**
     * Clicks one row, which toggles its tick, and returns the total label as it reads right
     * afterwards.
     */
    private String tick(int row) {
        ((ListView) home.findViewById(R.id.activity_payment_listview)).getChildAt(row).performClick();
        return ((TextView) home.findViewById(R.id.activity_payment_total_amount)).getText().toString();
    }

    @Test
    public void tickingTwoDuesSumsThemAndUntickingOneSubtracts() {
        tick(0);
        // Rows 0 and 1 together give 570 €. Unticking row 0 leaves 120 €, so row 0 counts for 450
        // (570 − 120). Only the id of the still-ticked due, "503", remains selected.
        assertEquals("570 €", tick(1));
        assertEquals("120 €", tick(0));
        assertEquals(Collections.singletonList("503"), Singleton.getInstance().mArrayOfSelectedPayments);
    }

    @Test
    public void payNowWithNothingTickedShowsTheToast() {
        home.findViewById(R.id.activity_payment_button_pay_now).performClick();
        assertEquals("Please select the Payment first", ShadowToast.getTextOfLatestToast());
        // Besides the toast, no activity is started.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void anotherChildShowsNoneOfTheFirstChildsDuesThenItsOwn() {
        ListView list = home.findViewById(R.id.activity_payment_listview);
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        // The list empties as soon as the second tab is selected, before that child's two dues
        // arrive.
        assertEquals(0, list.getAdapter().getCount());
        Servers.waitFor(() -> list.getAdapter().getCount() == 2);
    }
}
