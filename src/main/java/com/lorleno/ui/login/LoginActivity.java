/*
 * Entry screen. If the local store reports a saved login, it signs the chat client in with the
 * stored credentials and goes straight to MainActivity without showing a layout. Otherwise it
 * offers phone/password login through LoginPresenter and QQ login through UMShareAPI, whose
 * profile is mapped to the server's fields and passed to synInfo. The presenter steers navigation
 * back through Go2Home, Go2More or Go2AddGame.
 */
package com.lorleno.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lorleno.R;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.User;
import com.lorleno.presenter.LoginPresenter;
import com.lorleno.ui.MainActivity;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.ILoginView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录（启动页）
 */
public class LoginActivity extends AppCompatActivity implements ILoginView {

    private EditText phone, password;
    private LoginPresenter loginPresenter = new LoginPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 已登录则直接进入首页
        if (LorleNoApplication.getLocalStore().isLoginIn()) {
            // 聊天也用保存的账号登录
            User user = LorleNoApplication.getLocalStore().getUserData();
            // The chat login runs asynchronously and its callbacks do nothing, so the home screen
            // opens without waiting for it to succeed or fail.
            EMClient.getInstance().login(user.getHuanXinuid(), user.getHuanXinPassword(), new EMCallBack() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int i, String s) {
                }

                @Override
                public void onProgress(int i, String s) {
                }
            });
            Go2Home();
            // Returning here keeps the layout and the field lookups from running after finish, so
            // phone and password stay null on this path.
            return;
        }
        setContentView(R.layout.activity_login);
        phone = findViewById(R.id.phone);
        password = findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginPresenter.doLogin(phone.getText().toString().trim(), password.getText().toString().trim());
            }
        });
        findViewById(R.id.third_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Authorizes with QQ and fetches the profile; the result arrives in authListener.
                UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
            }
        });
    }

    /**
     * Renames QQ's uid, name, iconurl and gender to the server's openid, nickname, faceurl and
     * sex, tagged with type qq.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> data) {
            Map<String, String> map = new HashMap<>();
            map.put("openid", data.get("uid"));
            map.put("type", "qq");
            map.put("nickname", data.get("name"));
            map.put("faceurl", data.get("iconurl"));
            // Only the exact value 男 gives "1"; any other value, or a missing one, gives "2".
            map.put("sex", "男".equals(data.get("gender")) ? "1" : "2");
            loginPresenter.synInfo(map);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            showMsg("授权失败");
        }
    };

    @Override
    public Activity getContent() {
        return this;
    }

    @Override
    public void showMsg(String msg) {
        MethodUtils.MyToast(this, msg);
    }

    @Override
    public void Go2Home() {
        startActivity(new Intent(this, MainActivity.class));
        // Finished so that back from the home screen does not return to login.
        finish();
    }

    @Override
    public void Go2More() {
        startActivity(new Intent(this, MoreInfoActivity.class));
    }

    @Override
    public void Go2AddGame() {
        Intent intent = new Intent(this, ChoseGameActivity.class);
        // Type 2 puts ChoseGameActivity in its login flow.
        intent.putExtra("type", 2);
        startActivity(intent);
    }
}
