/*
 * Wires LoginActivity's seven login-screen views into its fields by id, and unbind nulls every
 * field again so the activity no longer holds its views. Each instance serves one bind, done in
 * the constructor, and one unbind.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrero.arrows.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or
    // every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view has another
    // type; the fields are assigned from this class, so they cannot be private in LoginActivity.
    target.et_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", EditText.class);
    target.et_psw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'et_psw'", EditText.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
    target.tv_find_psw = Utils.findRequiredViewAsType(source, R.id.tv_find_psw, "field 'tv_find_psw'", TextView.class);
    target.btn_wechat_login = Utils.findRequiredViewAsType(source, R.id.btn_wechat_login, "field 'btn_wechat_login'", ImageView.class);
    target.iv_qq_login = Utils.findRequiredViewAsType(source, R.id.iv_qq_login, "field 'iv_qq_login'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of passing silently, so callers must unbind exactly once per
    // bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_user_name = null;
    target.et_psw = null;
    target.btn_login = null;
    target.tv_register = null;
    target.tv_find_psw = null;
    target.btn_wechat_login = null;
    target.iv_qq_login = null;
  }
}
