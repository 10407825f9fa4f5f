/*
 * Tests the calendar tab of Home against a freshly started backend. It covers paging a child's
 * events when the list is scrolled to its last row, the description popup, clearing the image on a
 * reused row, and retrying a page that could not load offline. Each test first waits until the
 * list and its adapter exist, because the events arrive after the tab opens.
 */
package obveren.com.fragmentsbottom;

import android.graphics.drawable.BitmapDrawable;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import obveren.com.HomeTabs;
import obveren.com.Servers;
import obveren.com.helperclasses.Singleton;
import obveren.com.parent.HomeActivity;
import obveren.com.parent.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentCalendarTest {

    private HomeActivity home;

    /**
     * Each test gets a new backend and a Home opened on the calendar tab, so events loaded or
     * changed by one test do not carry into the next.
     */
    @Before
    public void setUp() {
        Servers.freshBackend();
        home = HomeTabs.open(R.id.tab_calendar).get();
    }

    @Test
    public void eventsOfTheChildLoadASecondPageOnScrollAndShowTheWholeDescription() {
        Servers.waitFor(() -> home.findViewById(R.id.activity_calender_listview) != null
                && ((ListView) home.findViewById(R.id.activity_calender_listview)).getAdapter() != null);
        ListView list = home.findViewById(R.id.activity_calender_listview);
        // The first page holds ten events. Selecting index 9 brings the last of them on screen,
        // which asks for the next page; here that page adds one event, giving 11.
        assertEquals(10, list.getAdapter().getCount());
        list.setSelection(9);
        Servers.waitFor(() -> list.getAdapter().getCount() == 11);

        View photo = list.getAdapter().getView(2, null, list);
        assertEquals("Photo de classe", ((TextView) photo.findViewById(R.id.custom_event_textviewtitle)).getText().toString());
        // Row 1 keeps its see-more link invisible while row 2 has one. Clicking row 2's link opens
        // a dialog, checked by the opening words of its description.
        assertEquals(View.INVISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.textViewSeeMore).getVisibility());
        photo.findViewById(R.id.textViewSeeMore).performClick();
        TextView text = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.daily_report_popup_description);
        assertTrue(text.getText().toString().startsWith("Le photographe passera"));
    }

    @Test
    public void aReusedRowOfAnEventWithoutImageShowsNone() {
        Servers.waitFor(() -> home.findViewById(R.id.activity_calender_listview) != null
                && ((ListView) home.findViewById(R.id.activity_calender_listview)).getChildCount() > 0);
        ListView list = home.findViewById(R.id.activity_calender_listview);
        ImageView image = list.getChildAt(0).findViewById(R.id.custom_event_image);
        // Row 0's image must first hold a loaded bitmap, so a stale picture is present. Event 1
        // then loses its icon path, and row 0's view is passed back as the convertView for
        // position 1; binding it must clear the bitmap rather than keep the old one.
        Servers.waitFor(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
        Singleton.getInstance().mArrayListEvents.get(1).setStrIconPath("");
        list.getAdapter().getView(1, list.getChildAt(0), list);
        assertNull(((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void aScrollToTheEndOfflineLetsTheNextOneLoadThePage() {
        Servers.waitFor(() -> home.findViewById(R.id.activity_calender_listview) != null
                && ((ListView) home.findViewById(R.id.activity_calender_listview)).getAdapter() != null);
        ListView list = home.findViewById(R.id.activity_calender_listview);
        ConnectivityManager manager = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // The current NetworkInfo is kept so connectivity can be restored. With no active network,
        // reaching the end only shows the internet toast.
        shadowOf(manager).setActiveNetworkInfo(null);
        list.setSelection(9);
        Servers.waitFor(() -> home.getString(R.string.internet_message).equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(manager).setActiveNetworkInfo(online);
        // Selecting row 0 first moves away from the end, so the next selection of row 9 reaches it
        // again and requests the page that failed offline, bringing the count to 11.
        list.setSelection(0);
        list.setSelection(9);
        Servers.waitFor(() -> list.getAdapter().getCount() == 11);
    }
}
