/*
 * True only when the default night mode is explicitly set to yes; follow-system and other modes
 * count as light.
 */
package lantevik.online.radio.Utils;

import androidx.appcompat.app.AppCompatDelegate;

public class OnlineRadioUtil {

    public static boolean isDarkMode() {
        return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
    }
}
