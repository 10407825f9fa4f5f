package obveren.com;

import android.app.Application;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.Utils;
import obveren.com.parent.HomeActivity;
import obveren.com.parent.R;

/** Opens Home, on a screen tall enough for a few rows, signed in as parent 1 of the seed, and taps one of its bottom tabs. */
public final class HomeTabs {

    private HomeTabs() {
    }

    public static ActivityController<HomeActivity> open(int tabId) {
        Application app = RuntimeEnvironment.getApplication();
        Utils.saveStringToSharedPreference(app, "1", Define.kSharedPreferenceParentId);
        Utils.saveStringToSharedPreference(app, "1", Define.kSharedPreferenceSchoolId);
        RuntimeEnvironment.setQualifiers("+h900dp");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Servers.waitFor(() -> home.get().getSupportFragmentManager().findFragmentById(R.id.home_framelayout) != null);
        home.get().findViewById(tabId).performClick();
        return home;
    }
}
