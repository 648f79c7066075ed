/*
 * Hosts an EqualizerFragment bound to the audio session of PlayerService's static exoPlayer,
 * inside the BaseActivity frame with the drawer locked and the toolbar hidden.
 */
package lantevik.online.radio.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.lantevik.lic.Lantevik;

import lantevik.online.radio.Equalizer.EqualizerFragment;
import lantevik.online.radio.Methods.Methods;
import lantevik.online.radio.R;

public class EqualizerActivity extends BaseActivity {

    Methods methods;
    Lantevik lantevik;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_equalizer, contentFrameLayout);

        methods = new Methods(this);
        lantevik = new Lantevik(this);

        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        toolbar.setVisibility(View.GONE);

        try {
            // This needs PlayerService.exoPlayer to exist. Any exception in this block is caught
            // and printed, leaving eqFrame empty.
            int audioSessionId = PlayerService.exoPlayer.getAudioSessionId();
            EqualizerFragment equalizerFragment = EqualizerFragment.newBuilder()
                    .setAccentColor(Color.parseColor("#E62E2F"))
                    .setAudioSessionId(audioSessionId)
                    .build();
            // replace, rather than add, keeps at most one fragment in eqFrame.
            getSupportFragmentManager().beginTransaction().replace(R.id.eqFrame, equalizerFragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
