/*
 * ImageView that clips everything it draws to its own bounds, with corners rounded by a radius of
 * 10.
 */
package obveren.com.helperclasses;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RoundImageView extends AppCompatImageView
{
    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Clips drawing to a rectangle with rounded corners
    @Override
    protected void onDraw(Canvas canvas) {
        Path clipPath = new Path();
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        // The radius of 10 is in pixels, not dp, so the corners look smaller on denser screens.
        clipPath.addRoundRect(rect, 10, 10, Path.Direction.CW);
        // The clip has to be set before super.onDraw so that the image drawing is confined to the
        // rounded path. The path is rebuilt on every draw, so it follows size changes.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
