package lantevik.online.radio.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import com.lantevik.lic.Lantevik;
import com.lantevik.lic.Listener.InterClickListener;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import api.ApiServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import lantevik.online.radio.SharedPref.Setting;

@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    HttpServer server;
    final ArrayList<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        Setting.SERVER_URL = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void resetState() {
        server.stop(0);
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        Setting.arrayList_play.clear();
        Setting.arrayList2.clear();
        Setting.playPos = 0;
        Setting.My_layut_type = "list_view";
        Setting.isNativeAd = Setting.isToolBarColor = Setting.isRTL = false;
        Setting.isStatusBar = Setting.isScreenshot = true;
        EventBus.getDefault().removeAllStickyEvents();
        if (PlayerService.exoPlayer != null) {
            PlayerService.exoPlayer.release();
            PlayerService.exoPlayer = null;
        }
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Does what a granted licence would: calls the listener that the screen handed to Lantevik. */
    static void passLicence(Lantevik lantevik) throws Exception {
        Field listener = Lantevik.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((InterClickListener) listener.get(lantevik)).onClick("");
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
