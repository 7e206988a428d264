package bridarel.radhaswamidinod.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for more items when the list scrolls to within a few rows of its end, passing the page and
 * the item count; it asks again only after the item count has grown.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;
    /**
     * The page starts at 0, so the first onLoadMore gets page 1.
     */
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true;
    private LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // For example, with 20 items: a last visible position of 15 gives 15 + 5 = 20, which is
        // not over 20. Position 16 gives 21 and loads.
        if (!loading && lastVisibleItem + VISIBLE_THRESHOLD > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
            // This waits for the count to grow. A page that adds nothing ends further loading.
            loading = true;
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
