package com.lorleno.ui.home;

/** The vertical search: rooms by name only (SearchGroupActivity type "2"). */
public class SearchVerticaActivity extends SearchActivity {
    @Override
    protected String searchType() {
        return "2";
    }
}
