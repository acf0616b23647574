/*
 * Binds the views of a recordings grid item to the fields of its view holder and sends clicks on
 * the recording image to onRecordingClick. The constructor runs on the UI thread with the item's
 * root view as source. Unbind clears those fields and the click listener, and it can run only
 * once, because it nulls the target on its first call.
 */
package pl.evririo.soou.me.child.ui.recordings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import pl.evririo.soou.me.child.R;

public final class RecordingGridAdapter$RecordingsViewHolder_ViewBinding implements Unbinder {
  private RecordingGridAdapter.RecordingsViewHolder target;

  private View view7f090162;

  @UiThread
  public RecordingGridAdapter$RecordingsViewHolder_ViewBinding(final RecordingGridAdapter.RecordingsViewHolder target,
      View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click handler, so if the view is missing the
    // error message names both.
    view = Utils.findRequiredView(source, R.id.recording_image, "field 'recordingImage' and method 'onRecordingClick'");
    target.recordingImage = Utils.castView(view, R.id.recording_image, "field 'recordingImage'", ImageView.class);
    // Kept so that unbind can detach the click listener after the holder's fields have been
    // cleared.
    view7f090162 = view;
    // Clicks go through a debouncing listener, so a quick repeat click is dropped and does not
    // call onRecordingClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRecordingClick(clicked);
      }
    });
    target.recordingImageContainer = Utils.findRequiredViewAsType(source, R.id.recording_image_container, "field 'recordingImageContainer'", FrameLayout.class);
    target.recordingImageBackground = Utils.findRequiredView(source, R.id.recording_image_background, "field 'recordingImageBackground'");
    target.shelfBackground = Utils.findRequiredView(source, R.id.shelf_background, "field 'shelfBackground'");
    target.categoryIcon = Utils.findRequiredViewAsType(source, R.id.category_icon, "field 'categoryIcon'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    RecordingGridAdapter.RecordingsViewHolder target = this.target;
    // A second unbind throws here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordingImage = null;
    target.recordingImageContainer = null;
    target.recordingImageBackground = null;
    target.shelfBackground = null;
    target.categoryIcon = null;
    target.progressBar = null;

    view7f090162.setOnClickListener(null);
    view7f090162 = null;
  }
}
