/*
 * Picasso transformation that rescales a bitmap, keeping its aspect ratio, so the width becomes
 * maxWidth for landscape images and the height becomes maxHeight otherwise. It names itself by
 * those bounds for Picasso's cache.
 */
package obveren.com.helperclasses;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class BitmapTransform implements Transformation {

    private final int maxWidth;
    private final int maxHeight;

    public BitmapTransform(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override public Bitmap transform(Bitmap source) {

        int targetWidth, targetHeight;
        double aspectRatio;

        // Only a strictly wider image fixes the width. For example, 2000x1000 with maxWidth 800
        // gives a ratio of 0.5 and a height of 400. Square images take the else branch.
        if (source.getWidth() > source.getHeight()) {
            targetWidth = maxWidth;
            aspectRatio = (double) source.getHeight() / (double) source.getWidth();
            targetHeight = (int) (targetWidth * aspectRatio);
        }
        else {
            targetHeight = maxHeight;
            aspectRatio = (double) source.getWidth() / (double) source.getHeight();
            targetWidth = (int) (targetHeight * aspectRatio);
        }

        // Passing false turns off filtering. Recycling the source when a different bitmap comes
        // back follows Picasso's Transformation contract.
        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
        if (result != source) {
            // Same bitmap is returned if sizes are the same
            source.recycle();
        }


        return result;
    }

    /**
     * Picasso folds this key into its cache keys, so instances with equal bounds, for example
     * "800x600", share cached results.
     */
    @Override public String key() {
        return maxWidth + "x" + maxHeight;
    }
}
