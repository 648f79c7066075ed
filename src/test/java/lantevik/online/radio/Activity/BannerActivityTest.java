package lantevik.online.radio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;

import ads.AdView;
import lantevik.online.radio.R;
import lantevik.online.radio.SharedPref.Setting;
import lantevik.online.radio.item.ItemBanner;
import lantevik.online.radio.item.ItemSong;

public class BannerActivityTest extends ScreenTestBase {

    BannerActivity openBanner(int songs) throws Exception {
        for (String title : new String[]{"Top", "Jazz"}) {
            ArrayList<ItemSong> arrayList = new ArrayList<>();
            for (int i = 0; i < songs; i++) {
                arrayList.add(new ItemSong(title + i, title + " " + i, "http://localhost/" + i));
            }
            Setting.arrayList2.add(new ItemBanner(title, arrayList));
        }
        BannerActivity activity = open(BannerActivity.class, new Intent().putExtra("pos", 1));
        passLicence(activity.lantevik);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static PanelState settle(BannerActivity activity) {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.mLayout.computeScroll();
        }
        return activity.mLayout.getPanelState();
    }

    @Test
    public void listsBannerSongsAndPlaysTappedOne() throws Exception {
        BannerActivity activity = openBanner(3);
        RecyclerView recyclerView = activity.findViewById(R.id.recycler);
        assertEquals("Jazz", activity.toolbar.getTitle());
        assertEquals(3, recyclerView.getAdapter().getItemCount());
        assertEquals("Jazz 2", ((TextView) recyclerView.getChildAt(2)).getText().toString());

        recyclerView.getChildAt(2).performClick();
        assertSame(Setting.arrayList2.get(1).getArrayListSongs().get(2), Setting.arrayList_play.get(Setting.playPos));
        assertEquals(3, Setting.arrayList_play.size());
        assertEquals("action.ACTION_PLAY", shadowOf(activity).getNextStartedService().getAction());
    }

    @Test
    public void scrollToTopButtonBackAndChrome() throws Exception {
        BannerActivity activity = openBanner(20);
        RecyclerView recyclerView = activity.findViewById(R.id.recycler);
        View fab = activity.findViewById(R.id.fab);
        assertTrue(((LinearLayout) activity.findViewById(R.id.adView_radio)).getChildAt(0) instanceof AdView);
        assertEquals(R.drawable.ic_keyboard_backspace_black_24dp2, shadowOf(activity.toolbar.getNavigationIcon()).getCreatedFromResId());

        recyclerView.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(View.GONE, fab.getVisibility());

        activity.mLayout.setPanelState(PanelState.EXPANDED);
        assertEquals(PanelState.EXPANDED, settle(activity));
        shadowOf(activity).setIsTaskRoot(false);
        activity.onBackPressed();
        assertEquals(PanelState.COLLAPSED, settle(activity));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
