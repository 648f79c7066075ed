/*
 * Builds an equalizer screen for one audio session. setAudioSessionId and setAccentColor must be
 * called on the instance from newBuilder before the view is created, because onCreateView attaches
 * a platform Equalizer to that session and enables it. One label and one slider per band go into a
 * vertical layout, so child 2k+1 is the slider of band k. Each slider maps its progress onto the
 * band's level range and writes changes straight to the equalizer.
 */
package lantevik.online.radio.Equalizer;

import android.content.res.ColorStateList;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class EqualizerFragment extends Fragment {

    /**
     * Both stay 0 if the setters are not called before onCreateView.
     */
    private int accentColor, audioSessionId;
    private Equalizer equalizer;

    public static EqualizerFragment newBuilder() {
        return new EqualizerFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Priority 0; a new Equalizer is created every time the view is built.
        equalizer = new Equalizer(0, audioSessionId);
        equalizer.setEnabled(true);
        // Levels are in millibels, bounded by the range the equalizer reports.
        short minLevel = equalizer.getBandLevelRange()[0], maxLevel = equalizer.getBandLevelRange()[1];

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        for (short i = 0; i < equalizer.getNumberOfBands(); i++) {
            short band = i;
            TextView textView = new TextView(getContext());
            // getCenterFreq returns milliHertz, so integer division by 1000 gives whole Hz.
            textView.setText(equalizer.getCenterFreq(band) / 1000 + " Hz");
            SeekBar seekBar = new SeekBar(getContext());
            // SeekBar progress starts at 0, so the range is shifted: a range of -1500 to 1500
            // gives a bar of 0 to 3000.
            seekBar.setMax(maxLevel - minLevel);
            // -minLevel puts the thumb at level 0, e.g. progress 1500 for a minimum of -1500; the
            // band's current level is not read.
            seekBar.setProgress(-minLevel);
            seekBar.setProgressTintList(ColorStateList.valueOf(accentColor));
            seekBar.setThumbTintList(ColorStateList.valueOf(accentColor));
            // The listener is attached after setProgress, so the initial position writes no level.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Undoes the shift: progress 1200 with minLevel -1500 sets -300 millibels.
                    // Changes made in code fire this as well as user drags.
                    equalizer.setBandLevel(band, (short) (progress + minLevel));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            linearLayout.addView(textView);
            linearLayout.addView(seekBar);
        }
        return linearLayout;
    }

    public EqualizerFragment setAccentColor(int accentColor) {
        this.accentColor = accentColor;
        return this;
    }

    public EqualizerFragment setAudioSessionId(int audioSessionId) {
        this.audioSessionId = audioSessionId;
        return this;
    }

    /**
     * Returns the same instance, since the setters have already stored everything.
     */
    public EqualizerFragment build() {
        return this;
    }
}
