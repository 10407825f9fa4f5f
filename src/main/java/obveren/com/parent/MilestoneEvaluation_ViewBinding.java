/*
 * Binds five view fields of a MilestoneEvaluation screen to views found by id under a root view,
 * and clears them again. The base class's binding runs first in the constructor and last in
 * unbind, so these fields sit on top of the parent's bindings.
 */
package obveren.com.parent;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type Milestone evaluation view binding.
 */
public class MilestoneEvaluation_ViewBinding extends BaseActivity_ViewBinding {
    private MilestoneEvaluation target;

    /**
     * Instantiates a new Milestone evaluation _ view binding.
     *
     * @param target the target
     */
    public MilestoneEvaluation_ViewBinding(MilestoneEvaluation target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set or the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public MilestoneEvaluation_ViewBinding(MilestoneEvaluation target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class. The quoted
        // string names the field in that error.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tvSubject, "field 'tvSubject'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
        target.imgSubject = Utils.findRequiredViewAsType(source, R.id.imgSubject, "field 'imgSubject'", ImageView.class);
        target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", CircleImageView.class);
    }

    @Override
    public void unbind() {
        MilestoneEvaluation target = this.target;
        // A second unbind fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.tvSubject = null;
        target.tvLevel = null;
        target.imgSubject = null;
        target.imgProfile = null;

        super.unbind();
    }
}
