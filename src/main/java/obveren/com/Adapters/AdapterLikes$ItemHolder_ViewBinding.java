/*
 * Connects the like row holder's name text and circular user image to views in its layout, and
 * clears them on unbind. Each lookup fails with an exception naming the field if its id is missing
 * or has the wrong type, and a second unbind throws because target is already null.
 */
package obveren.com.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import obveren.com.parent.R;

public class AdapterLikes$ItemHolder_ViewBinding implements Unbinder {
  private AdapterLikes.ItemHolder target;

  @UiThread
  public AdapterLikes$ItemHolder_ViewBinding(AdapterLikes.ItemHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterLikes.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.imgUser = null;
  }
}
