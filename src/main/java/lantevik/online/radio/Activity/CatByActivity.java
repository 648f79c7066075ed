/*
 * Lists the songs of one category, given by the "cid" and "name" intent extras, and loads them
 * from the server page by page. lantevik.loadData leads to getData through the listener's onClick.
 * getData requests "cat_songs" for page_home and appends the result with null slots between songs.
 * setAdapter then either creates the adapter on the first load or refreshes it on later ones.
 * Endless scrolling calls getData again until a page comes back empty. setEmpty chooses between
 * the list and an error view, whose retry button calls lantevik.loadData again.
 */
package lantevik.online.radio.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import lantevik.online.radio.asyncTask.LoadSongs;
import lantevik.online.radio.interfaces.SongsListener;
import lantevik.online.radio.item.ItemSong;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CatByActivity extends BaseActivity {

    private RecyclerView rv;
    private GridLayoutManager grid_home;
    /**
     * arrayList_home is what the adapter shows: songs plus null entries used as ad slots.
     * arrayListTemp holds only the songs, in the same order, and the play queue is built from it.
     */
    private ArrayList<ItemSong> arrayList_home, arrayListTemp;
    /**
     * isScroll_home makes setAdapter notify the existing adapter instead of creating one.
     * isOver_home stops further page requests once an empty page has been received.
     */
    private Boolean isScroll_home = false, isOver_home = false;
    public static AdapterRadio adapter_home;
    /**
     * The page to request next. It starts at 1 and advances only after a non-empty page has been
     * added.
     */
    private int page_home = 1;
    private ProgressBar progressBar_home;
    private FloatingActionButton fab;
    private FrameLayout frameLayout;
    private String err_msg;

    Methods methods;
    Lantevik lantevik;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_radio, contentFrameLayout);

        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // getExtras() must not be null here. "name" becomes the title, and "cid" is read again on
        // every request.
        toolbar.setTitle(getIntent().getExtras().getString("name"));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (OnlineRadioUtil.isDarkMode()) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_keyboard_backspace_black_24dp);
        } else {
            if (Setting.isToolBarColor) {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_keyboard_backspace_black_24dp);
            } else {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_keyboard_backspace_black_24dp2);
            }
        }
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        methods = new Methods(this, (position, data) -> {
            Intent serviceIntent = new Intent(CatByActivity.this, PlayerService.class);
            serviceIntent.setAction("action.ACTION_PLAY");
            startService(serviceIntent);
        });

        lantevik = new Lantevik(this, new InterClickListener() {
            @Override
            public void onClick(String data) {
                getData();
            }

            @Override
            public void onEnd(Boolean error, String latest_version_name, String your_version_name, String message) {
            }
        });

        fab = findViewById(R.id.fab);
        frameLayout = findViewById(R.id.fl_empty);

        arrayList_home = new ArrayList<>();
        arrayListTemp = new ArrayList<>();
        progressBar_home = findViewById(R.id.load_video);
        rv = findViewById(R.id.recycler);
        rv.setHasFixedSize(true);
        grid_home = new GridLayoutManager(CatByActivity.this, 1);

        if (Setting.My_layut_type.equals("grid_view")) {
            grid_home.setSpanCount(2);
        } else {
            grid_home.setSpanCount(1);
        }
        // getSpanSize reads adapter_home, so the grid must not lay out items before setAdapter has
        // assigned it. A header or a view type of 1000 or more spans every column.
        grid_home.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types from 1000 up (and headers) take the full row
                return (adapter_home.getItemViewType(position) < 1000 && !adapter_home.isHeader(position)) ? 1 : grid_home.getSpanCount();
            }
        });

        rv.setLayoutManager(grid_home);

        // While more pages may exist, each load-more event posts getData to the main thread with
        // isScroll_home set, so the result is merged into the existing adapter. After an empty
        // page it only hides the loading header.
        rv.addOnScrollListener(new EndlessRecyclerViewScrollListener(grid_home) {
            @Override
            public void onLoadMore(int current_page, int totalItemsCount) {
                if(!isOver_home) {
                    new Handler().postDelayed(() -> {
                        isScroll_home = true;
                        getData();
                    }, 0);
                }else{
                    try {
                        adapter_home.hideHeader();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rcv, int dx, int dy) {
                super.onScrolled(rcv, dx, dy);

                // The scroll-to-top button shows once the first visible position is 7 or more.
                if(grid_home.findFirstVisibleItemPosition() > 6){
                    fab.show();
                }else{
                    fab.hide();
                }
            }
        });

        fab.setOnClickListener(view -> rv.smoothScrollToPosition(0));

        lantevik.loadData("");

        LinearLayout adll = findViewById(R.id.adView_radio);
        methods.showBannerAd(adll);
    }

    private void getData() {
        // Without a network no request is made, and setEmpty shows the internet error view.
        if (methods.isNetworkAvailable()) {
            new LoadSongs(new SongsListener() {
                @Override
                public void onStart() {
                    // The spinner is shown only while nothing has loaded yet. Later pages rely on
                    // the adapter's header instead.
                    if (arrayList_home.size() == 0) {
                        progressBar_home.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onEnd(String success, String verifyStatus, String message, ArrayList<ItemSong> arrayList) {
                    if (CatByActivity.this != null) {
                        if (success.equals("1")) {
                            // A verifyStatus of "-1" shows the verify dialog instead of the list.
                            // Any success other than "1" is treated as a server error.
                            if (!verifyStatus.equals("-1")) {
                                // An empty page ends paging: isOver_home stops further requests
                                // and the header is hidden. setEmpty then shows the no-songs view
                                // only if no earlier page added items; otherwise the list stays
                                // visible.
                                if (arrayList.size() == 0) {
                                    isOver_home = true;
                                    try {
                                        adapter_home.hideHeader();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    err_msg = getString(R.string.err_no_songs_found);
                                    setEmpty();
                                } else {
                                    arrayListTemp.addAll(arrayList);
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        arrayList_home.add(arrayList.get(i));
                                        if (Setting.isNativeAd) {
                                            // count is the number of entries after the last null,
                                            // or the whole list size when there is no null yet.
                                            // When count is a multiple of Setting.nativeAdShow, a
                                            // null slot follows. For example, a first page of 8
                                            // songs with nativeAdShow 3 gives songs at 0-2, a null
                                            // at 3, songs at 4-6, a null at 7 and songs at 8-9.
                                            int index = arrayList_home.lastIndexOf(null);
                                            int count = arrayList_home.size() - (index + 1);
                                            if (count % Setting.nativeAdShow == 0) {
                                                // No null is added after the last song of a page, so
                                                // a page never ends with an empty slot.
                                                if (arrayList.size()-1 != i) {
                                                    arrayList_home.add(null);
                                                }
                                            }
                                        }
                                    }
                                    // The page advances only here, so an empty page or an error
                                    // retries the same page next time.
                                    page_home = page_home + 1;
                                    progressBar_home.setVisibility(View.INVISIBLE);
                                    setAdapter();
                                }
                            }else {
                                methods.getVerifyDialog(getString(R.string.error_unauth_access), message);
                            }
                        } else {
                            err_msg = getString(R.string.err_server);
                            setEmpty();
                        }
                    }
                }
            }, methods.getAPIRequest("cat_songs", page_home, "", "", "", "", getIntent().getExtras().getString("cid"), "", "", "", "", "", "", "", "", "", "", null)
            ).execute();
        } else {
            err_msg = getString(R.string.err_internet_not_conn);
            setEmpty();
        }
    }

    public void setAdapter() {
        // On the first load the adapter is created, and setEmpty picks the list or error view.
        // Scroll loads only call notifyDataSetChanged, because the adapter already wraps
        // arrayList_home and sees the appended items.
        if (!isScroll_home) {
            adapter_home = new AdapterRadio(this, arrayList_home, "radio", new AdapterRadio.RecyclerItemClickListener() {
                @Override
                public void onClickListener(ItemSong itemSong, int position) {
                    // The adapter position counts the null slots, but the queue is arrayListTemp
                    // without them. So playPos comes from getRealPos, while showInter still gets
                    // the raw adapter position.
                    int newPos = adapter_home.getRealPos(position, arrayListTemp);
                    Setting.Radio = "radio";
                    Setting.arrayList_play.clear();
                    Setting.arrayList_play.addAll(arrayListTemp);
                    Setting.playPos = newPos;
                    Setting.addedFrom = "cat";
                    Setting.isNewAdded = true;
                    methods.showInter(position, "");
                }
            });
            rv.setAdapter(adapter_home);
            setEmpty();
        } else {
            adapter_home.notifyDataSetChanged();
        }
    }

    /**
     * If there are any items, the list stays visible whatever err_msg says. If there are none,
     * err_msg picks the layout, and unknown text falls back to the no-data view. err_msg must be
     * set before any call made with an empty list.
     */
    private void setEmpty() {
        if(arrayList_home.size() > 0){
            rv.setVisibility(View.VISIBLE);
            progressBar_home.setVisibility(View.INVISIBLE);
            frameLayout.setVisibility(View.GONE);
        }else {
            progressBar_home.setVisibility(View.INVISIBLE);
            rv.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
            // Old error views are removed first, so repeated failures never stack two messages.
            frameLayout.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = null;
            if (err_msg.equals(getString(R.string.err_no_songs_found))) {
                view = inflater.inflate(R.layout.layout_err_nodata, null);
            } else if (err_msg.equals(getString(R.string.err_internet_not_conn))) {
                view = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (err_msg.equals(getString(R.string.err_server))) {
                view = inflater.inflate(R.layout.layout_err_server, null);
            } else {
                // Unknown text is replaced by the no-songs message, so the shown label matches the
                // inflated layout.
                err_msg = getString(R.string.err_no_songs_found);
                view = inflater.inflate(R.layout.layout_err_nodata, null);
            }

            TextView msg = view.findViewById(R.id.tv_empty_msg);
            msg.setText(err_msg);

            // Retry goes back through lantevik.loadData, whose onClick runs getData for the
            // current page_home.
            view.findViewById(R.id.btn_empty_try).setOnClickListener(v -> lantevik.loadData(""));
            frameLayout.addView(view);
        }
    }

    @Override
    public void onDestroy() {
        // Native ads are released before super.onDestroy. The null check covers a destroy that
        // happens before the first page arrived.
        if (adapter_home != null) {
            adapter_home.destroyNativeAds();
        }
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(ItemSong item) {
        if (adapter_home != null) {
            adapter_home.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Back collapses an expanded player panel first, and leaves the screen only otherwise.
        if (mLayout.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }
}
