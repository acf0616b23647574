/*
 * Fills a BooksViewHolder's view fields from the views under a source view and sends clicks on the
 * book image background to onBookClick. The constructor does all lookups at once, and unbind
 * undoes them once. The holder and the clicked view are kept in fields so unbind can clear the
 * holder's references and the listener.
 */
package pl.evririo.soou.me.child.ui.books;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import pl.evririo.soou.me.child.R;

public final class BookGridAdapter$BooksViewHolder_ViewBinding implements Unbinder {
  private BookGridAdapter.BooksViewHolder target;

  /**
   * The view with the click listener, kept apart from the holder's field because unbind nulls that
   * field before it removes the listener.
   */
  private View view7f09004a;

  @UiThread
  public BookGridAdapter$BooksViewHolder_ViewBinding(final BookGridAdapter.BooksViewHolder target,
      View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, makes this throw, and the quoted text names the
    // field in the message.
    target.bookImage = Utils.findRequiredViewAsType(source, R.id.book_image, "field 'bookImage'", ImageView.class);
    target.ownerImage = Utils.findRequiredViewAsType(source, R.id.owner_image, "field 'ownerImage'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.bookImageContainer = Utils.findRequiredViewAsType(source, R.id.book_image_container, "field 'bookImageContainer'", FrameLayout.class);
    target.ownerBadgeBackground = Utils.findRequiredViewAsType(source, R.id.owner_badge_background, "field 'ownerBadgeBackground'", ImageView.class);
    // The field is a plain View, so the looked-up view is assigned without a cast.
    view = Utils.findRequiredView(source, R.id.book_image_background, "field 'bookImageBackground' and method 'onBookClick'");
    target.bookImageBackground = view;
    view7f09004a = view;
    // The listener captures the final target, so it keeps reaching the holder after this.target is
    // cleared; unbind removes it for that reason.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBookClick(clicked);
      }
    });
    target.shelfBackground = Utils.findRequiredView(source, R.id.shelf_background, "field 'shelfBackground'");
    target.categoryIcon = Utils.findRequiredViewAsType(source, R.id.category_icon, "field 'categoryIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    BookGridAdapter.BooksViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind fails at the check above even though the holder's fields
    // are only cleared below.
    this.target = null;

    target.bookImage = null;
    target.ownerImage = null;
    target.progressBar = null;
    target.bookImageContainer = null;
    target.ownerBadgeBackground = null;
    target.bookImageBackground = null;
    target.shelfBackground = null;
    target.categoryIcon = null;

    // Goes through view7f09004a because target.bookImageBackground was already set to null above.
    view7f09004a.setOnClickListener(null);
    view7f09004a = null;
  }
}
