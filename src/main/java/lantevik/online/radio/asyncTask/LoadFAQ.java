package lantevik.online.radio.asyncTask;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import lantevik.online.radio.Methods.Methods;
import lantevik.online.radio.interfaces.FAQListener;
import lantevik.online.radio.item.ItemFAQ;

public class LoadFAQ extends AsyncTask<String, String, String> {

    private final FAQListener faqListener;
    private final String request;
    private final ArrayList<ItemFAQ> arrayList = new ArrayList<>();
    private String verifyStatus = "0", message = "";

    public LoadFAQ(FAQListener faqListener, String request) {
        this.faqListener = faqListener;
        this.request = request;
    }

    @Override
    protected void onPreExecute() {
        faqListener.onStart();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            JSONObject json = Methods.getAPIResponse(request);
            JSONArray faqs = json.getJSONArray("list");
            for (int i = 0; i < faqs.length(); i++) {
                JSONObject faq = faqs.getJSONObject(i);
                arrayList.add(new ItemFAQ(faq.getString("question"), faq.getString("answer")));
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
        faqListener.onEnd(success, verifyStatus, message, arrayList);
    }
}
