/*
 * Builds the launcher activity found in the manifest, takes the first screen it starts and builds
 * that one too. The screen is then drawn into a bitmap the size of its window. The graphics mode
 * is native and the screen has a fixed size, so the drawing has real pixels and stable dimensions.
 */
package obveren.com;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: runs the app under Robolectric from the manifest's launcher activity against the
 * backend stand-in, follows the screen it routes to, prints it and saves it as target/start-screen.png.
 * Run with: mvn test -Dtest=StartApp (its name keeps it out of the plain test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Servers.freshBackend();
        // Limiting the launcher intent to the app's own package keeps the lookup from resolving to
        // any other activity.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo.name;
        // visible() attaches the window, so the decor view gets a size and can later be drawn.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch)
                .setup().visible().get();
        final Intent[] next = new Intent[1];
        // The launcher starts nothing itself under Robolectric; the intent it asks for is recorded
        // and picked up here.
        Servers.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        activity = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0])
                .setup().visible().get();
        Servers.waitFor(() -> true);
        Thread.sleep(1000);
        Servers.waitFor(() -> true);
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher + "; showing " + activity.getClass().getName()
                + "; screen saved to target/start-screen.png");
    }
}
