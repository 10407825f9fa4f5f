/*
 * Binds HomeActivity's layout views and two click handlers, then undoes them on unbind. The
 * constructors look up nine LinearLayout fields by id and write them into the activity. They also
 * attach debounced click listeners to the profile and delete-child views, which forward to
 * openProfile and openDeleteChild. unbind clears the activity fields, detaches both listeners and
 * then calls the parent binding's unbind, so it can run only once per instance.
 */
package obveren.com.parent;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held so unbind can reach the activity; it is null once bindings are cleared, which is how a
     * second unbind is detected.
     */
    private HomeActivity target;

    /**
     * Kept only so unbind can remove the click listener set on this view.
     */
    private View layoutProfileView;
    private View layoutDeleteChildView;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        // Uses the window's decor view as the root, so every lookup searches the activity's whole
        // view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        // The parent binding runs first, binding the BaseActivity fields before this class binds
        // its own.
        super(target, source);

        this.target = target;

        // Each required lookup throws, naming the quoted field, if the id is absent or the view is
        // not a LinearLayout, so a layout missing any of these ids cannot bind.
        target.mLinearLayoutAddAChild = Utils.findRequiredViewAsType(source, R.id.layoutAddChild, "field 'mLinearLayoutAddAChild'", LinearLayout.class);
        target.mLinearLayoutGallery = Utils.findRequiredViewAsType(source, R.id.layoutGallery, "field 'mLinearLayoutGallery'", LinearLayout.class);
        target.mLinearLayoutCalender = Utils.findRequiredViewAsType(source, R.id.layoutCalendar, "field 'mLinearLayoutCalender'", LinearLayout.class);
        target.mLinearLayoutDailyReport = Utils.findRequiredViewAsType(source, R.id.layoutDailyReport, "field 'mLinearLayoutDailyReport'", LinearLayout.class);
        target.mLinearLayoutMilestone = Utils.findRequiredViewAsType(source, R.id.layoutMilestone, "field 'mLinearLayoutMilestone'", LinearLayout.class);
        target.mLinearLayoutPayment = Utils.findRequiredViewAsType(source, R.id.layoutPayment, "field 'mLinearLayoutPayment'", LinearLayout.class);
        target.mLinearLayoutContact = Utils.findRequiredViewAsType(source, R.id.layoutContact, "field 'mLinearLayoutContact'", LinearLayout.class);
        target.mLinearLayoutDocument = Utils.findRequiredViewAsType(source, R.id.layoutDocument, "field 'mLinearLayoutDocument'", LinearLayout.class);
        target.tmLinearLayoutNursery = Utils.findRequiredViewAsType(source, R.id.layoutNursery, "field 'tmLinearLayoutNursery'", LinearLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.layoutProfile, "method 'openProfile'");
        layoutProfileView = view;
        // The debouncing listener drops repeat clicks that arrive before it re-enables, so a quick
        // double tap calls openProfile once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openProfile();
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutDeleteChild, "method 'openDeleteChild'");
        layoutDeleteChildView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openDeleteChild();
            }
        });
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // A second call on the same binding lands here, because the first call nulled target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLinearLayoutAddAChild = null;
        target.mLinearLayoutGallery = null;
        target.mLinearLayoutCalender = null;
        target.mLinearLayoutDailyReport = null;
        target.mLinearLayoutMilestone = null;
        target.mLinearLayoutPayment = null;
        target.mLinearLayoutContact = null;
        target.mLinearLayoutDocument = null;
        target.tmLinearLayoutNursery = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        layoutProfileView.setOnClickListener(null);
        layoutProfileView = null;
        layoutDeleteChildView.setOnClickListener(null);
        layoutDeleteChildView = null;

        // Parent cleanup runs last, after this class's own fields and listeners are cleared.
        super.unbind();
    }
}
