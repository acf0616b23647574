/*
 * Connects a NewPlayerController to the views of its layout. The constructor looks up each view by
 * id, stores it in the controller's fields, and attaches debounced click listeners that forward to
 * the controller's handler methods. unbind() reverses this by nulling those fields and removing
 * the listeners. It works once, and a second call throws IllegalStateException.
 */
package pl.evririo.soou.me.child.ui.newplayer;

import android.view.View;
import android.widget.Button;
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

public final class NewPlayerController_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind() and used there as the marker that the bindings were already cleared.
   */
  private NewPlayerController target;

  /**
   * The clickable views are kept so unbind() can detach their listeners. The close view is held
   * only here, because the controller has no field for it.
   */
  private View view1040;

  private View view1029;

  private View view1034;

  private View view1027;

  private View view1026;

  @UiThread
  public NewPlayerController_ViewBinding(final NewPlayerController target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is missing from source
    // or the view is not of the requested type. A layout that drops or retypes a view therefore
    // fails here, at bind time.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.childImage = Utils.findRequiredViewAsType(source, R.id.child_image, "field 'childImage'", ImageView.class);
    target.readerImage = Utils.findRequiredViewAsType(source, R.id.reader_image, "field 'readerImage'", ImageView.class);
    target.book = Utils.findRequiredViewAsType(source, R.id.book, "field 'book'", ImageView.class);
    target.partName = Utils.findRequiredViewAsType(source, R.id.part_name, "field 'partName'", TextView.class);
    target.currentTimeText = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTimeText'", TextView.class);
    target.timeLeftText = Utils.findRequiredViewAsType(source, R.id.time_left, "field 'timeLeftText'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    // Clickable views are first fetched untyped, so one reference is both cast into the controller
    // field and kept for removing the listener later.
    view = Utils.findRequiredView(source, R.id.play_or_pause, "field 'buttonPlayOrPause' and method 'onPlayOrPauseClick'");
    target.buttonPlayOrPause = Utils.castView(view, R.id.play_or_pause, "field 'buttonPlayOrPause'", Button.class);
    view1040 = view;
    // DebouncingOnClickListener ignores further clicks until it resets itself on the main thread,
    // so a fast double tap reaches onPlayOrPauseClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayOrPauseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'buttonNext' and method 'onNextClick'");
    target.buttonNext = Utils.castView(view, R.id.next, "field 'buttonNext'", Button.class);
    view1029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    target.chapterRv = Utils.findRequiredViewAsType(source, R.id.chapter_rv, "field 'chapterRv'", RecyclerView.class);
    target.downloadOverlay = Utils.findRequiredViewAsType(source, R.id.download_overlay, "field 'downloadOverlay'", RelativeLayout.class);
    target.downloadCount = Utils.findRequiredViewAsType(source, R.id.download_count, "field 'downloadCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_previous, "field 'buttonPrevious' and method 'onPreviousClick'");
    target.buttonPrevious = Utils.castView(view, R.id.button_previous, "field 'buttonPrevious'", Button.class);
    view1034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousClick();
      }
    });
    // Clicks on the favourite button go to onAcknowledgementClicked.
    view = Utils.findRequiredView(source, R.id.favourite, "field 'favourite' and method 'onAcknowledgementClicked'");
    target.favourite = Utils.castView(view, R.id.favourite, "field 'favourite'", Button.class);
    view1027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcknowledgementClicked();
      }
    });
    // The close view only gets a listener, and its handler receives the clicked view p0.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClicked'");
    view1026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewPlayerController target = this.target;
    // Copying target into a local lets the method clear this.target before nulling the fields, so
    // a repeated call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.childImage = null;
    target.readerImage = null;
    target.book = null;
    target.partName = null;
    target.currentTimeText = null;
    target.timeLeftText = null;
    target.seekBar = null;
    target.buttonPlayOrPause = null;
    target.buttonNext = null;
    target.chapterRv = null;
    target.downloadOverlay = null;
    target.downloadCount = null;
    target.buttonPrevious = null;
    target.favourite = null;

    // Removing the listeners drops the anonymous listeners' references to the controller, so these
    // views stop calling into it after unbind.
    view1040.setOnClickListener(null);
    view1040 = null;
    view1029.setOnClickListener(null);
    view1029 = null;
    view1034.setOnClickListener(null);
    view1034 = null;
    view1027.setOnClickListener(null);
    view1027 = null;
    view1026.setOnClickListener(null);
    view1026 = null;
  }
}
