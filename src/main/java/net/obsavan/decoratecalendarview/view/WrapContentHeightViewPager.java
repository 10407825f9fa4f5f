/*
 * A ViewPager whose height follows the measured height of its first child instead of filling the
 * space it is offered, unless the parent asks for an exact height. onMeasure first lets ViewPager
 * measure as usual, then measures child 0 again with the pager's own specs, and finally replaces
 * only the height through measureHeight, keeping the width ViewPager chose.
 */
package net.obsavan.decoratecalendarview.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class WrapContentHeightViewPager extends ViewPager {

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the child at index 0 is considered, so other pages that are taller or shorter have
        // no effect on the pager's height.
        View view = getChildAt(0);

        if (view != null) {
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }

        setMeasuredDimension(getMeasuredWidth(), measureHeight(heightMeasureSpec, view));

    }

    /**
     * An EXACTLY spec returns its size unchanged; AT_MOST caps the child's height at the size, so
     * a child of 300 under an at-most 250 gives 250; UNSPECIFIED returns the child's height as is;
     * with no child the result is 0 in both non-exact modes.
     */
    private int measureHeight(int measureSpec, View view) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            int measureHeight = view == null ? 0 : view.getMeasuredHeight();
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(measureHeight, size);
            } else {
                result = measureHeight;
            }
        }

        return result;
    }

}
