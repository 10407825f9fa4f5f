/*
 * Connects the milestone row holder's subject image, expandable text and nested RecyclerView to
 * views in its layout. The constructor resolves each id in the source view and throws with the
 * field name if a view is missing or has another type. unbind nulls the three fields and may run
 * only once, because it clears target first and throws when target is already null.
 */
package obveren.com.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ms.square.android.expandabletextview.ExpandableTextView;

import obveren.com.parent.R;

public class AdapterMilestoneEvaluation$ItemHolder_ViewBinding implements Unbinder {
  private AdapterMilestoneEvaluation.ItemHolder target;

  @UiThread
  public AdapterMilestoneEvaluation$ItemHolder_ViewBinding(AdapterMilestoneEvaluation.ItemHolder target,
      View source) {
    this.target = target;

    target.imgSubject = Utils.findRequiredViewAsType(source, R.id.imgSubject, "field 'imgSubject'", ImageView.class);
    target.expandableText = Utils.findRequiredViewAsType(source, R.id.expandableText, "field 'expandableText'", ExpandableTextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMilestoneEvaluation.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSubject = null;
    target.expandableText = null;
    target.recycler = null;
  }
}
