/*
 * Connects a PlayerController to the views of its inflated layout. The constructor finds each view
 * by id below source, casts it to the field's type and assigns it. For seven views it installs a
 * click listener that forwards to a controller method, keeping each of those views in a field of
 * its own. unbind reverses this by nulling every view field on the controller and removing every
 * listener, so the views stop calling into it. A missing required id makes the constructor throw,
 * and calling unbind twice throws.
 */
package pl.evririo.soou.me.child.ui.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.evririo.soou.me.child.R;

public final class PlayerController_ViewBinding implements Unbinder {
  private PlayerController target;

  /**
   * One field per clicked view, held so unbind can detach its listener, including for cancel and
   * favourite, which the controller never stores.
   */
  private View view2131230936;

  private View view2131230947;

  private View view2131230904;

  private View view2131230897;

  private View view2131230924;

  private View view2131230924_1;

  private View view2131230827;

  @UiThread
  public PlayerController_ViewBinding(PlayerController target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.childImage = Utils.findRequiredViewAsType(source, R.id.child_image, "field 'childImage'", ImageView.class);
    target.lectorImage = Utils.findRequiredViewAsType(source, R.id.reader_image, "field 'lectorImage'", ImageView.class);
    target.book = Utils.findRequiredViewAsType(source, R.id.book, "field 'book'", ImageView.class);
    target.partName = Utils.findRequiredViewAsType(source, R.id.part_name, "field 'partName'", TextView.class);
    target.currentTimeText = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTimeText'", TextView.class);
    target.timeLeftText = Utils.findRequiredViewAsType(source, R.id.time_left, "field 'timeLeftText'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    // playOrPause, previous and next are stored as plain View without a cast, unlike
    // downloadOverlay and leaveDemoButton below, so the layout may use any view type for them.
    view = Utils.findRequiredView(source, R.id.play_or_pause, "field 'playOrPause' and method 'onPlayOrPause'");
    target.playOrPause = view;
    view2131230936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is passed to onPlayOrPause, onPrevious, onNext, onCancel and
        // onFavourite, whereas onDownloadOverlayClick and onLeaveDemoClick take no argument.
        target.onPlayOrPause(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.previous, "field 'previous' and method 'onPrevious'");
    target.previous = view;
    view2131230947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevious(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onNext'");
    target.next = view;
    view2131230904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext(p0);
      }
    });
    target.chapterRv = Utils.findRequiredViewAsType(source, R.id.chapter_rv, "field 'chapterRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.download_overlay, "field 'downloadOverlay' and method 'onDownloadOverlayClick'");
    // castView checks that the view already found is a RelativeLayout and throws with the field
    // description otherwise; the uncast reference is the one that gets the listener.
    target.downloadOverlay = Utils.castView(view, R.id.download_overlay, "field 'downloadOverlay'", RelativeLayout.class);
    view2131230897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadOverlayClick();
      }
    });
    target.downloadCount = Utils.findRequiredViewAsType(source, R.id.download_count, "field 'downloadCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.leave_demo, "field 'leaveDemoButton' and method 'onLeaveDemoClick'");
    target.leaveDemoButton = Utils.castView(view, R.id.leave_demo, "field 'leaveDemoButton'", TextView.class);
    view2131230924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeaveDemoClick();
      }
    });
    // cancel is bound only for its click; the controller has no field for it, so this binding's
    // field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancel'");
    view2131230924_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.favourite, "method 'onFavourite'");
    view2131230827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavourite(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlayerController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing anything makes any later unbind throw instead of repeating
    // the work on a released controller.
    this.target = null;

    target.root = null;
    target.childImage = null;
    target.lectorImage = null;
    target.book = null;
    target.partName = null;
    target.currentTimeText = null;
    target.timeLeftText = null;
    target.seekBar = null;
    target.playOrPause = null;
    target.previous = null;
    target.next = null;
    target.chapterRv = null;
    target.downloadOverlay = null;
    target.downloadCount = null;
    target.leaveDemoButton = null;

    // Listeners are removed through this binding's own view fields, because the controller's
    // fields were just nulled and cancel and favourite were never held by the controller.
    view2131230936.setOnClickListener(null);
    view2131230936 = null;
    view2131230947.setOnClickListener(null);
    view2131230947 = null;
    view2131230904.setOnClickListener(null);
    view2131230904 = null;
    view2131230897.setOnClickListener(null);
    view2131230897 = null;
    view2131230924.setOnClickListener(null);
    view2131230924 = null;
    view2131230924_1.setOnClickListener(null);
    view2131230924_1 = null;
    view2131230827.setOnClickListener(null);
    view2131230827 = null;
  }
}
