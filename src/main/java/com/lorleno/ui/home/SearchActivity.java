/*
 * Takes a search keyword and opens SearchGroupActivity with it and a search type from
 * searchType(), so subclasses change only the type and the hint. The back button closes the
 * screen, and the search button checks the input before launching.
 */
package com.lorleno.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorleno.R;
import com.lorleno.base.BaseActivity;
import com.lorleno.util.MethodUtils;

/**
 * 搜索: a keyword, then SearchGroupActivity lists the matching rooms (type "1": global search).
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ((TextView) findViewById(R.id.title)).setText("搜索");
        findViewById(R.id.right_image).setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.search_btn).setOnClickListener(this);
        keyword = findViewById(R.id.keyword);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_btn:
                // Trimmed, so input of only spaces counts as empty and is rejected below instead
                // of being sent as a keyword.
                String text = keyword.getText().toString().trim();
                if (text.isEmpty()) {
                    MethodUtils.MyToast(this, "请输入搜索内容");
                    break;
                }
                Intent intent = new Intent(this, SearchGroupActivity.class);
                // Read through the overridable method, so SearchVerticaActivity sends "2" through
                // this same launch code while this class sends "1".
                intent.putExtra("type", searchType());
                intent.putExtra("keyword", text);
                startActivity(intent);
                break;
        }
    }

    /** SearchGroupActivity's type: "1" global, "2" vertical. */
    protected String searchType() {
        return "1";
    }
}
