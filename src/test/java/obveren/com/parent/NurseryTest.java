package obveren.com.parent;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import obveren.com.Servers;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NurseryTest {

    @Before
    public void setUp() {
        Servers.freshBackend();
        SignedInParent.signIn();
    }

    @Test
    public void showsTheFirstChildsHistoryAndEmptiesForAChildWithNone() {
        Nursery nursery = Robolectric.buildActivity(Nursery.class).setup().get();
        RecyclerView list = nursery.recyclerNurseryHistory;
        Servers.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("13/03/2025", ((TextView) list.getChildAt(0).findViewById(R.id.tvHistoryDate)).getText().toString());
        assertEquals("Journée calme, Léo a bien mangé et bien dormi.", ((TextView) list.getChildAt(0).findViewById(R.id.etMessage)).getText().toString());
        RecyclerView items = list.getChildAt(0).findViewById(R.id.rvNurseryItems);
        assertEquals("09:30", ((TextView) items.getChildAt(0).findViewById(R.id.tvTimeToAddOption1)).getText().toString());

        ((TabLayout) nursery.findViewById(R.id.tabs_for_nursery)).getTabAt(1).select();
        Servers.waitFor(() -> list.getAdapter() == null);
    }
}
