/*
 * Builds a two-tab screen as a template. onCreate takes the heading and tab labels from getLabels
 * and asks getTab for each page, so a subclass such as GalleryActivity changes the content by
 * overriding only those two methods. The pager and the tab bar are linked both ways: swiping
 * selects the tab, and tapping a tab moves the pager.
 */
package bridarel.radhaswamidinod.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.animation;
import bridarel.radhaswamidinod.fragment.new_patrikaFragment;
import bridarel.radhaswamidinod.fragment.ShabadsFragment2;

/**
 * Library screen: patrikas grouped by year, and shabads with their player. Tabs and pager
 * drive each other as in SubscriptionActivity, whose layout this reuses; subclasses give other
 * labels and tabs.
 */
public class LibraryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        // labels needs at least three entries: index 0 is the heading, and 1 and 2 are the tab
        // texts in page order.
        int[] labels = getLabels();
        ((TextView) findViewById(R.id.tv_heading)).setText(labels[0]);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        tabLayout.addTab(tabLayout.newTab().setText(labels[1]));
        tabLayout.addTab(tabLayout.newTab().setText(labels[2]));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The count is fixed at two to match the two tabs added above. FragmentPagerAdapter calls
        // getItem only when it has no fragment yet for a position, so getTab is not called on
        // every swipe.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return getTab(position);
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // With only two pages, this limit keeps both fragments alive, so switching tabs does not
        // tear down either page's view.
        viewPager.setOffscreenPageLimit(2);
        // This listener moves the tabs when the pager moves; the listener on the next line does
        // the reverse. Without either one, swiping and tapping fall out of step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                animation.anim_back(LibraryActivity.this);
            }
        });
    }

    /**
     * The heading and the two tab labels.
     */
    protected int[] getLabels() {
        return new int[]{R.string.library, R.string.tab_patrika, R.string.tab_shabads};
    }

    /**
     * Position 0 gives the patrika list and any other position gives the shabads, as a new
     * fragment on each call.
     */
    protected Fragment getTab(int position) {
        return position == 0 ? new new_patrikaFragment() : new ShabadsFragment2();
    }
}
