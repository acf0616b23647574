/*
 * Copies the toolbar, title, pager, page indicator and info box views from a layout into a
 * SalesController. It forwards page selections to onPageChange and back clicks to onBack. The
 * constructor fails if any required view is missing or has the wrong type. unbind nulls the
 * fields, removes the page listener and the click listener, and throws if it is called twice.
 */
package pl.evririo.soou.me.child.ui.sales;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.PageIndicatorView;

import pl.evririo.soou.me.child.R;

public final class SalesController_ViewBinding implements Unbinder {
  private SalesController target;

  private View view7f0901de;

  /**
   * Kept so unbind can remove this same listener instance; removal matches by object.
   */
  private ViewPager.OnPageChangeListener view7f0901deOnPageChangeListener;

  private View view7f090037;

  @UiThread
  public SalesController_ViewBinding(final SalesController target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    View view;
    // The pager both fills a field and gets a listener, so it is found once and cast separately.
    view = Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager' and method 'onPageChange'");
    target.viewPager = Utils.castView(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view7f0901de = view;
    view7f0901deOnPageChangeListener = new ViewPager.OnPageChangeListener() {
      // The scroll callbacks do nothing; only page selection reaches the controller.
      @Override
      public void onPageScrolled(int p0, float p1, int p2) {
      }

      @Override
      public void onPageSelected(int p0) {
        // p0 is the index of the newly selected page.
        target.onPageChange(p0);
      }

      @Override
      public void onPageScrollStateChanged(int p0) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(view7f0901deOnPageChangeListener);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'pageIndicator'", PageIndicatorView.class);
    target.infoBox = Utils.findRequiredViewAsType(source, R.id.info_box, "field 'infoBox'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    view7f090037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This onBack takes no view argument.
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    SalesController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.viewPager = null;
    target.pageIndicator = null;
    target.infoBox = null;

    ((ViewPager) view7f0901de).removeOnPageChangeListener(view7f0901deOnPageChangeListener);
    // Clearing the references drops the last holds this binding has on the pager and the
    // controller.
    view7f0901deOnPageChangeListener = null;
    view7f0901de = null;

    view7f090037.setOnClickListener(null);
    view7f090037 = null;
  }
}
