/*
 * Binds MilestoneActivity's list view on top of what BaseActivity_ViewBinding binds: the base
 * constructor runs first, and unbind clears the list view before handing over to the base unbind.
 */
package obveren.com.parent;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

public class MilestoneActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MilestoneActivity target;

  public MilestoneActivity_ViewBinding(MilestoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MilestoneActivity_ViewBinding(MilestoneActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.activity_calender_listview, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    MilestoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    super.unbind();
  }
}
