package com.talvoNix.hnfhTFGVC56tg;

import android.content.SearchRecentSuggestionsProvider;

public class SearchSuggestionsProvider extends SearchRecentSuggestionsProvider {

    public SearchSuggestionsProvider() {
        setupSuggestions("com.talvoNix.hnfhTFGVC56tg.BahrainCitationsHeavyManage", DATABASE_MODE_QUERIES);
    }
}
