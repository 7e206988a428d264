/*
 * Checks the app's version and maintenance check under Robolectric. Each test starts from the
 * shared backend with the version flag set to true. Tests that need other settings start a second
 * backend on a free port through own(), point Constants.BASE_URL at it, and stop it in tearDown.
 * start() opens MainActivity with the main_tag extra, while the maintenance test calls
 * Util.callApiForVersionAndMaintenace directly after choosing a language.
 */
package bridarel.radhaswamidinod;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import bridarel.radhaswamidinod.activity.MainActivity;
import bridarel.radhaswamidinod.utils.Constants;
import bridarel.radhaswamidinod.utils.SharedPreference;
import bridarel.radhaswamidinod.utils.Util;
import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The version and maintenance check; the other branches ask a backend of their own with changed settings.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionTest {

    /**
     * This is set only by own() and stays null when a test uses the shared backend.
     */
    private Backend own;

    @Before
    public void setUp() {
        Harness.backend();
        // Starting from true means that a test ending with false shows the check cleared the flag.
        SharedPreference.setCheckFlagForVersion(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void tearDown() {
        if (own != null) {
            own.stop();
        }
    }

    @Test
    public void startWithMainTagSetsFlagWhenAllIsWell() {
        // Here the flag starts false, so seeing it turn true shows the check ran with the default
        // settings.
        SharedPreference.setCheckFlagForVersion(RuntimeEnvironment.getApplication(), false);
        MainActivity home = start();
        Harness.waitFor(() -> SharedPreference.getCheckFlagForVersion(home));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anotherVersionAsksForAnUpdate() {
        // A force_update_android value of 2.0 leads to the non-cancelable update dialog with Hindi
        // text.
        own("force_update_android", "2.0");
        MainActivity home = start();
        Harness.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("ऐप का नया संस्करण उपलब्ध है। कृपया अपडेट करें।", ((TextView) dialog.findViewById(R.id.tv_alert)).getText().toString());
        assertEquals("अपडेट करें", ((TextView) dialog.findViewById(R.id.btn_update)).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(SharedPreference.getCheckFlagForVersion(home));
    }

    @Test
    public void maintenanceShowsABlockingAlertInTheChosenLanguage() {
        own("maintenance", "true");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Spinner position 0 gives the English maintenance message checked below.
        SharedPreference.setLanguageSpinner(home, 0);
        Util.callApiForVersionAndMaintenace(home, false);
        Harness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("The app is under maintenance. Please come back later.", shadowOf(alert).getMessage().toString());
        assertEquals("BridaRel Dinodh", shadowOf(alert).getTitle().toString());
        assertFalse(shadowOf(alert).isCancelable());
        assertFalse(SharedPreference.getCheckFlagForVersion(home));
    }

    private void own(String setting, String value) {
        // Port 0 picks a free port, so this backend does not clash with the shared one.
        own = Backend.start(0);
        own.setting(setting, value);
        Constants.BASE_URL = own.servicesUrl();
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("main_tag", true)).setup().get();
    }
}
