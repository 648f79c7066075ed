/*
 * When Setting.isToolBarColor is on, it paints both the toolbar background and the status bar with
 * the toolbar colour resource. Otherwise both keep their theme colours. The toolbar and window
 * must already exist when this is called.
 */
package lantevik.online.radio.ifSupported;

import android.app.Activity;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import lantevik.online.radio.R;
import lantevik.online.radio.SharedPref.Setting;

public class IsToolBarColor {

    public static void ifSupported(Activity activity, Toolbar toolbar, Window window, ActionBar actionBar, String title) {
        if (Setting.isToolBarColor) {
            int color = ContextCompat.getColor(activity, R.color.toolbar);
            toolbar.setBackgroundColor(color);
            window.setStatusBarColor(color);
        }
    }
}
