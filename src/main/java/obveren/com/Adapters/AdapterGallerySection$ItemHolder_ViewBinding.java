/*
 * Copies the three views of an AdapterGallerySection.ItemHolder, found by id under source, into
 * the holder's fields. It fails at once if an id is missing or the view has the wrong type. unbind
 * nulls those fields and the stored target.
 */
package obveren.com.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obveren.com.parent.R;

public class AdapterGallerySection$ItemHolder_ViewBinding implements Unbinder {
  private AdapterGallerySection.ItemHolder target;

  public AdapterGallerySection$ItemHolder_ViewBinding(AdapterGallerySection.ItemHolder target,
      View source) {
    this.target = target;

    target.tvSection = Utils.findRequiredViewAsType(source, R.id.tvSection, "field 'tvSection'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdapterGallerySection.ItemHolder target = this.target;
    // unbind works only once; a second call throws IllegalStateException because target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSection = null;
    target.recycler = null;
    target.layout = null;
  }
}
