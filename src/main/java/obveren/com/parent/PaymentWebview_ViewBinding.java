/*
 * Binds PaymentWebview.mButtonSubmit to the required Button found under the given root view, using
 * the activity's decor view when no root is given, and sets it back to null on unbind. A second
 * unbind throws IllegalStateException.
 */
package obveren.com.parent;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PaymentWebview_ViewBinding implements Unbinder {
    private PaymentWebview target;

    @UiThread
    public PaymentWebview_ViewBinding(PaymentWebview target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaymentWebview_ViewBinding(PaymentWebview target, View source) {
        this.target = target;

        // Throws if no view with this id exists under source; the quoted field name is used in
        // that error message.
        target.mButtonSubmit = Utils.findRequiredViewAsType(source, R.id.activity_add__child_button_submit, "field 'mButtonSubmit'", Button.class);
    }

    @Override
    public void unbind() {
        PaymentWebview target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mButtonSubmit = null;
    }
}
