/*
 * Finds the dialog's views inside a source view, stores three of them on the dialog and attaches
 * debounced click listeners that call the dialog's handlers. The constructor does all the binding.
 * unbind clears the dialog's fields and removes every listener. unbind may run only once: a second
 * call finds target null and throws IllegalStateException.
 */
package pl.evririo.soou.me.child.ui.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.evririo.soou.me.child.R;

public final class SettingsAuthenticationDialog_ViewBinding implements Unbinder {
  private SettingsAuthenticationDialog target;

  /**
   * Clickable views are kept here only so that unbind can remove the listeners attached in the
   * constructor.
   */
  private View question;

  private View back;

  private View accept;

  private View overlay;

  private View messageTitle;

  @UiThread
  public SettingsAuthenticationDialog_ViewBinding(SettingsAuthenticationDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.question, "field 'question' and method 'onQuestionClick'");
    // The question view is stored on the dialog as a TextView and is also made clickable; castView
    // throws if it is a different type.
    target.question = Utils.castView(view, R.id.question, "field 'question'", TextView.class);
    question = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuestionClick();
      }
    });
    target.answer = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answer'", EditText.class);
    target.acceptContainer = Utils.findRequiredViewAsType(source, R.id.accept_container, "field 'acceptContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, onBack receives the clicked view.
        target.onBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accept, "method 'onAccept'");
    accept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccept();
      }
    });
    view = Utils.findRequiredView(source, R.id.overlay, "method 'onOverlayClick'");
    overlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOverlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.message_title, "method 'onMessageTitleClick'");
    messageTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageTitleClick();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsAuthenticationDialog target = this.target;
    // Clearing target first marks the binding as released, so a repeated unbind is reported
    // instead of running on views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.question = null;
    target.answer = null;
    target.acceptContainer = null;

    question.setOnClickListener(null);
    question = null;
    back.setOnClickListener(null);
    back = null;
    accept.setOnClickListener(null);
    accept = null;
    overlay.setOnClickListener(null);
    overlay = null;
    messageTitle.setOnClickListener(null);
    messageTitle = null;
  }
}
