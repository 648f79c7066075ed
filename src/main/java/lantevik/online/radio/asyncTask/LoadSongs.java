/*
 * Loads station entries through LoadList; each JSON object must carry id, name and url strings,
 * which become an ItemSong. The listener gets onStart before the request and onEnd with success,
 * verifyStatus, message and the parsed list afterwards.
 */
package lantevik.online.radio.asyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import lantevik.online.radio.interfaces.SongsListener;
import lantevik.online.radio.item.ItemSong;

public class LoadSongs extends LoadList<ItemSong> {

    private final SongsListener songsListener;

    public LoadSongs(SongsListener songsListener, String request) {
        super(request);
        this.songsListener = songsListener;
    }

    @Override
    protected void onPreExecute() {
        songsListener.onStart();
    }

    @Override
    ItemSong getItem(JSONObject json) throws JSONException {
        return new ItemSong(json.getString("id"), json.getString("name"), json.getString("url"));
    }

    @Override
    protected void onPostExecute(String success) {
        songsListener.onEnd(success, verifyStatus, message, arrayList);
    }
}
