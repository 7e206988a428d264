/*
 * Shows a list of update items fetched page by page from a server, and plays audio tracks in a
 * small player bar. onCreateView finds the views, hides the bar and requests the first page. The
 * offset-0 response builds the adapter and an endless-scroll listener, and each later load asks
 * for the next page using the current list size as the offset. The adapter is handed this
 * fragment, and setSong is the public entry that loads and starts a track. The player buttons, the
 * completion callback and the stop and destroy hooks all act on the one shared mMediaPlayer field.
 */
package bridarel.radhaswamidinod.fragment;

import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.adapter.UpdatesAdapter;
import bridarel.radhaswamidinod.model.UpdatesModel;
import bridarel.radhaswamidinod.network.HttpRequestHandler;
import bridarel.radhaswamidinod.network.api.ApiCall;
import bridarel.radhaswamidinod.network.apicall.UpdatesApicall;
import bridarel.radhaswamidinod.utils.DialogUtil;
import bridarel.radhaswamidinod.utils.EndlessRecyclerOnScrollListener;
import bridarel.radhaswamidinod.utils.Util;

public class UpdatesFragment extends Fragment implements View.OnClickListener, MediaPlayer.OnCompletionListener {

    RecyclerView.LayoutManager layoutManager;
    private RecyclerView mRecyclerView;
    private UpdatesAdapter adapter;
    /**
     * Becomes null after a track completes or when creating a player fails; the click, stop and
     * destroy handlers check for null before touching it.
     */
    private MediaPlayer mMediaPlayer;
    private LinearLayout linearLayout;
    private ImageView songImage, playPauseImage, cross;
    private TextView songText;
    /**
     * Playback offset in milliseconds, captured when pausing and passed to seekTo when resuming.
     */
    private int position;
    private ProgressBar progressBar;
    /**
     * The list the adapter shows. An offset-0 response replaces it, and later pages are appended
     * to it; its size is the offset for the next page.
     */
    private ArrayList<UpdatesModel> updatesModelArrayList = new ArrayList<>();
    /**
     * Holds the latest non-first page only until it is appended to updatesModelArrayList.
     */
    private ArrayList<UpdatesModel> tempraryArray = new ArrayList<>();
    EndlessRecyclerOnScrollListener endlessScrollListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_updates, container, false);
        // findViews must run first, because initViews and handleListeners use the views it looks
        // up, and handleListeners also uses the player that initViews creates.
        findViews(view);
        initViews();
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        // Tints the indeterminate spinner with the header colour by multiplying it into its
        // drawable.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat
                .getColor(getActivity(), R.color.headerColor), PorterDuff.Mode.MULTIPLY);
        handleListeners();
        // Initial request at offset 0 without the progress bar; its response builds the adapter.
        callApi(0, false);

        return view;
    }

    private void initViews() {
        // The player bar stays hidden until setSong shows it.
        linearLayout.setVisibility(View.GONE);
        // An idle player exists from the start so handleListeners can register the completion
        // listener on it; setSong releases it before creating the player that actually plays.
        mMediaPlayer = new MediaPlayer();
    }

    private void handleListeners() {
        cross.setOnClickListener(this);
        playPauseImage.setOnClickListener(this);
        mMediaPlayer.setOnCompletionListener(this);
    }

    public void setSong(String title, String image, String songUrl) {
        // The current player, playing or paused, is released before the new one is assigned.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        linearLayout.setVisibility(View.VISIBLE);
        try {
            // A failure while loading the image is ignored, so the title and playback still go
            // ahead.
            Util.setImage(getActivity(), image, songImage);
        } catch (Exception e) {

        }
        songText.setText(title);
        // Shows the pause icon because the track is about to start.
        playPauseImage.setImageResource(R.drawable.pause);
        try {
            // MediaPlayer.create returns an already prepared player, so start can follow directly.
            // It is a new object, so it gets this fragment as its completion listener too.
            mMediaPlayer = MediaPlayer.create(getActivity(), Uri.parse(songUrl));
        } catch (Exception e) {

        }
        // A null player means creation failed or threw. The bar stays visible, and only the toast
        // reports the problem.
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.start();
        } else
            Toast.makeText(getActivity(), "invalid url", Toast.LENGTH_LONG).show();
    }

    private void findViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_updates);
        linearLayout = (LinearLayout) view.findViewById(R.id.ll_up);
        songImage = (ImageView) view.findViewById(R.id.iv);
        playPauseImage = (ImageView) view.findViewById(R.id.iv_play_pause);
        songText = (TextView) view.findViewById(R.id.tv);
        cross = (ImageView) view.findViewById(R.id.iv_cross);
    }

    private void setAdapter() {
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter holds the same list object that later pages are appended to, which is why
        // notifyDataSetChanged in callApi is enough to show them.
        adapter = new UpdatesAdapter(getActivity(), updatesModelArrayList, this, getActivity().getSupportFragmentManager());
        mRecyclerView.setAdapter(adapter);
        // current_page is not used. LoadMoreTask works out the offset from the number of items
        // already held.
        endlessScrollListener = new EndlessRecyclerOnScrollListener((LinearLayoutManager) layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                LoadMoreTask loadMoreTask = new LoadMoreTask();
                loadMoreTask.execute();
            }
        };

        mRecyclerView.addOnScrollListener(endlessScrollListener);
    }

    /**
     * sOffset 0 replaces the whole list and rebuilds the adapter; any other offset appends the
     * page to the existing list. showProgress controls only the progress bar.
     */
    private void callApi(int sOffset, final boolean showProgress) {
        if (showProgress) {
            progressBar.setVisibility(View.VISIBLE);
        }
        final UpdatesApicall updatesApicall = new UpdatesApicall(getActivity(), sOffset);
        HttpRequestHandler.getInstance(getActivity()).executeRequest(updatesApicall, new ApiCall.OnApiCallCompleteListener() {
            @Override
            public void onComplete(Exception exception) {
                if (showProgress) {
                    progressBar.setVisibility(View.GONE);
                }
                if (exception == null) {
                    // A server-side error arrives as a non-null getError with no exception; it is
                    // shown in an alert whose button runs nothing extra.
                    if (updatesApicall.getError() != null) {
                        DialogUtil.showAlertWithAlertMessage(getActivity(), updatesApicall.getError(), new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    } else {
                        try {
                            if (sOffset == 0) {
                                // The first page replaces the list reference, so setAdapter must
                                // build a new adapter around the new list object.
                                updatesModelArrayList = updatesApicall.getValues();
                                if (updatesModelArrayList != null)
                                    setAdapter();
                            } else {
                                tempraryArray = updatesApicall.getValues();
                                // A null page leaves the list unchanged. Example: with 20 items
                                // held, the request went out at offset 20; a page of 10 grows the
                                // list to 30, so the next load asks at offset 30.
                                if (tempraryArray != null) {
                                    updatesModelArrayList.addAll(tempraryArray);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }, false);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_play_pause:
                if (mMediaPlayer != null) {
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                        // The position is read after pausing, so it matches where playback
                        // stopped.
                        position = mMediaPlayer.getCurrentPosition();
                        playPauseImage.setImageResource(R.drawable.play);
                    } else {
                        // Resuming seeks back to the saved offset before starting.
                        mMediaPlayer.seekTo(position);
                        mMediaPlayer.start();
                        playPauseImage.setImageResource(R.drawable.pause);
                    }

                }
                break;
            case R.id.iv_cross:
                // Closing hides the bar and stops a track that is playing; a paused track is left
                // as it is.
                linearLayout.setVisibility(View.GONE);
                if (mMediaPlayer != null && mMediaPlayer.isPlaying())
                    mMediaPlayer.stop();
                break;
        }
    }


    /**
     * Run by the scroll listener on each load-more event. It requests the page at an offset equal
     * to the number of items held and returns nothing.
     */
    public class LoadMoreTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            callApi(updatesModelArrayList.size(), false);
            return null;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Runs when a track plays to its end and hides the player bar.
        linearLayout.setVisibility(View.GONE);
        // Releasing and dropping the player makes the play/pause button do nothing until setSong
        // builds a new one.
        mediaPlayer.release();
        mMediaPlayer = null;
    }


    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops a playing track and hides the bar.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying())
            mMediaPlayer.stop();

        linearLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After onCompletion has run, the field is null, so a player that has already been
        // released is not released here a second time.
        if (mMediaPlayer != null)
            mMediaPlayer.release();
    }
}
