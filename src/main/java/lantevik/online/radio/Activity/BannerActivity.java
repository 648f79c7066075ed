/*
 * Shows the songs of one entry from Setting.arrayList2, chosen by the "pos" intent extra, in a
 * one- or two-column grid inside the BaseActivity frame. onCreate builds the toolbar, the grid and
 * its scroll listeners, then calls lantevik.loadData. The list is filled only when the Lantevik
 * listener's onClick runs getData, which takes the entry's songs and builds the adapter. A tap
 * writes the whole list and the tapped index into Setting's play-queue fields and then calls
 * methods.showInter. The callback given to Methods starts PlayerService with the play action.
 */
package lantevik.online.radio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lantevik.lic.Listener.InterClickListener;
import com.lantevik.lic.Lantevik;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;

import lantevik.online.radio.Adapter.AdapterRadio;
import lantevik.online.radio.Methods.Methods;
import lantevik.online.radio.R;
import lantevik.online.radio.SharedPref.Setting;
import lantevik.online.radio.Utils.EndlessRecyclerViewScrollListener;
import lantevik.online.radio.Utils.OnlineRadioUtil;
import lantevik.online.radio.item.ItemSong;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BannerActivity extends BaseActivity {

    private RecyclerView rv;
    private GridLayoutManager grid_home;
    private ArrayList<ItemSong> arrayList_home;
    /**
     * Static, so every instance of this activity shares one adapter reference. It is only set once
     * getData has run, which is why onDestroy and the EventBus handler check it for null.
     */
    public static AdapterRadio adapter_home;
    private ProgressBar progressBar_home;
    private FloatingActionButton fab;
    private Boolean isOver_home = false;

    Methods methods;
    Lantevik lantevik;

    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout contentFrameLayout =  findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_radio, contentFrameLayout);

        // The drawer stays shut on this screen, and only the toolbar's back arrow navigates.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Defaults to 0 when the extra is absent, so a missing extra shows the first entry of
        // arrayList2.
        position = getIntent().getIntExtra("pos", 0);
        toolbar.setTitle(Setting.arrayList2.get(position).getTitle());

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Dark mode and a coloured toolbar both use the first arrow icon. Only a light, uncoloured
        // toolbar uses the second.
        if (OnlineRadioUtil.isDarkMode()){
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_keyboard_backspace_black_24dp);
        } else {
            if (Setting.isToolBarColor) {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_keyboard_backspace_black_24dp);
            } else {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_keyboard_backspace_black_24dp2);
            }
        }
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Playback begins here: it starts PlayerService with "action.ACTION_PLAY" after the item
        // click has written the Setting play-queue fields.
        methods = new Methods(this, (position, data) -> {
            Intent serviceIntent = new Intent(BannerActivity.this, PlayerService.class);
            serviceIntent.setAction("action.ACTION_PLAY");
            startService(serviceIntent);
        });

        lantevik = new Lantevik(this, new InterClickListener() {
            @Override
            public void onClick(String data) {
                getData();
            }
            @Override
            public void onEnd(Boolean error, String latest_version_name, String your_version_name, String message) { }
        });

        fab = findViewById(R.id.fab);
        progressBar_home = findViewById(R.id.load_video);
        rv = findViewById(R.id.recycler);
        rv.setHasFixedSize(true);
        grid_home = new GridLayoutManager(BannerActivity.this, 1);

        if (Setting.My_layut_type.equals("grid_view")) {
            grid_home.setSpanCount(2);
        } else {
            grid_home.setSpanCount(1);
        }

        // getSpanSize reads adapter_home, so the grid must not lay out items before setAdapter has
        // assigned it. In grid mode an ordinary song returns 1 and shares its row with a
        // neighbour, while a header returns 2.
        grid_home.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types from 1000 up (and headers) take the full row
                return (adapter_home.getItemViewType(position) < 1000 && !adapter_home.isHeader(position)) ? 1 : grid_home.getSpanCount();
            }
        });

        rv.setLayoutManager(grid_home);

        // All songs are already present, so load-more never fetches anything. The first event sets
        // isOver_home and hides the adapter's loading header, and later events do nothing.
        rv.addOnScrollListener(new EndlessRecyclerViewScrollListener(grid_home) {
            @Override
            public void onLoadMore(int current_page, int totalItemsCount) {
                if(!isOver_home) {
                    new Handler().postDelayed(() -> {
                        isOver_home = true;
                        try {
                            adapter_home.hideHeader();
                        } catch (Exception e) {
                            progressBar.setVisibility(View.INVISIBLE);
                            e.printStackTrace();
                        }
                    }, 0);
                }
            }
        });

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rcv, int dx, int dy) {
                super.onScrolled(rcv, dx, dy);

                // The scroll-to-top button appears once the first visible position is 7 or more,
                // and it hides again near the top.
                if(grid_home.findFirstVisibleItemPosition() > 6){
                    fab.show();
                }else{
                    fab.hide();
                }
            }
        });

        fab.setOnClickListener(view -> rv.smoothScrollToPosition(0));

        lantevik.loadData("");

        LinearLayout adView_radio = findViewById(R.id.adView_radio);
        methods.showBannerAd(adView_radio);
    }

    private void getData() {
        // Songs come straight from the entry's getArrayListSongs, and no network request is made.
        arrayList_home = Setting.arrayList2.get(position).getArrayListSongs();
        setAdapter();
        progressBar_home.setVisibility(View.GONE);
    }

    public void setAdapter() {
        adapter_home = new AdapterRadio(this, arrayList_home, "radio", new AdapterRadio.RecyclerItemClickListener() {
            @Override
            public void onClickListener(ItemSong itemSong, int position) {
                // The play queue is replaced, not appended to. It is cleared and refilled with
                // every song on this screen, and playPos is the tapped index in that same list.
                Setting.Radio = "radio";
                Setting.arrayList_play.clear();
                Setting.arrayList_play.addAll(arrayList_home);
                Setting.playPos = position;
                Setting.addedFrom = "banner";
                Setting.isNewAdded = true;
                methods.showInter(position, "");
            }
        });
        rv.setAdapter(adapter_home);
    }

    @Override
    public void onDestroy() {
        // Native ads are released before super.onDestroy. The null check covers a destroy that
        // happens before getData ever ran.
        if (adapter_home != null) {
            adapter_home.destroyNativeAds();
        }
        super.onDestroy();
    }

    /**
     * Being sticky, this also receives the last ItemSong posted before registration. The item
     * itself is ignored and all rows are rebound.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(ItemSong item) {
        if (adapter_home != null) {
            adapter_home.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded player panel. It leaves the screen only when the panel
        // is not expanded.
        if (mLayout.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

}
