package com.talvoNix.hnfhTFGVC56tg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartReachesTheFullMainScreen() {
        MainActivity activity = AppStart.launch().get();

        assertFalse(AppSettings.getInstance(activity).isTester);
        Toolbar toolbar = activity.findViewById(R.id.ilangosurveybhutanrevolvesemotions);
        assertEquals(activity.getString(R.string.app_name), String.valueOf(toolbar.getTitle()));
        TabLayout tabs = activity.findViewById(R.id.spellingkhandanconnect);
        assertEquals(2, tabs.getTabCount());
        ViewPager2 pager = activity.findViewById(R.id.banddidstandardizedsampled);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.pinkersviicitationear).getVisibility());

        Menu menu = Shadows.shadowOf(activity).getOptionsMenu();
        for (int id : new int[]{R.id.performerexternalpromotionalkendangissues, R.id.periodcommunityincludesrefers,
                R.id.musicianmusicgagakubodinemortonkahn, R.id.liveaboutcomvibrantinstrumentplayingtajikistan,
                R.id.taborpersonrigvedawell, R.id.festivalsstructurerepetitiontransformation}) {
            assertNotNull(menu.findItem(id).getTitle());
        }
        assertEquals(activity.getString(R.string.ZoomusicologyConferenceConsole),
                String.valueOf(menu.findItem(R.id.taborpersonrigvedawell).getTitle()));
    }
}
