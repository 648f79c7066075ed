package lantevik.online.radio.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import org.junit.Test;
import java.lang.reflect.Field;
import lantevik.online.radio.Equalizer.EqualizerFragment;
import org.robolectric.Robolectric;

import lantevik.online.radio.R;
import lantevik.online.radio.SharedPref.Setting;
import lantevik.online.radio.item.ItemSong;

public class EqualizerActivityTest extends ScreenTestBase {

    static Object field(EqualizerFragment fragment, String name) throws Exception {
        Field field = EqualizerFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(fragment);
    }

    @Test
    public void showsOneSliderPerBandOfThePlayersSession() throws Exception {
        Setting.arrayList_play.add(new ItemSong("1", "Rock", "http://localhost/1"));
        Robolectric.buildService(PlayerService.class, new Intent("action.ACTION_PLAY")).create().startCommand(0, 1);
        EqualizerActivity activity = open(EqualizerActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        EqualizerFragment fragment = (EqualizerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.eqFrame);
        Equalizer equalizer = (Equalizer) field(fragment, "equalizer");
        assertEquals(PlayerService.exoPlayer.getAudioSessionId(), field(fragment, "audioSessionId"));
        LinearLayout bands = (LinearLayout) ((FrameLayout) activity.findViewById(R.id.eqFrame)).getChildAt(0);
        assertEquals(2 * equalizer.getNumberOfBands(), bands.getChildCount());
        SeekBar slider = (SeekBar) bands.getChildAt(5);
        assertEquals(0xFFE62E2F, slider.getProgressTintList().getDefaultColor());
        slider.setMax(3000);
        slider.setProgress(1200);
        assertEquals(1200, equalizer.getBandLevel((short) 2));
    }

    @Test
    public void staysEmptyWithoutPlayer() {
        EqualizerActivity activity = open(EqualizerActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.eqFrame)).getChildCount());
    }
}
