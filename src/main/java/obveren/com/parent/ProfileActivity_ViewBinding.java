/*
 * Binds ProfileActivity's layout views into the activity's fields and sends clicks on six views to
 * its handler methods, on top of the bindings made by BaseActivity_ViewBinding. The constructor
 * looks up each view in the source hierarchy. For each clickable view it keeps the view in a
 * private field and attaches a DebouncingOnClickListener that forwards to the matching activity
 * method. unbind may run only once: it nulls the activity's fields, detaches every listener kept
 * here and then lets the base class clear its own bindings.
 */
package obveren.com.parent;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only until unbind; a null value here marks the bindings as cleared.
   */
  private ProfileActivity target;

  /**
   * Each view field below keeps one clickable view so unbind can remove its listener later; the
   * constructor fills them and unbind sets them back to null.
   */
  private View view2131231336;

  private View view2131231329;

  private View view2131231110;

  private View view2131231339;

  private View view2131230886;

  private View view2131231325;

  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    // The base binding runs first, so its views are bound before this class touches the target.
    super(target, source);

    this.target = target;

    View view;
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", CircleImageView.class);
    // tvMom is both a field and a click source, so it is found once as a plain View, cast for the
    // field, and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tvMom, "field 'tvMom' and method 'selectParentMom'");
    target.tvMom = Utils.castView(view, R.id.tvMom, "field 'tvMom'", TextView.class);
    view2131231336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectParentMom();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDad, "field 'tvDad' and method 'selectParentDad'");
    target.tvDad = Utils.castView(view, R.id.tvDad, "field 'tvDad'", TextView.class);
    view2131231329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectParentDad();
      }
    });
    target.tvAddImage = Utils.findRequiredViewAsType(source, R.id.tvAddImage, "field 'tvAddImage'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // tvSave has no field on the activity; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'apiSave'");
    view2131231339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to TextView before handing it to apiSave, and fails if
        // the view is of another type.
        target.apiSave(Utils.castParam(p0, "doClick", 0, "apiSave", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.layout, "method 'openGallery'");
    view2131231110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChangePwsd, "method 'changePswd'");
    view2131230886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePswd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBack, "method 'back'");
    view2131231325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // A second call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFirstName = null;
    target.etLastName = null;
    target.etEmail = null;
    target.imgProfile = null;
    target.tvMom = null;
    target.tvDad = null;
    target.tvAddImage = null;
    target.tvTitle = null;

    // Removing the listeners drops the anonymous classes that captured the activity as target.
    view2131231336.setOnClickListener(null);
    view2131231336 = null;
    view2131231329.setOnClickListener(null);
    view2131231329 = null;
    view2131231339.setOnClickListener(null);
    view2131231339 = null;
    view2131231110.setOnClickListener(null);
    view2131231110 = null;
    view2131230886.setOnClickListener(null);
    view2131230886 = null;
    view2131231325.setOnClickListener(null);
    view2131231325 = null;

    // The base bindings are cleared last, after this class has released its own.
    super.unbind();
  }
}
