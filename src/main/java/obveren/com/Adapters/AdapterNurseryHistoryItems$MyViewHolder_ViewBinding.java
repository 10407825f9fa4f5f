/*
 * Connects a MyViewHolder's view fields to views found by id inside a row view, and detaches them
 * again. The constructor fills every field at once. unbind then clears them and drops the holder,
 * so each instance can be unbound only once.
 */
package obveren.com.Adapters;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obveren.com.parent.R;

public class AdapterNurseryHistoryItems$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; it becomes null after unbind, which is how a second unbind call is
     * detected.
     */
    private AdapterNurseryHistoryItems.MyViewHolder target;

    public AdapterNurseryHistoryItems$MyViewHolder_ViewBinding(AdapterNurseryHistoryItems.MyViewHolder target, View view) {
        this.target = target;
        // The title uses an optional lookup, so it stays null when the row layout has no view with
        // this id; the other nine lookups throw instead, naming the field in the message.
        target.tvItemNurseryNewTitle = Utils.findOptionalViewAsType(view, R.id.itemNurseryNewTitle, "field 'tvItemNurseryNewTitle'", TextView.class);
        target.ivToAddOption1 = Utils.findRequiredViewAsType(view, R.id.ivToAddOption1, "field 'ivToAddOption1'", ImageView.class);
        target.ivToAddOption2 = Utils.findRequiredViewAsType(view, R.id.ivToAddOption2, "field 'ivToAddOption2'", ImageView.class);
        target.ivToAddOption3 = Utils.findRequiredViewAsType(view, R.id.ivToAddOption3, "field 'ivToAddOption3'", ImageView.class);
        target.tvToAddOption1 = Utils.findRequiredViewAsType(view, R.id.tvToAddOption1, "field 'tvToAddOption1'", TextView.class);
        target.tvToAddOption2 = Utils.findRequiredViewAsType(view, R.id.tvToAddOption2, "field 'tvToAddOption2'", TextView.class);
        target.tvToAddOption3 = Utils.findRequiredViewAsType(view, R.id.tvToAddOption3, "field 'tvToAddOption3'", TextView.class);
        target.tvTimeToAddOption1 = Utils.findRequiredViewAsType(view, R.id.tvTimeToAddOption1, "field 'tvTimeToAddOption1'", TextView.class);
        target.tvTimeToAddOption2 = Utils.findRequiredViewAsType(view, R.id.tvTimeToAddOption2, "field 'tvTimeToAddOption2'", TextView.class);
        target.tvTimeToAddOption3 = Utils.findRequiredViewAsType(view, R.id.tvTimeToAddOption3, "field 'tvTimeToAddOption3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterNurseryHistoryItems.MyViewHolder target = this.target;
        // A second unbind fails here rather than quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field stops the holder from referencing the row's views.
        target.tvItemNurseryNewTitle = null;
        target.ivToAddOption1 = null;
        target.ivToAddOption2 = null;
        target.ivToAddOption3 = null;
        target.tvToAddOption1 = null;
        target.tvToAddOption2 = null;
        target.tvToAddOption3 = null;
        target.tvTimeToAddOption1 = null;
        target.tvTimeToAddOption2 = null;
        target.tvTimeToAddOption3 = null;
    }
}
