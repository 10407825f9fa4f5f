/*
 * Binds the five views of one child row holder by looking each up by id in the row view, and
 * clears those fields again on unbind. The constructor fills the holder's fields straight away,
 * and unbind can succeed only once, since it drops the stored target.
 */
package obveren.com.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import obveren.com.parent.R;

public class AdapterChild$ItemHolder_ViewBinding implements Unbinder {
  private AdapterChild.ItemHolder target;

  @UiThread
  public AdapterChild$ItemHolder_ViewBinding(AdapterChild.ItemHolder target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing from the row or the view has another type, and the
    // quoted field name is used in the error message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tvClass, "field 'tvClass'", TextView.class);
    target.tvStandard = Utils.findRequiredViewAsType(source, R.id.tvStandard, "field 'tvStandard'", TextView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", CircleImageView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterChild.ItemHolder target = this.target;
    // A second unbind throws here, because the first call set target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvClass = null;
    target.tvStandard = null;
    target.imgProfile = null;
    target.imgDelete = null;
  }
}
