/*
 * Connects the nursery history row holder's date text, nested items RecyclerView and message text
 * to views in its layout. Each lookup throws with the field name if its id is missing or the view
 * has another type. unbind nulls the three fields, and a second call throws because target was
 * already cleared.
 */
package obveren.com.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obveren.com.parent.R;

public class AdapterNurseryHistory$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterNurseryHistory.MyViewHolder target;

  @UiThread
  public AdapterNurseryHistory$MyViewHolder_ViewBinding(AdapterNurseryHistory.MyViewHolder target, View source) {
    this.target = target;

    target.tvHistoryDate = Utils.findRequiredViewAsType(source, R.id.tvHistoryDate, "field 'tvHistoryDate'", TextView.class);
    target.rvNurseryItems = Utils.findRequiredViewAsType(source, R.id.rvNurseryItems, "field 'rvNurseryItems'", RecyclerView.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterNurseryHistory.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHistoryDate = null;
    target.rvNurseryItems = null;
    target.etMessage = null;
  }
}
