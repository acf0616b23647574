/*
 * Connects a LoginController to the login layout inside a source view and stores eight views on
 * the controller. Each text change in email and password goes to onEmailChange and
 * onPasswordChange. Clicks on the auto-login container and the log-in, try-without-login and
 * no-account views go to the matching controller methods. Every view with a listener is kept in a
 * private field, along with the two watchers, so unbind can detach exactly those listeners.
 */
package pl.evririo.soou.me.child.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.evririo.soou.me.child.R;

public final class LoginController_ViewBinding implements Unbinder {
    private LoginController target;

    private View view7f0900a8;

    /**
     * The watcher is stored because removeTextChangedListener needs the same instance that was
     * added.
     */
    private TextWatcher view7f0900a8TextWatcher;

    private View view7f090140;

    private TextWatcher view7f090140TextWatcher;

    private View view7f090033;

    /**
     * This field and the next two hold click-only views that the controller never receives as
     * fields. They exist only so unbind can clear their listeners.
     */
    private View view7f090111;

    private View view7f0901d4;

    private View view7f090125;

    @UiThread
    public LoginController_ViewBinding(final LoginController target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.email, "field 'email' and method 'onEmailChange'");
        // castView throws unless the email view is an EditText.
        target.email = Utils.castView(view, R.id.email, "field 'email'", EditText.class);
        view7f0900a8 = view;
        view7f0900a8TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                target.onEmailChange(text);
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) view).addTextChangedListener(view7f0900a8TextWatcher);
        // Bound the same way as email: the watcher forwards every change of the whole text to
        // onPasswordChange.
        view = Utils.findRequiredView(source, R.id.password, "field 'password' and method 'onPasswordChange'");
        target.password = Utils.castView(view, R.id.password, "field 'password'", EditText.class);
        view7f090140 = view;
        view7f090140TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                target.onPasswordChange(text);
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) view).addTextChangedListener(view7f090140TextWatcher);
        // These containers and the switch are only looked up and stored, with no listeners, so
        // unbind just nulls their controller fields.
        target.loginContainer = Utils.findRequiredViewAsType(source, R.id.loginContainer, "field 'loginContainer'", ConstraintLayout.class);
        target.tryWithoutLoginContainer = Utils.findRequiredViewAsType(source, R.id.tryWithoutLoginContainer, "field 'tryWithoutLoginContainer'", ConstraintLayout.class);
        target.noAccountContainer = Utils.findRequiredViewAsType(source, R.id.noAccountContainer, "field 'noAccountContainer'", ConstraintLayout.class);
        target.autoLoginSwitch = Utils.findRequiredViewAsType(source, R.id.auto_login_switch, "field 'autoLoginSwitch'", Switch.class);
        view = Utils.findRequiredView(source, R.id.auto_login_container, "field 'autoLoginContainer' and method 'onAutoLoginContainerClick'");
        target.autoLoginContainer = Utils.castView(view, R.id.auto_login_container, "field 'autoLoginContainer'", ConstraintLayout.class);
        view7f090033 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAutoLoginContainerClick();
            }
        });
        // Only stored; this binding attaches no listener to it.
        target.facebookLoginButton = Utils.findRequiredViewAsType(source, R.id.facebook_login_button, "field 'facebookLoginButton'", TextView.class);
        view = Utils.findRequiredView(source, R.id.logIn, "method 'onLogIn'");
        view7f090111 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // onLogIn, onTryWithoutLogin and onNoAccount receive the clicked view, whereas
                // onAutoLoginContainerClick takes no argument.
                target.onLogIn(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tryWithoutLogin, "method 'onTryWithoutLogin'");
        view7f0901d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onTryWithoutLogin(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.noAccount, "method 'onNoAccount'");
        view7f090125 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onNoAccount(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        LoginController target = this.target;
        // this.target is nulled right after this check, so a second call stops here instead of
        // failing with a NullPointerException on the cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Controller fields are cleared first. The listener views are reached through this
        // object's own fields, so removing listeners still works afterwards.
        target.email = null;
        target.password = null;
        target.loginContainer = null;
        target.tryWithoutLoginContainer = null;
        target.noAccountContainer = null;
        target.autoLoginSwitch = null;
        target.autoLoginContainer = null;
        target.facebookLoginButton = null;

        ((TextView) view7f0900a8).removeTextChangedListener(view7f0900a8TextWatcher);
        // The watcher is dropped only after removal, because removing it needs both the view and
        // the exact watcher instance.
        view7f0900a8TextWatcher = null;
        view7f0900a8 = null;
        ((TextView) view7f090140).removeTextChangedListener(view7f090140TextWatcher);
        view7f090140TextWatcher = null;
        view7f090140 = null;
        // Setting a null listener detaches the handler, so later clicks no longer reach the
        // controller.
        view7f090033.setOnClickListener(null);
        view7f090033 = null;
        view7f090111.setOnClickListener(null);
        view7f090111 = null;
        view7f0901d4.setOnClickListener(null);
        view7f0901d4 = null;
        view7f090125.setOnClickListener(null);
        view7f090125 = null;
    }
}
