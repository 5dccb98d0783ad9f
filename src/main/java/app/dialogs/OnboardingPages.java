/*
 * Switches one onboarding AlertDialog between its consent, welcome, pincode and website pages by
 * reusing a single content view. Each show method hides the keyboard, applies the minimum size,
 * makes one of five sections visible and the rest gone, then relabels, shows or hides and rewires
 * the dialog's neutral, negative and positive buttons. The installed listeners get the same
 * activity, inflater, view, builder and dialog, as ConsentButtonListener does when it calls
 * showConsentPage. Static fields keep the consent choice and entered texts across page switches.
 * The dialog must already be shown, because AlertDialog.getButton returns null until its buttons
 * exist.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.misarex.stashx.R;

public final class OnboardingPages {
    /**
     * Read by showConsentPage to preset the check box, the Next button's enabled state and the
     * colour passed for it; nothing in this class writes it.
     */
    public static boolean consentChecked = false;
    /**
     * Put back into the pincode field only when non-empty, so the empty default leaves the field
     * as it is.
     */
    public static String pincode = "";
    /**
     * Restored into the confirmation field under the same non-empty rule as pincode.
     */
    public static String pincodeConfirmation = "";
    /**
     * Restored into the app name field on the website page when non-empty.
     */
    public static String appName = "";
    /**
     * Restored into the home URL field on the website page when non-empty.
     */
    public static String appHomeUrl = "";
    /**
     * Applied with minHeight as the content view's minimum size on every page; left unset both are
     * 0, which sets no minimum.
     */
    public static int minWidth;
    public static int minHeight;

    /**
     * Consent page: Exit is wired to KeypadEightRemoveOrExitListener in mode 2 and Next to
     * EditDialogClickListener, with Next enabled only when consentChecked is set; the builder
     * passed as listener is only forwarded.
     */
    public static void showConsentPage(Activity activity, LayoutInflater inflater, View view, AlertDialog.Builder listener, AlertDialog dialog) {
        // The keyboard is hidden before the switch, since a text field on the previous page can
        // still hold focus.
        AppUtils.hideKeyboard(activity, view);
        view.setMinimumWidth(minWidth);
        view.setMinimumHeight(minHeight);
        // Exactly one onboarding section is shown.
        view.findViewById(R.id.onboardingConsent).setVisibility(View.VISIBLE);
        view.findViewById(R.id.onboardingWelcome).setVisibility(View.GONE);
        view.findViewById(R.id.onboardingSettings).setVisibility(View.GONE);
        view.findViewById(R.id.onboardingWebsite).setVisibility(View.GONE);
        view.findViewById(R.id.onboardingFinish).setVisibility(View.GONE);
        // All three labels are reset on every page because the buttons are shared between pages
        // and still carry the previous page's texts.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
                .setText(activity.getString(R.string.dash), null);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setText(activity.getString(R.string.button_exit), null);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setText(activity.getString(R.string.button_next), null);
        androidx.activity.m_2.d(activity, activity.getResources(), R.color.red_500, dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
        androidx.activity.m_2.d(activity, activity.getResources(), R.color.accent2_700, dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        // Without consent the Next button is passed accent1_100 instead of accent2_700, in step
        // with the disabled state set below.
        androidx.activity.m_2.d(activity, activity.getResources(), !consentChecked ? R.color.accent1_100 : R.color.accent2_700, dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The neutral button has no role on this page, so it is hidden and given a
        // NoOpClickListener.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
                .setVisibility(View.GONE);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setVisibility(View.VISIBLE);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setVisibility(View.VISIBLE);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setEnabled(consentChecked);
        // setChecked does not fire click listeners, so ConsentCheckListener runs on taps and not
        // on this restore.
        androidx.appcompat.widget.g_2 consentCheckBox = view.findViewById(R.id.checkboxConsent);
        consentCheckBox.setChecked(consentChecked);
        consentCheckBox.setOnClickListener(new ConsentCheckListener(consentCheckBox, activity, dialog));
        // Listeners are replaced on each page because the buttons keep whatever handler the
        // previous page installed.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
                .setOnClickListener(new NoOpClickListener());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setOnClickListener(new KeypadEightRemoveOrExitListener(activity, 2));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new EditDialogClickListener(activity, inflater, view, listener, dialog));
    }

    /**
     * Pincode page, shown in the onboardingSettings section: Skip is wired to
     * ClearFieldsClickListener, Back to SaveFieldsClickListener and Next to PinCodeSubmitListener,
     * each given both pincode fields along with the dialog state.
     */
    public static void showPincodePage(Activity activity, LayoutInflater inflater, View view, AlertDialog.Builder listener, AlertDialog dialog) {
        AppUtils.hideKeyboard(activity, view);
        view.setMinimumWidth(minWidth);
        view.setMinimumHeight(minHeight);
        view.findViewById(R.id.onboardingConsent).setVisibility(View.GONE);
        view.findViewById(R.id.onboardingWelcome).setVisibility(View.GONE);
        view.findViewById(R.id.onboardingSettings).setVisibility(View.VISIBLE);
        view.findViewById(R.id.onboardingWebsite).setVisibility(View.GONE);
        view.findViewById(R.id.onboardingFinish).setVisibility(View.GONE);
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
                .setText(activity.getString(R.string.button_skip), null);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setText(activity.getString(R.string.button_back), null);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setText(activity.getString(R.string.button_next), null);
        androidx.activity.m_2.d(activity, activity.getResources(), R.color.red_500, dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
        androidx.activity.m_2.d(activity, activity.getResources(), R.color.accent2_700, dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        androidx.activity.m_2.d(activity, activity.getResources(), R.color.accent2_700, dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Unlike the consent and welcome pages, all three buttons are visible here.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
                .setVisibility(View.VISIBLE);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setVisibility(View.VISIBLE);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setVisibility(View.VISIBLE);
        EditText pincodeField = view.findViewById(R.id.editPincodeValue);
        // The number class with the phone class as raw input type gives a digit keypad.
        pincodeField.setInputType(InputType.TYPE_CLASS_NUMBER);
        pincodeField.setRawInputType(InputType.TYPE_CLASS_PHONE);
        EditText confirmationField = view.findViewById(R.id.editPincodeConfirmation);
        confirmationField.setInputType(InputType.TYPE_CLASS_NUMBER);
        confirmationField.setRawInputType(InputType.TYPE_CLASS_PHONE);
        // Saved values replace the text only when non-empty; otherwise the field keeps what it
        // already holds, since the same view is reused between pages.
        if (pincode.length() > 0) {
            pincodeField.setText(pincode);
        }
        if (pincodeConfirmation.length() > 0) {
            confirmationField.setText(pincodeConfirmation);
        }
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
                .setOnClickListener(new ClearFieldsClickListener(activity, inflater, view, pincodeField, confirmationField, listener, dialog));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setOnClickListener(new SaveFieldsClickListener(activity, inflater, view, pincodeField, confirmationField, listener, dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new PinCodeSubmitListener(activity, inflater, view, pincodeField, confirmationField, listener, dialog));
    }

    /**
     * Website page: the neutral Demo button gets BrowserActionListener in mode 0 with the name and
     * URL fields, Back is wired to WebsiteBackListener and Next to OnboardingFinishListener.
     */
    @SuppressLint("SetTextI18n")
    public static void showWebsitePage(Activity activity, LayoutInflater inflater, View view, AlertDialog.Builder listener, AlertDialog dialog) {
        AppUtils.hideKeyboard(activity, view);
        view.setMinimumWidth(minWidth);
        view.setMinimumHeight(minHeight);
        view.findViewById(R.id.onboardingConsent).setVisibility(View.GONE);
        view.findViewById(R.id.onboardingWelcome).setVisibility(View.GONE);
        view.findViewById(R.id.onboardingSettings).setVisibility(View.GONE);
        view.findViewById(R.id.onboardingWebsite).setVisibility(View.VISIBLE);
        view.findViewById(R.id.onboardingFinish).setVisibility(View.GONE);
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
                .setText(activity.getString(R.string.button_demo), null);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setText(activity.getString(R.string.button_back), null);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setText(activity.getString(R.string.button_next), null);
        androidx.activity.m_2.d(activity, activity.getResources(), R.color.red_500, dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
        androidx.activity.m_2.d(activity, activity.getResources(), R.color.accent2_700, dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        androidx.activity.m_2.d(activity, activity.getResources(), R.color.accent2_700, dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
                .setVisibility(View.VISIBLE);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setVisibility(View.VISIBLE);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setVisibility(View.VISIBLE);
        EditText nameField = view.findViewById(R.id.editAppName);
        EditText urlField = view.findViewById(R.id.editAppHomeUrl);
        // As on the pincode page, stored name and URL replace the field text only when non-empty.
        if (appName.length() > 0) {
            nameField.setText(appName);
        }
        if (appHomeUrl.length() > 0) {
            urlField.setText(appHomeUrl);
        }
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
                .setOnClickListener(new BrowserActionListener(nameField, urlField, 0));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setOnClickListener(new WebsiteBackListener(activity, inflater, view, nameField, urlField, listener, dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new OnboardingFinishListener(activity, inflater, view, nameField, urlField, listener, dialog));
    }

    /**
     * Welcome page: Back is wired to ConsentButtonListener, which redraws the consent page, and
     * Next to DialogActionClickListener, while the neutral button is hidden with a no-op listener.
     */
    public static void showWelcomePage(Activity activity, LayoutInflater inflater, View view, AlertDialog.Builder listener, AlertDialog dialog) {
        AppUtils.hideKeyboard(activity, view);
        view.setMinimumWidth(minWidth);
        view.setMinimumHeight(minHeight);
        view.findViewById(R.id.onboardingConsent).setVisibility(View.GONE);
        view.findViewById(R.id.onboardingWelcome).setVisibility(View.VISIBLE);
        view.findViewById(R.id.onboardingSettings).setVisibility(View.GONE);
        view.findViewById(R.id.onboardingWebsite).setVisibility(View.GONE);
        view.findViewById(R.id.onboardingFinish).setVisibility(View.GONE);
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
                .setText(activity.getString(R.string.dash), null);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setText(activity.getString(R.string.button_back), null);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setText(activity.getString(R.string.button_next), null);
        androidx.activity.m_2.d(activity, activity.getResources(), R.color.red_500, dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
        androidx.activity.m_2.d(activity, activity.getResources(), R.color.accent2_700, dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        androidx.activity.m_2.d(activity, activity.getResources(), R.color.accent2_700, dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
                .setVisibility(View.GONE);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setVisibility(View.VISIBLE);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setVisibility(View.VISIBLE);
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
                .setOnClickListener(new NoOpClickListener());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setOnClickListener(new ConsentButtonListener(activity, inflater, view, listener, dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new DialogActionClickListener(activity, inflater, view, listener, dialog));
    }
}
