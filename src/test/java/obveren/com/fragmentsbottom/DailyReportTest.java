package obveren.com.fragmentsbottom;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import obveren.com.Adapters.DailyReportChild;
import obveren.com.Adapters.DailyReportChildViewHolder;
import obveren.com.HomeTabs;
import obveren.com.Servers;
import obveren.com.parent.GalleryDetails;
import obveren.com.parent.HomeActivity;
import obveren.com.parent.R;
import obveren.com.parent.RepondreActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyReportTest {

    /** Adapter position of report 102 (images, a video and a pdf): header, check-in, then the report. */
    private static final int REPORT = 2;

    private HomeActivity home;
    private FragmentDailyreport feed;

    @Before
    public void setUp() {
        // A fresh seed keeps earlier confirmations or replies from changing what these tests find.
        Servers.freshBackend();
        home = HomeTabs.open(R.id.tab_dailyreport).get();
        Servers.waitFor(() -> (feed = (FragmentDailyreport) home.getSupportFragmentManager().findFragmentByTag("DAILY_FRAGMENT")) != null
                && feed.mAdapter != null);
    }

    /** The row at this adapter position, once the list has scrolled to it. */
    private View row(int position) {
        // A RecyclerView lays out only rows near the screen, so the row is scrolled to and polled
        // for before its view is used.
        feed.mRecyclerView.scrollToPosition(position);
        Servers.waitFor(() -> feed.mRecyclerView.findViewHolderForAdapterPosition(position) != null);
        return feed.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next screen started; the clock moves on meanwhile, as Picasso hands its bitmaps over after a delay. */
    private Intent nextStarted() {
        // Each poll moves the main looper clock on by 50 ms, because plain idling would not run
        // the delayed hand-over.
        Servers.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Collects the text of each visible TextView in layout order, each followed by '|', skipping
     * hidden subtrees. Assertions can then require neighbours, as in "Repas : Déjeuner|Menu : …".
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void feedShowsEveryTypeAndLoadsTheNextPageAtTheEnd() {
        // Five day headers come with the seed's first page.
        assertEquals(5, feed.sectionHeaders.size());
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < feed.mAdapter.getItemCount(); i++) {
            // Creating and binding a holder for every position covers rows that are off screen
            // too, which scrolling would not lay out at once.
            RecyclerView.ViewHolder holder = feed.mAdapter.createViewHolder(feed.mRecyclerView, feed.mAdapter.getItemViewType(i));
            feed.mAdapter.bindViewHolder(holder, i);
            texts(holder.itemView, rows);
        }
        String shown = rows.toString();
        assertTrue(shown, shown.contains("Léo Martin a été noté(e) présent(e) à 08:40"));
        assertTrue(shown, shown.contains("Atelier peinture|") && shown.contains("menu_semaine.pdf|"));
        assertTrue(shown, shown.contains("Repas : Déjeuner|Menu : Carottes râpées, poisson, riz, compote"));
        assertTrue(shown, shown.contains("Fiche de transmission|Journée calme"));
        assertTrue(shown, shown.contains("Sortie à la ferme|8 €|"));
        assertTrue(shown, shown.contains("Jeux de construction") && shown.contains("Confirmé|"));

        // Reaching the last row asks for the next page, which brings the day headers to seven.
        row(feed.mAdapter.getItemCount() - 1);
        Servers.waitFor(() -> feed.sectionHeaders.size() == 7);
    }

    @Test
    public void confirmTurnsTheReportConfirmed() {
        View report = row(REPORT);
        report.findViewById(R.id.linear_layout_confirm).performClick();
        Servers.waitFor(() -> "Rapport confirmé".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(home.getString(R.string.dailyreport_confirmed),
                ((TextView) report.findViewById(R.id.custom_daily_report_cell_confirm)).getText().toString());
    }

    @Test
    public void replyNeedsBothFieldsThenIsSent() {
        row(REPORT).findViewById(R.id.buttonRepondre).performClick();
        Intent intent = nextStarted();
        // The reply screen receives the id of the report it answers, 102 here.
        assertEquals("102", intent.getStringExtra("notifyId"));
        RepondreActivity reply = Robolectric.buildActivity(RepondreActivity.class, intent).setup().get();
        ((EditText) reply.findViewById(R.id.repondreSujet)).setText("Peinture");
        // With only the subject filled, the submit is refused by a toast and nothing is sent.
        reply.findViewById(R.id.repondreSubmit).performClick();
        assertEquals("Tous les champs sont obligatoires", ShadowToast.getTextOfLatestToast());

        ((EditText) reply.findViewById(R.id.repondreMessage)).setText("Merci pour les photos !");
        reply.findViewById(R.id.repondreSubmit).performClick();
        Servers.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog sent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Votre message a bien été envoyé.", ((TextView) sent.findViewById(android.R.id.message)).getText().toString());
        sent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button of the confirmation closes the reply screen.
        Servers.waitFor(reply::isFinishing);
    }

    @Test
    public void shareSendsTheImageOnceStorageIsAllowedAndTheVideoAsItsUrl() {
        View report = row(REPORT);
        report.findViewById(R.id.linear_layout_share).performClick();
        // Without storage permission, sharing asks for read then write, so write is the second
        // requested permission.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[1]);
        // Robolectric records the permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        report.findViewById(R.id.linear_layout_share).performClick();
        // Sharing starts a chooser; the share intent itself is its EXTRA_INTENT, typed as an image
        // for page 0.
        Intent image = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", image.getType());

        ((ViewPager) report.findViewById(R.id.viewpager_image)).setCurrentItem(2, false);
        report.findViewById(R.id.linear_layout_share).performClick();
        Intent video = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(video.getStringExtra(Intent.EXTRA_TEXT).endsWith("/chanson.mp4"));
    }

    @Test
    public void videoPageOpensGalleryDetailsPlayingIt() {
        ViewPager pager = row(REPORT).findViewById(R.id.viewpager_image);
        pager.setCurrentItem(2, false);
        // Pages are tagged with their position as a string, so "2" finds the video page.
        pager.findViewWithTag("2").findViewById(R.id.image_viewpager).performClick();
        Intent intent = nextStarted();
        assertEquals(GalleryDetails.class.getName(), intent.getComponent().getClassName());
        GalleryDetails details = Robolectric.buildActivity(GalleryDetails.class, intent).setup().get();
        VideoView video = details.findViewById(R.id.videoViewGallery);
        assertEquals(View.VISIBLE, video.getVisibility());
        // The details screen plays the URL it was given in the imageURL extra.
        assertEquals(intent.getStringExtra("imageURL"), shadowOf(video).getVideoURIString());
    }

    private Stream<DailyReportChild> reports() {
        // Flattens the day sections into their reports, in feed order.
        return feed.sectionHeaders.stream().flatMap(day -> day.getChildItems().stream());
    }

    @Test
    public void aReboundPagerMovesOnlyTheShownReportsPage() {
        // The first report with pictures has three pages; the second gets a second page added
        // below.
        List<DailyReportChild> photos = reports().filter(report -> !report.getmListOfImageUrls().isEmpty()).collect(Collectors.toList());
        DailyReportChild threePages = photos.get(0), twoPages = photos.get(1);
        twoPages.getmListOfImageUrls().add(threePages.getmListOfImageUrls().get(0)); // a second photo for report 108
        DailyReportChildViewHolder row = feed.mAdapter.onCreateChildViewHolder(feed.mRecyclerView, 1);
        // Binding the same holder to the two-page report and then the three-page one mimics a row
        // reused while scrolling; moving the pager must change only the report now shown.
        feed.mAdapter.onBindChildViewHolder(row, 3, 0, twoPages);
        feed.mAdapter.onBindChildViewHolder(row, 0, 1, threePages);
        ((ViewPager) row.itemView.findViewById(R.id.viewpager_image)).setCurrentItem(2, false);
        assertEquals(0, twoPages.getmCurrentIndex());
        assertEquals(2, threePages.getmCurrentIndex());
    }

    @Test
    public void aNurseryNoteOfADayWithoutEntriesShowsAnEmptyList() throws Exception {
        DailyReportChild note = reports().filter(report -> report.getNotifyType().equals("nursery")).findFirst().get();
        // A day key mapped to an empty object, so the note has a date but no entries.
        note.setNurseryItems(new JSONObject().put("2025-03-13", new JSONObject()));
        DailyReportChildViewHolder row = feed.mAdapter.onCreateChildViewHolder(feed.mRecyclerView, 1);
        feed.mAdapter.onBindChildViewHolder(row, 1, 0, note);
        assertEquals(0, ((RecyclerView) row.itemView.findViewById(R.id.rvNurseryItems)).getAdapter().getItemCount());
    }

    @Test
    public void aNextPageThatFailedLoadsAtTheNextScrollToTheEnd() {
        Servers.freshBackend().stop();
        int toasts = ShadowToast.shownToastCount();
        row(feed.mAdapter.getItemCount() - 1);
        Servers.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        Servers.freshBackend();
        // Scrolling to the top and back to the end asks again; the earlier failure must not block
        // the second attempt.
        row(0);
        row(feed.mAdapter.getItemCount() - 1);
        Servers.waitFor(() -> feed.sectionHeaders.size() == 7);
    }

    @Test
    public void theNextPageAskedForOfflineLoadsAtTheEndOnceOnline() {
        ConnectivityManager manager = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // With no active network, the app shows its offline message instead of asking for the
        // page.
        shadowOf(manager).setActiveNetworkInfo(null);
        row(feed.mAdapter.getItemCount() - 1);
        assertEquals(home.getString(R.string.internet_message), ShadowToast.getTextOfLatestToast());
        shadowOf(manager).setActiveNetworkInfo(online);
        // Once online again, leaving the end and coming back must load the page.
        row(0);
        row(feed.mAdapter.getItemCount() - 1);
        Servers.waitFor(() -> feed.sectionHeaders.size() == 7);
    }
}
