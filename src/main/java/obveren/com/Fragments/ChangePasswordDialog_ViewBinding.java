/*
 * Connects ChangePasswordDialog's fields to the views in its layout by id, and routes taps on
 * tvSave and tvCancel to save() and cancel(). Clicks go through DebouncingOnClickListener, which
 * drops further taps that arrive before the first one is handled. unbind reverses all of this and
 * may be called only once.
 */
package obveren.com.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obveren.com.parent.R;

public class ChangePasswordDialog_ViewBinding implements Unbinder {
  private ChangePasswordDialog target;

  private View tvSaveView;

  private View tvCancelView;

  @UiThread
  public ChangePasswordDialog_ViewBinding(final ChangePasswordDialog target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the layout lacks the id; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'save'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    // The view is kept so unbind can remove its click listener after the tvSave field is cleared.
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    target.etOldPswd = Utils.findRequiredViewAsType(source, R.id.etOldPswd, "field 'etOldPswd'", EditText.class);
    target.etNewPswd = Utils.findRequiredViewAsType(source, R.id.etNewPswd, "field 'etNewPswd'", EditText.class);
    target.etConfirmPswd = Utils.findRequiredViewAsType(source, R.id.etConfirmPswd, "field 'etConfirmPswd'", EditText.class);
    // tvCancel has no field in the dialog, only a click handler, so this local reference is the
    // only one kept.
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'cancel'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordDialog target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSave = null;
    target.etOldPswd = null;
    target.etNewPswd = null;
    target.etConfirmPswd = null;

    // Removing the listeners drops the anonymous classes' hold on the dialog they call into.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
