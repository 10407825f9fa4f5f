/*
 * ButterKnife binder that fills AddChild's three annotated view fields and clears them again. The
 * one-argument constructor searches the activity's decor view, while the two-argument one accepts
 * any root view. findRequiredViewAsType fails, naming the quoted field, when an id is missing or
 * has the wrong view type.
 */
package obveren.com.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddChild_ViewBinding implements Unbinder {
    private AddChild target;

    @UiThread
    public AddChild_ViewBinding(AddChild target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddChild_ViewBinding(AddChild target, View source) {
        this.target = target;

        target.mTextView = Utils.findRequiredViewAsType(source, R.id.activity_add_child_code_please_enter_code, "field 'mTextView'", TextView.class);
        target.mEditTextCode = Utils.findRequiredViewAsType(source, R.id.activity_add_child__edittext_code, "field 'mEditTextCode'", EditText.class);
        target.mButtonSubmit = Utils.findRequiredViewAsType(source, R.id.activity_add__child_button_submit, "field 'mButtonSubmit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddChild target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call before
        // the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextView = null;
        target.mEditTextCode = null;
        target.mButtonSubmit = null;
    }
}
