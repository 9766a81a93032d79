/*
 * Lets the user edit a room name passed in the "roomname" extra and return it to the caller. Every
 * edit runs through dealEditTextData, which scores the text against a budget of 48 and shows what
 * is left. The confirm button is enabled only while the score is between 1 and 48. Confirm puts
 * the text back under "roomname" with result code 100 and finishes, while the back button finishes
 * without setting a result.
 */
package com.lorleno.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleno.R;
import com.lorleno.base.BaseActivity;
import com.lorleno.util.PerfectClickListener;

public class RoomNameActivity extends BaseActivity {
    @BindView(R.id.check_num)
    TextView checkNum;
    @BindView(R.id.mEditText)
    EditText mEditText;
    @BindView(R.id.confirm)
    LinearLayout confirm;
    @BindView(R.id.confirm_text)
    TextView confirmText;
    @BindView(R.id.createroom_back)
    LinearLayout createroomBack;
    /**
     * Score budget shared by the counter and the confirm check; since a Chinese character scores
     * 3, exactly 16 of them use it all.
     */
    private int maxNum = 48;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_name);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        String roomname = getIntent().getStringExtra("roomname");
        mEditText.setText(roomname);
        // Pre-filled text is scored at once, because setText runs before the watcher is attached
        // and would otherwise leave the counter and the button unset.
        if (!roomname.isEmpty()) {
            mEditText.setSelection(roomname.length());
            dealEditTextData(roomname);
        }
        createroomBack.setOnClickListener(perfectclickListener);
        mEditText.addTextChangedListener(new myTextWatcher());
    }

    /**
     * Counts a Chinese character as 3 and an ASCII letter or digit as 1, then updates
     * the remaining count and whether the confirm button is enabled.
     */
    private void dealEditTextData(String s) {
        // Characters outside the matched Chinese range that are also not ASCII letters or digits
        // add nothing, such as spaces and punctuation.
        int count = 0;
        String Reg = "^[\u4e00-\u9fa5]{1}$";
        for (int i = 0; i < s.length(); i++) {
            char cs = s.charAt(i);
            String b = Character.toString(s.charAt(i));
            if (b.matches(Reg)) {
                count += 3;

            } else {
                if (cs >= 'a' && cs <= 'z' || cs >= 'A' && cs <= 'Z' || cs >= '0' && cs <= '9') {
                    count++;

                }
            }
        }
        // Shows the budget left, for example "ab中" scores 1+1+3 = 5 and shows 43; the number goes
        // negative when the text is over budget.
        checkNum.setText(String.valueOf(maxNum - count));
        // The button is disabled both when over budget and when the score is zero, so text made
        // only of spaces or punctuation cannot be confirmed.
        if ((maxNum - count) < 0 || count == 0) {
            confirmText.setTextColor(getResources().getColor(R.color.confirm_def));
            confirm.setOnClickListener(null);
        } else {
            confirmText.setTextColor(getResources().getColor(R.color.white));
            confirm.setOnClickListener(perfectclickListener);
        }
        // Zero left still uses the default color; only a negative count switches to the warning
        // color.
        if ((maxNum - count) >= 0) {
            checkNum.setTextColor(getResources().getColor(R.color.option_default));
        } else {
            checkNum.setTextColor(getResources().getColor(R.color.num_tips));
        }
    }

    private PerfectClickListener perfectclickListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.createroom_back:
                    finish();
                    break;
                case R.id.confirm:
                    Intent intent = new Intent();
                    intent.setClass(RoomNameActivity.this, CreateRoomActivity.class);
                    intent.putExtra("roomname", mEditText.getText().toString());
                    // The class set on this intent is not used for navigation; the caller reads
                    // the name from the returned extra.
                    setResult(100, intent);
                    RoomNameActivity.this.finish();
                    break;
            }
        }
    };

    /**
     * The final button state comes from afterTextChanged, which rescores the new text and
     * overrides whatever beforeTextChanged set.
     */
    class myTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (s.toString().trim() != null) {
                confirmText.setTextColor(getResources().getColor(R.color.white));
                confirm.setOnClickListener(perfectclickListener);
            } else {
                confirmText.setTextColor(getResources().getColor(R.color.confirm_def));
                confirm.setOnClickListener(null);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            dealEditTextData(s.toString());
        }
    }
}
