// Stand-in for the chaychan ExpandableLinearLayout library (not served): a vertical LinearLayout
// whose addItem adds a row.
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout {
    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addItem(View view) {
        addView(view);
    }
}
