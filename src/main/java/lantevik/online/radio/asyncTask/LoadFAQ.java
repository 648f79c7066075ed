/*
 * Loads FAQ entries through LoadList, where each JSON object needs question and answer strings.
 * The listener hears onStart on the UI thread before the request runs and onEnd with the results
 * afterwards.
 */
package lantevik.online.radio.asyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import lantevik.online.radio.interfaces.FAQListener;
import lantevik.online.radio.item.ItemFAQ;

public class LoadFAQ extends LoadList<ItemFAQ> {

    private final FAQListener faqListener;

    public LoadFAQ(FAQListener faqListener, String request) {
        super(request);
        this.faqListener = faqListener;
    }

    @Override
    protected void onPreExecute() {
        faqListener.onStart();
    }

    @Override
    ItemFAQ getItem(JSONObject json) throws JSONException {
        return new ItemFAQ(json.getString("question"), json.getString("answer"));
    }

    @Override
    protected void onPostExecute(String success) {
        // After any failure success is "0", and the list may hold items parsed before the error.
        faqListener.onEnd(success, verifyStatus, message, arrayList);
    }
}
