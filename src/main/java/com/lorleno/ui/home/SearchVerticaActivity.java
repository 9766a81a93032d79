/*
 * Reuses SearchActivity's layout and search flow; only the keyword hint and the type extra differ.
 */
package com.lorleno.ui.home;

import android.os.Bundle;
import android.widget.EditText;

import com.lorleno.R;

/** The vertical search: rooms by name only (SearchGroupActivity type "2"). */
public class SearchVerticaActivity extends SearchActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first because the layout holding the keyword field is set there.
        super.onCreate(savedInstanceState);
        ((EditText) findViewById(R.id.keyword)).setHint("请输入房间名称");
    }

    @Override
    protected String searchType() {
        return "2";
    }
}
