/*
 * Static helpers that bind a TabLayout to a ViewPager using a custom tab layout. The selected
 * tab's title gets the accent colour and the other titles get the primary text colour. Titles and
 * a count badge can be refreshed later. setupTabLayout must run first, because the other methods
 * look up views inside the custom view it installs.
 */
package cloud.zentetro.compat.widget;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cloud.zentetro.base.util.ContextHolder;

import com.google.android.material.tabs.TabLayout;

import config.R;

public class TabLayoutHelper {
    /**
     * The badge is only looked for on the second tab.
     */
    private static final int NEW_TIP_TAB_INDEX = 1;

    private static View getNewTipView(TabLayout.Tab tab) {
        return tab.getCustomView().findViewById(R.id.tv_new_tip);
    }

    private static TextView getTabTextView(TabLayout.Tab tab) {
        return tab.getCustomView().findViewById(R.id.txt_tab_name);
    }

    public static void setupTabLayout(TabLayout tabLayout, ViewPager viewPager) {
        final int accentColor = ContextHolder.getAppContext().getResources().getColor(R.color.colorAccentThird);
        final int originColor = ContextHolder.getAppContext().getResources().getColor(R.color.textColorPrimary);
        // setupWithViewPager creates the tabs from the adapter, so the custom views can only be
        // attached after this call.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        PagerAdapter adapter = viewPager.getAdapter();

        int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.v_tab_item);

                // Tab 0 starts with the accent colour. After that, colours change only through the
                // selection listener below.
                getTabTextView(tab).setTextColor(i == 0 ? accentColor : originColor);
                getTabTextView(tab).setText(adapter.getPageTitle(i));
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getTabTextView(tab).setTextColor(accentColor);

                // Selecting a tab also moves the pager to that page.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                getTabTextView(tab).setTextColor(originColor);
            }
        });
    }

    public static void updateNewTipBadge(TabLayout tabLayout) {
        TabLayout.Tab tab = tabLayout.getTabAt(NEW_TIP_TAB_INDEX);
        if (tab == null) {
            return;
        }

        int count = getNewTipCount();
        // A positive count shows the badge with that number, and zero or less hides it.
        getNewTipView(tab).setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        ((TextView) getNewTipView(tab).findViewById(R.id.tv_new_tip)).setText("" + count);
    }

    /**
     * Only the title texts are rewritten; colours and the current selection stay as they are, and
     * a missing tab at an index is skipped.
     */
    public static void refreshTabTitles(TabLayout tabLayout, ViewPager viewPager) {
        PagerAdapter adapter = viewPager.getAdapter();

        int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                getTabTextView(tab).setText(adapter.getPageTitle(i));
            }
        }
    }

    private static int getNewTipCount() {
        return 0;
    }
}
