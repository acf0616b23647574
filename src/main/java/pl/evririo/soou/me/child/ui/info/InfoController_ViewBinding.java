/*
 * Finds the info screen's toolbar, title, web view and back view inside a source view, and stores
 * the first three on the controller. Clicks on the back view go to the controller's onBack. unbind
 * reverses all of this and may run only once.
 */
package pl.evririo.soou.me.child.ui.info;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.evririo.soou.me.child.R;

public final class InfoController_ViewBinding implements Unbinder {
    private InfoController target;

    private View view7f090037;

    @UiThread
    public InfoController_ViewBinding(final InfoController target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has the wrong type, so the
        // layout must contain all these ids.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
        view7f090037 = view;
        // The debouncing listener ignores rapid repeated taps, so they do not each trigger onBack.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        InfoController target = this.target;
        // The first unbind nulls this.target, so a second call throws here instead of failing on
        // the already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;
        target.webView = null;
        view7f090037.setOnClickListener(null);
        view7f090037 = null;
    }
}
