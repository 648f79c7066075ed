/*
 * Marks the window secure, blocking screenshots, when Setting.isScreenshot is off; the flag is
 * only added, never cleared.
 */
package lantevik.online.radio.ifSupported;

import android.app.Activity;
import android.view.WindowManager;

import lantevik.online.radio.SharedPref.Setting;

public class IsScreenshot {

    public static void ifSupported(Activity activity) {
        if (!Setting.isScreenshot) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
