/*
 * Test helper that the parent-screen tests share so they start signed in without driving the Login
 * screen.
 */
package obveren.com.parent;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import obveren.com.Models.ModelChildInfo;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.Singleton;
import obveren.com.helperclasses.Utils;

/** Leaves parent 1 signed in as Home does: ids in the prefs, children 1 and 2 in the Singleton, the first selected. */
final class SignedInParent {

    private SignedInParent() {
    }

    static void signIn() {
        Context context = RuntimeEnvironment.getApplication();
        Utils.saveStringToSharedPreference(context, "1", Define.kSharedPreferenceParentId);
        Utils.saveStringToSharedPreference(context, "1", Define.kSharedPreferenceSchoolId);
        Utils.saveIntToSharedPreference(context, 0, Define.kSharedPreferenceSelectedChildIndex);
        // The list is replaced with a new mutable ArrayList, dropping children from earlier tests;
        // Arrays.asList alone would be fixed-size. The ids must match the children the backend
        // knows for parent 1.
        Singleton.getInstance().mArrayListOfChildren = new ArrayList<>(Arrays.asList(
                new ModelChildInfo("1", "Léo Martin", "", "1", "Petite section", "11", "Les Lutins"),
                new ModelChildInfo("2", "Jade Martin", "", "2", "Moyenne section", "12", "Les Écureuils")));
    }
}
