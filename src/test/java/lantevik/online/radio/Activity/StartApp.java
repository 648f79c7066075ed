package lantevik.online.radio.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.ArrayList;

import api.ApiServer;
import lantevik.online.radio.SharedPref.Setting;
import lantevik.online.radio.item.ItemBanner;

/** The start, not a test: opens the screen that -Dscreen names (cat CID NAME, banner POS, faq, equalizer) as its
 * caller would, with the API server replacement running, and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = ApiServer.start(0);
        Setting.SERVER_URL = "http://localhost:" + server.getAddress().getPort() + "/";
        String[] args = System.getProperty("screen", "faq").split(" ");
        Intent intent = new Intent();
        Class<? extends Activity> screen = args[0].equals("equalizer") ? EqualizerActivity.class : FAQActivity.class;
        if (args[0].equals("cat")) {
            screen = CatByActivity.class;
            intent.putExtra("cid", args[1]).putExtra("name", args[2]);
        } else if (args[0].equals("banner")) {
            screen = BannerActivity.class;
            for (int i = 0; i <= Integer.parseInt(args[1]); i++) {
                Setting.arrayList2.add(new ItemBanner("Banner " + i, new ArrayList<>()));
            }
            intent.putExtra("pos", Integer.parseInt(args[1]));
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(activity.getWindow().getDecorView(), "");
        server.stop(0);
    }

    static void print(View view, String indent) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView || view instanceof ProgressBar) {
                System.out.println(indent + (view instanceof TextView ? ((TextView) view).getText() : view instanceof SeekBar ? "[slider]" : "[spinner]"));
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + " ");
            }
        }
    }
}
