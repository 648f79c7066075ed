/*
 * Immutable title plus a song list held by reference. The list itself can still change and is
 * shared with whoever built the banner.
 */
package lantevik.online.radio.item;

import java.util.ArrayList;

public class ItemBanner {

    private final String title;
    private final ArrayList<ItemSong> arrayListSongs;

    public ItemBanner(String title, ArrayList<ItemSong> arrayListSongs) {
        this.title = title;
        this.arrayListSongs = arrayListSongs;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<ItemSong> getArrayListSongs() {
        return arrayListSongs;
    }
}
