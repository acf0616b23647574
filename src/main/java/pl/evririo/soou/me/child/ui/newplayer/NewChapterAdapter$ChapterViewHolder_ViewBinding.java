/*
 * Looks up the chapter row's image, progress bar and lock views by id and assigns them to the
 * holder's fields, failing when any view is absent or of the wrong type. unbind nulls those same
 * fields and drops the holder reference, so the views are no longer held through this binding.
 */
package pl.evririo.soou.me.child.ui.newplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import pl.evririo.soou.me.child.R;

public final class NewChapterAdapter$ChapterViewHolder_ViewBinding implements Unbinder {
  private NewChapterAdapter.ChapterViewHolder target;

  @UiThread
  public NewChapterAdapter$ChapterViewHolder_ViewBinding(NewChapterAdapter.ChapterViewHolder target,
      View source) {
    this.target = target;
    target.chapterImage = Utils.findRequiredViewAsType(source, R.id.chapter_image, "field 'chapterImage'",
        ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'",
        ProgressBar.class);
    target.lock = Utils.findRequiredViewAsType(source, R.id.lock, "field 'lock'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewChapterAdapter.ChapterViewHolder target = this.target;
    // A second unbind call finds the reference already nulled and throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chapterImage = null;
    target.progressBar = null;
    target.lock = null;
  }
}
