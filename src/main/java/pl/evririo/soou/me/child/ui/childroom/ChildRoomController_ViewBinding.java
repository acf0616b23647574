/*
 * Connects ChildRoomController to its layout. The constructor finds the background, child, toy,
 * light, book, progress overlay and leave-demo views and stores them in the controller. It
 * attaches debounced click listeners to book, the progress overlay, leave demo, back and eight
 * relation images, and collects those eight images into relationList. Each view that gets a
 * listener is also kept in its own field so unbind can remove the listener. unbind clears the
 * controller's view fields and every listener, and it can run only once.
 */
package pl.evririo.soou.me.child.ui.childroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.evririo.soou.me.child.R;

public final class ChildRoomController_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how unbind detects and rejects a second call.
   */
  private ChildRoomController target;

  /**
   * This and the following eleven fields keep each view that received a listener, so unbind can
   * detach it. The last eight hold relation_image_1 to relation_image_8 in that order.
   */
  private View view2131296348;

  private View view2131296351;

  private View view2131296337;

  private View view2131296326;

  private View view2131296424;

  private View view2131296425;

  private View view2131296426;

  private View view2131296427;

  private View view2131296428;

  private View view2131296429;

  private View view2131296430;

  private View view2131296431;

  @UiThread
  public ChildRoomController_ViewBinding(final ChildRoomController target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws when the id is missing from source or the view has
    // another type, so the layout must contain all of these views with matching types.
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.childImage = Utils.findRequiredViewAsType(source, R.id.child_image, "field 'childImage'", ImageView.class);
    target.toyFrame = Utils.findRequiredViewAsType(source, R.id.toy_frame, "field 'toyFrame'", ImageView.class);
    target.toyImage = Utils.findRequiredViewAsType(source, R.id.toy_image, "field 'toyImage'", ImageView.class);
    target.light = Utils.findRequiredViewAsType(source, R.id.light, "field 'light'", ImageView.class);
    // book is stored as a plain View, and the same view is passed as the clicked argument to
    // onBookClick.
    view = Utils.findRequiredView(source, R.id.book, "field 'book' and method 'onBookClick'");
    target.book = view;
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBookClick(clicked);
      }
    });
    // The overlay is both a field and a click target. castView throws if the view found for
    // progress_overlay is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.progress_overlay, "field 'progressOverlay' and method 'onProgressOverlayClick'");
    target.progressOverlay = Utils.castView(view, R.id.progress_overlay, "field 'progressOverlay'", RelativeLayout.class);
    view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onProgressOverlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.leave_demo, "field 'leaveDemoButton' and method 'onLeaveDemoClick'");
    target.leaveDemoButton = Utils.castView(view, R.id.leave_demo, "field 'leaveDemoButton'", TextView.class);
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLeaveDemoClick();
      }
    });
    // back is not stored on the controller; only its listener and view2131296326 refer to it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack(clicked);
      }
    });
    // All eight relation images call the same onPickReader with the clicked view, so any
    // difference between them has to come from that view, for example its id or its position in
    // relationList.
    view = Utils.findRequiredView(source, R.id.relation_image_1, "method 'onPickReader'");
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPickReader(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_image_2, "method 'onPickReader'");
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPickReader(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_image_3, "method 'onPickReader'");
    view2131296426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPickReader(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_image_4, "method 'onPickReader'");
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPickReader(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_image_5, "method 'onPickReader'");
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPickReader(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_image_6, "method 'onPickReader'");
    view2131296429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPickReader(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_image_7, "method 'onPickReader'");
    view2131296430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPickReader(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_image_8, "method 'onPickReader'");
    view2131296431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPickReader(clicked);
      }
    });
    // The eight relation images are looked up again by the same ids, so relationList holds the
    // very views that have listeners. The required lookups throw instead of returning null, so the
    // list always has eight entries. Index 0 is relation_image_1 and index 7 is relation_image_8.
    target.relationList = Utils.listFilteringNull(
        Utils.<ImageView>findRequiredViewAsType(source, R.id.relation_image_1, "field 'relationList'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.relation_image_2, "field 'relationList'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.relation_image_3, "field 'relationList'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.relation_image_4, "field 'relationList'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.relation_image_5, "field 'relationList'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.relation_image_6, "field 'relationList'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.relation_image_7, "field 'relationList'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.relation_image_8, "field 'relationList'", ImageView.class));
  }

  @Override
  public void unbind() {
    ChildRoomController target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the controller no longer references any layout view after unbind,
    // including those in relationList.
    target.background = null;
    target.childImage = null;
    target.toyFrame = null;
    target.toyImage = null;
    target.light = null;
    target.book = null;
    target.progressOverlay = null;
    target.leaveDemoButton = null;
    target.relationList = null;

    // Each anonymous listener holds target, so every listener is removed from its view, or the
    // view would keep the controller reachable.
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    // The relation images are detached one by one here. Nulling relationList above dropped the
    // list but left these views holding their listeners.
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296429.setOnClickListener(null);
    view2131296429 = null;
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
  }
}
