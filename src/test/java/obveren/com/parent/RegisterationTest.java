/*
 * Tests the registration screen: filling the form, choosing a parent type and signing up. Success
 * saves a parent id, opens AddChild and finishes the screen. A missing parent type is rejected
 * locally without a request. An e-mail already in use shows the server's message and saves
 * nothing. setUp waits for the startup request to finish, so later dialog checks concern only the
 * sign-up.
 */
package obveren.com.parent;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import obveren.com.Servers;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterationTest {

    private Registeration reg;

    @Before
    public void setUp() {
        Servers.freshBackend();
        reg = Robolectric.buildActivity(Registeration.class).setup().get();
        // the school configuration has answered once the progress HUD is gone
        Servers.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private void fill(String email) {
        reg.mEditTextFirstName.setText("Louise");
        reg.mEditTextLastName.setText("Moreau");
        reg.mEditTextEmail.setText(email);
        reg.mEditTextPassword.setText("louise123");
    }

    @Test
    public void goodValuesRegisterAndOpenAddChild() {
        fill("louise@example.com");
        // A parent type must be chosen before sign-up; tapping mom supplies it.
        reg.mButtonMom.performClick();
        reg.mButtonSignUp.performClick();
        Servers.waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(AddChild.class.getName(), next.getComponent().getClassName());
        assertFalse(Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceParentId, reg).isEmpty());
        assertEquals("Compte créé", ShadowToast.getTextOfLatestToast());
        assertTrue(reg.isFinishing());
    }

    @Test
    public void missingParentTypeShowsItsMessageWithoutCall() {
        fill("louise@example.com");
        // No parent button was tapped, so validation fails before any request: the progress dialog
        // stays hidden and nothing is started.
        reg.mButtonSignUp.performClick();
        String message = reg.getString(R.string.activity_registeration_validation_parent_type);
        assertEquals(message, reg.mTextViewFillUpsAllValues.getText().toString());
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void takenEmailShowsTheServersMessage() {
        // The backend already holds this e-mail; LoginTest signs in with it as the parent without
        // children.
        fill("papa@example.com");
        reg.mButtonDad.performClick();
        reg.mButtonSignUp.performClick();
        // The dialog closing marks the end of the sign-up request, whose refusal arrives as a
        // toast.
        Servers.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Cet e-mail est déjà utilisé", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reg).getNextStartedActivity());
        assertEquals("", Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceParentId, reg));
    }
}
