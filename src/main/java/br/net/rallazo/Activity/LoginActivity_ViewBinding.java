/*
 * Binds LoginActivity's annotated views from a source view and routes the login button's clicks to
 * LoginEvent; unbind clears all of these. The constructor fails if any required id is missing or
 * has the wrong type, and unbind can succeed only once.
 */
package br.net.rallazo.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.net.rallazo.tecnico.megabit.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept so unbind can still remove the click listener after the button field on the activity has
   * been cleared.
   */
  private View loginBtnView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.saveLogin = Utils.findRequiredViewAsType(source, R.id.sava_passwd, "field 'saveLogin'", CheckBox.class);
    target.backgroundColor = Utils.findRequiredViewAsType(source, R.id.backgroud_color, "field 'backgroundColor'", ConstraintLayout.class);
    target.userText = Utils.findRequiredViewAsType(source, R.id.userText, "field 'userText'", EditText.class);
    target.passwdText = Utils.findRequiredViewAsType(source, R.id.passwordText, "field 'passwdText'", EditText.class);
    // The button is looked up as a plain View first, so the same reference serves both the typed
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'LoginEvent'");
    target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    // Clicks pass through ButterKnife's debouncing listener, which forwards them to LoginEvent on
    // the target captured here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.LoginEvent();
      }
    });
    target.error_view = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'error_view'", CardView.class);
    target.error_text = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'error_text'", TextView.class);
    target.assinaturaVersao = Utils.findRequiredViewAsType(source, R.id.assinatura, "field 'assinaturaVersao'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second unbind; target is set to null right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveLogin = null;
    target.backgroundColor = null;
    target.userText = null;
    target.passwdText = null;
    target.loginBtn = null;
    target.error_view = null;
    target.error_text = null;
    target.assinaturaVersao = null;
    target.progressBar = null;

    // Removing the listener releases the anonymous class, which still holds the activity captured
    // in the constructor.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
