/*
 * RecyclerView decoration that pads every item by the same offset on all four sides. The offset is
 * given in pixels or as a dimension resource.
 */
package obveren.com.helperclasses;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration
{
    private int mItemOffset;

    public SpacesItemDecoration(int itemOffset) {
        mItemOffset = itemOffset;
    }

    public SpacesItemDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
        // getDimensionPixelSize rounds the resource to whole pixels.
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Neighbouring items each add the offset, so the gap between two items is twice the
        // padding at the outer edges. set overwrites whatever the super call left in outRect.
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}
