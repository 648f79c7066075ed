package lantevik.online.radio.asyncTask;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import lantevik.online.radio.Methods.Methods;
import lantevik.online.radio.interfaces.SongsListener;
import lantevik.online.radio.item.ItemSong;

public class LoadSongs extends AsyncTask<String, String, String> {

    private final SongsListener songsListener;
    private final String request;
    private final ArrayList<ItemSong> arrayList = new ArrayList<>();
    private String verifyStatus = "0", message = "";

    public LoadSongs(SongsListener songsListener, String request) {
        this.songsListener = songsListener;
        this.request = request;
    }

    @Override
    protected void onPreExecute() {
        songsListener.onStart();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            JSONObject json = Methods.getAPIResponse(request);
            JSONArray songs = json.getJSONArray("list");
            for (int i = 0; i < songs.length(); i++) {
                JSONObject song = songs.getJSONObject(i);
                arrayList.add(new ItemSong(song.getString("id"), song.getString("name"), song.getString("url")));
            }
            verifyStatus = json.getString("verifyStatus");
            message = json.getString("message");
            return json.getString("success");
        } catch (Exception e) {
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String success) {
        songsListener.onEnd(success, verifyStatus, message, arrayList);
    }
}
