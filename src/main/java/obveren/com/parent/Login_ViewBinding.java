/*
 * Connects Login's view fields to its layout: the constructor looks up eleven ids and assigns each
 * matching field, and unbind sets the same eleven back to null. ButterKnife.bind(this) in
 * Login.onCreate builds this binding.
 */
package obveren.com.parent;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Login_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the binding as cleared.
   */
  private Login target;

  public Login_ViewBinding(Login target) {
    // Searches from the window's decor view, which contains the content view that setContentView
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws when an id is absent or the view has another type, and uses the
   * description string to name the field in the error.
   */
  public Login_ViewBinding(Login target, View source) {
    this.target = target;

    target.mEditTextUsername = Utils.findRequiredViewAsType(source, R.id.activity_login_edittext_username, "field 'mEditTextUsername'", EditText.class);
    target.mEditTextPassword = Utils.findRequiredViewAsType(source, R.id.activity_login_edittext_password, "field 'mEditTextPassword'", EditText.class);
    target.mButtonLogin = Utils.findRequiredViewAsType(source, R.id.activity_login_button_login, "field 'mButtonLogin'", Button.class);
    target.mButtonRegister = Utils.findRequiredViewAsType(source, R.id.activity_login_button_registeration, "field 'mButtonRegister'", Button.class);
    target.mTextViewForGotPassword = Utils.findRequiredViewAsType(source, R.id.activity_login_textview_forgot_password, "field 'mTextViewForGotPassword'", TextView.class);
    target.mForgotPasswordLayout = Utils.findRequiredViewAsType(source, R.id.activity_login_forgot_password_layout, "field 'mForgotPasswordLayout'", RelativeLayout.class);
    target.mButtonPopUpCancel = Utils.findRequiredViewAsType(source, R.id.activity_login_button_pop_up_cancel, "field 'mButtonPopUpCancel'", Button.class);
    target.mEditTextEmailForgotPassword = Utils.findRequiredViewAsType(source, R.id.activity_login_edittext_pop_up, "field 'mEditTextEmailForgotPassword'", EditText.class);
    target.mButtonResetPassword = Utils.findRequiredViewAsType(source, R.id.activity_login_button_pop_up_reset_password, "field 'mButtonResetPassword'", Button.class);
    target.mCheckBoxRememberMe = Utils.findRequiredViewAsType(source, R.id.activity_login_checkbox_remember_me, "field 'mCheckBoxRememberMe'", CheckBox.class);
    target.mTextViewTagline = Utils.findRequiredViewAsType(source, R.id.textViewTagline, "field 'mTextViewTagline'", TextView.class);
  }

  @Override
  public void unbind() {
    Login target = this.target;
    // Calling unbind a second time throws instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before the fields are cleared, so the binding no longer
    // holds the activity.
    this.target = null;

    target.mEditTextUsername = null;
    target.mEditTextPassword = null;
    target.mButtonLogin = null;
    target.mButtonRegister = null;
    target.mTextViewForGotPassword = null;
    target.mForgotPasswordLayout = null;
    target.mButtonPopUpCancel = null;
    target.mEditTextEmailForgotPassword = null;
    target.mButtonResetPassword = null;
    target.mCheckBoxRememberMe = null;
    target.mTextViewTagline = null;
  }
}
