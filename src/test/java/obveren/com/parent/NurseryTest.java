/*
 * Checks a signed-in parent's nursery history screen: the per-day cards of the first child, the
 * nested list of entries inside each card, switching to a child with no history, and binding a
 * card for an empty day. The inner adapters are driven directly through createViewHolder and
 * bindViewHolder, which reproduces row reuse without scrolling.
 */
package obveren.com.parent;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import obveren.com.Adapters.AdapterNurseryHistory;
import obveren.com.Models.NurseryHistoryItem;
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
        // The history arrives from the backend, so both the adapter and a laid-out first card are
        // awaited before any view is read.
        Servers.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("13/03/2025", ((TextView) list.getChildAt(0).findViewById(R.id.tvHistoryDate)).getText().toString());
        assertEquals("Journée calme, Léo a bien mangé et bien dormi.", ((TextView) list.getChildAt(0).findViewById(R.id.etMessage)).getText().toString());
        RecyclerView items = list.getChildAt(0).findViewById(R.id.rvNurseryItems);
        // Reads the first entry of the first day's nested list.
        assertEquals("09:30", ((TextView) items.getChildAt(0).findViewById(R.id.tvTimeToAddOption1)).getText().toString());

        ((TabLayout) nursery.findViewById(R.id.tabs_for_nursery)).getTabAt(1).select();
        // For the second child the test expects the adapter to be removed altogether, not replaced
        // by an empty one.
        Servers.waitFor(() -> list.getAdapter() == null);
    }

    @Test
    public void aReusedRowShowsOnlyItsOwnEntries() {
        Nursery nursery = Robolectric.buildActivity(Nursery.class).setup().get();
        RecyclerView list = nursery.recyclerNurseryHistory;
        Servers.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        RecyclerView.Adapter items = ((RecyclerView) list.getChildAt(0).findViewById(R.id.rvNurseryItems)).getAdapter();
        // One holder is bound twice to reproduce RecyclerView recycling. Optional views shown for
        // position 0 must be hidden again when position 2 has fewer items.
        RecyclerView.ViewHolder row = items.createViewHolder(list, 0);
        items.bindViewHolder(row, 0); // three meals, then one change in the same row
        items.bindViewHolder(row, 2);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.tvToAddOption2).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.ivToAddOption3).getVisibility());
    }

    @Test
    public void aDayWithoutDateOrEntriesShowsAnEmptyCard() {
        Nursery nursery = Robolectric.buildActivity(Nursery.class).setup().get();
        // A day built from an empty date and an empty JSONObject must still bind, leaving the date
        // blank and the nested list with zero entries.
        AdapterNurseryHistory days = new AdapterNurseryHistory(null, nursery, Collections.singletonList(new NurseryHistoryItem("", new JSONObject())));
        AdapterNurseryHistory.MyViewHolder card = days.createViewHolder(nursery.recyclerNurseryHistory, 0);
        days.bindViewHolder(card, 0);
        assertEquals("", ((TextView) card.itemView.findViewById(R.id.tvHistoryDate)).getText().toString());
        assertEquals(0, ((RecyclerView) card.itemView.findViewById(R.id.rvNurseryItems)).getAdapter().getItemCount());
    }
}
