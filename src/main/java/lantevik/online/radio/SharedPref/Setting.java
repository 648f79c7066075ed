package lantevik.online.radio.SharedPref;

import java.util.ArrayList;

import lantevik.online.radio.item.ItemBanner;
import lantevik.online.radio.item.ItemSong;

public class Setting {

    public static String SERVER_URL = "http://localhost:8080/api.php";

    public static ArrayList<ItemBanner> arrayList2 = new ArrayList<>();
    public static ArrayList<ItemSong> arrayList_play = new ArrayList<>();
    public static int playPos = 0;
    public static String Radio = "", addedFrom = "";
    public static boolean isNewAdded = false;

    public static String My_layut_type = "list_view";
    public static boolean isToolBarColor = false, isStatusBar = true, isRTL = false, isScreenshot = true;
    public static boolean isNativeAd = false;
    public static int nativeAdShow = 6;
}
