package obveren.com.helperclasses;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells a listener when the soft keyboard opens or closes, from the height the window leaves visible.
 */
public class KeyboardUtils {

    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }

    private static final Map<SoftKeyboardToggleListener, ViewTreeObserver.OnGlobalLayoutListener> listeners = new HashMap<>();

    public static void addKeyboardToggleListener(Activity activity, final SoftKeyboardToggleListener listener) {
        if (listeners.containsKey(listener)) {
            return;
        }
        final View root = activity.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private Boolean wasVisible;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int height = root.getRootView().getHeight();
                boolean isVisible = height - visible.bottom > height / 4;
                if (wasVisible == null || wasVisible != isVisible) {
                    wasVisible = isVisible;
                    listener.onToggleSoftKeyboard(isVisible);
                }
            }
        };
        listeners.put(listener, layoutListener);
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }
}
