package lantevik.online.radio.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.ArrayList;
import java.util.Map;

import api.ApiServer;
import lantevik.online.radio.SharedPref.Setting;
import lantevik.online.radio.item.ItemBanner;

/** The start, not a test: opens the screen that -Dscreen names (cat CID NAME, banner POS, faq, equalizer) as its
 * caller would, with the API server replacement running, and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Setting.SERVER_URL = "http://localhost:" + ApiServer.start(0).getAddress().getPort() + "/";
        // The appended " 0 -" supplies defaults: "faq" gives [faq, 0, -], while "cat 7 Rock" keeps
        // 7 and Rock.
        String[] args = (System.getProperty("screen", "faq") + " 0 -").split(" ");
        // Adds args[1]+1 banners so that index pos exists; "banner 2" adds Banner 0 to Banner 2.
        for (int i = 0; i <= Integer.parseInt(args[1]); i++) {
            Setting.arrayList2.add(new ItemBanner("Banner " + i, new ArrayList<>()));
        }
        // The one number serves as both the string cid and the int pos.
        Intent intent = new Intent().putExtra("cid", args[1]).putExtra("name", args[2]).putExtra("pos", Integer.parseInt(args[1]));
        View view = Robolectric.buildActivity(Map.of("cat", CatByActivity.class, "banner", BannerActivity.class,
                "faq", FAQActivity.class, "equalizer", EqualizerActivity.class).get(args[0]), intent).setup().get().getWindow().getDecorView();
        // Replies handled off the main thread only show once the main looper runs their posted
        // work, so it is idled repeatedly.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(view, "");
    }

    static void print(View view, String indent) {
        // A hidden view's whole subtree is skipped, and each level adds one space of indent.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView || view instanceof ProgressBar) {
                System.out.println(indent + (view instanceof TextView ? ((TextView) view).getText() : "[spinner]"));
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + " ");
            }
        }
    }
}
