/*
 * Fills a LectorGridViewHolder's view fields from a source view and sends clicks on the reader
 * image to onLectorClick. Lookups happen once in the constructor, and unbind clears them, with a
 * second call throwing. The clicked view is kept apart so its listener can be removed after the
 * holder's fields are nulled.
 */
package pl.evririo.soou.me.child.ui.lectorlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import pl.evririo.soou.me.child.R;

public final class LectorGridAdapter$LectorGridViewHolder_ViewBinding implements Unbinder {
  private LectorGridAdapter.LectorGridViewHolder target;

  private View view7f09015c;

  @UiThread
  public LectorGridAdapter$LectorGridViewHolder_ViewBinding(final LectorGridAdapter.LectorGridViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    // Unlike in the other grids, emptyView is required to be a Space here, and a view of another
    // type makes the lookup throw.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", Space.class);
    // The lookup uses reader_image while the field is lectorImage, and the description names both
    // the field and the click method for the error message.
    view = Utils.findRequiredView(source, R.id.reader_image, "field 'lectorImage' and method 'onLectorClick'");
    target.lectorImage = Utils.castView(view, R.id.reader_image, "field 'lectorImage'", ImageView.class);
    view7f09015c = view;
    // The final target is captured, so clicks keep reaching the holder until unbind removes this
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLectorClick(clicked);
      }
    });
    target.relationName = Utils.findRequiredViewAsType(source, R.id.relation_name, "field 'relationName'", TextView.class);
  }

  @Override
  public void unbind() {
    LectorGridAdapter.LectorGridViewHolder target = this.target;
    // Unbinding twice throws rather than clearing an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.emptyView = null;
    target.lectorImage = null;
    target.relationName = null;

    // Uses the saved view because target.lectorImage was nulled just above.
    view7f09015c.setOnClickListener(null);
    view7f09015c = null;
  }
}
