/*
 * Shows the sales screen: a two-page image pager with a page indicator, a toolbar title and an
 * info box whose text follows the selected page. onCreateView binds the views, installs the
 * toolbar, injects and attaches the presenter, then builds the linked info text and the pager, in
 * that order because later steps read fields that earlier ones set. The spanned text is built once
 * and reused whenever page 0 is selected again. View attach and detach are forwarded to the
 * presenter in mirrored order.
 */
package pl.evririo.soou.me.child.ui.sales

import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnPageChange
import com.binaryfork.spanny.Spanny
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.rd.PageIndicatorView
import javax.inject.Inject
import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.app.App
import pl.evririo.soou.me.child.app.ChildViewSales
import pl.evririo.soou.me.child.app.logEvent
import pl.evririo.soou.me.child.lib.ext.color
import pl.evririo.soou.me.child.lib.ext.requireActivity
import pl.evririo.soou.me.child.lib.widget.ClickableSpan
import pl.evririo.soou.me.child.lib.widget.FadePageTransformer
import pl.evririo.soou.me.child.ui.login.LoginController

class SalesController : Controller(), SalesMVP.View {

  @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
  @BindView(R.id.toolbar_title) lateinit var toolbarTitle: TextView
  @BindView(R.id.view_pager) lateinit var viewPager: ViewPager
  @BindView(R.id.page_indicator) lateinit var pageIndicator: PageIndicatorView
  @BindView(R.id.info_box) lateinit var infoBox: TextView

  @Inject lateinit var presenter: SalesMVP.Presenter

  lateinit var adapter: SalesPagerAdapter
  lateinit var spanny: Spanny

  /**
   * Built on first access and then cached for this controller; it needs the hosting activity, so
   * it cannot be read before the controller has one.
   */
  val component: SalesComponent by lazy {
    DaggerSalesComponent.builder()
        .appComponent((requireActivity().application as App).component)
        .build()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
    val view = inflater.inflate(R.layout.fragment_sales, container, false).apply {
      // Binding must run first: every @BindView field is lateinit and would throw if read before
      // this.
      ButterKnife.bind(this@SalesController, this)
    }

    requireActivity().setSupportActionBar(toolbar)
    requireActivity().supportActionBar?.setDisplayShowTitleEnabled(false)

    // Injection has to come before attachView, since presenter is lateinit until the component
    // fills it.
    component.inject(this)
    presenter.attachView(this)

    initSpannableString()
    initViewPager()

    // Sets the page-0 title directly rather than relying on a page-change callback for the first
    // page.
    toolbarTitle.text = requireActivity().getString(R.string.sales_title_1)

    logEvent(this, ChildViewSales)

    return view
  }

  /**
   * Super runs before the presenter here, and after it in onDetach, so the presenter's work sits
   * inside the view's attached span.
   */
  override fun onAttach(view: View) {
    super.onAttach(view)

    presenter.onAttach()
  }

  override fun onDetach(view: View) {
    presenter.onDetach()

    super.onDetach(view)
  }

  private fun initSpannableString() {
    // Without LinkMovementMethod, the clickable spans would still be drawn but would not react to
    // taps.
    infoBox.movementMethod = LinkMovementMethod.getInstance()

    // Joins three paragraphs, then applies a styled clickable span where each resource string
    // appears in the joined text.
    spanny = Spanny(requireActivity().getString(R.string.sales_info_1_p1))
        .append("\n")
        .append(requireActivity().getString(R.string.sales_info_1_p2))
        .append("\n\n")
        .append(requireActivity().getString(R.string.sales_info_1_p3))
        .findAndSpan(requireActivity().getString(R.string.app_store_span),
            Spanny.GetSpan {
              // The non-null assertion on getFont throws if the bundled font cannot be loaded; a
              // tap starts an ACTION_VIEW intent for the URI.
              ClickableSpan(
                  withUnderline = false,
                  color = color(requireActivity(), R.color.colorPrimary),
                  typeface = ResourcesCompat.getFont(requireActivity(), R.font.open_sans_bold)!!,
                  func = {
                    startActivity(Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://apps.apple.com/app/idYOUR_APP_ID")))
                  })
            })
        .findAndSpan(requireActivity().getString(R.string.login_span),
            Spanny.GetSpan {
              // A tap pushes LoginController onto this controller's router under its ROUTER_TAG.
              ClickableSpan(
                  withUnderline = false,
                  color = color(requireActivity(), R.color.colorPrimary),
                  typeface = ResourcesCompat.getFont(requireActivity(), R.font.open_sans_bold)!!,
                  func = {
                    router.pushController(
                        RouterTransaction.with(LoginController())
                            .tag(LoginController.ROUTER_TAG))
                  })
            })

    infoBox.text = spanny
  }

  private fun initViewPager() {
    // List order sets the positions, so item 0 and item 1 must line up with the two branches of
    // onPageChange.
    adapter = SalesPagerAdapter(
        listOf(
            SalesPagerItem(
                R.drawable.sales_example_1,
                requireActivity().getString(R.string.sales_content_1)),
            SalesPagerItem(
                R.drawable.sales_example_2,
                requireActivity().getString(R.string.sales_content_2))))

    viewPager.adapter = adapter
    pageIndicator.viewPager = viewPager
    // The false argument keeps the normal drawing order of pages while the fade transformer runs.
    viewPager.setPageTransformer(false, FadePageTransformer())
  }

  @OnPageChange(R.id.view_pager)
  fun onPageChange(position: Int) {
    // Only positions 0 and 1 are handled, which covers the two adapter pages; any other position
    // leaves the title and text unchanged.
    when (position) {
      0 -> {
        toolbarTitle.text = requireActivity().getString(R.string.sales_title_1)
        infoBox.text = spanny
      }
      1 -> {
        toolbarTitle.text = requireActivity().getString(R.string.sales_title_2)
        infoBox.text = requireActivity().getString(R.string.sales_info_2)
      }
    }
  }

  @OnClick(R.id.back)
  fun onBack() {
    router.handleBack()
  }
}
