/*
 * Sets Nursery's single bound view, the history RecyclerView, by looking it up by id under a root
 * view, and clears it on unbind. The one-argument constructor uses the activity's decor view as
 * that root.
 */
package obveren.com.parent;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * The type Nursery _ view binding.
 */
public class Nursery_ViewBinding implements Unbinder {
    private Nursery target;

    /**
     * Instantiates a new Nursery _ view binding.
     *
     * @param target the target
     */
    public Nursery_ViewBinding(Nursery target) {
        this(target, target.getWindow().getDecorView());
    }

    public Nursery_ViewBinding(Nursery target, View source) {
        this.target = target;


        // Throws if rvNurseryHistory is missing or is not a RecyclerView.
        target.recyclerNurseryHistory = Utils.findRequiredViewAsType(source, R.id.rvNurseryHistory, "field 'recyclerNurseryHistory'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        Nursery target = this.target;
        // Unbinding twice throws, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerNurseryHistory = null;

    }
}
