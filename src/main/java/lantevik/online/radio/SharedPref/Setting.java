/*
 * Process-wide mutable state shared by screens, the adapter, the player service and the loaders:
 * the server address, the play queue with its current index, banner lists and feature switches.
 * Values persist for the life of the process.
 */
package lantevik.online.radio.SharedPref;

import java.util.ArrayList;

import lantevik.online.radio.item.ItemBanner;
import lantevik.online.radio.item.ItemSong;

public class Setting {

    public static String SERVER_URL = "http://localhost:8080/api.php";

    public static ArrayList<ItemBanner> arrayList2 = new ArrayList<>();
    public static ArrayList<ItemSong> arrayList_play = new ArrayList<>();
    /**
     * Index into arrayList_play; readers must keep it below the list size.
     */
    public static int playPos;
    public static String Radio = "", addedFrom = "";
    public static boolean isNewAdded;

    public static String My_layut_type = "list_view";
    public static boolean isToolBarColor, isRTL, isNativeAd, isStatusBar = true, isScreenshot = true;
    public static int nativeAdShow = 6;
}
