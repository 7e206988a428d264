/*
 * Supplies the pager with a new fragment for each position it asks for. The page count is whatever
 * the caller passes at construction.
 */
package bridarel.radhaswamidinod.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import bridarel.radhaswamidinod.fragment.NewsFragment;
import bridarel.radhaswamidinod.fragment.UpdatesFragment;

/**
 * Pages of SubscriptionActivity: news on tab 0, updates on tab 1.
 */
public class SubscriptionAdapter extends FragmentPagerAdapter {
    private final int mNumOfTabs;

    public SubscriptionAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 0 gives news. Every other position gives updates, including any beyond 1
        // if numOfTabs is larger.
        return position == 0 ? new NewsFragment() : new UpdatesFragment();
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
