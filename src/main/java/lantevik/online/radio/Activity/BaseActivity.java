/*
 * Shared base screen: it picks the light or dark theme from the app-wide night mode, inflates the
 * common layout with drawer, toolbar, sliding panel and progress bar, and shows the current song's
 * name. It listens on the default EventBus only between onStart and onStop. Because onSongChange
 * is a sticky subscriber, registering replays the last posted ItemSong, so a screen opened after
 * playback began still shows the right name.
 */
package lantevik.online.radio.Activity;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lantevik.online.radio.R;
import lantevik.online.radio.Utils.OnlineRadioUtil;
import lantevik.online.radio.item.ItemSong;

public class BaseActivity extends AppCompatActivity {

    protected DrawerLayout drawer;
    protected Toolbar toolbar;
    protected SlidingUpPanelLayout mLayout;
    protected ProgressBar progressBar;
    private TextView tv_song_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme must run before super.onCreate and setContentView, or the views are inflated
        // with the previous theme.
        if (OnlineRadioUtil.isDarkMode()) {
            setTheme(R.style.AppTheme2);
        } else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        drawer = findViewById(R.id.drawer);
        toolbar = findViewById(R.id.toolbar);
        mLayout = findViewById(R.id.mLayout);
        progressBar = findViewById(R.id.progressBar);
        tv_song_name = findViewById(R.id.tv_song_name);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSongChange(ItemSong itemSong) {
        tv_song_name.setText(itemSong.getName());
    }
}
