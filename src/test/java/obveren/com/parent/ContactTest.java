/*
 * Tests the contact screen for a signed-in parent. The school's details arrive from the backend,
 * and tapping the phone, email or website starts the matching intent. setUp waits until the email
 * field is filled, which marks the details as loaded.
 */
package obveren.com.parent;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import obveren.com.Servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    private Contact contact;

    @Before
    public void setUp() {
        Servers.freshBackend();
        SignedInParent.signIn();
        contact = Robolectric.buildActivity(Contact.class).setup().get();
        Servers.waitFor(() -> contact.mEditTextEmail.length() > 0);
    }

    /**
     * Clicks a view and returns the activity it started, or null when it started none.
     */
    private Intent tap(int id) {
        contact.findViewById(id).performClick();
        return shadowOf(contact).getNextStartedActivity();
    }

    @Test
    public void schoolContactIsShownAndReachable() {
        assertEquals("Coordonnées de l'école", ShadowToast.getTextOfLatestToast());
        // The notes field shows the school's message that came with the details.
        assertEquals("Bienvenue à tous ! Le carnaval aura lieu le 21 mars, pensez aux déguisements.", contact.mEditTextNotes.getText().toString());

        Intent dial = tap(R.id.call2);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the number unchanged as its data's scheme-specific part.
        assertEquals("+33 6 12 34 56 78", dial.getData().getSchemeSpecificPart());

        Intent mail = tap(R.id.activity_contact_email_imageview_icon1);
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:contact@petits-explorateurs.example.org", mail.getData().toString());

        Intent site = tap(R.id.activity_contact_edittext_website);
        assertEquals("http://petits-explorateurs.example.org", site.getData().toString());
    }

    @Test
    public void aWebsiteWithoutSchemeOpensOverHttp() {
        contact.mEditTextWesiteName.setText("petits-explorateurs.example.org");
        // A site typed without a scheme gets an http prefix before the view intent is built.
        assertEquals("http://petits-explorateurs.example.org", tap(R.id.activity_contact_edittext_website).getData().toString());
    }

    @Test
    public void emptyEmailFieldIsRefused() {
        contact.mEditTextEmail.setText("");
        // With the field emptied, the second email icon starts nothing and shows the invalid-email
        // toast.
        assertNull(tap(R.id.activity_contact_email_imageview_icon2));
        assertEquals(contact.getString(R.string.email_invalid), ShadowToast.getTextOfLatestToast());
    }
}
