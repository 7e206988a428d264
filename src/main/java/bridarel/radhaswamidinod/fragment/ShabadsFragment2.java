/*
 * Shows a paged list of audio items fetched from an API, together with a sliding player panel
 * whose controls drive MusicService. onCreateView wires the views, builds the broadcast receiver
 * and requests the first page. callApi stores that page and builds the adapter, and an endless
 * scroll listener then requests later pages using the current list size as the offset. startMusic
 * hands an item to the service through serviceIntent, while pause and resume go through
 * MusicService's static methods. The service reports back through local broadcasts, which the
 * receiver turns into seek bar and time label updates. onStart must run before any startMusic call
 * because it creates serviceIntent.
 */
package bridarel.radhaswamidinod.fragment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.adapter.ShabadsAdapter;
import bridarel.radhaswamidinod.model.ShabadsModel;
import bridarel.radhaswamidinod.network.HttpRequestHandler;
import bridarel.radhaswamidinod.network.api.ApiCall;
import bridarel.radhaswamidinod.network.apicall.ShabadsApiCall;
import bridarel.radhaswamidinod.service.MusicService;
import bridarel.radhaswamidinod.utils.Constants;
import bridarel.radhaswamidinod.utils.DialogUtil;
import bridarel.radhaswamidinod.utils.EndlessRecyclerOnScrollListener;
import bridarel.radhaswamidinod.utils.SharedPreference;
import bridarel.radhaswamidinod.utils.Util;

/**
 * Music list screen with a sliding player panel. Playback itself runs in MusicService, and this
 * fragment only mirrors its state from local broadcasts. The static service and play state are
 * shared by every instance of the fragment.
 */
public class ShabadsFragment2 extends Fragment implements View.OnClickListener {

    /**
     * Backs the adapter. It stays null until the first page arrives, is replaced by an offset-0
     * result and is appended to for later offsets.
     */
    private ArrayList<ShabadsModel> shabadsModelArrayList;
    private ShabadsAdapter shabadsAdapter;
    private RecyclerView recyclerView;
    private SlidingUpPanelLayout slidingLayout;
    private LinearLayout linearLayout;
    private TextView mStartTime, musicTimeText, mTotalTime;
    private TextView sSongTextView;
    private ImageView imageMusic, imageBigMusic, backBatton, forwordButton;
    private ImageView playPause, bigPlayPause;
    private SeekBar mSeekBar;
    private Uri myUri = null;
    /**
     * position is the index of the current item in shabadsModelArrayList; back, forward and
     * restart all start from it.
     */
    private int currentPosition, position;
    /**
     * Holds the page returned for a non-zero offset just before it is appended to the main list.
     */
    private ArrayList<ShabadsModel> tempraryArray = new ArrayList<>();
    /**
     * Set when the binding connects. Because it is static it outlives any one fragment instance,
     * and updateUi reads it to decide whether to restore state.
     */
    private static MusicService musicService;
    /**
     * Static, so a pause made through one instance decides whether the next play tap in another
     * instance resumes or pauses.
     */
    private static boolean isPaused = false;
    private ServiceConnection serviceConnection;
    private BroadcastReceiver receiver;
    /**
     * Created in onStart and reused both for binding and for startService, which carries the item
     * in the "music_object" extra.
     */
    private Intent serviceIntent;
    private ProgressBar progressBar;

    /**
     * trackStarted stays 0 until a track has been started or restored from the service. Until
     * then, play starts item 0 rather than calling pause. count makes updateUi run only on the
     * first progress broadcast after the view is created.
     */
    private int trackStarted = 0, count = 0;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public ShabadsFragment2() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shabads, container, false);
        // findViews must come first, because initViews and handleListeners dereference the views
        // it looks up.
        findViews(view);
        initViews();
        handleListeners();
        // Only builds the receiver; registration happens in onStart.
        setReceiver();
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        // Tints the indeterminate spinner with headerColor using MULTIPLY.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.headerColor),
                android.graphics.PorterDuff.Mode.MULTIPLY);
        // Offset 0 with the spinner shown loads the first page and builds the adapter.
        callApi(0, true);
        return view;
    }

    /**
     * One broadcast may carry several extras, and each one present is handled on its own, in this
     * order: info, completion, current time.
     */
    private void setReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String updateInfo = intent
                        .getStringExtra("com.controlj.copame.backend.COPAService.COPA_MSG");
                intent.getStringExtra("com.controlj.copame.backend.COPAService.COPA_ERROR");
                String mediaCompleted = intent.getStringExtra("com.controlj.copame.backend.COPAService.COPA_MUSIC_COMPLETE");
                String mediaCurrentTime = intent.getStringExtra("com.controlj.copame.backend.COPAService.COPA_MUSIC_CURRENT_TIME");

                // COPA_MSG holds JSON with lastDuration and time. optInt yields 0 when
                // lastDuration is missing, which selects the single-label branch. For example,
                // lastDuration 245 sets the seek bar max to 245 and shows the total-time label,
                // while 0 shows "00:00" in musicTimeText.
                if (updateInfo != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(updateInfo);
                        int lastduration = jsonObject.optInt("lastDuration");
                        String time = jsonObject.optString("time");
                        if (lastduration>0){
                            mSeekBar.setMax(lastduration);
                            musicTimeText.setVisibility(View.GONE);
                            mTotalTime.setVisibility(View.VISIBLE);
                            mStartTime.setVisibility(View.VISIBLE);
                            mTotalTime.setText(time);
                        }else {
                            musicTimeText.setVisibility(View.VISIBLE);
                            musicTimeText.setText("00:00");
                            mTotalTime.setVisibility(View.GONE);
                            mStartTime.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // On completion the icons go back to play and the seek bar and elapsed label reset
                // to zero.
                if (mediaCompleted != null) {
                    playPause.setImageResource(R.drawable.play);
                    bigPlayPause.setImageResource(R.drawable.play_big);
                    // Setting isPaused lets the next play tap resume through the service.
                    // Util.songsStatusFinish, which the service appears to own, decides whether
                    // the track restarts instead.
                    isPaused = true;
                    mSeekBar.setProgress(0);
                    mStartTime.setText("00:00");
                }

                // A current-time broadcast means playback is running, so both buttons show pause.
                if (mediaCurrentTime != null) {
                    playPause.setImageResource(R.drawable.pause);
                    bigPlayPause.setImageResource(R.drawable.big_pause);
                    try {
                        JSONObject jsonObject = new JSONObject(mediaCurrentTime);
                        int lastduration = jsonObject.optInt("lastDuration");
                        String timeText = jsonObject.optString("time");
                        // updateUi runs only on the first progress broadcast after the view is
                        // created, to restore the item and total time from the service. count is
                        // set after the call, so if updateUi throws, the catch below prints it and
                        // the next broadcast tries again.
                        if (count == 0) {
                            updateUi(lastduration);
                            count = 1;
                        }
                        // With a known duration, currentPosi moves the seek bar in the same units
                        // as the max set from lastDuration. Otherwise the time text goes to the
                        // single label.
                        if (lastduration>0) {
                            int time = jsonObject.optInt("currentPosi");
                            mSeekBar.setProgress(time);
                            mStartTime.setText(timeText);
                        }else{
                            musicTimeText.setText(timeText);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Any broadcast hides the spinner, including one shown by startMusic or callApi.
                progressBar.setVisibility(View.GONE);
            }
        };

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

    /**
     * The connection is created once and reused, so onStop unbinds the same object that was bound.
     * BIND_AUTO_CREATE creates the service if it is not running.
     */
    private void bindService() {
        if (serviceConnection == null) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    MusicService.MusicSeviceBinder myServiceBinder = (MusicService.MusicSeviceBinder) iBinder;
                    // Stores the bound service in the static field. onServiceDisconnected leaves
                    // it unchanged.
                    musicService = myServiceBinder.getService();
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                }
            };
        }
        getActivity().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Acts only when the service is bound and isUpdateUiInfo returns true. It marks the track as
     * started and playing, restores the index from Util.songsPosition and highlights that row.
     */
    private void updateUi(int lastduration) {

        if (musicService != null && musicService.isUpdateUiInfo()) {

            isPaused = false;
            trackStarted = 1;
            position = Util.songsPosition;
            shabadsAdapter.setData(position);
            // Needs the list loaded and Util.songsPosition in range. Otherwise get throws, and the
            // receiver's catch absorbs the exception.
            ShabadsModel shabadsModel = shabadsModelArrayList.get(position);
            Util.setImage(getActivity(), shabadsModel.getImage(), imageMusic);
            Util.setImage(getActivity(), shabadsModel.getImage(), imageBigMusic);
            sSongTextView.setText(shabadsModel.getTitle());
            if (lastduration>0) {
                // lastduration is taken as seconds, turned into milliseconds, then split into
                // minutes within the hour and seconds within the minute. For example, 245 gives 4
                // min and 5 s, "04:05", and 3725 gives "02:05" because the hour is dropped.
                String totalTime = String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(lastduration * 1000) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(lastduration * 1000)),
                        TimeUnit.MILLISECONDS.toSeconds(lastduration * 1000) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(lastduration * 1000)));
                Log.d("Total itle", "" + totalTime);
                mSeekBar.setMax(lastduration);
                musicTimeText.setVisibility(View.GONE);
                mTotalTime.setVisibility(View.VISIBLE);
                mStartTime.setVisibility(View.VISIBLE);
                mTotalTime.setText(totalTime);
            }else {
                musicTimeText.setVisibility(View.VISIBLE);
                mTotalTime.setVisibility(View.GONE);
                mStartTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * length is the number of items that can be played. An out-of-range position, or a press
     * before the list has loaded, returns early, before the progress spinner is shown. Playback
     * starts by sending the item to the service as an extra, not through the binder.
     */
    public void startMusic(int length, int position) {
        if (shabadsModelArrayList == null || position >= length || position < 0)
            return;
        progressBar.setVisibility(View.VISIBLE);
        // Clearing the finish flag sends later play taps down the pause/resume path instead of
        // restarting.
        Util.songsStatusFinish = false;
        this.position = position;
        // Util.songsPosition lets updateUi restore this index after the view is recreated.
        Util.songsPosition = position;
        currentPosition = 0;
        // Sets the upper bound that the forward button checks.
        Constants.lastPosition = length;
        playPause.setImageResource(R.drawable.pause);
        bigPlayPause.setImageResource(R.drawable.big_pause);
        ShabadsModel shabadsModel = shabadsModelArrayList.get(position);
        Util.setImage(getActivity(), shabadsModel.getImage(), imageMusic);
        Util.setImage(getActivity(), shabadsModel.getImage(), imageBigMusic);
        sSongTextView.setText(shabadsModel.getTitle());
        myUri = Uri.parse(shabadsModel.getAudio());
        mSeekBar.setProgress(0);
        // putExtra accepts the model only because it is Parcelable or Serializable. The service
        // receives the item in onStartCommand. serviceIntent is null until onStart has run.
        serviceIntent.putExtra("music_object", shabadsModel);
        getActivity().startService(serviceIntent);

        trackStarted = 1;
        isPaused = false;
    }

    /**
     * The four player buttons are handled in onClick, and tapping the mini-player row anchors the
     * panel.
     */
    private void handleListeners() {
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
                // show the panel
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
            }
        };
    }

    private View.OnClickListener onHideListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        };
    }

    /**
     * Hides the small playPause button while the panel is expanded or anchored and shows it when
     * the panel is collapsed or hidden. bigPlayPause is left as it is.
     */
    private SlidingUpPanelLayout.PanelSlideListener onSlideListener() {
        return new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelCollapsed(View panel) {

                playPause.setVisibility(View.VISIBLE);

            }

            @Override
            public void onPanelExpanded(View panel) {
                playPause.setVisibility(View.GONE);


            }

            @Override
            public void onPanelAnchored(View panel) {

                playPause.setVisibility(View.GONE);
            }

            @Override
            public void onPanelHidden(View panel) {
                playPause.setVisibility(View.VISIBLE);


            }
        };
    }

    private void initViews() {
        // Resets the static pause flag each time a view is created.
        isPaused = false;
         mSeekBar.setPadding(0, 0, 0, 0);
        mSeekBar.setProgress(0);
        playPause.setImageResource(R.drawable.play);
        // Consuming every touch stops the user from dragging the seek bar, so its progress changes
        // only through broadcasts and resets.
        mSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // we will disable the dragging by just returning true
                return true;
            }
        });

    }

    /**
     * Runs only for offset-0 results. The adapter gets the list and this fragment.
     */
    private void setAdapter() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(Util.getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        shabadsAdapter = new ShabadsAdapter(getActivity(), shabadsModelArrayList, ShabadsFragment2.this);
        recyclerView.setAdapter(shabadsAdapter);
        // Each load-more request uses the current list size as the offset. For example, with 20
        // items loaded, the next request asks for offset 20 with no spinner.
        EndlessRecyclerOnScrollListener endlessScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                callApi(shabadsModelArrayList.size(), false);

            }
        };
        recyclerView.addOnScrollListener(endlessScrollListener);

    }

    /**
     * showProgress only controls the spinner. Results for non-zero offsets are appended to the
     * list.
     */
    private void callApi(final int sOffset, final boolean showProgress) {
        if (showProgress)
            progressBar.setVisibility(View.VISIBLE);
        final ShabadsApiCall shabadsApiCall = new ShabadsApiCall(getActivity(), sOffset);
        HttpRequestHandler.getInstance(getActivity()).executeRequest(shabadsApiCall, new ApiCall.OnApiCallCompleteListener() {

            @Override
            public void onComplete(Exception e) {
                if (showProgress)
                    progressBar.setVisibility(View.GONE);
                // When e is non-null the request failed and nothing more happens, apart from
                // hiding the spinner.
                if (e == null) {
                    if (shabadsApiCall.getError() != null) {
                        // An API-level error shows an alert whose action does nothing.
                        DialogUtil.showAlertWithAlertMessage(getActivity(), shabadsApiCall.getError(), new Runnable() {

                            @Override
                            public void run() {

                            }
                        });
                    } else {
                        try {
                            // Offset 0 replaces the list and rebuilds the adapter. It then shows
                            // the first item's image and title as the idle state with play icons.
                            // A null or empty result makes get(0) throw, and the catch below
                            // absorbs it silently.
                            if (sOffset == 0) {
                                shabadsModelArrayList = shabadsApiCall.getValues();
                                if (shabadsModelArrayList != null) {
                                    Constants.lastPosition = shabadsModelArrayList.size();
                                    setAdapter();


                                }

                                Util.setImage(getActivity(), shabadsModelArrayList.get(0).getImage(), imageMusic);
                                Util.setImage(getActivity(), shabadsModelArrayList.get(0).getImage(), imageBigMusic);
                                SharedPreference.setSongsTitile(getActivity(), shabadsModelArrayList.get(0).getTitle());
                                // The stored title was just set from the first item, so this
                                // branch runs whenever that title is non-empty.
                                if (!SharedPreference.getSongsTitile(getActivity()).equals("")) {
                                    sSongTextView.setText(SharedPreference.getSongsTitile(getActivity()));
                                    playPause.setImageResource(R.drawable.play);
                                    bigPlayPause.setImageResource(R.drawable.play_big);
                                }


                            } else {
                                // Later pages are appended, and lastPosition grows with them. A
                                // null page makes addAll throw, which is absorbed, so nothing is
                                // added.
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
        // Both play buttons follow the same three cases. If songsStatusFinish is set, the current
        // index restarts. If the track is paused, the service resumes. Otherwise a started track
        // is paused, and a fresh screen starts item 0. For example, the first tap after loading
        // has trackStarted 0 and isPaused false, so it calls startMusic(lastPosition, 0).
        switch (v.getId()) {
            case R.id.iv_play_pause:
                if (Util.songsStatusFinish) {
                    playPause.setImageResource(R.drawable.pause);
                    bigPlayPause.setImageResource(R.drawable.big_pause);
                    startMusic(Constants.lastPosition, position);
                } else {
                    if (isPaused) {
                        playPause.setImageResource(R.drawable.pause);
                        bigPlayPause.setImageResource(R.drawable.big_pause);

                        MusicService.musicStart();
                        // Only this small button records the state in Constants.start_stop; the
                        // big button's branch does not.
                        Constants.start_stop = true;
                        isPaused = false;

                    } else {

                        if (trackStarted != 0) {
                            MusicService.musicPause();
                            playPause.setImageResource(R.drawable.play);
                            bigPlayPause.setImageResource(R.drawable.play_big);
                            isPaused = true;

                            Constants.start_stop = false;
                        } else {
                            SharedPreference.getSongsPosition(getActivity());
                            startMusic(Constants.lastPosition, 0);
                        }
                    }

                }
                break;

            case R.id.iv_backword:
                // Does nothing at index 0. setData highlights the new row before playback starts.
                if (position > 0) {
                    position = position - 1;
                    shabadsAdapter.setData(position);
                    startMusic(Constants.lastPosition, position);
                    currentPosition = 0;
                }

                break;

            // Same logic as the small button, without updating Constants.start_stop.
            case R.id.iv_pp:
                if (Util.songsStatusFinish) {
                    playPause.setImageResource(R.drawable.pause);
                    bigPlayPause.setImageResource(R.drawable.big_pause);
                    startMusic(Constants.lastPosition, position);
                } else {
                    if (isPaused) {
                        playPause.setImageResource(R.drawable.pause);
                        bigPlayPause.setImageResource(R.drawable.big_pause);


                        MusicService.musicStart();
                        isPaused = false;

                    } else {

                        if (trackStarted != 0) {
                            playPause.setImageResource(R.drawable.play);
                            bigPlayPause.setImageResource(R.drawable.play_big);
                            MusicService.musicPause();
                            isPaused = true;

                        } else {
                            SharedPreference.getSongsPosition(getActivity());
                            startMusic(Constants.lastPosition, 0);
                        }
                    }

                }
                break;

            case R.id.iv_forward:
                // Stops at the last loaded index. For example, with lastPosition 20 and position
                // 19, nothing happens.
                if (position < Constants.lastPosition - 1) {
                    position = position + 1;
                    shabadsAdapter.setData(position);
                    startMusic(Constants.lastPosition, position);
                    currentPosition = 0;
                }

                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Must be created before bindService uses it and before any startMusic call.
        serviceIntent = new Intent(getActivity(), MusicService.class);
        // Binding and the receiver are set up in onStart and both are undone in onStop, so
        // broadcasts are only handled while the fragment is visible.
        bindService();
        LocalBroadcastManager
                .getInstance(getActivity())
                .registerReceiver(
                        receiver,
                        new IntentFilter(
                                "com.controlj.copame.backend.COPAService.REQUEST_PROCESSED"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
                receiver);
        // Unbinding does not clear the static musicService, which keeps its last reference.
        getActivity().unbindService(serviceConnection);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
