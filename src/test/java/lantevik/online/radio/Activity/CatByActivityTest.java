package lantevik.online.radio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import lantevik.online.radio.Adapter.AdapterRadio;
import lantevik.online.radio.R;
import lantevik.online.radio.SharedPref.Setting;

public class CatByActivityTest extends ScreenTestBase {

    static CatByActivity open(String cid, String name) {
        Intent intent = new Intent().putExtra("cid", cid).putExtra("name", name);
        return Robolectric.buildActivity(CatByActivity.class, intent).setup().get();
    }

    static String rowText(RecyclerView recyclerView, int position) {
        return ((TextView) recyclerView.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void listsFirstPageOfCategoryBehindLicence() throws Exception {
        Setting.My_layut_type = "grid_view";
        CatByActivity activity = open("1", "Rock");
        RecyclerView recyclerView = activity.findViewById(R.id.recycler);

        assertEquals("Rock", activity.toolbar.getTitle());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.drawer.getDrawerLockMode(android.view.Gravity.START));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.load_video).getVisibility());
        assertNull(recyclerView.getAdapter());

        passLicence(activity.lantevik);
        waitFor(() -> recyclerView.getAdapter() != null);

        assertEquals(2, ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount());
        assertEquals("Morning Rock", rowText(recyclerView, 0));
        assertEquals("Rock Ballads", rowText(recyclerView, 4));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.load_video).getVisibility());
    }

    @Test
    public void pagesUntilEmptyPageWithAdRows() throws Exception {
        Setting.isNativeAd = true;
        Setting.nativeAdShow = 3;
        CatByActivity activity = open("1", "Rock");
        RecyclerView recyclerView = activity.findViewById(R.id.recycler);
        passLicence(activity.lantevik);
        waitFor(() -> recyclerView.getAdapter() != null);
        AdapterRadio adapter = CatByActivity.adapter_home;
        assertEquals(7, adapter.getItemCount());
        assertTrue(adapter.isHeader(6));

        for (int count : new int[]{11, 10}) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            waitFor(() -> adapter.getItemCount() == count);
        }
        assertEquals(10, adapter.getItemCount());
        assertFalse(adapter.isHeader(9));
        for (int position = 0; position < 10; position++) {
            assertEquals("row " + position, position == 3 || position == 7 ? 1000 : 0, adapter.getItemViewType(position));
        }
    }

    @Test
    public void tapQueuesSongsWithoutAdRowsAndPlaysIt() throws Exception {
        Setting.isNativeAd = true;
        Setting.nativeAdShow = 3;
        CatByActivity activity = open("1", "Rock");
        RecyclerView recyclerView = activity.findViewById(R.id.recycler);
        passLicence(activity.lantevik);
        waitFor(() -> recyclerView.getAdapter() != null);

        recyclerView.findViewHolderForAdapterPosition(4).itemView.performClick();

        assertEquals(5, Setting.arrayList_play.size());
        assertFalse(Setting.arrayList_play.contains(null));
        assertEquals(3, Setting.playPos);
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals("action.ACTION_PLAY", service.getAction());

        Robolectric.buildService(PlayerService.class, service).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Setting.arrayList_play.get(3).getUrl(), PlayerService.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(PlayerService.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/stream/104.mp3"));
        assertEquals("Indie Rock", ((TextView) activity.findViewById(R.id.tv_song_name)).getText().toString());
        assertEquals(0x66E62E2F, ((ColorDrawable) recyclerView.findViewHolderForAdapterPosition(4).itemView.getBackground()).getColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) recyclerView.findViewHolderForAdapterPosition(0).itemView.getBackground()).getColor());
    }
}
