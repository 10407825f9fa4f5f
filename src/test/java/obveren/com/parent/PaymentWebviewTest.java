/*
 * Runs payment from the home screen's payment tab through PaymentWebview against a
 * PaymentGatewayServer that each test starts. payTwoDues selects two of three dues and confirms
 * the dialog. It then opens the web view from the started intent and replays by hand the page
 * loads the WebView would report. Finally it resumes home and counts the dues listed afterwards.
 * Whether the gateway reports the transaction paid decides whether three dues or one remain.
 * tearDown stops the gateway that payTwoDues stored, so every test must call payTwoDues first.
 */
package obveren.com.parent;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import obveren.com.HomeTabs;
import obveren.com.Servers;
import obveren.com.helperclasses.Singleton;
import stubs.PaymentGatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentWebviewTest {

    private ActivityController<HomeActivity> home;
    private PaymentGatewayServer gateway;

    @Before
    public void setUp() {
        Servers.freshBackend();
        home = HomeTabs.open(R.id.tab_payment);
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    private ListView dues() {
        return home.get().findViewById(R.id.activity_payment_listview);
    }

    /** Ticks the first two dues and pays them, driving the WebView's pages as its host would; answers the dues listed afterwards. */
    private int payTwoDues(PaymentGatewayServer gateway) throws IOException {
        this.gateway = gateway;
        // Points the app at the local gateway's port; it is set before pay now is pressed, so the
        // payment request uses it.
        System.setProperty("gateway.url", "http://127.0.0.1:" + gateway.port() + "/");
        Servers.waitFor(() -> dues() != null && dues().getChildCount() == 3);
        dues().getChildAt(0).performClick();
        dues().getChildAt(1).performClick();
        home.get().findViewById(R.id.activity_payment_button_pay_now).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Servers.waitFor(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
        PaymentWebview web = Robolectric.buildActivity(PaymentWebview.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
        WebView view = web.findViewById(R.id.webview);
        // The parent submits the pay page; the gateway's result page follows, then at once its refresh if it has one.
        String result = shadowOf(view).getLastLoadedUrl().replace("/dopay", "/result");
        // The WebViewClient callbacks are invoked by hand and nothing really navigates, so the
        // result page is fetched with Jsoup to learn its meta refresh targets.
        Elements refreshes = Jsoup.connect(result).get().select("meta[http-equiv=refresh]");
        shadowOf(view).getWebViewClient().onPageFinished(view, result);
        for (Element refresh : refreshes) {
            shadowOf(view).getWebViewClient().onPageFinished(view, refresh.attr("content").replaceFirst(".*url=", ""));
            Servers.waitFor(web::isFinishing);
        }
        Servers.waitFor(() -> web.mainArrayList.size() == 3);
        ListAdapter shownBefore = dues().getAdapter();
        // Pausing and resuming home makes it list the dues again. The wait compares adapter
        // identity so the count read next comes from the new list, not the one shown before.
        home.pause().resume();
        Servers.waitFor(() -> dues().getAdapter() != shownBefore);
        return dues().getAdapter().getCount();
    }

    @Test
    public void withTheGatewayUnpaidNothingIsRecorded() throws IOException {
        // With the gateway's unpaid answer all three dues stay listed, and the Singleton's
        // selected payments must end up empty.
        assertEquals(3, payTwoDues(PaymentGatewayServer.start(0)));
        assertTrue(Singleton.getInstance().mArrayOfSelectedPayments.isEmpty());
    }

    @Test
    public void aPaidTransactionIsRecordedAndItsDuesLeaveTheList() throws IOException {
        // Overriding isPaid to return true marks any transaction paid, so the two paid dues leave
        // and one remains.
        assertEquals(1, payTwoDues(new PaymentGatewayServer(0) {
            @Override
            protected boolean isPaid(String transactionId) {
                return true;
            }
        }));
    }
}
