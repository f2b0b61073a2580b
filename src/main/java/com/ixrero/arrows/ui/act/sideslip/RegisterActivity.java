/*
 * Registration form: reads the account, password and repeated password, checks them, and hashes
 * the password with MD5Utils. It then posts the username, the hash and SPUtils.getSingleValue() as
 * userId to APICommon.REGISTER. On a successful response it stores the credentials through
 * StorageUtil, returns the username to the caller with result code 4097 and closes. Otherwise it
 * shows the server's message. All the work happens in the click listener set in initListen, and
 * the other lifecycle hooks are empty.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.global.APICommon;
import com.ixrero.arrows.common.utils.MD5Utils;
import com.ixrero.arrows.common.utils.NetWorkHelper;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.common.utils.StorageUtil;
import com.ixrero.arrows.ui.base.BaseActivity;

import org.xutils.http.RequestParams;

/**
 * 注册页面
 *
 */
public class RegisterActivity extends BaseActivity {

    /**
     * 账号
     */
    @BindView(R.id.et_user_name)
    EditText et_user_name;

    /**
     * 密码
     */
    @BindView(R.id.et_psw)
    EditText et_psw;
    /**
     * 再次输入密码
     */
    @BindView(R.id.et_psw_again)
    EditText et_psw_again;
    /**
     * 注册按钮
     */
    @BindView(R.id.btn_register)
    Button btn_register;

    @Override
    protected int getContentId() {
        return R.layout.activity_register;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListen() {
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取输入的账号和密码
                String userName = et_user_name.getText().toString().trim();
                String psw = et_psw.getText().toString().trim();
                String pswAgain = et_psw_again.getText().toString().trim();

                // All inputs are trimmed first, so entries made only of spaces count as empty. The
                // checks run in order and stop at the first failure, showing one toast. For
                // example, an empty account and empty password show only "请输入账号".
                if (TextUtils.isEmpty(userName)) {
                    Toast.makeText(RegisterActivity.this, "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(psw)) {
                    Toast.makeText(RegisterActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(pswAgain)) {
                    Toast.makeText(RegisterActivity.this, "请再次输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                //判断2次密码是否一致
                if (!psw.equals(pswAgain)) {
                    // The comparison uses the trimmed strings and is case-sensitive, so "abc " and
                    // "abc" match but "Abc" and "abc" do not.
                    Toast.makeText(RegisterActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                //密码加密
                String pswb = MD5Utils.encode(psw);
                // A null hash ends the click with no toast and no request.
                if (pswb == null) return;
                // 请求服务器进行注册
                RequestParams params =
                        NetWorkHelper.getInstance().getXParams(APICommon.REGISTER);
                // userId is the value from SPUtils.getSingleValue(). The password goes to the
                // server only as the hash, never as the typed text.
                params.addBodyParameter("userId", SPUtils.getSingleValue());
                params.addBodyParameter("username", userName);
                params.addBodyParameter("password", pswb);

                // The callback checks result.isSuccess() itself and shows result.getMessage() in
                // both branches.
                NetWorkHelper.getInstance().requestByXutilsNotCheckResult(RegisterActivity.this, params, true, result -> {
                    if (result.isSuccess()) {
                        // Saves the username together with the hashed password, not the plain
                        // password.
                        StorageUtil.saveRegisterInfo(RegisterActivity.this, userName, pswb);

                        Intent data = new Intent();
                        data.putExtra("userName", userName);
                        // The calling screen finds the username under the "userName" extra when
                        // the result code is 4097.
                        RegisterActivity.this.setResult(4097, data);

                        RegisterActivity.this.finish();
                        Toast.makeText(RegisterActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(RegisterActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void processLogic() {

    }
}
