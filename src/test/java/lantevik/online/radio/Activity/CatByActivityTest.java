package lantevik.online.radio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import lantevik.online.radio.Adapter.AdapterRadio;
import lantevik.online.radio.R;
import lantevik.online.radio.SharedPref.Setting;

public class CatByActivityTest extends ScreenTestBase {

    CatByActivity openLicensed(String cid) throws Exception {
        CatByActivity activity = open(CatByActivity.class, new Intent().putExtra("cid", cid).putExtra("name", "Rock"));
        passLicence(activity.lantevik);
        return activity;
    }

    static RecyclerView listOf(CatByActivity activity) throws Exception {
        RecyclerView recyclerView = activity.findViewById(R.id.recycler);
        waitFor(() -> recyclerView.getAdapter() != null);
        return recyclerView;
    }

    String errorShown(String cid) throws Exception {
        CatByActivity activity = openLicensed(cid);
        FrameLayout empty = activity.findViewById(R.id.fl_empty);
        waitFor(() -> empty.getChildCount() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.recycler).getVisibility());
        assertTrue(empty.findViewById(R.id.btn_empty_try).hasOnClickListeners());
        return ((TextView) empty.findViewById(R.id.tv_empty_msg)).getText().toString();
    }

    @Test
    public void listsFirstPageOfCategoryBehindLicence() throws Exception {
        Setting.My_layut_type = "grid_view";
        CatByActivity activity = open(CatByActivity.class, new Intent().putExtra("cid", "1").putExtra("name", "Rock"));
        assertEquals("Rock", activity.toolbar.getTitle());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.drawer.getDrawerLockMode(Gravity.START));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.load_video).getVisibility());
        assertNull(((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter());

        passLicence(activity.lantevik);
        RecyclerView recyclerView = listOf(activity);
        assertEquals(2, ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount());
        assertEquals("Morning Rock", ((TextView) recyclerView.getChildAt(0)).getText().toString());
        assertEquals("Rock Ballads", ((TextView) recyclerView.getChildAt(4)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.load_video).getVisibility());
    }

    @Test
    public void pagesUntilEmptyPageWithAdRows() throws Exception {
        Setting.isNativeAd = true;
        Setting.nativeAdShow = 3;
        RecyclerView recyclerView = listOf(openLicensed("1"));
        AdapterRadio adapter = CatByActivity.adapter_home;
        assertEquals(7, adapter.getItemCount());
        assertTrue(adapter.isHeader(6));

        for (int count : new int[]{11, 10}) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            waitFor(() -> adapter.getItemCount() == count);
        }
        assertFalse(adapter.isHeader(9));
        for (int position = 0; position < 10; position++) {
            assertEquals("row " + position, position == 3 || position == 7 ? 1000 : 0, adapter.getItemViewType(position));
        }
    }

    @Test
    public void showsErrorViewsAndVerifyDialog() throws Exception {
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.err_no_songs_found), errorShown("3"));

        server.removeContext("/");
        server.createContext("/", exchange -> {
            byte[] answer = "{\"success\":\"1\",\"verifyStatus\":\"-1\",\"message\":\"Not verified\",\"songs\":[]}".getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        openLicensed("1");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_unauth_access), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals("Not verified", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        server.stop(0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.err_server), errorShown("1"));
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.err_internet_not_conn), errorShown("1"));
    }

    @Test
    public void tapQueuesSongsWithoutAdRowsAndPlaysIt() throws Exception {
        Setting.isNativeAd = true;
        Setting.nativeAdShow = 3;
        CatByActivity activity = openLicensed("1");
        RecyclerView recyclerView = listOf(activity);
        recyclerView.getChildAt(4).performClick();

        assertEquals(5, Setting.arrayList_play.size());
        assertFalse(Setting.arrayList_play.contains(null));
        assertEquals(3, Setting.playPos);
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals("action.ACTION_PLAY", service.getAction());

        Robolectric.buildService(PlayerService.class, service).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PlayerService.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/stream/104.mp3"));
        assertEquals("Indie Rock", ((TextView) activity.findViewById(R.id.tv_song_name)).getText().toString());
        assertEquals(0x66E62E2F, ((ColorDrawable) recyclerView.getChildAt(4).getBackground()).getColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) recyclerView.getChildAt(0).getBackground()).getColor());
    }
}
