/*
 * Lists shabads fetched from a web API and plays an item's audio through one MediaPlayer, with a
 * sliding-up player panel. callApi loads the first page at offset 0, which replaces the list and
 * sets up the RecyclerView, and the endless scroll listener asks for later pages at the current
 * list size. startMusic resets the player, sets the item's audio as its data source and prepares
 * it asynchronously; onPrepared starts playback and a runnable that updates the seek bar and time
 * text once a second. The play buttons choose between restarting, resuming, pausing and starting
 * the first item from songsStatusFinish, isPaused and trackStarted, while the lifecycle callbacks
 * pause, resume, stop and release the player.
 */
package bridarel.radhaswamidinod.fragment;

import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.adapter.ShabadsAdapter;
import bridarel.radhaswamidinod.model.ShabadsModel;
import bridarel.radhaswamidinod.network.HttpRequestHandler;
import bridarel.radhaswamidinod.network.api.ApiCall;
import bridarel.radhaswamidinod.network.apicall.ShabadsApiCall;
import bridarel.radhaswamidinod.utils.Constants;
import bridarel.radhaswamidinod.utils.DialogUtil;
import bridarel.radhaswamidinod.utils.EndlessRecyclerOnScrollListener;
import bridarel.radhaswamidinod.utils.SharedPreference;
import bridarel.radhaswamidinod.utils.Util;

/**
 * Serves as the click listener of the four player buttons and as the prepared, error and
 * completion listener of mMediaPlayer, so every player event comes back to this instance.
 */
public class ShabadsFragment extends Fragment implements View.OnClickListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    private RecyclerView recyclerView;
    /**
     * Stays null until the first page arrives, and startMusic refuses to run while it is null.
     * Later pages are appended to this same list.
     */
    private ArrayList<ShabadsModel> shabadsModelArrayList;
    private ShabadsAdapter shabadsAdapter;
    private SeekBar mSeekBar;
    private SlidingUpPanelLayout slidingLayout;
    private LinearLayout linearLayout;
    private ImageView backBatton, forwordButton;
    private ImageView playPause, bigPlayPause;
    private ProgressDialog progressDialog;
    private Uri myUri = null;
    /**
     * Created once in initViews and reused for every track through reset in startMusic. It is
     * released in onDestroy.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * True while playback is paused by the user, or after a completed track was stopped. The play
     * buttons use it to decide whether to resume. It is static, so every instance shares it.
     */
    private static boolean isPaused = false;
    private ImageView imageMusic;
    private ImageView imageBigMusic;
    private TextView sSongTextView;
    private Handler mHandler;
    private Runnable runnable;
    /**
     * Index into shabadsModelArrayList of the current track. The back and forward buttons move it
     * by one.
     */
    private int position;
    /**
     * Last elapsed time built by the ticker as "mm:ss".
     */
    private String hms;
    /**
     * Grows by 1000 on each tick while playing and goes back to 0 whenever a track starts, changes
     * or completes.
     */
    private int currentPosition;
    private TextView musicTimeText;
    private TextView mStartTime, mTotalTime;
    private ArrayList<ShabadsModel> tempraryArray = new ArrayList<>();
    /**
     * 0 until startMusic first runs, then 1. While it is 0, a play press starts the first item.
     */
    private int trackStarted = 0;
    /**
     * Set when a track completes or onStop stopped playback. The play buttons then restart the
     * current position through startMusic instead of resuming.
     */
    private boolean songsStatusFinish = false;
    /**
     * Set when onPause paused a playing track. onStart resumes only such a track.
     */
    private boolean resumeOnStart = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // findViews has to run before initViews and handleListeners, because both use the view
        // fields it fills. The first page is then loaded from offset 0 with a progress dialog.
        View view = inflater.inflate(R.layout.fragment_shabads, container, false);
        findViews(view);
        initViews();
        handleListeners();
        callApi(0, true);
        return view;
    }

    private void findViews(View view) {
        musicTimeText = (TextView) view.findViewById(R.id.music_time_textview);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_shabads);
        mSeekBar = (SeekBar) view.findViewById(R.id.seekBar);
        slidingLayout = (SlidingUpPanelLayout) view.findViewById(R.id.sliding_layout);
        linearLayout = (LinearLayout) view.findViewById(R.id.ll_slider_layout);
        backBatton = (ImageView) view.findViewById(R.id.iv_backword);
        forwordButton = (ImageView) view.findViewById(R.id.iv_forward);
        playPause = (ImageView) view.findViewById(R.id.iv_play_pause);
        bigPlayPause = (ImageView) view.findViewById(R.id.iv_pp);
        imageMusic = (ImageView) view.findViewById(R.id.imageMusic);
        imageBigMusic = (ImageView) view.findViewById(R.id.iv_big_image);
        sSongTextView = (TextView) view.findViewById(R.id.tv_play_song);
        mStartTime = (TextView) view.findViewById(R.id.tv_start_time);
        mTotalTime = (TextView) view.findViewById(R.id.tv_total_time);

    }

    /*
    Starting music.
     */
    public void startMusic(int lastPosition, int position) {
        // Nothing starts before the list has loaded.
        if (shabadsModelArrayList != null && position < lastPosition && position >= 0) {
            // The dialog stays up until onPrepared or onError hides it.
            progressDialog.show();

            songsStatusFinish = false;
            this.position = position;
            currentPosition = 0;
            // Constants.lastPosition is shared static state. The forward button reads it as the
            // number of loaded items.
            Constants.lastPosition = lastPosition;
            playPause.setImageResource(R.drawable.pause);
            bigPlayPause.setImageResource(R.drawable.big_pause);
            if (mMediaPlayer != null) {
                // reset returns the player to its idle state, which MediaPlayer requires before
                // setDataSource can be called again for the next track.
                mMediaPlayer.reset();
            }
            ShabadsModel shabadsModel = shabadsModelArrayList.get(position);
            Util.setImage(getActivity(),shabadsModel.getImage(),imageMusic);
            Util.setImage(getActivity(),shabadsModel.getImage(),imageBigMusic);
            sSongTextView.setText(shabadsModel.getTitle());
            try {
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                myUri = Uri.parse(shabadsModel.getAudio());
                try {
                    mMediaPlayer.setDataSource(getActivity(), myUri);
                } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
                    // Reported like a failed preparation: the dialog hides and a toast says so.
                    onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                }
                mSeekBar.setProgress(0);
                // The listeners are registered before prepareAsync, which returns at once.
                // Playback itself begins later, in onPrepared.
                mMediaPlayer.setOnPreparedListener(this);
                mMediaPlayer.setOnCompletionListener(this);
                mMediaPlayer.setOnErrorListener(this);
                mMediaPlayer.prepareAsync();
            } catch (Exception e) {
            }

            this.trackStarted = 1;
            // A new handler and ticker are built for each track. The ticker is first run from
            // onPrepared.
            mHandler = new Handler();
            runnable = new Runnable() {
                // Marks the first run, so the pause icons are set only once per track.
                int x = 0;

                @Override
                public void run() {
                    try {
                        if (mMediaPlayer != null) {
                            if (x == 0) {
                                playPause.setImageResource(R.drawable.pause);
                                bigPlayPause.setImageResource(R.drawable.big_pause);
                                x = 1;
                            }
                            // Whole seconds, because the seek bar's maximum is also set in seconds
                            // in onPrepared. For example, 185000 ms gives 185.
                            int lastDuration = mMediaPlayer.getDuration() / 1000;
                            int mCurrentPosition = mMediaPlayer.getCurrentPosition() / 1000;

                            if (mMediaPlayer.isPlaying()) {
                                // Minutes are taken modulo the hour and seconds modulo the minute.
                                // So 185000 ms gives 3 minutes and 185 - 180 = 5 seconds, shown as
                                // "03:05", and 3725000 ms gives 62 - 60 = 2 minutes and 5 seconds,
                                // shown as "02:05".
                                hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes((long) mMediaPlayer.getCurrentPosition()) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) mMediaPlayer.getCurrentPosition())), TimeUnit.MILLISECONDS.toSeconds((long) mMediaPlayer.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) mMediaPlayer.getCurrentPosition())));
                                currentPosition = currentPosition + 1000;

                                // With no positive duration there is no seek range, so only the
                                // single elapsed-time text that onPrepared made visible is
                                // updated.
                                if (lastDuration > 0) {
                                    mSeekBar.setProgress(mCurrentPosition);
                                    mStartTime.setText(hms);
                                } else {
                                    musicTimeText.setText(hms);
                                }
                            }
                        }
                        // Reposts itself every 1000 ms, whether or not the player is playing,
                        // until removeCallbacks is called with this runnable.
                        mHandler.postDelayed(this, 1000);
                    } catch (Exception e) {
                    }
                }
            };
            // A fresh track clears the pause state, so the next press of a play button pauses it.
            isPaused = false;

        }
    }

    private void handleListeners() {
        // The panel listener hides the small play button while the panel is expanded or anchored
        // and shows it again when the panel is collapsed or hidden.
        slidingLayout.setPanelSlideListener(onSlideListener());
        linearLayout.setOnClickListener(onShowListener());
        playPause.setOnClickListener(this);
        bigPlayPause.setOnClickListener(this);
        backBatton.setOnClickListener(this);
        forwordButton.setOnClickListener(this);
    }

    private View.OnClickListener onShowListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the mini-player bar opens the panel to its anchored position.
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
            }
        };
    }

    private View.OnClickListener onHideListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the whole panel, not just collapses it.
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        };
    }

    private SlidingUpPanelLayout.PanelSlideListener onSlideListener() {
        return new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float v) {

            }

            @Override
            public void onPanelCollapsed(View view) {
                playPause.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPanelExpanded(View view) {
                playPause.setVisibility(View.GONE);
            }

            @Override
            public void onPanelAnchored(View view) {
                playPause.setVisibility(View.GONE);
            }

            @Override
            public void onPanelHidden(View view) {
                playPause.setVisibility(View.VISIBLE);
            }
        };
    }

    private void initViews() {
        // isPaused is static and may still be true from an earlier instance, so it is cleared
        // here.
        isPaused = false;
        // The fragment keeps its player when only its view is recreated.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        mSeekBar.setPadding(0, 0, 0, 0);
        mSeekBar.setProgress(0);
        // This one dialog is reused for every track load. callApi uses its own dialogs.
        progressDialog = DialogUtil.getProgressDialog(getActivity());
        playPause.setImageResource(R.drawable.play);
        // Returning true consumes every touch, so the user cannot drag the seek bar. Its progress
        // changes only through code.
        mSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /*
    Setting adapter
     */
    private void setAdapter() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Util.getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // As the list nears its end, onLoadMore asks for the next page at an offset equal to the
        // current list size. For example, with 20 items loaded it requests offset 20.
        EndlessRecyclerOnScrollListener endlessScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                callApi(shabadsModelArrayList.size(), false);
            }
        };
        recyclerView.addOnScrollListener(endlessScrollListener);
    }

    /*
    Calling api for showing Shabads.
     */
    private void callApi(final int sOffset, final boolean showProgress) {
        // A separate dialog is built for each request, and it is shown only for the first page.
        final ProgressDialog dialog = DialogUtil.getProgressDialog(getActivity());
        if (showProgress) {
            dialog.show();
        }
        final ShabadsApiCall shabadsApiCall = new ShabadsApiCall(getActivity(), sOffset);
        // A non-null e means the request itself failed, and nothing further happens. A non-null
        // getError is a reported error and is shown in an alert.
        HttpRequestHandler.getInstance(getActivity()).executeRequest(shabadsApiCall, new ApiCall.OnApiCallCompleteListener() {
            @Override
            public void onComplete(Exception e) {
                // The dialog exists on every call but was shown only when showProgress is set, so
                // it is hidden under the same condition.
                if (showProgress)
                    DialogUtil.hideProgressDialog(dialog);
                if (e == null) {
                    if (shabadsApiCall.getError() != null) {
                        // The alert's runnable is empty, so closing the alert has no other effect.
                        DialogUtil.showAlertWithAlertMessage(getActivity(), shabadsApiCall.getError(), new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    } else {
                        try {
                            // Only the first page replaces the list, sets the list size in
                            // Constants.lastPosition and fills the player with the first item's
                            // image and title. Later pages are appended and counted.
                            if (sOffset == 0) {

                                shabadsModelArrayList = shabadsApiCall.getValues();
                                if (shabadsModelArrayList != null) {
                                    Constants.lastPosition = shabadsModelArrayList.size();
                                    setAdapter();
                                }

                                // Needs at least one item. With an empty or null list, get(0)
                                // throws, the catch below swallows the exception, and the player
                                // views stay as they were.
                                Util.setImage(getActivity(), shabadsModelArrayList.get(0).getImage(), imageMusic);
                                Util.setImage(getActivity(), shabadsModelArrayList.get(0).getImage(), imageBigMusic);
                                // The first title is stored in the shared preference and then read
                                // back. Only a non-empty title is shown, and with it the play
                                // icons.
                                SharedPreference.setSongsTitile(getActivity(), shabadsModelArrayList.get(0).getTitle());
                                if (!SharedPreference.getSongsTitile(getActivity()).equals("")) {
                                    sSongTextView.setText(SharedPreference.getSongsTitile(getActivity()));
                                    playPause.setImageResource(R.drawable.play);
                                    bigPlayPause.setImageResource(R.drawable.play_big);
                                }
                            } else {
                                // The new page is appended and lastPosition is raised, so the
                                // forward button can reach the new items.
                                tempraryArray = shabadsApiCall.getValues();
                                shabadsModelArrayList.addAll(tempraryArray);
                                Constants.lastPosition = shabadsModelArrayList.size();
                                shabadsAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e1) {
                        }
                    }
                }
            }
        }, false);
    }

    @Override
    public void onClick(View v) {
        // Both play buttons use the same order of checks: finished first, then paused, then
        // started, else never started.
        switch (v.getId()) {
            case R.id.iv_play_pause:
                if (songsStatusFinish) {
                    playPause.setImageResource(R.drawable.pause);
                    bigPlayPause.setImageResource(R.drawable.big_pause);
                    startMusic(Constants.lastPosition, position);
                } else if (isPaused) {
                    playPause.setImageResource(R.drawable.pause);
                    bigPlayPause.setImageResource(R.drawable.big_pause);
                    if (mMediaPlayer != null) {
                        mMediaPlayer.start();
                    }

                    isPaused = false;
                } else if (trackStarted != 0) {
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                    }
                    playPause.setImageResource(R.drawable.play);
                    bigPlayPause.setImageResource(R.drawable.play_big);
                    isPaused = true;

                } else {
                    SharedPreference.getSongsPosition(getActivity());
                    // With no track started yet, playback begins at the first item.
                    startMusic(Constants.lastPosition, 0);
                }
                break;
            case R.id.iv_backword:
                // Going back is possible only from position 1 or above. The new position is passed
                // to the adapter before the track changes.
                if (position > 0) {
                    position = position - 1;
                    shabadsAdapter.setData(position);
                    try {
                        // A placeholder runnable and handler are created when none exist yet,
                        // which is the case before any track has started.
                        if (runnable == null) {
                            runnable = new Runnable() {
                                @Override
                                public void run() {

                                }
                            };
                        }
                        if (mHandler == null) {
                            mHandler = new Handler();
                        }
                        // Removing the old ticker first keeps it from posting alongside the one
                        // startMusic builds for the new track.
                        mHandler.removeCallbacks(runnable);
                        startMusic(Constants.lastPosition, position);
                    } catch (Exception e) {
                    }

                    currentPosition = 0;
                }
                break;
            case R.id.iv_pp:
                if (songsStatusFinish) {
                    playPause.setImageResource(R.drawable.pause);
                    bigPlayPause.setImageResource(R.drawable.big_pause);
                    startMusic(Constants.lastPosition, position);
                } else if (isPaused) {
                    playPause.setImageResource(R.drawable.pause);
                    bigPlayPause.setImageResource(R.drawable.big_pause);
                    if (mMediaPlayer != null) {
                        mMediaPlayer.start();
                    }
                    isPaused = false;
                } else if (trackStarted != 0) {
                    playPause.setImageResource(R.drawable.play);
                    bigPlayPause.setImageResource(R.drawable.play_big);
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                    }
                    isPaused = true;

                } else {
                    SharedPreference.getSongsPosition(getActivity());
                    startMusic(Constants.lastPosition, 0);
                }
                break;
            case R.id.iv_forward:
                // The upper bound is the last loaded index. For example, with 20 items the
                // position can go up to 19.
                if (position < Constants.lastPosition - 1) {
                    position = position + 1;
                    shabadsAdapter.setData(position);
                    try {
                        if (runnable == null) {
                            runnable = new Runnable() {
                                @Override
                                public void run() {

                                }
                            };
                        }
                        if (mHandler == null) {
                            mHandler = new Handler();
                        }
                        mHandler.removeCallbacks(runnable);
                        startMusic(Constants.lastPosition, position);
                    } catch (Exception e) {
                    }
                    currentPosition = 0;
                }
                break;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The duration in whole seconds becomes the seek bar's maximum when it is positive. The
        // formatted total follows the same rule as the ticker, so 185000 ms shows as "03:05".
        int lastDuration = mMediaPlayer.getDuration() / 1000;
        String time = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes((long) mMediaPlayer.getDuration()) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) mMediaPlayer.getDuration())), TimeUnit.MILLISECONDS.toSeconds((long) mMediaPlayer.getDuration()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) mMediaPlayer.getDuration())));
        this.mTotalTime.setText(time);
        // Runs the ticker once at once. From then on it reposts itself every second.
        getActivity().runOnUiThread(runnable);
        mMediaPlayer.start();
        progressDialog.hide();
        if (lastDuration > 0) {
            mSeekBar.setMax(lastDuration);
            musicTimeText.setVisibility(View.GONE);
            mTotalTime.setVisibility(View.VISIBLE);
            mStartTime.setVisibility(View.VISIBLE);
        } else {
            // For an unknown or zero duration, one counter text starting at "00:00" replaces the
            // start and total pair.
            musicTimeText.setVisibility(View.VISIBLE);
            musicTimeText.setText("00:00");
            mTotalTime.setVisibility(View.GONE);
            mStartTime.setVisibility(View.GONE);
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        resumeOnStart = this.mMediaPlayer != null && this.mMediaPlayer.isPlaying();
        if (resumeOnStart) {
            this.mMediaPlayer.pause();
        }
    }

    public void onStart() {
        super.onStart();
        // Playback that onPause paused resumes when the fragment becomes visible again, unless the
        // shared preference marks that a video is playing.
        if (resumeOnStart && !SharedPreference.getCheckFlagForVideoPlay(getActivity())) {
            mMediaPlayer.start();
            playPause.setImageResource(R.drawable.pause);
            bigPlayPause.setImageResource(R.drawable.big_pause);
            // The flag is written back as false after resuming.
            SharedPreference.setCheckFlagForVideoPlay(getActivity(), false);

        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // After stop() the player has to be reset and prepared again before it can play. A later
        // play press therefore goes through startMusic.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            songsStatusFinish = true;
        }
        // The play icons are set whether or not anything was stopped.
        playPause.setImageResource(R.drawable.play);
        bigPlayPause.setImageResource(R.drawable.play_big);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The player is released before the ticker is removed. Any exception here, such as
            // mHandler still being null because no track ever started, is swallowed.
            this.mMediaPlayer.release();
            mHandler.removeCallbacks(runnable);
        } catch (Exception e) {
        }


    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Every what and extra value leads to the same toast. Returning true tells MediaPlayer
        // that the error was handled, so onCompletion is not called for it.
        progressDialog.hide();
        switch (what) {
            default:
                switch (extra) {
                    default:
                        Toast.makeText(getActivity(), "Error in music file", Toast.LENGTH_SHORT).show();
                        return true;
                }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playPause.setImageResource(R.drawable.play);
        bigPlayPause.setImageResource(R.drawable.play_big);
        // stop runs and isPaused is set only if the player still reports playing at completion.
        if (this.mMediaPlayer != null && this.mMediaPlayer.isPlaying()) {
            this.mMediaPlayer.stop();
            isPaused = true;
        }
        currentPosition = 0;
        mSeekBar.setProgress(0);
        mStartTime.setText("00:00");
        // mHandler exists here, because startMusic created it before the track could play.
        mHandler.removeCallbacks(runnable);
        // With this flag set, the next play press restarts the same position through startMusic.
        songsStatusFinish = true;
    }
}
