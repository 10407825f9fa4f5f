/*
 * Connects the grade row holder's view fields to the views of its row layout and later disconnects
 * them. The constructor looks up each id in the source view and stores the result in the matching
 * holder field, and unbind sets all four fields back to null.
 */
package obveren.com.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obveren.com.parent.R;

public class AdapterGrade$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterGrade.MyViewHolder target;

  @UiThread
  public AdapterGrade$MyViewHolder_ViewBinding(AdapterGrade.MyViewHolder target, View source) {
    this.target = target;

    // The lookup throws with the quoted field name in its message if the id is absent from the row
    // or the view has another type.
    target.imgGrade = Utils.findRequiredViewAsType(source, R.id.imgGrade, "field 'imgGrade'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.layoutResult = Utils.findRequiredViewAsType(source, R.id.layoutResult, "field 'layoutResult'", LinearLayout.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterGrade.MyViewHolder target = this.target;
    // Only the first unbind succeeds; it sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgGrade = null;
    target.tvDate = null;
    target.layoutResult = null;
    target.view = null;
  }
}
