package bridarel.radhaswamidinod.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page once the list has scrolled to within a few rows of its end. It asks again
 * only after the list has grown, so each page is requested once.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;
    private int previousTotal = 0;
    private boolean loading = true;
    private int currentPage = 1;
    private LinearLayoutManager layoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        // Loading starts true with previousTotal at 0. This means the first non-empty list, not a
        // scroll, arms the listener.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // For example, with 20 items, 6 visible and the first visible at 9: 20 - 6 = 14 <= 9 + 5,
        // so the next page is requested.
        if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + VISIBLE_THRESHOLD) {
            // The page starts at 1, so the first request asks for page 2.
            currentPage++;
            onLoadMore(currentPage);
            // Further requests are blocked until the item count grows. A page that adds no items
            // therefore stops all later requests.
            loading = true;
        }
    }

    public abstract void onLoadMore(int current_page);
}
