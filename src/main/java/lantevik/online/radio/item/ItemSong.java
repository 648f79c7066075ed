/*
 * Immutable station entry. AdapterRadio uses id to find the playing row, and PlayerService loads
 * url as the stream.
 */
package lantevik.online.radio.item;

public class ItemSong {

    private final String id, name, url;

    public ItemSong(String id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
