/*
 * Collects a nickname and sex after login and posts them with the stored uid to the completeInfo
 * endpoint. On success it saves the nickname into the locally stored user and moves on to
 * ChoseGameActivity in its login flow (type 2).
 */
package com.lorleno.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.User;
import com.lorleno.util.MethodUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 完善资料：昵称、性别，之后选择游戏
 */
public class MoreInfoActivity extends AppCompatActivity {

    private EditText nickname;
    private RadioButton male;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_info);
        nickname = findViewById(R.id.nickname);
        male = findViewById(R.id.male);
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sex is "1" when the male button is checked and "2" otherwise, which includes
                // neither button being checked.
                completeInfo(nickname.getText().toString().trim(), male.isChecked() ? "1" : "2");
            }
        });
    }

    private void completeInfo(final String name, String sex) {
        // Only the trimmed nickname is checked, and an empty one stops before any request.
        if (name.isEmpty()) {
            MethodUtils.MyToast(this, "请输入昵称~");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("nickname", name);
        map.put("sex", sex);
        OkHttpUtils.post(Constant.completeInfo)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.completeInfo, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, MoreInfoActivity.this)) {
                            // The local copy changes only after the server accepts, so the stored
                            // nickname matches what was sent.
                            User user = LorleNoApplication.getLocalStore().getUserData();
                            user.setNickname(name);
                            LorleNoApplication.getLocalStore().storeUserData(user);
                            Intent intent = new Intent(MoreInfoActivity.this, ChoseGameActivity.class);
                            intent.putExtra("type", 2);
                            startActivity(intent);
                            // Finished so this form drops out of the back stack once the game step
                            // starts.
                            finish();
                        }
                    }
                });
    }
}
