/*
 * Binds the five views of IdentificationCode into its fields and clears them again. Unlike the
 * other bindings here, it implements Unbinder directly rather than extending a parent binding, so
 * neither the constructor nor unbind makes a super call.
 */
package obveren.com.parent;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class IdentificationCode_ViewBinding implements Unbinder {
    private IdentificationCode target;

    @UiThread
    public IdentificationCode_ViewBinding(IdentificationCode target) {
        // Searches from the window's decor view, covering the activity's entire view hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IdentificationCode_ViewBinding(IdentificationCode target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws at bind time, with the quoted field name in the
        // message.
        target.mTextViewCancel = Utils.findRequiredViewAsType(source, R.id.activity_identification_code__textview_cancel, "field 'mTextViewCancel'", TextView.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.activity_identification_main_imagecircular, "field 'mImageView'", ImageView.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.activity_identification_please_fill_the_values, "field 'mTextView'", TextView.class);
        target.mEditTextCodeAcess = Utils.findRequiredViewAsType(source, R.id.activity_identification_code_edittext, "field 'mEditTextCodeAcess'", EditText.class);
        target.mButtonSubmit = Utils.findRequiredViewAsType(source, R.id.activity_identification_code_button_submit, "field 'mButtonSubmit'", Button.class);
    }

    @Override
    public void unbind() {
        IdentificationCode target = this.target;
        // The binding is single use: the first unbind nulls target, so any later call throws here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a failure below still leaves the binding marked as used.
        this.target = null;

        target.mTextViewCancel = null;
        target.mImageView = null;
        target.mTextView = null;
        target.mEditTextCodeAcess = null;
        target.mButtonSubmit = null;
    }
}
