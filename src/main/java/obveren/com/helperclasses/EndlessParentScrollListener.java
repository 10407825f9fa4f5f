/*
 * Watches a NestedScrollView and fires onLoadMore when it reaches the bottom and the layout
 * manager holds more items than at the last call, so staying at the bottom before new rows arrive
 * triggers nothing.
 */
package obveren.com.helperclasses;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Calls onLoadMore once each time the NestedScrollView reaches its bottom with more items than at the
 * last call.
 */
public abstract class EndlessParentScrollListener implements NestedScrollView.OnScrollChangeListener {

    private final LinearLayoutManager layoutManager;
    private int currentPage = 0;
    private int previousTotal = 0;

    public EndlessParentScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The bottom is reached when scrollY is at least the content height minus the view height:
        // with 1500 of content in a 600 view, from scrollY 900 on.
        if (v.getChildCount() == 0 || scrollY < v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) {
            return;
        }
        int total = layoutManager.getItemCount();
        // The count must grow. After a first load of 20 rows, the next call comes only once the
        // list holds more than 20.
        if (total > previousTotal) {
            previousTotal = total;
            // The first call passes page 1, since currentPage starts at 0.
            currentPage++;
            onLoadMore(currentPage, total);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
