/*
 * Binds LikeActivity's scroll view, list and title by id and routes clicks on the back view to
 * back(), after the parent binding has bound the BaseActivity fields. unbind clears these fields,
 * removes the listener and then defers to the parent.
 */
package obveren.com.parent;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LikeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LikeActivity target;

  /**
   * Kept so unbind can detach the listener from the back view.
   */
  private View tvBackView;

  @UiThread
  public LikeActivity_ViewBinding(LikeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LikeActivity_ViewBinding(final LikeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.parentScroll = Utils.findRequiredViewAsType(source, R.id.parentScroll, "field 'parentScroll'", NestedScrollView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBack, "method 'back'");
    tvBackView = view;
    // Debounced, so a rapid double tap on back calls finish() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    LikeActivity target = this.target;
    // Fires on a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentScroll = null;
    target.recycler = null;
    target.tvTitle = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;

    super.unbind();
  }
}
