/*
 * Drives the login screen as a Conductor controller, offering email/password login, Facebook
 * login, a demo mode and a sales screen. onCreateView binds views with ButterKnife, injects the
 * presenter and Facebook CallbackManager from a Dagger component, attaches itself to the presenter
 * and then wires Facebook login, in that order, because each step needs the one before it.
 * Email/password input is checked locally before presenter.login is called. Facebook results
 * arrive through facebookCallback and go to presenter.loginWithFacebook. Both paths pass the
 * auto-login switch state. The presenter answers through navigateToEntrance, showError and log.
 */
package pl.evririo.soou.me.child.ui.login

import android.graphics.PorterDuff
import android.os.Handler
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnTextChanged

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

import java.util.Arrays

import javax.inject.Inject

import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.app.App
import pl.evririo.soou.me.child.app.ChildEnterDemo
import pl.evririo.soou.me.child.app.ChildLogIn
import pl.evririo.soou.me.child.app.ChildViewLogin
import pl.evririo.soou.me.child.app.logEvent
import pl.evririo.soou.me.child.lib.ext.color
import pl.evririo.soou.me.child.lib.ext.hideKeyboard
import pl.evririo.soou.me.child.lib.ext.requireActivity
import pl.evririo.soou.me.child.lib.ext.returnDarkerColor
import pl.evririo.soou.me.child.lib.ext.showDialog
import pl.evririo.soou.me.child.ui.sales.SalesController

import timber.log.Timber

/**
 * Logowanie.
 */
class LoginController : Controller(), LoginMVP.View {

    @BindView(R.id.auto_login_switch)
    lateinit var autoLoginSwitch: Switch
    @BindView(R.id.auto_login_container)
    lateinit var autoLoginContainer: ConstraintLayout
    @BindView(R.id.password)
    lateinit var password: EditText
    @BindView(R.id.email)
    lateinit var email: EditText
    @BindView(R.id.loginContainer)
    lateinit var loginContainer: ConstraintLayout
    @BindView(R.id.facebook_login_button)
    lateinit var facebookLoginButton: TextView
    @BindView(R.id.tryWithoutLoginContainer)
    lateinit var tryWithoutLoginContainer: ConstraintLayout
    @BindView(R.id.noAccountContainer)
    lateinit var noAccountContainer: ConstraintLayout

    @Inject
    lateinit var presenter: LoginMVP.Presenter
    @Inject
    lateinit var callbackManager: CallbackManager

    /**
     * Built on first access from the App's component, which needs a non-null activity, so it must
     * not be read before the controller is attached to an activity.
     */
    val component: LoginComponent by lazy {
        DaggerLoginComponent.builder()
                .appComponent((activity!!.application as App).component)
                .build()
    }

    /**
     * Set by navigateToEntrance and never reset here, so later onCreateView calls skip the
     * user-status check and the view-login event.
     */
    var preventAutologin: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {

        val view = inflater.inflate(R.layout.fragment_login, container, false)
        // Binding must come first because initFacebookLogin uses facebookLoginButton, and
        // injection must come before the presenter is touched.
        ButterKnife.bind(this, view)
        component.inject(this)
        presenter.attachView(this)
        initFacebookLogin()

        // checkUserStatus lets the presenter act on an existing session, for example by
        // auto-logging in, before the user types anything.
        if (!preventAutologin) {
            presenter.checkUserStatus()
            logEvent(this@LoginController, ChildViewLogin)
        }

        return view
    }

    private fun initFacebookLogin() {
        // facebookCallback is a property initialised at construction, so it is already set here.
        // The registration is undone in onDestroyView, so each new view registers it once.
        LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);
        facebookLoginButton.setOnClickListener {
            // If "email" is declined here, onSuccess shows an error instead of logging in.
            LoginManager.getInstance()
                    .logInWithReadPermissions(this.requireActivity(), Arrays.asList("email", "public_profile", "user_birthday", "user_gender", "user_location"));
        }
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter.onAttach()
    }

    override fun onDetach(view: View) {
        // The presenter is detached before super so it stops using the view first.
        presenter.onDetach()
        super.onDetach(view)
    }

    @OnClick(R.id.auto_login_container)
    fun onAutoLoginContainerClick() {
        // Makes the whole row tap-toggle the switch, not only the switch itself.
        autoLoginSwitch.isChecked = !autoLoginSwitch.isChecked
    }

    @OnClick(R.id.logIn)
    fun onLogIn(view: View) {

        // Two delayed runnables are posted, one for the tapped view and one for loginContainer.
        // They share this captured flag, so validation runs only once, from whichever runs first.
        var onceOnly = false

        // Example: if the tapped view is a TextView, its text darkens, while loginContainer, a
        // ConstraintLayout, falls to the last branch and gets a black25 background tint. Both are
        // restored 100 ms later.
        for (v in arrayOf(view, this.loginContainer)) {
            if (v is TextView) {
                val oldTextColor = v.currentTextColor
                v.setTextColor(returnDarkerColor(oldTextColor))

                // A no-argument Handler uses the looper of the calling thread, which is the main
                // thread for click handlers.
                Handler().postDelayed({

                    v.setTextColor(oldTextColor)
                    if (!onceOnly) {
                        // Focus moves to the button so neither text field keeps it while the
                        // keyboard is hidden.
                        view.requestFocus()
                        hideKeyboard(this.requireActivity(), view)
                        validateCredentials()
                        onceOnly = true
                    }

                }, 100)
            } else if (v is ImageView) {
                v.setColorFilter(color(v.context, pl.evririo.soou.me.child.R.color.black25), PorterDuff.Mode.SRC_ATOP)

                Handler().postDelayed({

                    v.colorFilter = null
                    if (!onceOnly) {
                        view.requestFocus()
                        hideKeyboard(this.requireActivity(), view)
                        validateCredentials()
                        onceOnly = true
                    }

                }, 100)
            } else {
                v.background.setColorFilter(color(v.context, pl.evririo.soou.me.child.R.color.black25), PorterDuff.Mode.SRC_ATOP)

                Handler().postDelayed({

                    v.background.colorFilter = null
                    if (!onceOnly) {
                        view.requestFocus()
                        hideKeyboard(this.requireActivity(), view)
                        validateCredentials()
                        onceOnly = true
                    }

                }, 100)
            }
        }
    }

    @OnClick(R.id.tryWithoutLogin)
    fun onTryWithoutLogin(view: View) {
        logEvent(this@LoginController, ChildEnterDemo)
        presenter.tryDemo()
    }

    @OnClick(R.id.noAccount)
    fun onNoAccount(view: View) {

        // Same press-feedback pattern as onLogIn, but the single action pushes SalesController, so
        // the flag keeps it from being pushed twice.
        var onceOnly = false

        for (v in arrayOf(view, this.noAccountContainer)) {
            if (v is TextView) {
                val oldTextColor = v.currentTextColor
                v.setTextColor(returnDarkerColor(oldTextColor))

                Handler().postDelayed({

                    v.setTextColor(oldTextColor)
                    if (!onceOnly) {
                        router.pushController(RouterTransaction.with(SalesController()))
                        onceOnly = true
                    }

                }, 100)
            } else if (v is ImageView) {
                v.setColorFilter(color(v.context, pl.evririo.soou.me.child.R.color.black25), PorterDuff.Mode.SRC_ATOP)

                Handler().postDelayed({

                    v.colorFilter = null
                    if (!onceOnly) {
                        router.pushController(RouterTransaction.with(SalesController()))
                        onceOnly = true
                    }

                }, 100)
            } else {
                v.background.setColorFilter(color(v.context, pl.evririo.soou.me.child.R.color.black25), PorterDuff.Mode.SRC_ATOP)

                Handler().postDelayed({

                    v.background.colorFilter = null
                    if (!onceOnly) {
                        router.pushController(RouterTransaction.with(SalesController()))
                        onceOnly = true
                    }

                }, 100)
            }
        }
    }

    @OnTextChanged(R.id.email)
    fun onEmailChange(seq: CharSequence) {
        activity?.let {
            // Any edit resets the colour to black, which clears the red that validateCredentials
            // gives an invalid email.
            email.setTextColor(ContextCompat.getColor(it, R.color.black))
        }
    }

    @OnTextChanged(R.id.password)
    fun onPasswordChange(seq: CharSequence) {
        activity?.let {
            password.setTextColor(ContextCompat.getColor(it, R.color.black))
        }
    }

    fun validateCredentials() {

        activity?.let {

            var error = ""
            // A blank or badly formed email is the only case that also turns a field red.
            if (email.text.isBlank() || !Patterns.EMAIL_ADDRESS.matcher(email.text).matches()) {
                email.setTextColor(ContextCompat.getColor(it, R.color.red))
                error = it.getString(R.string.invalid_email_message)
            } else if (password.text.isBlank()) {
                error = it.getString(R.string.empty_password_message)
            } else if (password.text.length < 5) {
                error = it.getString(R.string.password_too_short_message)
            } else {
                presenter.login(email.text.toString(), password.text.toString(), autoLoginSwitch.isChecked)
                return
            }

            showDialog(error, it)
        }
    }

    /**
     * Clears the fields and blocks auto-login for later view creations before opening the entrance
     * screen.
     */
    override fun navigateToEntrance() {
        clearForms()
        preventAutologin = true
        router.pushController(RouterTransaction.with(pl.evririo.soou.me.child.ui.entrance.EntranceController()))
    }

    private fun clearForms() {
        email.text.clear()
        password.text.clear()
    }

    override fun showError(message: String) {
        // Dropped silently when the controller has no activity.
        activity?.let {
            showDialog(message, it)
        }
    }

    override fun log(childLogIn: ChildLogIn) {
        logEvent(this@LoginController, childLogIn)
    }

    /**
     * Facebook callback
     */
    private val facebookCallback = object : FacebookCallback<LoginResult> {
        override fun onSuccess(result: LoginResult) {
            Timber.d("Facebook login succeeded")
            // Declining the email permission aborts the login with a dialog. Otherwise only the
            // access token string and the switch state go to the presenter.
            if (result.recentlyDeniedPermissions.contains("email")) {
                activity?.let {
                    val message = it.getString(pl.evririo.soou.me.child.R.string.facebook_email_permission_error)
                    showDialog(message, requireActivity())
                }
            } else {
                presenter.loginWithFacebook(result.accessToken.token, autoLoginSwitch.isChecked)
            }
        }

        override fun onCancel() {
            // Cancellation is only logged and shows no dialog.
            Timber.d("Facebook Login Cancelled")
        }

        override fun onError(error: FacebookException?) {
            // The exception is logged, and the user sees only a generic unknown-error message.
            Timber.e(error)
            activity?.let {
                val message = it.getString(pl.evririo.soou.me.child.R.string.unknown_error);
                showDialog(message, requireActivity())
            }
        }
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // Pairs with the registration in initFacebookLogin so a destroyed view's callback stays
        // unregistered.
        LoginManager.getInstance().unregisterCallback(callbackManager);
    }

    companion object {
        const val ROUTER_TAG = "LOGIN_CONTROLLER"
    }
}
