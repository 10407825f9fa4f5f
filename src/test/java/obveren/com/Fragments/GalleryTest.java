package obveren.com.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;

import obveren.com.Adapters.AdapterForGalleryActivity;
import obveren.com.Adapters.ParentApp;
import obveren.com.Models.ModelGalleryInfo;
import obveren.com.Servers;
import stubs.BackendServer;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.Utils;
import obveren.com.parent.GalleryDetails;
import obveren.com.parent.HomeActivity;
import obveren.com.parent.LikeActivity;
import obveren.com.parent.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private HomeActivity home;
    private GalleryFragment gallery;

    @Before
    public void setUp() {
        // Restores the seed so that likes or comments changed by an earlier test do not shift the
        // counts asserted here.
        Servers.freshBackend();
        Context context = RuntimeEnvironment.getApplication();
        // Parent 1, school 1 and the first child are stored before the activity is built, because
        // Home reads them when it starts.
        Utils.saveStringToSharedPreference(context, "1", Define.kSharedPreferenceParentId);
        Utils.saveStringToSharedPreference(context, "1", Define.kSharedPreferenceSchoolId);
        Utils.saveIntToSharedPreference(context, 0, Define.kSharedPreferenceSelectedChildIndex);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The tabs appear only once the app's first answers have come back, so selecting a bottom
        // tab earlier could be lost.
        Servers.waitFor(() -> ((TabLayout) home.findViewById(R.id.tabs)).getTabCount() > 0);
        home.mBottomBar.selectTabAtPosition(1);
        // Waits for the second card of the first section too, because card(0, 1) is used at once
        // by several tests.
        Servers.waitFor(() -> (gallery = (GalleryFragment) home.getSupportFragmentManager().findFragmentByTag("GALLERY_FRAGMENT")) != null
                && gallery.adapter != null && card(0, 1) != null);
    }

    /** The card of an item in a date section, once laid out. */
    private View card(int section, int item) {
        // The outer position is a date section; its row holds an inner RecyclerView whose
        // positions are the items. Either lookup gives null until laid out, so waitFor can poll
        // this.
        RecyclerView.ViewHolder holder = gallery.recycler.findViewHolderForAdapterPosition(section);
        holder = holder == null ? null : ((RecyclerView) holder.itemView.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(item);
        return holder == null ? null : holder.itemView;
    }

    private String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private void scrollToEnd() {
        // Scrolling to the full height of the scroll view's child reaches the bottom, where the
        // fragment asks for the next page.
        gallery.parentScroll.scrollTo(0, gallery.parentScroll.getChildAt(0).getHeight());
    }

    @Test
    public void scrollingLoadsTheNextPageUntilAnEmptyOne() {
        // Eleven outer rows for the seed's first page, with the newest date on top.
        assertEquals(11, gallery.adapter.getItemCount());
        assertEquals("14 mars 2025", ((TextView) gallery.recycler.getChildAt(0).findViewById(R.id.tvSection)).getText().toString());
        int height = gallery.parentScroll.getChildAt(0).getHeight();
        scrollToEnd();
        // The height check makes sure the new rows are laid out, so the next scrollToEnd reaches a
        // new bottom rather than the old one.
        Servers.waitFor(() -> gallery.adapter.getItemCount() == 13 && gallery.parentScroll.getChildAt(0).getHeight() > height);
        scrollToEnd();
        // The next page is empty, and the count settles at 12 rather than growing.
        Servers.waitFor(() -> gallery.adapter.getItemCount() == 12);
    }

    @Test
    public void likeThenUnlikeChangesTheCount() {
        // Item 1 of section 0 starts with one like in the seed; each tap flips both the count and
        // the icon string.
        assertEquals("1 J'aime", text(card(0, 1), R.id.tvLikes));
        card(0, 1).findViewById(R.id.tvLike).performClick();
        Servers.waitFor(() -> text(card(0, 1), R.id.tvLikes).equals("2 J'aime"));
        assertEquals(home.getString(R.string.fa_thumbs_up), text(card(0, 1), R.id.tvLike));
        card(0, 1).findViewById(R.id.tvLike).performClick();
        Servers.waitFor(() -> text(card(0, 1), R.id.tvLikes).equals("1 J'aime"));
        assertEquals(home.getString(R.string.fa_thumbs_o_up), text(card(0, 1), R.id.tvLike));
    }

    @Test
    public void countOpensTheLikers() {
        card(0, 0).findViewById(R.id.tvLikes).performClick();
        // Robolectric does not launch the started activity, so the intent is taken and
        // LikeActivity is built from it by hand; "301" is the id of item 0.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("301", intent.getStringExtra("id"));
        LikeActivity likes = Robolectric.buildActivity(LikeActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) likes.findViewById(R.id.recycler);
        Servers.waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Claire Martin", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tvName));
    }

    @Test
    public void addACommentThenDeleteItFromAllComments() {
        // Remembers the latest dialog, so that assertSame proves tapping send on an empty field
        // opened no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        card(0, 0).findViewById(R.id.tvSend).performClick();
        assertSame("an empty comment is not sent", before, ShadowDialog.getLatestDialog());

        ((EditText) card(0, 0).findViewById(R.id.etComment)).setText("Bonjour");
        card(0, 0).findViewById(R.id.tvSend).performClick();
        // A one-slot array, because the lambda can only assign into an effectively final holder.
        RecyclerView[] comments = new RecyclerView[1];
        // The card's inline comment list grows from the seed's two comments to three.
        Servers.waitFor(() -> (comments[0] = (RecyclerView) card(0, 0).findViewById(R.id.recyclerComments)).getAdapter().getItemCount() == 3);

        card(0, 0).findViewById(R.id.tvViewAll).performClick();
        Dialog all = ShadowDialog.getLatestDialog();
        RecyclerView list = (RecyclerView) all.findViewById(R.id.recycler);
        // Position 2 of the dialog's full list is the comment just added, after the two from the
        // seed.
        Servers.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        View mine = list.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(text(mine, R.id.tvComment).endsWith("Bonjour"));
        mine.findViewById(R.id.imgRemove).performClick();
        // Deleting asks for confirmation first; only the positive button sends the removal.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Servers.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(ParentApp.getInstance().isRefresh);
        all.dismiss();
        // After the dialog closes, the card's inline list must be back to two comments as well.
        Servers.waitFor(() -> ((RecyclerView) card(0, 0).findViewById(R.id.recyclerComments)).getAdapter().getItemCount() == 2);
    }

    @Test
    public void anItemOpensGalleryDetailsWithItsTitleAndVideo() {
        card(0, 1).findViewById(R.id.imgGallery).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryDetails.class.getName(), intent.getComponent().getClassName());
        GalleryDetails details = Robolectric.buildActivity(GalleryDetails.class, intent).setup().get();
        assertEquals("La danse des lutins", text(details.getWindow().getDecorView(), R.id.galleryDetailTitle));
        assertEquals(View.VISIBLE, details.findViewById(R.id.videoViewGallery).getVisibility());
        // A stream that fails to load takes the spinner down.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Calls the VideoView's error listener through its shadow, as a stream that fails would,
        // with no MediaPlayer.
        shadowOf((VideoView) details.findViewById(R.id.videoViewGallery)).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The global layout listeners of the window, which the keyboard listeners are. */
    private int layoutListeners() throws Exception {
        // Reads ViewTreeObserver's private listener collection by reflection and calls its size
        // method; this throws if the Android framework used by Robolectric lacks that field or
        // method.
        Field field = ViewTreeObserver.class.getDeclaredField("mOnGlobalLayoutListeners");
        field.setAccessible(true);
        Object listeners = field.get(home.findViewById(android.R.id.content).getViewTreeObserver());
        Method size = listeners.getClass().getDeclaredMethod("size");
        size.setAccessible(true);
        return (int) size.invoke(listeners);
    }

    @Test
    public void focusingCommentsAgainAddsNoKeyboardListener() throws Exception {
        card(0, 0).findViewById(R.id.etComment).requestFocus();
        // The baseline is taken after the first focus, so the assertion checks that focusing the
        // comment fields again, in any order, registers nothing more.
        int listeners = layoutListeners();
        card(0, 1).findViewById(R.id.etComment).requestFocus();
        card(0, 0).findViewById(R.id.etComment).requestFocus();
        assertEquals(listeners, layoutListeners());
    }

    @Test
    public void aTileReusedAfterOneWithoutPictureShowsItsShareRowAgain() {
        // Built directly rather than from the backend: the first model has an empty image URL and
        // the second a real picture.
        AdapterForGalleryActivity tiles = new AdapterForGalleryActivity(home, new ArrayList<>(Arrays.asList(new ModelGalleryInfo("1", "", "Sans photo"),
                new ModelGalleryInfo("2", System.getProperty("backend.url") + "img/gal_peinture.png", "Fresque de printemps"))));
        View tile = tiles.getView(0, null, gallery.recycler);
        // Passing the first tile as convertView makes position 1 reuse it, so both share rows
        // hidden for the picture-less item must be shown again.
        tiles.getView(1, tile, gallery.recycler);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.relative_layout_custom_cell_gallery_text_and_share_image).getVisibility());
        assertEquals(View.VISIBLE, tile.findViewById(R.id.linear_layout_custom_cell_gallery_text_and_share_image).getVisibility());
    }

    @Test
    public void aNextPageAnsweredWithNoBodyLeavesTheGalleryAsItWas() throws IOException {
        BackendServer backend = Servers.freshBackend();
        int port = backend.port();
        backend.stop();
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        failing.createContext("/", exchange -> {
            // Status 500 with a length of -1 sends no body at all.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            scrollToEnd();
            // isLoadMore clearing shows the failed page has been handled; the adapter still has
            // its first 11 rows.
            Servers.waitFor(() -> !gallery.isLoadMore);
            assertEquals(11, gallery.adapter.getItemCount());
        } finally {
            failing.stop(0);
        }
    }
}
