/*
 * Binds DeleteChild's list and title views and wires the tvBack view to back(), adding to the
 * bindings made by BaseActivity_ViewBinding. The superclass constructor runs first, and its unbind
 * runs last, after this class has cleared its own fields and removed the click listener.
 */
package obveren.com.parent;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeleteChild_ViewBinding extends BaseActivity_ViewBinding {
	private DeleteChild target;

	/**
	 * Kept so that unbind can detach the click listener from the same view it was set on.
	 */
	private View tvBackView;

	@UiThread
	public DeleteChild_ViewBinding(DeleteChild target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public DeleteChild_ViewBinding(final DeleteChild target, View source) {
		super(target, source);

		this.target = target;

		target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.tvBack, "method 'back'");
		tvBackView = view;
		// DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
		// calls back() only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.back();
			}
		});
	}

	@Override
	public void unbind() {
		DeleteChild target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recycler = null;
		target.tvTitle = null;

		tvBackView.setOnClickListener(null);
		tvBackView = null;

		// Runs after this class's own cleanup; a repeated unbind has already thrown above and
		// never reaches the superclass.
		super.unbind();
	}
}
