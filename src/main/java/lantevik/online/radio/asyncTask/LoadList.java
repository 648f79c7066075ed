/*
 * Base for background loaders. It posts the request string to Setting.SERVER_URL and reads the
 * whole reply as one JSON object. Each element of its list array goes through the subclass's
 * getItem; then verifyStatus and message are recorded and success is returned. Subclasses report
 * from onPostExecute, which reads these fields on the UI thread.
 */
package lantevik.online.radio.asyncTask;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import lantevik.online.radio.SharedPref.Setting;

abstract class LoadList<T> extends AsyncTask<String, String, String> {

    private final String request;
    final ArrayList<T> arrayList = new ArrayList<>();
    /**
     * Listeners see these defaults when the reply never reaches these keys.
     */
    String verifyStatus = "0", message = "";

    LoadList(String request) {
        this.request = request;
    }

    abstract T getItem(JSONObject json) throws JSONException;

    @Override
    protected String doInBackground(String... strings) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(Setting.SERVER_URL).openConnection();
            // setDoOutput makes the connection send the request as a POST body.
            connection.setDoOutput(true);
            connection.getOutputStream().write(request.getBytes("UTF-8"));
            // The \A delimiter matches only the start of input, so next returns the entire body as
            // one token.
            Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            JSONObject json = new JSONObject(scanner.next());
            scanner.close();
            JSONArray list = json.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                arrayList.add(getItem(list.getJSONObject(i)));
            }
            verifyStatus = json.getString("verifyStatus");
            message = json.getString("message");
            return json.getString("success");
        } catch (Exception e) {
            return "0";
        }
    }
}
