/*
 * Static helpers for the app: Base64 and date-string conversion, image loading via Picasso, in-app
 * local broadcasts, a version and maintenance check against the server, and an ASCII escape scheme
 * for non-ASCII text. The broadcast helpers come in pairs, where each sender and its register
 * method share one action string. The version check runs asynchronously, records its outcome
 * through SharedPreference, and may show an update dialog or a maintenance popup. The one shared
 * state is the stored application context.
 */
package bridarel.radhaswamidinod.utils;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.network.HttpRequestHandler;
import bridarel.radhaswamidinod.network.api.APIException;
import bridarel.radhaswamidinod.network.api.ApiCall;
import bridarel.radhaswamidinod.network.apicall.AppAnalyticsApicall;
import bridarel.radhaswamidinod.receiver.NotificationReciver;
import bridarel.radhaswamidinod.receiver.UserModelsUpdateReceiver;

public class Util {

    private static final int YOUR_PI_REQ_CODE = 232;
    private static Context mContext;
    private static final long SPLASH_DISPLAY_LENGTH = 1000;
    private static final int MAX_CACHE_SIZE = 200000000;
    public static boolean songsStatusFinish = false;
    public static int songsPosition = 0;
    private static AlertDialog alretDialog;
    /**
     * Matches unicode: e.g. \u7001
     */
    private static final Pattern UNICODE_HEX_PATTERN = Pattern.compile("\\\\u([0-9A-Fa-f]{4})");

    /**
     * Matches octals: e.g. \347
     */
    private static final Pattern UNICODE_OCT_PATTERN = Pattern.compile("\\\\([0-7]{3})");

    /**
     * Only the first non-null context is kept, so later calls cannot replace it; a null argument
     * leaves the field empty for the next call.
     */
    public static void setApplicationContext(Context context) {
        if (mContext == null) {
            Util.mContext = context;
        }
    }

    public static Context getApplicationContext() {
        return Util.mContext;
    }

    /**
     * Encodes the string's platform-default bytes. NO_WRAP keeps the output on one line, so "hi"
     * becomes "aGk=" with no trailing newline. If an exception is thrown, an empty string is
     * returned.
     */
    public static String getBase64(String text) {
        String encodeText = "";
        try {
            byte[] baseString = text.getBytes();
            encodeText = android.util.Base64.encodeToString(baseString, android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encodeText;
    }

    /**
     * Decoding uses the DEFAULT flag, so line breaks in the input are tolerated. Malformed input
     * makes decode throw; the empty catch then returns "".
     */
    public static String getStringFromBase64(String base64) {
        String decodedText = "";
        try {
            byte[] decoded = Base64.decode(base64, Base64.DEFAULT);
            decodedText = new String(decoded);
        } catch (Exception ex) {

        }
        return decodedText;
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits the chooser to mail apps, and the address goes
     * in EXTRA_EMAIL as a one-element array. The subject is always empty.
     */
    public static void sendEmail(Context context, String email, String message) {
        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setData(Uri.parse("mailto:")); // only email apps should handle this
        String[] to = { email };
        i.putExtra(Intent.EXTRA_SUBJECT, "");
        i.putExtra(Intent.EXTRA_EMAIL, to);
        i.putExtra(Intent.EXTRA_TEXT, message);
        Intent chooser = Intent.createChooser(i, "send mail");
        context.startActivity(chooser);
    }

    /**
     * Delegates to the three-argument form with no runnable.
     */
    public static void handleError(Exception e, Context context)
    {
        Util.handleError(e, context, null);
    }

    public static void handleError(Exception e, Context context, Runnable runnable)
    {
        if (e != null) {

            if (e instanceof APIException) {
                APIException apiException = (APIException) e;


                int code = apiException.getCode();
                String type = apiException.getmErrorType();

                String body = apiException.getResponseBody();

                // A body that is not valid JSON raises JSONException, which is swallowed here.
                try {
                    JSONObject jsonObject = new JSONObject(body);

                    if (jsonObject != null) {
                        String errorDescription = jsonObject.optString("error_desc");

                    }
                } catch (JSONException je) {
                    // ignore
                }
            }
        }

    }

    /**
     * The string is parsed with formatfrom and printed with formatIn, for example "dd/MM/yyyy" to
     * "MMM d". If parsing fails, date1 stays null and format throws; that is caught, and the
     * method returns "".
     */
    public static String dateFormat(String startDateString, String formatfrom, String formatIn){

        SimpleDateFormat form = new SimpleDateFormat(formatfrom);
        Date date1=null;
        String DateTime="";
        try {
            date1 = form.parse(startDateString);
        } catch (ParseException e) {
        }

        SimpleDateFormat postFormater = new SimpleDateFormat (formatIn);

        try
        {
            DateTime = postFormater.format(date1);
        }
        catch (Exception e){

            e.printStackTrace();

        }


        return DateTime;
    }

    public static void setImage(Context context, String url, ImageView imageview){
        Picasso.with(context).load(url).into(imageview);
    }

    /**
     * Broadcasts are local to this app's process and reach receivers registered through
     * registerPushNotificationReciver, which listens for the same "push_notification" action.
     */
    public static void sendPushNotificatioBroadcast(Context context){
        Intent intent = new Intent("push_notification");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The caller owns the returned receiver and must unregister it from LocalBroadcastManager when
     * done, or it stays registered.
     */
    public static NotificationReciver registerPushNotificationReciver(NotificationReciver.PushNotificationObserver pushNotificationObserver,Context context){
        NotificationReciver mRegistrationBroadcastReceiver = new NotificationReciver(pushNotificationObserver);
        IntentFilter intentFilter = new IntentFilter("push_notification");
        LocalBroadcastManager.getInstance(context).registerReceiver(mRegistrationBroadcastReceiver, intentFilter);
        return mRegistrationBroadcastReceiver;
    }


    /**
     * Fetches server values asynchronously and acts only when neither the request nor the call
     * reports an error. Indexes read from the result: 0 is the maintenance flag, 1 the expected
     * version name, 2 and 3 the maintenance messages, 4 and 5 the update messages. In each pair,
     * the first is shown when the language spinner is 0.
     */
    public static void callApiForVersionAndMaintenace(final Context context, boolean dialog){
        final AppAnalyticsApicall appAnalyticsApicall = new AppAnalyticsApicall();
        HttpRequestHandler.getInstance(context).executeRequest(appAnalyticsApicall, new ApiCall.OnApiCallCompleteListener() {
            @Override
            public void onComplete(Exception e) {
                if (e == null && appAnalyticsApicall.getError() == null) {
                    try {
                        // The installed versionName is compared as a plain string, so any
                        // difference counts, including a version newer than the server's.
                        String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                       // get server Values.
                        String[] result = appAnalyticsApicall.getValues();
                    //Compare with server value.
                     if(!result[1].toString().equals(versionName)) {
                         // A version mismatch clears the check flag and shows the update dialog.
                         // In that case the maintenance flag is never read.
                         SharedPreference.setCheckFlagForVersion(context,false);
                         if(SharedPreference.getLanguageSpinner(context)==0){
                             //for english alert dialog
                             Util.alertDialog(context,result[4]);
                         }else{
                             //for hindi alert dialog
                             Util.alertDialog(context,result[5]);
                         }

                    }else {
                        // Only the exact string "true" counts as under maintenance.
                        if (result[0].toString().equals("true")) {// 0 for isUnderMaintenace
                            SharedPreference.setCheckFlagForVersion(context, false);
                            //SHOW POP UP
                            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(context);
                            alertDialogBuilder.setTitle(context.getString(R.string.app_name));
                            if (SharedPreference.getLanguageSpinner(context) == 0) {
                                // The popup cannot be cancelled and has no buttons, so once shown
                                // it stays on screen.
                                alertDialogBuilder.setMessage(result[2]).setCancelable(false);
                            } else {
                                alertDialogBuilder.setMessage(result[3]).setCancelable(false);
                            }
                            android.app.AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        } else {
                            // The check flag is set to true only when the version matches and the
                            // app is not under maintenance.
                            SharedPreference.setCheckFlagForVersion(context, true);
                        }

                    }
                    }catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }, false);

    }


    /**
     * Takes the store app's launch intent and redirects it to that app's URL-handler activity. Any
     * failure is swallowed, so nothing is opened.
     */
    private static void openPlayStore(Context context) {

        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.android.vending");
            ComponentName comp = new ComponentName("com.android.vending",
                    "com.google.android.finsky.activities.LaunchUrlHandlerActivity");
            launchIntent.setComponent(comp);
            context.startActivity(launchIntent);
        } catch (Exception e) {
        }

    }

    /**
     * Shows a dialog that has no title and cannot be cancelled by back or outside touch, built
     * from dialog_update. Tapping the button opens the store but does not dismiss the dialog.
     */
    private static void alertDialog(final Context context,String alertMessage){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View myView = inflater.inflate(R.layout.dialog_update, null);
        dialog.setContentView(myView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView alert =(TextView)myView.findViewById(R.id.tv_alert);
        alert.setText(alertMessage);
        Button update = (Button) myView.findViewById(R.id.btn_update);
        // The button label follows the same language rule as the message: spinner value 0 gets
        // R.string.update, and any other value gets the Hindi string.
        if(SharedPreference.getLanguageSpinner(context)==0){
            update.setText(R.string.update);
        }else{
            update.setText(R.string.update_hindi);
        }
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore(context);
            }
        });
        dialog.show();
    }

    /**
     * Pairs with sendModelsUpdateBroadcast through the "user_models_update_action" action. The
     * caller must unregister the returned receiver.
     */
    public static UserModelsUpdateReceiver registerUserModelUpdateReceiver(UserModelsUpdateReceiver.UserModelsUpdateListener userModelsUpdateListener,Context context){
        UserModelsUpdateReceiver mRegistrationBroadcastReceiver = new UserModelsUpdateReceiver(userModelsUpdateListener);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("user_models_update_action");
        LocalBroadcastManager.getInstance(context).registerReceiver(mRegistrationBroadcastReceiver, intentFilter);
        return mRegistrationBroadcastReceiver;
    }

    public static void sendModelsUpdateBroadcast(Context context){
        Intent intent = new Intent("user_models_update_action");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /*
    Returns an ascii encoded string that has no unicode made sure it is loss-less
     */
    public static String encodeToNonLossyAscii(String original) {

        // The fast path returns the input unchanged when every char is ASCII, so plain text costs
        // no copy.
        Charset asciiCharset = Charset.forName("US-ASCII");
        if (asciiCharset.newEncoder().canEncode(original)) {
            // Original is ASCII. Return it as is.
            return original;
        }

        StringBuffer asciiBuffer = new StringBuffer();
        for (int i = 0; i < original.length(); i++) {
            char c = original.charAt(i);
            // Chars from 128 to 255 always give three octal digits (200 to 377), which matches the
            // decoder's three-digit octal pattern. For example, é (233) becomes \351.
            if (c < 128) {
                // ASCII
                asciiBuffer.append(c);
            } else if (c < 256) {
                // Octal escape
                String octal = Integer.toOctalString(c);
                asciiBuffer.append("\\");
                asciiBuffer.append(octal);
            } else {
                // Hex escape, padded to the four digits the decoder expects
                String hex = Integer.toHexString(c);
                while (hex.length() < 4) {
                    hex = "0" + hex;
                }
                asciiBuffer.append("\\u");
                asciiBuffer.append(hex);
            }
        }

        return asciiBuffer.toString();
    }

    /*
    Decodes a ascii string containing unicode sequences
     */
    public static String decodeFromNonLossyAscii(String original) {
        String parsedUnicode = original;
        Matcher m = UNICODE_HEX_PATTERN.matcher(parsedUnicode);
        StringBuffer unicodeBuffer = new StringBuffer(parsedUnicode.length());
        while (m.find()) {
            char unicodeChar = (char) Integer.parseInt(m.group(1), 16);
            // Quoted, so a decoded '$' or '\' is taken literally by appendReplacement.
            m.appendReplacement(unicodeBuffer, Matcher.quoteReplacement(Character.toString(unicodeChar)));
        }
        m.appendTail(unicodeBuffer);

        parsedUnicode = unicodeBuffer.toString();

        m = UNICODE_OCT_PATTERN.matcher(parsedUnicode);
        StringBuffer octBuffer = new StringBuffer(parsedUnicode.length());
        while (m.find()) {
            // Three octal digits reach at most 377 (255), so the cast to char never truncates.
            char unicodeChar = (char) Integer.parseInt(m.group(1), 8);
            m.appendReplacement(octBuffer, Matcher.quoteReplacement(Character.toString(unicodeChar)));
        }
        m.appendTail(octBuffer);

        parsedUnicode = octBuffer.toString();

        return parsedUnicode;
    }
}
