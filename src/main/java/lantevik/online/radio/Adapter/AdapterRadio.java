/*
 * Feeds a station list to a RecyclerView with three row kinds: songs, ad views wherever the list
 * holds a null, and a trailing progress row that acts as a load-more footer. The footer sits one
 * past the last list entry until hideHeader removes it. A song row is highlighted when its id
 * matches the entry Setting.playPos points to in the shared play list. Taps go to the listener
 * with the current adapter position.
 */
package lantevik.online.radio.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ads.AdView;
import lantevik.online.radio.R;
import lantevik.online.radio.SharedPref.Setting;
import lantevik.online.radio.item.ItemSong;

public class AdapterRadio extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_SONG = 0, VIEW_HEADER = 1, VIEW_AD = 1000;

    private final ArrayList<ItemSong> arrayList;
    private final RecyclerItemClickListener recyclerItemClickListener;
    /**
     * Every ad view created is kept here until destroyNativeAds clears the list.
     */
    private final ArrayList<AdView> arrayListAds = new ArrayList<>();
    private boolean isHeaderShown = true;

    public interface RecyclerItemClickListener {
        void onClickListener(ItemSong itemSong, int position);
    }

    public AdapterRadio(Context context, ArrayList<ItemSong> arrayList, String type, RecyclerItemClickListener recyclerItemClickListener) {
        this.arrayList = arrayList;
        this.recyclerItemClickListener = recyclerItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == VIEW_SONG ? LayoutInflater.from(parent.getContext()).inflate(R.layout.row_song, parent, false)
                : viewType == VIEW_AD ? new AdView(parent.getContext()) : new ProgressBar(parent.getContext());
        if (view instanceof AdView) {
            arrayListAds.add((AdView) view);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_SONG) {
            ItemSong itemSong = arrayList.get(position);
            ((TextView) holder.itemView).setText(itemSong.getName());
            // The bound check keeps an empty or shorter play list from throwing; e.g. playPos 6
            // with 8 queued songs compares entry 6's id with this row's.
            boolean isPlaying = Setting.playPos < Setting.arrayList_play.size()
                    && Setting.arrayList_play.get(Setting.playPos).getId().equals(itemSong.getId());
            holder.itemView.setBackgroundColor(isPlaying ? 0x66E62E2F : 0);
            // getAdapterPosition is read at click time, so the index stays right after rows are
            // inserted or removed.
            holder.itemView.setOnClickListener(view -> recyclerItemClickListener.onClickListener(itemSong, holder.getAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        // Example: 6 entries with the footer shown give 7 rows, footer at position 6.
        return arrayList.size() + (isHeaderShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test must come first, because position arrayList.size() would be out of range
        // for arrayList.get.
        return isHeader(position) ? VIEW_HEADER : arrayList.get(position) == null ? VIEW_AD : VIEW_SONG;
    }

    public boolean isHeader(int position) {
        return isHeaderShown && position == arrayList.size();
    }

    public void hideHeader() {
        isHeaderShown = false;
        notifyDataSetChanged();
    }

    /**
     * Finds the same object in another list, e.g. one without ad nulls, and returns -1 when it is
     * absent.
     */
    public int getRealPos(int position, ArrayList<ItemSong> arrayListSongs) {
        return arrayListSongs.indexOf(arrayList.get(position));
    }

    public void destroyNativeAds() {
        arrayListAds.clear();
    }
}
