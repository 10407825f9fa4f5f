/*
 * Binds the comment row holder's four views, the text, time, remove icon and avatar, by looking
 * each up by id in the row view, and clears them on unbind. The constructor fills the fields at
 * once; unbind works only once, since it drops the stored target.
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

public class AdapterComment$ItemHolder_ViewBinding implements Unbinder {
  private AdapterComment.ItemHolder target;

  @UiThread
  public AdapterComment$ItemHolder_ViewBinding(AdapterComment.ItemHolder target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view has another type, and the quoted field
    // name appears in the error message.
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.tvTimeAgo = Utils.findRequiredViewAsType(source, R.id.tvTimeAgo, "field 'tvTimeAgo'", TextView.class);
    target.imgRemove = Utils.findRequiredViewAsType(source, R.id.imgRemove, "field 'imgRemove'", ImageView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterComment.ItemHolder target = this.target;
    // Calling unbind twice throws, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvComment = null;
    target.tvTimeAgo = null;
    target.imgRemove = null;
    target.imgUser = null;
  }
}
