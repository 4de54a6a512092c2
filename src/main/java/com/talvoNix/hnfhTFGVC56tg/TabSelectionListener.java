/*
 * Keeps the tab strip and the activity's view pager in step, and re-expands the app bar when the
 * current tab is tapped again.
 */
package com.talvoNix.hnfhTFGVC56tg;

import com.google.android.material.tabs.TabLayout;

class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final CustomAppBarLayout appBarLayout;
    public final MainActivity activity;

    public TabSelectionListener(MainActivity activity, CustomAppBarLayout customAppBarLayout) {
        this.activity = activity;
        this.appBarLayout = customAppBarLayout;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        this.activity.mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        CustomAppBarLayout customAppBarLayout = this.appBarLayout;
        if (customAppBarLayout != null) {
            customAppBarLayout.setExpanded(true, true);
        }
    }
}
