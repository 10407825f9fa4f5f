package obveren.com;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubs.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in once per Robolectric sandbox, on a free port that RestClient.BASE_URL
 * then points at, and waits for the app's answers. RestClient and Define read the property when they
 * are first loaded, so every test class calls freshBackend() in its @Before, before any screen runs.
 */
public final class Servers {

    private static BackendServer backend = BackendServer.start(0);
    private static final int PORT = backend.port();

    static {
        System.setProperty("backend.url", "http://127.0.0.1:" + PORT + "/");
    }

    private Servers() {
    }

    /** Starts the backend again from its seed, so that a test sees the stored data unchanged. */
    public static BackendServer freshBackend() {
        backend.stop();
        backend = BackendServer.start(PORT);
        return backend;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
