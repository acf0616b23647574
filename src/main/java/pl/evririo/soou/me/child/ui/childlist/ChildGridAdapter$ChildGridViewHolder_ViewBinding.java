/*
 * Fills a ChildGridViewHolder's view fields from a source view and sends clicks on the child image
 * to onChildClick. The constructor binds once, and unbind clears the holder's fields and the
 * listener. A second unbind throws.
 */
package pl.evririo.soou.me.child.ui.childlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import pl.evririo.soou.me.child.R;

public final class ChildGridAdapter$ChildGridViewHolder_ViewBinding implements Unbinder {
  private ChildGridAdapter.ChildGridViewHolder target;

  /**
   * Holds the clicked view so unbind can remove its listener after target.childImage is nulled.
   */
  private View view7f090062;

  @UiThread
  public ChildGridAdapter$ChildGridViewHolder_ViewBinding(final ChildGridAdapter.ChildGridViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    // emptyView is taken as a plain View, so no type check applies to it.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    // child_image is both a field and the click target: one lookup, then cast.
    view = Utils.findRequiredView(source, R.id.child_image, "field 'childImage' and method 'onChildClick'");
    target.childImage = Utils.castView(view, R.id.child_image, "field 'childImage'", ImageView.class);
    view7f090062 = view;
    // The anonymous listener captures the final target, so it can still call the holder until it
    // is removed in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChildClick(clicked);
      }
    });
    target.childName = Utils.findRequiredViewAsType(source, R.id.child_name, "field 'childName'", TextView.class);
  }

  @Override
  public void unbind() {
    ChildGridAdapter.ChildGridViewHolder target = this.target;
    // Guards against a second unbind, which would otherwise null the fields of a holder that is no
    // longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.emptyView = null;
    target.childImage = null;
    target.childName = null;

    // The listener references the holder, so it is removed here, through the saved view, because
    // the holder's own field is already null.
    view7f090062.setOnClickListener(null);
    view7f090062 = null;
  }
}
