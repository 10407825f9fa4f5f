/*
 * Assigns Registeration's eleven view fields from its layout when constructed and sets them back
 * to null on unbind. No click listeners are attached here; Registeration wires its own in
 * onCreate. Every lookup is required, so a missing view or a view of another type makes
 * construction fail.
 */
package obveren.com.parent;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obveren.com.helperclasses.CircularNetworkImageView;

public class Registeration_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private Registeration target;

  public Registeration_ViewBinding(Registeration target) {
    // Searches the activity's whole window content through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public Registeration_ViewBinding(Registeration target, View source) {
    this.target = target;

    // The layout ids do not follow the field names, so renaming either side means updating the
    // pairing written here.
    target.mButtonCancel = Utils.findRequiredViewAsType(source, R.id.activity_registeration_textview_cancel, "field 'mButtonCancel'", Button.class);
    target.mImageViewSchoolLogo = Utils.findRequiredViewAsType(source, R.id.activity_registeration_main_imageview, "field 'mImageViewSchoolLogo'", CircularNetworkImageView.class);
    target.mTextViewFillUpsAllValues = Utils.findRequiredViewAsType(source, R.id.activity_registeration_fill_all_values, "field 'mTextViewFillUpsAllValues'", TextView.class);
    target.mEditTextFirstName = Utils.findRequiredViewAsType(source, R.id.activity_registeration_first_name_edittext, "field 'mEditTextFirstName'", EditText.class);
    target.mEditTextLastName = Utils.findRequiredViewAsType(source, R.id.activity_registeration_last_name_edittext, "field 'mEditTextLastName'", EditText.class);
    target.mEditTextEmail = Utils.findRequiredViewAsType(source, R.id.activity_registeration_email_editttext, "field 'mEditTextEmail'", EditText.class);
    target.mEditTextPassword = Utils.findRequiredViewAsType(source, R.id.activity_registeration_password_edittext, "field 'mEditTextPassword'", EditText.class);
    target.mButtonPasswordIcon = Utils.findRequiredViewAsType(source, R.id.activity_registeration_button_password_icon, "field 'mButtonPasswordIcon'", Button.class);
    target.mButtonMom = Utils.findRequiredViewAsType(source, R.id.activity_registeration_mom_button, "field 'mButtonMom'", Button.class);
    target.mButtonDad = Utils.findRequiredViewAsType(source, R.id.activity_registeration_Dad_button, "field 'mButtonDad'", Button.class);
    target.mButtonSignUp = Utils.findRequiredViewAsType(source, R.id.activity_registeration_button_sign_up, "field 'mButtonSignUp'", Button.class);
  }

  @Override
  public void unbind() {
    Registeration target = this.target;
    // Calling unbind twice throws IllegalStateException rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to its views; any use of these fields after unbind meets
    // null.
    target.mButtonCancel = null;
    target.mImageViewSchoolLogo = null;
    target.mTextViewFillUpsAllValues = null;
    target.mEditTextFirstName = null;
    target.mEditTextLastName = null;
    target.mEditTextEmail = null;
    target.mEditTextPassword = null;
    target.mButtonPasswordIcon = null;
    target.mButtonMom = null;
    target.mButtonDad = null;
    target.mButtonSignUp = null;
  }
}
