/*
 * Loads typefaces from the app's assets folder under fonts/ and holds the file names of two icon
 * fonts. Each call creates a new Typeface from the asset.
 */
package obveren.com.helperclasses;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {

    public static String path = "fonts/";
    public static String FONTAWESOME_ICON = "fontawesome-webfont.ttf";
    public static String IONICONFONT = "ionicons.ttf";

    public static Typeface getTypeFaceFromFontName(Context context,String fontName) {
        return Typeface.createFromAsset(context.getAssets(), path + fontName);
    }
}
