/*
 * Shows a screen that swaps one container between a map fragment and a temple list fragment, with
 * a back icon and a custom heading font. onCreate registers a local broadcast receiver through
 * Util. Its listener reopens MainActivity with "main_tag" set to true, and onDestroy unregisters
 * it. On devices newer than API 22 that lack fine location access, it requests a group of
 * permissions under request code 101. mFlag records which fragment is showing and so decides which
 * one the toggle shows next.
 */
package bridarel.radhaswamidinod.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.animation;
import bridarel.radhaswamidinod.fragment.MapFragment;
import bridarel.radhaswamidinod.fragment.TempleListFragment;
import bridarel.radhaswamidinod.receiver.UserModelsUpdateReceiver;
import bridarel.radhaswamidinod.utils.Util;

public class LocateUsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mMapListImageView;
    private TextView mMapListTextView;
    private RelativeLayout mMapListRelativeLayout;
    /**
     * True while MapFragment fills the container. It starts false, so the first tap on the toggle
     * shows the map.
     */
    private boolean mFlag = false;
    private ImageView mBackImageView;
    private UserModelsUpdateReceiver userModelsUpdateReceiver;
    private TextView heading;
    /**
     * Runs when the receiver reports an update. FLAG_ACTIVITY_CLEAR_TOP returns to an existing
     * MainActivity in the task and closes the activities above it, including this screen. Any
     * exception is printed and swallowed, so an update never crashes this screen.
     */
    private UserModelsUpdateReceiver.UserModelsUpdateListener listener = new UserModelsUpdateReceiver.UserModelsUpdateListener() {
        @Override
        public void onUpdate() {
            try {
                Intent intent = new Intent(LocateUsActivity.this, MainActivity.class);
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
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate so the listener stops firing once the screen is
        // gone. Clearing the field makes the check skip if this code is reached again.
        if (userModelsUpdateReceiver != null) {
            LocalBroadcastManager.getInstance(LocateUsActivity.this).unregisterReceiver(userModelsUpdateReceiver);
            userModelsUpdateReceiver = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locate_us);
        userModelsUpdateReceiver =  Util.registerUserModelUpdateReceiver(listener,LocateUsActivity.this);
        getViews();
        setFontOfText();
        handleLIsteners();
        // Runtime permissions start at API 23, which is the first level above LOLLIPOP_MR1 (22).
        // Only fine location is checked, so if it is already held, the other permissions are not
        // requested here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !checkIfAlreadyhavePermission()) {
            requestForSpecificPermission();
        }
    }

    private boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestForSpecificPermission() {
        // Request code 101 must match the case handled in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.GET_ACCOUNTS, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS}, 101);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for code 101 are handled here, and any other code is passed to the base class.
        switch (requestCode) {
            case 101:
                // grantResults is empty when the request was interrupted
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void handleLIsteners() {
        mMapListRelativeLayout.setOnClickListener(this);
        mBackImageView.setOnClickListener(this);
    }

    private void getViews() {
        mMapListImageView = (ImageView) findViewById(R.id.iv_map_list);
        mMapListTextView = (TextView) findViewById(R.id.tv_map_list);
        mMapListRelativeLayout = (RelativeLayout) findViewById(R.id.rl_map_list);
        mBackImageView = (ImageView) findViewById(R.id.iv_back);
        heading = (TextView) findViewById(R.id.tv_heading);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The back icon closes the screen with the same exit animation as the hardware
                // back key in onBackPressed.
                finish();
                animation.anim_back(LocateUsActivity.this);
         break;
            case R.id.rl_map_list:
                // The button always shows the view the next tap will open. With mFlag false, a tap
                // loads MapFragment, shows the list icon and label, and sets mFlag true. The next
                // tap loads TempleListFragment and sets mFlag false again.
                if (mFlag) {
                    mMapListImageView.setBackgroundResource(R.drawable.navigation);
                    mMapListTextView.setText(getString(R.string.map));
                    // replace removes whatever is in fl_locate_us, so only one of the two
                    // fragments is attached. Each tap builds a new instance, so fragment state is
                    // not kept between toggles.
                    getFragmentManager().beginTransaction().replace(R.id.fl_locate_us, new TempleListFragment()).commit();
                    mFlag = false;
                } else {
                    mMapListImageView.setBackgroundResource(R.drawable.list);
                    mMapListTextView.setText(getString(R.string.list));
                    getFragmentManager().beginTransaction().replace(R.id.fl_locate_us, new MapFragment()).commit();
                    mFlag = true;
                }
                break;
        }

    }
    private void setFontOfText() {
        // The font is loaded from assets each time the activity is created and is applied to the
        // heading only.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Regular.otf");
        heading.setTypeface(tf);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

        // The same back animation as the back icon runs after the activity finishes.
        animation.anim_back(LocateUsActivity.this);
    }
}
