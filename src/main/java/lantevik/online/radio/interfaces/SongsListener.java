/*
 * Callback pair around a song load, the same shape as the FAQ one but carrying ItemSong entries.
 */
package lantevik.online.radio.interfaces;

import java.util.ArrayList;

import lantevik.online.radio.item.ItemSong;

public interface SongsListener {
    void onStart();
    void onEnd(String success, String verifyStatus, String message, ArrayList<ItemSong> arrayList);
}
