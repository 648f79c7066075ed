/*
 * Calls onLoadMore once each time the last row becomes visible after the item count has grown.
 */
package lantevik.online.radio.Utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private final GridLayoutManager layoutManager;
    /**
     * loadedItemsCount starts at -1 so the first reach of the end triggers. Pages start at 1, so
     * the first callback asks for page 2.
     */
    private int currentPage = 1, loadedItemsCount = -1;

    public EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        int totalItemsCount = layoutManager.getItemCount();
        // E.g. with 7 rows and the last one visible, page 2 is requested and 7 recorded; further
        // scrolls at 7 rows do nothing until the count grows.
        if (totalItemsCount > loadedItemsCount && layoutManager.findLastVisibleItemPosition() == totalItemsCount - 1) {
            loadedItemsCount = totalItemsCount;
            onLoadMore(++currentPage, totalItemsCount);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
