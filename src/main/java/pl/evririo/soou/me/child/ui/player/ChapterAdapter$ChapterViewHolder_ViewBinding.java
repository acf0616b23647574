/*
 * Looks up a chapter row's cover image, progress bar and lock icon by id and stores them in the
 * holder's fields. It also clears those fields again. The constructor fills all three fields.
 * unbind works once, since it drops the holder reference before nulling the fields.
 */
package pl.evririo.soou.me.child.ui.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.evririo.soou.me.child.R;

public final class ChapterAdapter$ChapterViewHolder_ViewBinding implements Unbinder {
    private ChapterAdapter.ChapterViewHolder target;

    @UiThread
    public ChapterAdapter$ChapterViewHolder_ViewBinding(ChapterAdapter.ChapterViewHolder target, View view) {
        this.target = target;

        // Each lookup requires the view to exist with the given type, and the quoted field name is
        // used in the error when it does not.
        target.chapterImage = Utils.findRequiredViewAsType(
                view, R.id.chapter_image,
                "field 'chapterImage'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(
                view, R.id.progress,
                "field 'progressBar'", ProgressBar.class);
        target.lock = Utils.findRequiredViewAsType(
                view, R.id.lock,
                "field 'lock'", ImageView.class);
    }

    @Override
    public void unbind() {
        ChapterAdapter.ChapterViewHolder target = this.target;
        // A second unbind call reaches this check with a null target and throws instead of
        // clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.chapterImage = null;
        target.progressBar = null;
        target.lock = null;
    }
}
