/*
 * Drives the messaging fragment inside a bare FragmentActivity against a local ChatServer, which
 * the chat.origin system property points at, with parent and school ids both stored as "1". Tests
 * seed the channel with post or with a raw publish GET, open the tab, and wait for its row count.
 * They then read bubbles through the list rows, where index 0 is the newest and gravity END marks
 * a message from the parent. tearDown removes the fragment before it stops the server.
 */
package obveren.com.fragmentsbottom;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.stfalcon.chatkit.messages.MessageInput;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import obveren.com.Servers;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.Utils;
import obveren.com.parent.R;
import stubs.ChatServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FragmentMessagerieTest {

    /**
     * The channel every test writes to and reads from. Each setUp leaves one stored school message
     * on it.
     */
    private static final String CHANNEL = "private.1.1";
    private ChatServer chat;
    private FragmentActivity activity;

    @Before
    public void setUp() throws IOException {
        Servers.freshBackend();
        System.setProperty("chat.wait.ms", "200");
        // start(0) is followed by reading chat.port(), and that port is the one the origin
        // property names. Both properties are set before any fragment exists, because the fragment
        // is only built in openTab.
        chat = ChatServer.start(0);
        System.setProperty("chat.origin", "127.0.0.1:" + chat.port());
        chat.post(CHANNEL, "{\"text\":\"Bonjour Claire\"}");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Utils.saveStringToSharedPreference(activity, "1", Define.kSharedPreferenceParentId);
        Utils.saveStringToSharedPreference(activity, "1", Define.kSharedPreferenceSchoolId);
    }

    @After
    public void tearDown() {
        leaveTab();
        chat.stop();
    }

    /** Opens the tab and waits until its history shows the stored messages. */
    private void openTab(int stored) {
        // commitNow attaches the fragment synchronously, so its views exist when the wait starts.
        // The wait ends once the history has produced exactly the expected number of rows.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new FragmentMessagerie()).commitNow();
        Servers.waitFor(() -> rows() == stored);
    }

    private void leaveTab() {
        // Removes the first fragment in the manager, which is the one openTab added, since nothing
        // else is added to this activity.
        activity.getSupportFragmentManager().beginTransaction()
                .remove(activity.getSupportFragmentManager().getFragments().get(0)).commitNow();
    }

    private int rows() {
        return ((ViewGroup) activity.findViewById(R.id.messagesList)).getChildCount();
    }

    /** The shown bubbles, newest (lowest) first. */
    private TextView bubble(int index) {
        // Each row is a ViewGroup whose first child is the bubble TextView.
        return (TextView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.messagesList)).getChildAt(index)).getChildAt(0);
    }

    private boolean outgoing(TextView bubble) {
        return ((FrameLayout.LayoutParams) bubble.getLayoutParams()).gravity == Gravity.END;
    }

    private String get(String path) throws IOException {
        // Returns the whole response body of a GET to the chat server as UTF-8. It is used both to
        // publish and to fetch history.
        return new String(new URL("http://127.0.0.1:" + chat.port() + path).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private void send(String text) {
        MessageInput input = activity.findViewById(R.id.message_input);
        input.getInputEditText().setText(text);
        // The field is filled first, then the MessageInput's child at index 1 is clicked to send.
        input.getChildAt(1).performClick();
    }

    @Test
    public void historyShowsParentOutgoingAndSchoolIncoming() throws IOException {
        get("/publish/k/k/0/" + CHANNEL + "/0/%7B%22text%22%3A%22Merci%22%7D?uuid=parent_1_1");
        openTab(2);
        assertEquals("Merci", bubble(0).getText().toString());
        assertTrue(outgoing(bubble(0)) && !outgoing(bubble(1)));
    }

    @Test
    public void sendPublishesShowsTheMessageAndTheServerHoldsIt() throws IOException {
        openTab(1);
        // The empty send comes first. The later count of two rows, with the typed text on top,
        // shows that it added nothing. A send also empties the input.
        send("");
        send("Merci à vous");
        Servers.waitFor(() -> rows() == 2);
        assertTrue(outgoing(bubble(0)) && bubble(0).getText().toString().equals("Merci à vous"));
        assertEquals("", ((MessageInput) activity.findViewById(R.id.message_input)).getInputEditText().getText().toString());
        String history = get("/v3/history/sub-key/k/channel/" + CHANNEL);
        // The server history must end with the sent message after the stored one, carrying a
        // 17-digit timetoken and uuid parent_1_1.
        assertTrue(history, history.matches(".*\"Bonjour Claire\"}[^{]*\\{\"message\":\\{\"text\":\"Merci à vous\"},\"timetoken\":\"\\d{17}\",\"uuid\":\"parent_1_1\"}]}}"));
    }

    @Test
    public void schoolMessageAppearsWhileTabIsOpenAndOwnEchoIsSkipped() {
        openTab(1);
        send("Merci");
        Servers.waitFor(() -> rows() == 2);
        // The app's own message also comes back on its subscription. Three rows, with the school
        // reply newest and the parent's message below it, show that the echo added no row.
        chat.post(CHANNEL, "{\"text\":\"Avec plaisir\"}");
        Servers.waitFor(() -> bubble(0).getText().toString().equals("Avec plaisir"));
        assertEquals(3, rows());
        assertTrue(!outgoing(bubble(0)) && outgoing(bubble(1)));
    }

    @Test
    public void leavingTheTabStopsItsListener() {
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions thrown on any thread are captured here. If the removed fragment's listener
        // still ran, the post it received could fail off the test thread. The previous handler is
        // restored before the assertion.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        openTab(1);
        leaveTab();
        openTab(1);
        chat.post(CHANNEL, "{\"text\":\"Avec plaisir\"}");
        Servers.waitFor(() -> rows() == 2);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertNull(crash[0]);
    }

    @Test
    public void historyShowsQuotesAndLineBreaksAsWritten() {
        // The JSON escapes a quote pair and a newline, and both must reach the bubble as literal
        // characters.
        chat.post(CHANNEL, "{\"text\":\"Il a dit \\\"merci\\\"\\nà demain\"}");
        openTab(2);
        assertEquals("Il a dit \"merci\"\nà demain", bubble(0).getText().toString());
    }

    @Test
    public void aFailedSendPutsTheTextBackAndSaysSo() {
        openTab(1);
        // With the server stopped the send fails: the text returns to the input, the internet
        // toast shows, and only the stored row remains.
        chat.stop();
        send("Merci");
        MessageInput input = activity.findViewById(R.id.message_input);
        Servers.waitFor(() -> input.getInputEditText().getText().toString().equals("Merci"));
        assertEquals(activity.getString(R.string.internet_message), ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows());
    }
}
