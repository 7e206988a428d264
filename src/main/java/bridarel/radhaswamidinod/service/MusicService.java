/*
 * Plays one audio track at a time from a URI and reports progress through local broadcasts.
 * onStartCommand resets the shared player, loads the ShabadsModel passed in the intent, prepares
 * asynchronously and builds a ticking Runnable. onPrepared starts playback and the ticker, which
 * reposts itself every second and broadcasts the elapsed time while playing. Completion and errors
 * end in their own broadcasts. Every broadcast uses one action and differs only by extra key, so
 * one receiver can tell them apart. The MediaPlayer is static, so the static musicStart and
 * musicPause act on whatever track the service last loaded.
 */
package bridarel.radhaswamidinod.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import bridarel.radhaswamidinod.model.ShabadsModel;
import bridarel.radhaswamidinod.utils.Util;

public class MusicService extends Service implements MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener
{

    /**
     * Static so the static control methods can reach it without a service reference; it is
     * recreated on each onCreate.
     */
    private static MediaPlayer mMediaPlayer;
    private ShabadsModel shabadsModel;
    private Uri myUri = null;
    private String TAG = MusicService.class.toString();
    private LocalBroadcastManager broadcaster;
    private String hms;
    /**
     * Advanced by 1000 on each tick while playing and zeroed on completion.
     */
    private int currentPosition;
    private Runnable runnable;

    private Handler mHandler;
    private IBinder mBinder = new MusicSeviceBinder();



    @Override
    public void onCreate()
    {
        super.onCreate();
        broadcaster = LocalBroadcastManager.getInstance(this);
        mMediaPlayer = new MediaPlayer();
        // Main-thread handler that also drives the progress Runnable; each tick sends it the
        // formatted time string.
        mHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                String getMsg = (String) msg.obj;
            }
        };
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }


    @Override
    public int onStartCommand(final Intent intent, int flags, int startId)
    {
        try
        {
            if (mMediaPlayer != null)
            {
                // A reset is needed before setDataSource can be called on a player that already
                // holds a track. Removing the old Runnable stops the previous track's ticker from
                // running alongside the new one.
                mMediaPlayer.reset();
                mHandler.removeCallbacks(runnable);
            }
            // The track arrives as a Parcelable extra. With START_STICKY the system can restart
            // the service with a null intent; the read then throws and the outer catch returns
            // without loading anything.
            shabadsModel = intent.getParcelableExtra("music_object");
            myUri = Uri.parse(shabadsModel.getAudio());
            try
            {

                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                try
                {
                    // If this fails, the error is reported as for a failed preparation; prepareAsync
                    // then throws IllegalStateException, which the enclosing catch swallows.
                    mMediaPlayer.setDataSource(this, myUri);
                }
                catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
                    onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                }

                mMediaPlayer.setOnPreparedListener(this);
                mMediaPlayer.setOnCompletionListener(this);
                mMediaPlayer.setOnErrorListener(this);
                // Asynchronous, so onPrepared (or onError) is called later and playback does not
                // start inside this method.
                mMediaPlayer.prepareAsync();

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // Built after prepareAsync but before onPrepared can run on this main thread, so
            // onPrepared always posts the new Runnable.
            runnable = new Runnable()
            {
                int started = 0;

                @Override
                public void run()
                {
                    try
                    {
                        if (mMediaPlayer != null)
                        {
                            if (started == 0)
                            {
                                started = 1;
                            }
                            Message message = Message.obtain();
                            int lastDuration = mMediaPlayer.getDuration() / 1000;
                            int mCurrentPosition = mMediaPlayer.getCurrentPosition() / 1000;
                            if (mMediaPlayer.isPlaying())
                            {
                                // Formats the position as mm:ss within the hour. For 125,000 ms,
                                // minutes are 2 - 0 = 2 and seconds are 125 - 120 = 5, giving
                                // "02:05". For 3,725,000 ms, minutes are 62 - 60 = 2, so hours are
                                // dropped and the result is also "02:05".
                                hms = String.format("%02d:%02d",
                                        TimeUnit.MILLISECONDS.toMinutes(mMediaPlayer.getCurrentPosition()) -
                                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(mMediaPlayer.getCurrentPosition())),

                                        TimeUnit.MILLISECONDS.toSeconds(mMediaPlayer.getCurrentPosition()) -
                                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mMediaPlayer.getCurrentPosition())));

                                currentPosition = currentPosition + 1000;
                                message.obj = hms;
                                mHandler.sendMessage(message);
                                JSONObject userInfo = new JSONObject();
                                try
                                {
                                    userInfo.put("lastDuration", lastDuration);
                                    userInfo.put("time",hms);
                                    userInfo.put("currentPosi",mCurrentPosition);
                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                                // Sends whole seconds of duration and position along with the
                                // text. At 125,000 ms of a 300,000 ms track this is lastDuration
                                // 300, time "02:05" and currentPosi 125.
                                sendMusicCurrentTime(userInfo.toString());

                            }

                        }
                        // Reposts even while paused, so the ticker keeps running and starts
                        // reporting again when playback resumes, until removeCallbacks is called.
                        mHandler.postDelayed(this, 1000);
                    }
                    catch (Exception e)
                    {
                    }
                }
            };




        }
        catch (Exception e)
        {

        }
        return START_STICKY;     //     Service run until explicitly stopped
    }


    @Override
    public void onCompletion(MediaPlayer mediaPlayer)
    {
        // Stops the player if it is still playing, then resets the counter, broadcasts completion,
        // halts the ticker and raises the shared songsStatusFinish flag.
        if (mMediaPlayer != null)
        {
            if(mMediaPlayer.isPlaying())
            {
                mMediaPlayer.stop();
            }
        }
        currentPosition = 0;
        sendMusicComplete("complete");
        mHandler.removeCallbacks(runnable);
        Util.songsStatusFinish=true;

    }

    /**
     * Broadcasts an error and shows a toast for every error code, because the switches fall
     * through to the toast in all cases. Returning true marks the error as handled, so MediaPlayer
     * does not then call onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra)
    {

        sendError("error");

        switch (extra)
        {
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                break;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                break;
        }
        switch (what)
        {

            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
            default:


                Toast.makeText(this, "Error in music file", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer)
    {
        // Duration in whole seconds for the receiver, with the same mm:ss formatting as the
        // ticker. For 245,000 ms, lastDuration is 245 and time is "04:05".
        int lastDuration = mMediaPlayer.getDuration() / 1000;
        long minutes = TimeUnit.MILLISECONDS.toMinutes(mMediaPlayer.getDuration())
                - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(mMediaPlayer.getDuration()));
        long seconds = TimeUnit.MILLISECONDS.toSeconds(mMediaPlayer.getDuration()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mMediaPlayer.getDuration()));
        String time = String.format("%02d:%02d", minutes, seconds);
        Log.d("music lastduration", time);
        mMediaPlayer.start();
        // Zero delay makes the first progress report as soon as the main thread is free.
        mHandler.postDelayed(runnable, 0);
        JSONObject userInfo = new JSONObject();
        try
        {
            userInfo.put("lastDuration", lastDuration);
            userInfo.put("time", time);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        sendResult(userInfo.toString());


    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        try
        {
            // Releases the static player; any later call to musicStart, musicPause or
            // isUpdateUiInfo before the next onCreate hits a released player.
            mMediaPlayer.release();
            mHandler.removeCallbacks(runnable);
        }
        catch (Exception e)
        {

        }




    }

    public static void musicStart()
    {
        if (mMediaPlayer != null)
        {
            mMediaPlayer.start();
        }
    }

    public static void musicPause()
    {
        if (mMediaPlayer != null)
        {
            if(mMediaPlayer.isPlaying())
            {
                mMediaPlayer.pause();
            }
        }
    }

    /**
     * Carries the prepared-track JSON under the COPA_MSG extra.
     */
    public void sendResult(String message)
    {
        Intent intent = new Intent("com.controlj.copame.backend.COPAService.REQUEST_PROCESSED");
        if (message != null)
        {
            intent.putExtra("com.controlj.copame.backend.COPAService.COPA_MSG", message);
        }
        broadcaster.sendBroadcast(intent);
    }

    private void sendError(String errorcode)
    {
        Intent intent = new Intent("com.controlj.copame.backend.COPAService.REQUEST_PROCESSED");
        if (errorcode != null)
        {
            intent.putExtra("com.controlj.copame.backend.COPAService.COPA_ERROR", errorcode);
        }
        broadcaster.sendBroadcast(intent);
    }

    private void sendMusicComplete(String comlete)
    {
        Intent intent = new Intent("com.controlj.copame.backend.COPAService.REQUEST_PROCESSED");
        if (comlete != null)
        {
            intent.putExtra("com.controlj.copame.backend.COPAService.COPA_MUSIC_COMPLETE", comlete);
        }
        broadcaster.sendBroadcast(intent);
    }

    private void sendMusicCurrentTime(String time)
    {
        Intent intent = new Intent("com.controlj.copame.backend.COPAService.REQUEST_PROCESSED");
        if (time != null)
        {
            intent.putExtra("com.controlj.copame.backend.COPAService.COPA_MUSIC_CURRENT_TIME", time);
        }
        broadcaster.sendBroadcast(intent);
    }

    /**
     * Reads the shared player directly, so it should be called only while the service is alive.
     */
    public boolean isUpdateUiInfo()
    {
        return mMediaPlayer.isPlaying();
    }

    /**
     * Returned from onBind so a bound client can call the service's public methods directly.
     */
    public class MusicSeviceBinder extends Binder
    {
        public MusicService getService()
        {
            return MusicService.this;
        }
    }


}
