package app.dialogs;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.misarex.stashx.MainActivity;
import com.misarex.stashx.R;

import java.io.File;
import java.util.Locale;

/**
 * Static entry point for the stash editor. It keeps no state of its own. Results flow through the
 * listeners attached at the end.
 */
public final class DataEditorDialog {
	
	// Show a dialog to create or edit application data as requested.
	//   mode = id of stored application to edit
	//        | -1 = show the age certification consent before creating a new stash
	//          -2 = present blank form for a new application
	//          -3 = present pre-populated form for copying the last viewed stash
	//          -4 = clipboard contains a URL to load as a new stash
	
	public static void showDataEditor(final Activity activity, int mode) {
		
		// Check that device has sufficient storage space
		
		long availableMB = -1;
		// Below 200 MB of free space the editor refuses to open and only a warning is shown.
		final int minAvailableMB = 200;
		// If external storage isn't mounted, availableMB stays -1, which is always below the
		// minimum, so the warning appears. Space is measured on the data directory: 524,288,000
		// free bytes / 1024 / 1024 = 500 MB.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File path = Environment.getDataDirectory();
			StatFs stat = new StatFs(path.getPath());
			availableMB = stat.getAvailableBytes() / 1024 / 1024;
		}
		
		if (availableMB < minAvailableMB) {
			final String title = activity.getString(R.string.title_low_storage_space);
			final String message = String.format(
				Locale.US, activity.getString(R.string.message_low_storage_space), minAvailableMB, availableMB
			);
			// Removes a space that follows each line break in the formatted message.
			final String formatted = message.replace("\n ", "\n");
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			AlertController.AlertParams params = builder.P;
			params.c = R.drawable.ic_alert_yellow;
			params.e = title;
			params.g = formatted;
			builder.d(R.string.button_ok, null);
			builder.create().show();
			// After this warning no slot search or settings load happens.
			return;
		}
		
		// Get additional data required before creating the dialog window
		
		String url = "";
		
		// Only a blank new-stash request looks at the clipboard.
		if (mode == -2) {
			// Verify if clipboard contains an address/URL to use
			ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			boolean hasClip = clipboard.hasPrimaryClip();
			if (hasClip) {
				ClipData clip = clipboard.getPrimaryClip();
				try {
					// A clip with no text throws here. url then stays empty and mode stays -2.
					url = clip.getItemAt(0).getText().toString();
				} catch (Exception ignored) {}
				// Only a clip starting with the https prefix counts. It is cleared, so a later
				// new-stash request starts blank.
				if (url.startsWith(activity.getString(R.string.https))) {
					clipboard.clearPrimaryClip();
					mode = -4;
				}
			}
		}
		
		// Get the id of the stash whose settings are loaded; a copy starts from the last viewed stash
		
		final int loadId = mode == -3 ? StashPreferences.getMru(activity) : mode;
		
		// When user wants to add a new stash, get the first available slot to use
		
		int slot = mode;
		// Every non-positive mode creates a stash and needs a free slot. Slots 1 to 50 are scanned
		// for the first empty appName. If appName1 to appName3 are set and appName4 is empty, slot
		// becomes 4.
		if (mode < 1) {
			final SharedPreferences rootPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
			for (int i=1; i<=50; i++) {
				String appName = rootPreferences.getString("appName"+i, "");
				if (appName.length() == 0) {
					slot = i;
					break;
				}
				// Reset after each occupied slot, so the loop ends with -1 when all 50 are taken.
				slot = -1;
			}
		}
		
		// This returns silently, with no dialog of any kind.
		if (slot < 1) {
			return; // maximum number of stashes reached; cancel operation
		}
		
		// Create the dialog window
		
		AppSettings.load(activity, loadId);
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity); // build it (not showing yet)
		final LayoutInflater inflater = LayoutInflater.from(activity);
		final View view = inflater.inflate(R.layout.data_editor, null);
		final View consentSection = view.findViewById(R.id.consent_section);
		final View applicationSection = view.findViewById(R.id.application_section);
		
		final EditText editAppName = view.findViewById(R.id.editAppName);
		final AutoCompleteTextView editAppCategory = view.findViewById(R.id.editAppCategory);
		final EditText editAppHomeUrl = view.findViewById(R.id.editAppHomeUrl);
		
		final androidx.appcompat.widget.g_2 checkboxConsent = view.findViewById(
				R.id.checkboxConsent);
		final androidx.appcompat.widget.g_2 checkboxAppMixedContent = view.findViewById(
				R.id.checkboxAppMixedMode);
		final androidx.appcompat.widget.g_2 checkboxAppDomainMode = view.findViewById(
				R.id.checkboxAppDomainMode);
		final RadioGroup radioGroupAppBackground = view.findViewById(R.id.radioGroup20);
		final RadioButton radioApp0 = view.findViewById(R.id.radioButton21);
		final RadioButton radioApp1 = view.findViewById(R.id.radioButton22);
		final RadioButton radioApp2 = view.findViewById(R.id.radioButton23);
		
		String tmpTitle;
		String negativeButtonText;
		String positiveButtonText;
		
		// Set the dialog title and button labels based on the requested operation
		
		switch (mode) {
			case -1 :
				tmpTitle = activity.getString(R.string.age_certification_title);
				positiveButtonText = activity.getString(R.string.button_next);
				negativeButtonText = activity.getString(R.string.button_cancel);
				MainActivity.navigationView.update();
				consentSection.setVisibility(View.VISIBLE);
				applicationSection.setVisibility(View.GONE);
				break;
				
			case -2 :
				tmpTitle = activity.getString(R.string.title_new);
				positiveButtonText = activity.getString(R.string.button_save);
				negativeButtonText = activity.getString(R.string.button_cancel);
				consentSection.setVisibility(View.GONE);
				applicationSection.setVisibility(View.VISIBLE);
				break;
				
			case -3 :
				tmpTitle = activity.getString(R.string.title_copy);
				positiveButtonText = activity.getString(R.string.button_save_copy);
				negativeButtonText = activity.getString(R.string.button_cancel);
				// This overrides the loaded value, so it must stay after AppSettings.load: a copy
				// starts unpinned.
				AppSettings.pinToDrawer = false;
				consentSection.setVisibility(View.GONE);
				applicationSection.setVisibility(View.VISIBLE);
				break;
				
			case -4 :
				tmpTitle = activity.getString(R.string.title_new);
				positiveButtonText = activity.getString(R.string.button_save);
				negativeButtonText = activity.getString(R.string.button_cancel);
				// The clipboard URL replaces any loaded home address. This also relies on running
				// after AppSettings.load.
				AppSettings.homeUrl = url;
				consentSection.setVisibility(View.GONE);
				applicationSection.setVisibility(View.VISIBLE);
				break;
				
			default :
				tmpTitle = activity.getString(R.string.title_edit);
				positiveButtonText = activity.getString(R.string.button_save);
				negativeButtonText = activity.getString(R.string.button_cancel);
				consentSection.setVisibility(View.GONE);
				applicationSection.setVisibility(View.VISIBLE);
				break;
		}
		
		final String title = tmpTitle;
		
		// Add all the components
		
		final AlertController.AlertParams dialogBuilder = builder.P;
		dialogBuilder.e = title;
		dialogBuilder.r = view;
		dialogBuilder.n = false;
		
		// Upper-casing with Locale.US keeps the labels independent of the device locale.
		builder.b(negativeButtonText.toUpperCase(Locale.US), null);
		builder.e(positiveButtonText.toUpperCase(Locale.US));
		
		// Create the actual dialog
		
		final AlertDialog dialog = builder.create(); // create it (not showing yet)
		// Published in a static field, which holds this dialog until reassigned.
		LockScreenHelper.settingsDialog = dialog;
		
		// Populate the form fields with data retrieved from preferences based on mode
		
		editAppName.setText(AppSettings.name);
		editAppCategory.setText(AppSettings.category);
		// A threshold of 128 means suggestions open only after 128 typed characters.
		editAppCategory.setThreshold(128);
		String home = AppSettings.homeUrl;
		// An empty home address is prefilled with the same https prefix the clipboard check looks
		// for.
		if (home.length() > 0) {
			editAppHomeUrl.setText(home);
		} else { // newly added stash or one without a home address set
			editAppHomeUrl.setText(activity.getString(R.string.https));
		}
		checkboxAppMixedContent.setChecked(AppSettings.mixedMode);
		checkboxAppDomainMode.setChecked(AppSettings.domainMode);
		// At most one radio is checked. A background value outside 0 to 2 leaves all three
		// unchecked.
		radioApp0.setChecked(AppSettings.background == 0);
		radioApp1.setChecked(AppSettings.background == 1);
		radioApp2.setChecked(AppSettings.background == 2);
		
		// Apply colours to the descriptive labels on radio buttons used for app background images
		
		String s = radioApp0.getText().toString();
		// Only the text after a line break is styled. pos > 0 means a break exists and isn't the
		// first character, and the spans run from the break to the end. The same steps repeat for
		// the other two buttons.
		int pos = s.indexOf("\n");
		if (pos > 0) {
			SpannableStringBuilder spannableString = new SpannableStringBuilder(s);
			spannableString.setSpan(new StyleSpan(Typeface.ITALIC), pos, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(
				new ForegroundColorSpan(activity.getResources().getColor(R.color.transp_black4, activity.getTheme())), pos, s.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
			);
			radioApp0.setText(spannableString);
		}
		
		s = radioApp1.getText().toString();
		pos = s.indexOf("\n");
		if (pos > 0) {
			SpannableStringBuilder spannableString = new SpannableStringBuilder(s);
			spannableString.setSpan(new StyleSpan(Typeface.ITALIC), pos, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(
				new ForegroundColorSpan(activity.getResources().getColor(R.color.transp_black4, activity.getTheme())), pos, s.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
			);
			radioApp1.setText(spannableString);
		}
		
		s = radioApp2.getText().toString();
		pos = s.indexOf("\n");
		if (pos > 0) {
			SpannableStringBuilder spannableString = new SpannableStringBuilder(s);
			spannableString.setSpan(new StyleSpan(Typeface.ITALIC), pos, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(
				new ForegroundColorSpan(activity.getResources().getColor(R.color.transp_black4, activity.getTheme())), pos, s.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
			);
			radioApp2.setText(spannableString);
		}
		
		// Setup dialog callbacks
		
		DialogInterface.OnCancelListener onCancelListener = new DialogCancelListener(0);
		dialog.setOnCancelListener(onCancelListener);
		
		DialogInterface.OnDismissListener onDismissListener = new SettingsDialogDismissListener(0);
		dialog.setOnDismissListener(onDismissListener);
		
		// mode may be -4 here after the clipboard check. slot is the id the stash will use and is
		// never below 1.
		DialogInterface.OnShowListener onShowListener = new AppEditorShowListener(
			view, dialog, consentSection, applicationSection, checkboxConsent, activity, mode, editAppName, editAppCategory,
			editAppHomeUrl, checkboxAppMixedContent, checkboxAppDomainMode, radioApp0, radioApp1, slot
		);
		dialog.setOnShowListener(onShowListener);
		
		// Display the dialog
		
		dialog.show();
	}
	
}
