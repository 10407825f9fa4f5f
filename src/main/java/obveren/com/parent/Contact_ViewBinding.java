/*
 * Connects Contact's ten ButterKnife fields to views in its layout and disconnects them again. The
 * one-argument constructor searches from the window's decor view, so setContentView must already
 * have run. Each lookup throws an exception naming the field if the id is missing or the view has
 * a different type. unbind nulls every field and may run only once.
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

import com.android.volley.toolbox.NetworkImageView;

public class Contact_ViewBinding implements Unbinder {
	/**
	 * unbind sets this to null, and that is how a second unbind is detected and rejected.
	 */
	private Contact target;

	@UiThread
	public Contact_ViewBinding(Contact target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public Contact_ViewBinding(Contact target, View source) {
		this.target = target;

		target.mEditTextPhoneOne = Utils.findRequiredViewAsType(source, R.id.activity_contact_edittext_Phone_One, "field 'mEditTextPhoneOne'", EditText.class);
		target.mEditTextPhoneTwo = Utils.findRequiredViewAsType(source, R.id.activity_contact_edittext_Phone_two, "field 'mEditTextPhoneTwo'", EditText.class);
		target.mEditTextEmail = Utils.findRequiredViewAsType(source, R.id.activity_contact_edittext_email, "field 'mEditTextEmail'", EditText.class);
		target.mEditTextWesiteName = Utils.findRequiredViewAsType(source, R.id.activity_contact_edittext_website, "field 'mEditTextWesiteName'", TextView.class);
		target.mTextViewCall1 = Utils.findRequiredViewAsType(source, R.id.call1, "field 'mTextViewCall1'", TextView.class);
		target.mTextViewCall2 = Utils.findRequiredViewAsType(source, R.id.call2, "field 'mTextViewCall2'", TextView.class);
		target.mEditTextNotes = Utils.findRequiredViewAsType(source, R.id.activity_contact_edittext_for_notes, "field 'mEditTextNotes'", EditText.class);
		target.mImageViewMainImage = Utils.findRequiredViewAsType(source, R.id.activity_contact_main_imageview, "field 'mImageViewMainImage'", NetworkImageView.class);
		target.mButtonEmailIcon1 = Utils.findRequiredViewAsType(source, R.id.activity_contact_email_imageview_icon1, "field 'mButtonEmailIcon1'", Button.class);
		target.mButtonEmailIcon2 = Utils.findRequiredViewAsType(source, R.id.activity_contact_email_imageview_icon2, "field 'mButtonEmailIcon2'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		Contact target = this.target;
		// A repeated unbind throws here before touching any fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mEditTextPhoneOne = null;
		target.mEditTextPhoneTwo = null;
		target.mEditTextEmail = null;
		target.mEditTextWesiteName = null;
		target.mTextViewCall1 = null;
		target.mTextViewCall2 = null;
		target.mEditTextNotes = null;
		target.mImageViewMainImage = null;
		target.mButtonEmailIcon1 = null;
		target.mButtonEmailIcon2 = null;
	}
}
