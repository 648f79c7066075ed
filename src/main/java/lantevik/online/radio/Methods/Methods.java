/*
 * Helper bound to one Context for connectivity checks, building the form-encoded API query,
 * showing a plain OK dialog, forwarding interstitial requests and adding a banner view. The query
 * builder always emits method and page, then only the non-empty optional values, so the server
 * sees absent rather than blank keys. showInter needs the two-argument constructor, because the
 * listener is otherwise unset.
 */
package lantevik.online.radio.Methods;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.LinearLayout;

import java.io.File;

import ads.AdView;
import lantevik.online.radio.interfaces.InterAdListener;

public class Methods {

    private final Context context;
    private InterAdListener interAdListener;

    public Methods(Context context) {
        this.context = context;
    }

    public Methods(Context context, InterAdListener interAdListener) {
        this.context = context;
        this.interAdListener = interAdListener;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means offline; a network that exists but is not yet connected also
        // counts as unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }

    public String getAPIRequest(String method, int page, String param1, String param2, String param3, String param4, String catId,
                                String param6, String param7, String param8, String param9, String param10, String param11,
                                String param12, String param13, String param14, String param15, File file) {
        // Fifteen optional values in argument order, with catId at index 4.
        String[] values = {param1, param2, param3, param4, catId, param6, param7, param8, param9, param10, param11, param12, param13, param14, param15};
        Uri.Builder request = new Uri.Builder().appendQueryParameter("method", method).appendQueryParameter("page", String.valueOf(page));
        for (int i = 0; i < values.length; i++) {
            if (!values[i].isEmpty()) {
                // Index 4 is sent as cat_id; the others use their position, so index 0 becomes
                // param1 and index 5 becomes param6, matching the argument names.
                request.appendQueryParameter(i == 4 ? "cat_id" : "param" + (i + 1), values[i]);
            }
        }
        // getEncodedQuery returns only the part after the question mark, e.g.
        // method=x&page=2&cat_id=1, in form-body shape.
        return request.build().getEncodedQuery();
    }

    public void getVerifyDialog(String title, String message) {
        // A null listener on the OK button just dismisses the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public void showInter(int position, String type) {
        interAdListener.onClick(position, type);
    }

    public void showBannerAd(LinearLayout linearLayout) {
        linearLayout.addView(new AdView(context));
    }
}
