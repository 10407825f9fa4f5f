/*
 * Tests a signed-in parent's profile screen: entering edit mode, choosing a photo through the file
 * picker, saving, leaving with a result code and reopening to see the saved values. It also covers
 * the blank-name check and the change-password dialog. open waits until the first name has loaded
 * from the backend, so each test starts from the server's profile. click idles the main looper
 * after each tap so posted UI work, dialogs and fragment transactions run before the next step.
 */
package obveren.com.parent;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import droidninja.filepicker.FilePickerActivity;
import obveren.com.Servers;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private ProfileActivity profile;

    @Before
    public void setUp() {
        Servers.freshBackend();
        SignedInParent.signIn();
        profile = open();
    }

    private static ProfileActivity open() {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The profile loads asynchronously, so an empty field means it has not arrived yet.
        Servers.waitFor(() -> activity.etFirstName.length() > 0);
        return activity;
    }

    private void click(int id) {
        profile.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editWithPickedPhotoSavesProfileAndPhotoPref() throws Exception {
        assertEquals("Claire", profile.etFirstName.getText().toString());
        // This first tap on save switches the screen into edit mode; the later tap submits.
        click(R.id.tvSave);
        File photo = new File(profile.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "moi.png");
        // The bytes are not a real image; the test only needs a .png file in the pictures
        // directory for the picker to list.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Granted before the tap so the photo area's click can go on to start the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.layout);
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pick.intent).setup().get();
        // The picker's first content child is taken as its ListView, and item 0 is the file
        // written above.
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, 0, 0);
        // The picker's result code and intent are delivered to the profile by hand, as its
        // onActivityResult would receive them.
        shadowOf(profile).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        profile.etFirstName.setText("Claire-Anne");
        click(R.id.tvDad);
        click(R.id.tvSave);
        Servers.waitFor(() -> "Profil mis à jour".equals(ShadowToast.getTextOfLatestToast()));
        String image = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceParentImage, profile);
        // The message argument prints the stored path if the check fails. The path must point into
        // the backend's uploads and keep the .png extension.
        assertTrue(image, image.contains("/uploads/") && image.endsWith(".png"));
        assertEquals(profile.getString(R.string.edit), ((TextView) profile.findViewById(R.id.tvSave)).getText().toString());

        click(R.id.tvBack);
        // A saved edit leaves result code 13, unlike the RESULT_CANCELED seen when nothing was
        // saved.
        assertEquals(13, shadowOf(profile).getResultCode());
        ProfileActivity again = open();
        assertEquals("Claire-Anne", again.etFirstName.getText().toString());
        // Tapping tvDad before saving is what sets the type to "Papa".
        assertEquals("Papa", again.parentType);
    }

    @Test
    public void blankFirstNameIsRefused() {
        click(R.id.tvSave);
        // Spaces only: the check must treat this as blank, show the field error and make no
        // request, so no toast appears.
        profile.etFirstName.setText("  ");
        click(R.id.tvSave);
        assertEquals(profile.getString(R.string.errorFirstName), profile.etFirstName.getError().toString());
        assertNull(ShadowToast.getLatestToast());
        click(R.id.tvBack);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(profile).getResultCode());
    }

    /** Opens the dialog from Profile, fills it and saves; returns the dialog's view. */
    private View changePassword(String oldPassword, String newPassword) {
        click(R.id.btnChangePwsd);
        // The dialog is found by its fragment tag, and its view hosts the three password fields.
        View dialog = profile.getSupportFragmentManager().findFragmentByTag("changePassword").getView();
        ((EditText) dialog.findViewById(R.id.etOldPswd)).setText(oldPassword);
        ((EditText) dialog.findViewById(R.id.etNewPswd)).setText(newPassword);
        ((EditText) dialog.findViewById(R.id.etConfirmPswd)).setText(newPassword);
        dialog.findViewById(R.id.tvSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void changePasswordShowsTheServersAnswer() {
        changePassword("wrong123", "nouveau12");
        // A wrong old password yields the server's own message as a toast.
        Servers.waitFor(() -> "L'ancien mot de passe est incorrect".equals(ShadowToast.getTextOfLatestToast()));
        changePassword("secret123", "nouveau12");
        Servers.waitFor(() -> "Mot de passe modifié".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful change the dialog fragment must be gone.
        assertNull(profile.getSupportFragmentManager().findFragmentByTag("changePassword"));
    }

    @Test
    public void shortNewPasswordIsRefused() {
        // "court12" has seven characters; the length rule rejects it on the field before any call,
        // so no toast appears.
        View dialog = changePassword("secret123", "court12");
        assertEquals(profile.getString(R.string.passwordLengthError), dialogError(dialog, R.id.etNewPswd));
        assertNull(ShadowToast.getLatestToast());
    }

    private static String dialogError(View dialog, int id) {
        // String.valueOf turns a missing error into "null", so a failed comparison shows a
        // readable value instead of throwing.
        return String.valueOf(((EditText) dialog.findViewById(id)).getError());
    }
}
