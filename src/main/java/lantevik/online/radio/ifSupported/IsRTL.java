/*
 * Forces right-to-left layout on the activity's window when Setting.isRTL is on; it never switches
 * back.
 */
package lantevik.online.radio.ifSupported;

import android.app.Activity;
import android.view.View;

import lantevik.online.radio.SharedPref.Setting;

public class IsRTL {

    public static void ifSupported(Activity activity) {
        if (Setting.isRTL) {
            activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }
}
