/*
 * Binds the lector list screen: it finds two images, a recycler and a leave-demo text view inside
 * a source view and stores them on the controller. Clicks on leave-demo go to onLeaveDemoClick and
 * clicks on back go to onBack. The back view is kept only in a private field, for unbinding.
 * unbind clears everything and throws if called twice.
 */
package pl.evririo.soou.me.child.ui.lectorlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.evririo.soou.me.child.R;

public final class LectorListController_ViewBinding implements Unbinder {
    private LectorListController target;

    private View view7f090037;

    private View view7f0900fc;

    @UiThread
    public LectorListController_ViewBinding(final LectorListController target, View source) {
        this.target = target;

        View view;
        target.childImage = Utils.findRequiredViewAsType(source, R.id.child_image, "field 'childImage'", ImageView.class);
        target.lectorImage = Utils.findRequiredViewAsType(source, R.id.reader_image, "field 'lectorImage'", ImageView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        // One lookup serves both the leaveDemoButton field and the click handler. castView then
        // checks that this same view is a TextView.
        view = Utils.findRequiredView(source, R.id.leave_demo, "field 'leaveDemoButton' and method 'onLeaveDemoClick'");
        target.leaveDemoButton = Utils.castView(view, R.id.leave_demo, "field 'leaveDemoButton'", TextView.class);
        view7f0900fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onLeaveDemoClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
        view7f090037 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Unlike onLeaveDemoClick, onBack receives the clicked view.
                target.onBack(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        LectorListController target = this.target;
        // Without this guard, a second call would fail with a NullPointerException on the fields
        // cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.childImage = null;
        target.lectorImage = null;
        target.recycler = null;
        target.leaveDemoButton = null;
        view7f0900fc.setOnClickListener(null);
        view7f0900fc = null;
        view7f090037.setOnClickListener(null);
        view7f090037 = null;
    }
}
