/*
 * Starts playback for the play action. It builds the shared player once and loads the stream of
 * the entry Setting.playPos points to in Setting.arrayList_play. It then posts that entry as a
 * sticky event so song-name views update. Callers must fill the list and set the index before
 * starting the service.
 */
package lantevik.online.radio.Activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import org.greenrobot.eventbus.EventBus;

import lantevik.online.radio.SharedPref.Setting;
import lantevik.online.radio.item.ItemSong;

public class PlayerService extends Service {

    /**
     * Static so other screens can read the player's audio session; it outlives the service and is
     * reused on later starts.
     */
    public static ExoPlayer exoPlayer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if ("action.ACTION_PLAY".equals(intent.getAction())) {
            if (exoPlayer == null) {
                exoPlayer = new ExoPlayer.Builder(this).build();
            }
            ItemSong itemSong = Setting.arrayList_play.get(Setting.playPos);
            exoPlayer.setMediaItem(MediaItem.fromUri(itemSong.getUrl()));
            exoPlayer.prepare();
            exoPlayer.play();
            EventBus.getDefault().postSticky(itemSong);
        }
        // The system does not recreate the service after a kill, so playback only restarts on a
        // new start request.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
