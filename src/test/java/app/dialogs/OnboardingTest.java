/*
 * Robolectric tests for the first-start onboarding dialog that appears when nothing is stored. All
 * pages are views under one dialog root: the positive button moves forward, and a page counts as
 * reached when its view becomes visible. setUp keeps the dialog and that root, and type() fills
 * two fields on the current page before pressing Next.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.TestSupport;

import com.misarex.stashx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private AlertDialog dialog;
    private View page;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.start();
        // With nothing stored, the latest alert dialog after start is the onboarding one.
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The root holds every page, so fields on later pages can be found by id from here.
        page = dialog.findViewById(R.id.onboardingConsent).getRootView();
    }

    /** The consent page's Next is enabled only while the consent box is checked. */
    @Test
    public void consentGatesNext() {
        Button next = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Next starts disabled and follows the consent box each time it is toggled.
        assertFalse(next.isEnabled());
        page.findViewById(R.id.checkboxConsent).performClick();
        assertTrue(next.isEnabled());
        page.findViewById(R.id.checkboxConsent).performClick();
        assertFalse(next.isEnabled());
    }

    /** The onboarding PIN page refuses a PIN shorter than 4 digits and a differing confirmation. */
    @Test
    public void pinPageRefusesBadPin() {
        page.findViewById(R.id.checkboxConsent).performClick();
        // Two Nexts after consent reach the PIN page.
        next();
        next();
        type(R.id.editPincodeValue, "123", R.id.editPincodeConfirmation, "123");
        // A three-digit PIN keeps the dialog on the PIN page, so the website page stays gone.
        assertEquals(View.GONE, page.findViewById(R.id.onboardingWebsite).getVisibility());
        type(R.id.editPincodeValue, "1234", R.id.editPincodeConfirmation, "1243");
        // A confirmation that differs from the PIN is refused in the same way.
        assertEquals(View.GONE, page.findViewById(R.id.onboardingWebsite).getVisibility());
        type(R.id.editPincodeValue, "1234", R.id.editPincodeConfirmation, "1234");
        assertEquals(View.VISIBLE, page.findViewById(R.id.onboardingWebsite).getVisibility());
    }

    /** The onboarding website page refuses a blank name and a URL that does not start with https://. */
    @Test
    public void websitePageRefusesBlankNameAndPlainUrl() {
        page.findViewById(R.id.checkboxConsent).performClick();
        next();
        next();
        // The neutral button moves past the PIN page without setting a PIN and reaches the website
        // page.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        type(R.id.editAppName, "", R.id.editAppHomeUrl, "https://mail.example.com");
        // A blank name keeps the finish page hidden.
        assertEquals(View.GONE, page.findViewById(R.id.onboardingFinish).getVisibility());
        type(R.id.editAppName, "Mail", R.id.editAppHomeUrl, "http://mail.example.com");
        // An http URL is refused like a blank name.
        assertEquals(View.GONE, page.findViewById(R.id.onboardingFinish).getVisibility());
        type(R.id.editAppName, "Mail", R.id.editAppHomeUrl, "https://mail.example.com");
        assertEquals(View.VISIBLE, page.findViewById(R.id.onboardingFinish).getVisibility());
    }

    /**
     * Both fields are set before Next is pressed, so each call is one submit of the page.
     */
    private void type(int field, String text, int other, String otherText) {
        ((EditText) page.findViewById(field)).setText(text);
        ((EditText) page.findViewById(other)).setText(otherText);
        next();
    }

    /**
     * Idling lets the page change run before the caller checks visibilities.
     */
    private void next() {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }
}
