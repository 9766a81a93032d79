/*
 * Lets the signed-in user send a written report about another user. Submit reads the trimmed
 * input, and empty text is refused with a toast. Otherwise it posts the reporter's uid, the
 * reported uid and the text, along with GetToken's parameters. The screen closes only when the
 * server answers with success.
 */
package com.lorleno.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.BaseActivity;
import com.lorleno.util.MethodUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 举报 the user of the "uid" extra: a reason posted to Constant.report.
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener {
    private EditText content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ((TextView) findViewById(R.id.title)).setText("举报");
        findViewById(R.id.right_image).setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        // Kept as a field because submit reads it later.
        content = findViewById(R.id.content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                // Trimming makes a reason made only of spaces count as empty.
                report(content.getText().toString().trim());
                break;
        }
    }

    private void report(String reason) {
        // Empty input returns before any request is built, so no report goes out without content.
        if (reason.isEmpty()) {
            MethodUtils.MyToast(this, "请输入举报内容");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("report_uid", getIntent().getStringExtra("uid"));
        map.put("content", reason);
        OkHttpUtils.post(Constant.report)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.report, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, ReportActivity.this)) {
                            MethodUtils.MyToast(ReportActivity.this, "举报成功");
                            // On failure the screen stays open with the typed text still in place,
                            // so the user can send again.
                            finish();
                        }
                    }
                });
    }
}
