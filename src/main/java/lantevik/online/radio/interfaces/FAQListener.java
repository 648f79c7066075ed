/*
 * Callback pair around an FAQ load: onStart before the request, onEnd with the server's success,
 * verifyStatus, message and items.
 */
package lantevik.online.radio.interfaces;

import java.util.ArrayList;

import lantevik.online.radio.item.ItemFAQ;

public interface FAQListener {
    void onStart();
    void onEnd(String success, String verifyStatus, String message, ArrayList<ItemFAQ> arrayList);
}
