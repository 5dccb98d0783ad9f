// Stand-in for an androidx.activity lambda group (shrunk name i_2): the success feedback after a correct PIN.
package androidx.activity;

import android.app.Activity;
import android.view.HapticFeedbackConstants;

public class i_2 implements Runnable {

    private final Activity activity;

    /** The code only uses kind 1, the correct-PIN feedback. */
    public i_2(int kind, Activity activity) {
        this.activity = activity;
    }

    /** A short confirm haptic on the window. */
    @Override
    public void run() {
        activity.getWindow().getDecorView().performHapticFeedback(HapticFeedbackConstants.CONFIRM);
    }
}
