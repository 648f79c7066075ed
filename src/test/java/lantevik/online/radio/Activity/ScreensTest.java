/*
 * Robolectric screen tests that run the activities against a local HTTP server started fresh for
 * each test, with Setting.SERVER_URL pointed at it. Helpers open activities through controllers
 * kept for teardown and unlock screens by invoking the click listener stored in the activity's
 * licence field. They poll the main looper until background loads land. Setting, sticky EventBus
 * events, the static player and night mode are process-wide, so resetState restores them after
 * every test and tests do not leak into each other.
 */
package lantevik.online.radio.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.audiofx.Equalizer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantevik.lic.Listener.InterClickListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import ads.AdView;
import api.ApiServer;
import lantevik.online.radio.Adapter.AdapterRadio;
import lantevik.online.radio.R;
import lantevik.online.radio.SharedPref.Setting;
import lantevik.online.radio.item.*;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    HttpServer server;
    final ArrayList<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the URL.
        server = ApiServer.start(0);
        // The trailing slash keeps requests at the server root; one test appends a path such as
        // verify to it.
        Setting.SERVER_URL = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void resetState() {
        server.stop(0);
        // Runs each opened activity through the rest of its lifecycle.
        controllers.forEach(controller -> controller.pause().stop().destroy());
        Setting.arrayList_play.clear();
        Setting.arrayList2.clear();
        Setting.playPos = 0;
        Setting.My_layut_type = "list_view";
        Setting.isNativeAd = Setting.isToolBarColor = false;
        // Sticky events would otherwise replay the last song into the next test's screens.
        EventBus.getDefault().removeAllStickyEvents();
        // The player is static, so it is released and cleared, or the next test would reuse it.
        if (PlayerService.exoPlayer != null) PlayerService.exoPlayer.release();
        PlayerService.exoPlayer = null;
        // Night mode is global to AppCompat, so it is set back to light.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives create, start, post-create, resume and visible, so the screen is fully
        // shown before any assertion.
        controllers.add(Robolectric.buildActivity(type, intent).setup());
        return type.cast(controllers.get(controllers.size() - 1).get());
    }

    /**
     * Reads a private field declared directly on the object's class; inherited fields are not
     * found.
     */
    static Object field(Object object, String name) throws Exception {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    /** Does what a granted licence would: calls the listener that the screen handed to Lantevik. */
    static <T extends Activity> T licensed(T activity) throws Exception {
        ((InterClickListener) field(field(activity, "lantevik"), "listener")).onClick("");
        return activity;
    }

    /**
     * Opens the category screen for a category id, titled Rock, and unlocks it.
     */
    CatByActivity category(String cid) throws Exception {
        return licensed(open(CatByActivity.class, new Intent().putExtra("cid", cid).putExtra("name", "Rock")));
    }

    static RecyclerView list(Activity activity, int id) throws Exception {
        RecyclerView recyclerView = activity.findViewById(id);
        // The adapter is set only after the background load returns, so polling for it waits for
        // the first page.
        waitFor(() -> recyclerView.getAdapter() != null);
        return recyclerView;
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls up to 500 times with 10 ms sleeps, about five seconds, draining the main looper
        // each time so loader results posted to it get delivered. It never fails on timeout and
        // leaves that to the caller's assertion.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // A final drain covers a condition that was already true on entry.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Clearing the active network makes connectivity checks report offline for the rest of the
     * test.
     */
    static void noNetwork() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void categoryListsFirstPageBehindLicence() throws Exception {
        // Grid mode is set before opening so the screen picks a two-column layout manager.
        Setting.My_layut_type = "grid_view";
        CatByActivity activity = open(CatByActivity.class, new Intent().putExtra("cid", "1").putExtra("name", "Rock"));
        assertEquals("Rock", activity.toolbar.getTitle());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.drawer.getDrawerLockMode(Gravity.START));
        // Calling loadData before the licence is granted must only show the loading view and leave
        // the list without an adapter.
        activity.lantevik.loadData("");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.load_video).getVisibility());
        assertNull(((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter());
        // The screen must take an equalizer event with null while no adapter exists, without
        // throwing.
        CatByActivity.adapter_home = null;
        activity.onEquilizerChange(null);

        // Only after the licence callback does the list load.
        RecyclerView recyclerView = list(licensed(activity), R.id.recycler);
        assertEquals(2, ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount());
        // Child 4 is the fifth station of the first page.
        assertEquals("Rock Ballads", text(recyclerView.getChildAt(4)));
    }

    @Test
    public void categoryPagesWithAdRowsAndPlaysTappedSongWithoutThem() throws Exception {
        // With ads on and nativeAdShow 3, the layout checked below puts an ad row after every
        // three songs.
        Setting.isNativeAd = true;
        Setting.nativeAdShow = 3;
        CatByActivity activity = category("1");
        RecyclerView recyclerView = list(activity, R.id.recycler);
        AdapterRadio adapter = CatByActivity.adapter_home;
        // The footer at position 6 means six rows precede it after the first page.
        assertTrue(adapter.isHeader(6));
        // Scrolling to the end loads the next page: the count first reaches 11 with the footer,
        // then 10 once the footer is hidden.
        for (int count : new int[]{11, 10}) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            waitFor(() -> adapter.getItemCount() == count);
        }
        assertEquals(10, adapter.getItemCount());
        for (int position = 0; position < 10; position++) {
            // Rows 3 and 7 are ads, type 1000; the other eight are songs, type 0.
            assertEquals(position == 3 || position == 7 ? 1000 : 0, adapter.getItemViewType(position));
        }

        // Tapping position 8 must queue only the eight songs without ad rows and map position 8 to
        // index 6, since two ads come before it.
        recyclerView.findViewHolderForAdapterPosition(8).itemView.performClick();
        assertEquals(8, Setting.arrayList_play.size());
        assertEquals(6, Setting.playPos);
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals("action.ACTION_PLAY", service.getAction());
        // The started intent is replayed into a real service instance, so the player is built and
        // the sticky song event posted.
        Robolectric.buildService(PlayerService.class, service).create().startCommand(0, 1);
        // Delivers the main-thread sticky event to the song-name view.
        idle();
        assertTrue(PlayerService.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/stream/107.mp3"));
        assertEquals("Metal Hour", text(activity.findViewById(R.id.tv_song_name)));
        // Only the playing row is highlighted; its neighbour's background colour is 0,
        // transparent.
        assertEquals(0x66E62E2F, ((ColorDrawable) recyclerView.findViewHolderForAdapterPosition(8).itemView.getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) recyclerView.findViewHolderForAdapterPosition(9).itemView.getBackground()).getColor());
    }

    /**
     * Opens a category, waits for the empty view to fill, checks the retry button is wired, and
     * returns the message shown.
     */
    String categoryError(String cid) throws Exception {
        FrameLayout empty = category(cid).findViewById(R.id.fl_empty);
        waitFor(() -> empty.getChildCount() > 0);
        assertTrue(empty.findViewById(R.id.btn_empty_try).hasOnClickListeners());
        return text(empty.findViewById(R.id.tv_empty_msg));
    }

    @Test
    public void categoryErrorViewsAndVerifyDialog() throws Exception {
        // Category 3 must come back with no songs.
        assertEquals(string(R.string.err_no_songs_found), categoryError("3"));

        // This endpoint answers success with verifyStatus -1, which must raise the unauthorised
        // dialog carrying the server's message.
        server.createContext("/verify", exchange -> {
            byte[] answer = "{\"success\":\"1\",\"verifyStatus\":\"-1\",\"message\":\"Not verified\",\"list\":[]}".getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        // Points the next screen's loader at that endpoint.
        Setting.SERVER_URL += "verify";
        category("1");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(string(R.string.error_unauth_access), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals("Not verified", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // With the server stopped the request fails and must show the server error; after the
        // network is cut, the no-connection message must show instead.
        server.stop(0);
        assertEquals(string(R.string.err_server), categoryError("1"));
        noNetwork();
        assertEquals(string(R.string.err_internet_not_conn), categoryError("1"));
    }

    /**
     * Advances the main looper in 50 ms steps for one second. computeScroll is called by hand each
     * step to move the panel's animation, which normally runs during drawing, so the final panel
     * state can be read.
     */
    static PanelState settle(BannerActivity activity) {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.mLayout.computeScroll();
        }
        return activity.mLayout.getPanelState();
    }

    @Test
    public void bannerPlaysTappedSongScrollsToTopAndCollapsesPanelOnBack() throws Exception {
        // Two banners of twenty songs each; the screen opens on the second one, Jazz.
        for (String title : new String[]{"Top", "Jazz"}) {
            ArrayList<ItemSong> arrayList = new ArrayList<>();
            for (int i = 0; i < 20; i++) {
                arrayList.add(new ItemSong(title + i, title + " " + i, "http://localhost/" + i));
            }
            Setting.arrayList2.add(new ItemBanner(title, arrayList));
        }
        // Clears any static adapter left by an earlier screen.
        BannerActivity.adapter_home = null;
        BannerActivity activity = open(BannerActivity.class, new Intent().putExtra("pos", 1));
        activity.onEquilizerChange(null);
        RecyclerView recyclerView = list(licensed(activity), R.id.recycler);
        assertEquals("Jazz", activity.toolbar.getTitle());
        // Child 2 is the third song, so it must become playPos 2, with the banner's whole list as
        // the queue.
        recyclerView.getChildAt(2).performClick();
        assertEquals(Setting.arrayList2.get(1).getArrayListSongs(), Setting.arrayList_play);
        assertEquals(2, Setting.playPos);
        assertEquals("action.ACTION_PLAY", shadowOf(activity).getNextStartedService().getAction());

        View fab = activity.findViewById(R.id.fab);
        assertTrue(((LinearLayout) activity.findViewById(R.id.adView_radio)).getChildAt(0) instanceof AdView);
        assertEquals(R.drawable.ic_keyboard_backspace_black_24dp2, shadowOf(activity.toolbar.getNavigationIcon()).getCreatedFromResId());

        // Scrolling to the last song must show the jump-to-top button, and tapping it must bring
        // row 0 back into view.
        recyclerView.scrollToPosition(19);
        idle();
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        settle(activity);
        assertEquals(0, ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());

        activity.mLayout.setPanelState(PanelState.EXPANDED);
        settle(activity);
        shadowOf(activity).setIsTaskRoot(false);
        // The first back only collapses the expanded panel and keeps the screen; the second back
        // finishes it.
        activity.onBackPressed();
        assertEquals(PanelState.COLLAPSED, settle(activity));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void equalizerShowsSlidersOnlyWithPlayer() throws Exception {
        // With no player yet, the frame stays empty.
        assertEquals(0, ((FrameLayout) open(EqualizerActivity.class, null).findViewById(R.id.eqFrame)).getChildCount());

        Setting.arrayList_play.add(new ItemSong("1", "Rock", "http://localhost/1"));
        // Starting the service with one queued song creates the static player whose audio session
        // the screen must pass on.
        Robolectric.buildService(PlayerService.class, new Intent("action.ACTION_PLAY")).create().startCommand(0, 1);
        Fragment fragment = open(EqualizerActivity.class, null).getSupportFragmentManager().findFragmentById(R.id.eqFrame);
        idle();
        assertEquals(PlayerService.exoPlayer.getAudioSessionId(), field(fragment, "audioSessionId"));
        Equalizer equalizer = (Equalizer) field(fragment, "equalizer");
        ViewGroup bands = (ViewGroup) fragment.getView();
        // One label and one slider per band.
        assertEquals(2 * equalizer.getNumberOfBands(), bands.getChildCount());
        // Child 5 is the slider of band 2, following the label-then-slider order.
        SeekBar slider = (SeekBar) bands.getChildAt(5);
        assertEquals(0xFFE62E2F, slider.getProgressTintList().getDefaultColor());
        // For the band level to equal 1200, which is progress plus minLevel, the equalizer here
        // must report a minimum level of 0.
        slider.setMax(3000);
        slider.setProgress(1200);
        assertEquals(1200, equalizer.getBandLevel((short) 2));
    }

    @Test
    public void faqListsFromServerThenAppliesDarkThemeAndFlagsOffline() throws Exception {
        FAQActivity activity = open(FAQActivity.class, null);
        // The first open is online, so the list fills from the server and the loading view ends
        // hidden.
        RecyclerView recyclerView = list(activity, R.id.re_faq);
        assertEquals("FAQ", activity.getSupportActionBar().getTitle());
        assertEquals("How do I play?", text(recyclerView.getChildAt(0).findViewById(R.id.tv_faq_question)));
        assertEquals("Tap it in a list.", text(recyclerView.getChildAt(0).findViewById(R.id.tv_faq_answer)));
        assertEquals(View.GONE, activity.findViewById(R.id.load_faq).getVisibility());

        // The second open runs offline with dark mode and every window switch flipped, so no
        // adapter is set and the loading view still ends hidden.
        noNetwork();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        Setting.isToolBarColor = Setting.isRTL = true;
        Setting.isStatusBar = Setting.isScreenshot = false;
        activity = open(FAQActivity.class, null);
        assertNull(((RecyclerView) activity.findViewById(R.id.re_faq)).getAdapter());
        assertEquals(View.GONE, activity.findViewById(R.id.load_faq).getVisibility());
        // Dark mode must select the alternate theme.
        assertEquals(R.style.AppTheme2, (int) shadowOf(activity).callGetThemeResId());
        assertEquals(0xFFE62E2F, ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals(0xFFE62E2F, activity.getWindow().getStatusBarColor());
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getWindow().getDecorView().getLayoutDirection());
        // Masks off all other window flags, so only fullscreen and secure are compared.
        int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SECURE;
        assertEquals(flags, activity.getWindow().getAttributes().flags & flags);
    }
}
