/*
 * Gives the app's activities a shared window style. onCreate clears translucent status, lets the
 * window draw system bar backgrounds, hides the support action bar and, on Lollipop and later,
 * colours the status bar. attachBaseContext wraps the context with Calligraphy.
 */
package bridarel.radhaswamidinod.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import bridarel.radhaswamidinod.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base class extended by the app's activities
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // If getSupportActionBar() returns null, calling hide() throws, and the empty catch
        // absorbs it; the two window flag changes above it have already been applied.
        try {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getSupportActionBar().hide();// for hide default actionBar
        } catch (Exception ignored) {
        }
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this,
                    R.color.status_color));
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
