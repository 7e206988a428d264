/*
 * Shows a two-tab pager screen whose tabs and pages stay in step in both directions, and which
 * jumps back to MainActivity when a user-model update broadcast arrives. onCreate registers the
 * broadcast receiver through Util, then finds views, adds the tabs, sets the heading font and
 * wires the back button. Only after that does it build the adapter, because the adapter's page
 * count is read from the tab count. onDestroy unregisters the same receiver instance. Both the
 * on-screen back icon and the system back key finish the activity with the back transition.
 */
package bridarel.radhaswamidinod.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.adapter.SubscriptionAdapter;
import bridarel.radhaswamidinod.animation;
import bridarel.radhaswamidinod.receiver.UserModelsUpdateReceiver;
import bridarel.radhaswamidinod.utils.Util;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SubscriptionActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView heading;

    private ImageView mBackImageView;

    /**
     * Kept so onDestroy can unregister exactly the instance that Util registered in onCreate.
     */
    private UserModelsUpdateReceiver userModelsUpdateReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a null result from registration. Clearing the field afterwards drops the
        // reference to the unregistered receiver.
        if (userModelsUpdateReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(userModelsUpdateReceiver);
            userModelsUpdateReceiver = null;
        }
    }

    /**
     * A field initializer, so it already exists when onCreate passes it to Util. On update it
     * opens MainActivity with the boolean extra "main_tag" set to true. FLAG_ACTIVITY_CLEAR_TOP
     * finishes the activities stacked above an existing MainActivity, this one included. Any
     * exception from starting the activity is printed and otherwise ignored.
     */
    private UserModelsUpdateReceiver.UserModelsUpdateListener listener = new UserModelsUpdateReceiver.UserModelsUpdateListener() {
        @Override
        public void onUpdate() {
            try {
                Intent intent = new Intent(SubscriptionActivity.this, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("main_tag", true);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);

        // Registered before the views exist. The callback only starts an activity and touches no
        // view, so an early broadcast does not depend on findViews having run.
        userModelsUpdateReceiver = Util.registerUserModelUpdateReceiver(listener,this);

        findViews();
        // Must come before the adapter is built on the next lines. getTabCount is 2 only after
        // these tabs are added; an adapter built first would get a count of 0.
        setTabs();
        setFontOfText();
        handleListeners();
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final SubscriptionAdapter adapter = new SubscriptionAdapter(getSupportFragmentManager(), mTabLayout.getTabCount());
        mViewPager.setAdapter(adapter);
        // Keeps the off-screen neighbour pages in memory. With only two pages, neither fragment is
        // destroyed when switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        // A swipe in the pager selects the matching tab. Together with the listener set on the
        // next line, taps and swipes stay in sync.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setOnTabSelectedListener(this);
    }

    private void handleListeners() {
        mBackImageView.setOnClickListener(this);
    }

    private void setTabs() {
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.news));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.updates));
    }

    private void findViews() {
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mBackImageView = (ImageView) findViewById(R.id.iv_back);
        heading = (TextView) findViewById(R.id.tv_heading);

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab tap moves the pager to the page with the same index, so tab order must match the
        // adapter's page order.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, so every other id is ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context before any view is inflated, so the font-injecting wrapper
        // applies to every view in this activity's layout.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void setFontOfText() {
        // The typeface is loaded from app assets and applied only to the heading; the tabs keep
        // their default font.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Regular.otf");
        heading.setTypeface(tf);
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling and finishes the activity, then plays the back transition
        // from animation.
        super.onBackPressed();
        finish();
        animation.anim_back(this);
    }
}
