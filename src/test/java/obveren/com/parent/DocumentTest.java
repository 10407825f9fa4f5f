/*
 * Tests the documents screen for a signed-in parent. Its list mixes date rows with document rows,
 * loads another page when scrolled to position 10, and opens a document in the web viewer. It also
 * retries a page that could not load offline or on a server failure, and opens on the child chosen
 * earlier.
 */
package obveren.com.parent;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import obveren.com.Servers;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.Utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DocumentTest {

    @Before
    public void setUp() {
        Servers.freshBackend();
        SignedInParent.signIn();
    }

    @Test
    public void listsTheChildsDocumentsPageByPageAndOpensOneInTheViewer() {
        Document document = Robolectric.buildActivity(Document.class).setup().get();
        RecyclerView list = document.findViewById(R.id.document_recyclerview);
        // Page 0 holds five dates (six documents); scrolling to its end brings the sixth date.
        Servers.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // Five date rows plus six documents make 11 items. The second page adds one date and one
        // document, giving 13.
        assertEquals(11, list.getAdapter().getItemCount());
        list.scrollToPosition(10);
        Servers.waitFor(() -> list.getAdapter().getItemCount() == 13);

        list.scrollToPosition(0);
        // After scrolling back, position 1 is the first document under the first date. Its title
        // is checked and its click target is tapped.
        Servers.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        TextView first = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textview_document_title);
        assertEquals("Menu de la semaine", first.getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textViewForClick).performClick();

        Intent opened = shadowOf(document).getNextStartedActivity();
        assertEquals(DoumentWebView.class.getName(), opened.getComponent().getClassName());
        WebView webView = Robolectric.buildActivity(DoumentWebView.class, opened).setup().get().findViewById(R.id.webview);
        // The viewer loads the file path appended to the base URL held in the backend.url
        // property.
        assertEquals(System.getProperty("backend.url") + "files/menu_semaine.pdf", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aNextPageNotLoadedOfflineOrOnAFailureLoadsAtTheNextScrollToTheEnd() {
        Document document = Robolectric.buildActivity(Document.class).setup().get();
        RecyclerView list = document.findViewById(R.id.document_recyclerview);
        Servers.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        ConnectivityManager connectivity = (ConnectivityManager) document.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        // With no active network, the scroll to the end only shows the internet toast.
        network.setActiveNetworkInfo(null);
        list.scrollToPosition(10);
        Servers.waitFor(() -> document.getString(R.string.internet_message).equals(ShadowToast.getTextOfLatestToast()));
        network.setActiveNetworkInfo(online);
        // Back online, the backend is replaced by a stopped one, so the next attempt fails with
        // the error toast. A new backend then lets the third attempt load the page, bringing the
        // count to 13.
        Servers.freshBackend().stop();
        scrollBackAndToTheEnd(list);
        Servers.waitFor(() -> "Error occured".equals(ShadowToast.getTextOfLatestToast()));
        Servers.freshBackend();
        scrollBackAndToTheEnd(list);
        Servers.waitFor(() -> list.getAdapter().getItemCount() == 13);
    }

    /**
     * Scrolls to the top and waits until the first holder is bound. The following scroll to
     * position 10 then reaches the end again and requests the page anew.
     */
    private static void scrollBackAndToTheEnd(RecyclerView list) {
        list.scrollToPosition(0);
        Servers.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.scrollToPosition(10);
    }

    @Test
    public void opensOnTheChildChosenBefore() {
        // The stored index 1 must select the second tab when the screen opens.
        Utils.saveIntToSharedPreference(RuntimeEnvironment.getApplication(), 1, Define.kSharedPreferenceSelectedChildIndex);
        Document document = Robolectric.buildActivity(Document.class).setup().get();
        assertEquals(1, ((TabLayout) document.findViewById(R.id.tabs_for_document)).getSelectedTabPosition());
    }
}
