/*
 * Turns a fired alarm broadcast into a user notification. The alarm intent carries an integer
 * under the "hello" extra, the key NotificationScheduler.setReminder writes its tag to. onReceive
 * maps tags 1 to 7 to a fixed Hindi message and a channel image, and notification posts them
 * through NotificationScheduler.showNotification with MainActivity as the tap target.
 */
package bridarel.radhaswamidinod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import bridarel.radhaswamidinod.activity.MainActivity;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        // getInt returns 0 when the key is absent, and 0 matches no branch below, so nothing is
        // posted.
        int tag = bundle.getInt("hello");
        // The branches differ only in message text and image; a new tag here also has to be
        // scheduled through setReminder to ever fire.
        if (tag == 1)
        {
            String msg ="परम संत हुज़ूर कँवर साहेब जी महाराज जी द्वारा फरमाये आध्यात्मिक वचनों का प्रसारण जनता टी.बी. पर कुछ ही क्षणों में। राधास्वामी जी।";
            int image=R.drawable.janta_tv;
            notification(context,msg,image);
        }
        else  if (tag == 2)
        {
            String msg ="परम संत हुज़ूर कँवर साहेब जी महाराज जी द्वारा फरमाये आध्यात्मिक वचनों का प्रसारण जनता दिशा चैनल पर कुछ ही क्षणों में। राधास्वामी जी।";
            int image=R.drawable.disha;
            notification(context,msg,image);
        }
        else  if (tag == 3)
        {
            String msg ="परम संत हुज़ूर कँवर साहेब जी महाराज जी द्वारा फरमाये आध्यात्मिक वचनों का प्रसारण हिमालय चैनल पर कुछ ही क्षणों में। राधास्वामी जी।";
            int image=R.drawable.himalaya;
            notification(context,msg,image);
        }
        else  if (tag == 4)
        {
            String msg ="परम संत हुज़ूर कँवर साहेब जी महाराज जी द्वारा फरमाये आध्यात्मिक वचनों का प्रसारण संस्कार पर कुछ ही क्षणों में। राधास्वामी जी।";
            int image=R.drawable.sanskar;
            notification(context,msg,image);
        }
        else  if (tag == 5)
        {
            String msg ="परम संत हुज़ूर कँवर साहेब जी महाराज जी द्वारा फरमाये आध्यात्मिक वचनों का प्रसारण दिव्य पर कुछ ही क्षणों में। राधास्वामी जी।";
            int image=R.drawable.divya;
            notification(context,msg,image);
        }
        else  if (tag == 6)
        {
            String msg ="परम संत हुज़ूर कँवर साहेब जी महाराज जी द्वारा फरमाये आध्यात्मिक वचनों का प्रसारण जनता श्रद्धा पर कुछ ही क्षणों में। राधास्वामी जी।";
            int image=R.drawable.shraddha;
            notification(context,msg,image);
        }
        else  if (tag == 7)
        {
            String msg ="परम संत हुज़ूर कँवर साहेब जी महाराज जी द्वारा फरमाये आध्यात्मिक वचनों का प्रसारण वृंदा पर कुछ ही क्षणों में। राधास्वामी जी।";
            int image=R.drawable.vrindha;
            notification(context,msg,image);
        }
    }
    /**
     * A partial wake lock keeps the CPU running, without turning on the screen, until the
     * notification has been handed to NotificationManager.
     */
    public void notification(Context context,String msg,int image)
    {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"");
        wakeLock.acquire();


        NotificationScheduler.showNotification(context, MainActivity.class, "BRIDAREL DINODH", msg,image);


        // acquire was called without a timeout, so without this release the CPU would stay awake.
        wakeLock.release();
    }
}
