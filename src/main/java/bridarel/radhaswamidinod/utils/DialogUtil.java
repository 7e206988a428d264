package bridarel.radhaswamidinod.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import bridarel.radhaswamidinod.R;

/**
 * Progress and alert dialogs shared by the screens.
 */
public class DialogUtil {

    /**
     * Returns an unshown progress dialog that back cannot cancel.
     */
    public static ProgressDialog getProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        // With cancelable false, neither back nor an outside touch closes the dialog.
        dialog.setCancelable(false);
        return dialog;
    }

    public static void hideProgressDialog(ProgressDialog dialog) {
        // A null dialog or one that is not showing is ignored, so a second call or a call before
        // show does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * One-button alert; onDismiss runs however the alert closes.
     */
    public static void showAlertWithAlertMessage(Context context, String message, Runnable onDismiss) {
        show(new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, null), onDismiss);
    }

    /**
     * The no-connection alert; it has no button and closes on back or an outside touch, then runs
     * onDismiss.
     */
    public static void showAlertWithoutButton(Context context, Runnable onDismiss) {
        show(new AlertDialog.Builder(context).setMessage(R.string.network_not_available), onDismiss);
    }

    private static void show(AlertDialog.Builder builder, final Runnable onDismiss) {
        AlertDialog alertDialog = builder.create();
        // Hooked on dismiss rather than on the button, so onDismiss runs the same way for a
        // button, back or an outside touch.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Callers may pass null when nothing should happen on close.
                if (onDismiss != null) {
                    onDismiss.run();
                }
            }
        });
        alertDialog.show();
    }
}
