/*
 * Shows one information page in a WebView. The page kind arrives as a serializable Info in the
 * controller's args, and it picks the toolbar title, the analytics event and a content code from
 * string resources. The presenter fetches content for that code and hands it back through
 * showData. onCreateView must run first because it binds the views, injects and attaches the
 * presenter and reads info. onAttach then requests the content, so every attach fetches it again.
 * PDF links inside the loaded HTML are rerouted through an external viewer URL.
 */
package pl.evririo.soou.me.child.ui.info

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.bluelinelabs.conductor.Controller
import javax.inject.Inject
import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.app.App
import pl.evririo.soou.me.child.app.ChildViewContact
import pl.evririo.soou.me.child.app.ChildViewPrivatePolicy
import pl.evririo.soou.me.child.app.ChildViewTerms
import pl.evririo.soou.me.child.app.logEvent
import pl.evririo.soou.me.child.lib.ext.requireActivity
import pl.evririo.soou.me.child.lib.ext.string
import pl.evririo.soou.me.child.lib.ui.BundleBuilder
import pl.evririo.soou.me.child.network.responses.Content

/**
 * Matched case-insensitively against the end of a tapped URL.
 */
const val PDF_SUFFIX = ".pdf"
/**
 * Prefix placed in front of the full PDF URL, which is appended unchanged.
 */
const val PDF_VIEWER_URL = "https://docs.google.com/gview?embedded=true&url="

class InfoController : Controller, InfoMVP.View {

    /**
     * Set by component.inject in onCreateView, so reading it earlier throws.
     */
    @Inject
    lateinit var presenter: InfoMVP.Presenter

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.toolbar_title)
    lateinit var toolbarTitle: TextView
    @BindView(R.id.web_view)
    lateinit var webView: WebView

    /**
     * Read from args in onCreateView; initToolbar and getPageContent both depend on it being set
     * first.
     */
    lateinit var info: Info
    /**
     * Holds the ButterKnife binding so onDestroyView can release the view references.
     */
    private lateinit var unbinder: Unbinder

    /**
     * Built lazily on first access from the application's component, so an activity must be
     * available at that point.
     */
    val component: InfoComponent by lazy {
        DaggerInfoComponent.builder()
                .appComponent((requireActivity().application as App).component)
                .build()
    }

    companion object {
        const val INFO = "INFO"
    }

    /**
     * Used when the controller is restored from its args; the bundle must hold an Info under INFO.
     */
    constructor(args: Bundle) : super(args)
    /**
     * Stores the page kind in the args bundle so the Bundle constructor can rebuild the controller
     * with it.
     */
    constructor(info: Info) : this(BundleBuilder(Bundle())
            .putSerializable(INFO, info).build())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.fragment_info, container, false)
        unbinder = ButterKnife.bind(this, view)
        // Injection must come before attachView, which needs the presenter instance.
        component.inject(this)
        presenter.attachView(this)
        // The non-null cast throws if the args hold no Info under INFO.
        info = args.getSerializable(INFO) as Info
        when (info) {
            Info.REGULATIONS -> logEvent(ChildViewTerms)
            Info.PRIVACY -> logEvent(ChildViewPrivatePolicy)
            Info.CONTACT -> logEvent(ChildViewContact)
        }
        // Called after info is set because the title depends on it.
        initToolbar()
        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter.onAttach()
        // Runs on every attach, so coming back to this screen reloads the page content.
        getPageContent()
    }

    override fun onDetach(view: View) {
        presenter.onDetach()
        super.onDetach(view)
    }

    override fun onDestroyView(view: View) {
        // Releases the ButterKnife view references when the view is destroyed.
        unbinder.unbind()
        super.onDestroyView(view)
    }

    @OnClick(R.id.back)
    fun onBack() {
        router.handleBack()
    }

    private fun initToolbar() {
        requireActivity().setSupportActionBar(toolbar)
        // Hides the default action bar title so only toolbarTitle shows the page name.
        requireActivity().supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbarTitle.text = when (info) {
            Info.REGULATIONS -> string(requireActivity(), R.string.regulations)
            Info.PRIVACY -> string(requireActivity(), R.string.privacy)
            Info.CONTACT -> string(requireActivity(), R.string.contact)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun showData(content: Content) {
        // PDF links are opened through an embedded online viewer
        webView.webViewClient = object : WebViewClient() {
            // Request-based overload. Returning true after loadUrl keeps the WebView from also
            // loading the raw PDF link itself.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                // For example, a link ending in .PDF also matches, and the viewer prefix followed
                // by that whole link is loaded instead.
                if (url.endsWith(PDF_SUFFIX, true)) {
                    webView.loadUrl("$PDF_VIEWER_URL$url")
                    return true
                } else
                    return super.shouldOverrideUrlLoading(view, request)
            }

            // String overload with the same PDF rerouting, for WebView versions that call only
            // this variant.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.endsWith(PDF_SUFFIX, true)) {
                    webView.loadUrl("$PDF_VIEWER_URL$url")
                    return true
                } else
                    return super.shouldOverrideUrlLoading(view, url)
            }
        }
        webView.settings.javaScriptEnabled = true
        webView.settings.defaultTextEncodingName = "utf-8"
        // Renders the server's HTML from a string rather than fetching it by URL; the client set
        // above handles link taps inside it.
        webView.loadDataWithBaseURL(null, content.content, "text/html", "UTF-8", null)
    }

    private fun getPageContent() {
        // Each page kind maps to a content code kept in string resources, e.g. PRIVACY uses
        // R.string.privacy_code.
        val code = when (info) {
            Info.REGULATIONS -> string(requireActivity(), R.string.regulations_code)
            Info.PRIVACY -> string(requireActivity(), R.string.privacy_code)
            Info.CONTACT -> string(requireActivity(), R.string.contact_code)
        }
        presenter.getPageContent(code)
    }
}
