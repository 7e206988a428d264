/*
 * Shows one row per playlist, with a thumbnail and a title in a bold asset font. A thumbnail tap
 * treats the row's video field as a playlist id and requests up to 50 of its items asynchronously
 * through Retrofit, turning each item into a VideosModel. A playlist with one item opens
 * VideoPlayActivity with that video's id. One with more items is handed over through
 * send_video_list and opens PlayListFragment. Zero items, an error response or a network failure
 * leave the screen unchanged.
 */
package bridarel.radhaswamidinod.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import bridarel.radhaswamidinod.APIinterface;
import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.activity.PlayListFragment;
import bridarel.radhaswamidinod.activity.VideoPlayActivity;
import bridarel.radhaswamidinod.animation;
import bridarel.radhaswamidinod.model.VideosModel;
import bridarel.radhaswamidinod.model.send_video_list;
import bridarel.radhaswamidinod.pojo_video.GetVideoId;
import bridarel.radhaswamidinod.pojo_video.Item;
import bridarel.radhaswamidinod.pojo_video.ResourceId;
import bridarel.radhaswamidinod.pojo_video.Snippet;
import bridarel.radhaswamidinod.utils.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.ViewHolder>
{
    private ArrayList<VideosModel> videosModelArrayList = null;
    /**
     * Shared by all rows and clicks. The item loop overwrites it, so after a response it holds the
     * last item's video id, which is the one played when there is only one item.
     */
    String videoId = "";
    private Activity context;

    public VideosAdapter(Activity context, ArrayList<VideosModel> videosModelArrayList) {
        this.videosModelArrayList = videosModelArrayList;
        this.context = context;
    }

    @Override
    public VideosAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_videos_recycler_view, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideosAdapter.ViewHolder viewHolder, final int position) {

        // A null list is counted as empty by getItemCount, so binding only runs when a list
        // exists.
        Util.setImage(context, videosModelArrayList.get(position).getThumbnail(), viewHolder.mVidoesImageView);
        viewHolder.mVideosYearTextView.setText(videosModelArrayList.get(position).getTitle());
        // The typeface is loaded from assets again on every bind.
        setFontOfText(viewHolder);

        viewHolder.mVidoesImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For these rows the video field holds a playlist id, not a single video id.
                String id = videosModelArrayList.get(position).getVideo();
                // Filled inside the callback; it is final so the anonymous Callback can add to it.
                final ArrayList<VideosModel> videomodelList = new ArrayList<VideosModel>();
                APIinterface apIinterface;
                apIinterface = APIinterface.retrofit.create(APIinterface.class);
                // Fetch the items of the playlist: one item plays directly, several open the playlist screen
                final Call<GetVideoId> service = apIinterface.getVideo("playlistItems?part=snippet&playlistId=" + id + "&key=YOUR_API_KEY&maxResults=50");
                // enqueue returns at once, and Retrofit on Android delivers the callbacks on the
                // main thread, so starting activities there is allowed.
                service.enqueue(new Callback<GetVideoId>() {
                                    @Override
                                    public void onResponse(Call<GetVideoId> call, Response<GetVideoId> response) {
                                        // A failed response or one with no body ends here without
                                        // any message to the user.
                                        if (!response.isSuccessful() || response.body() == null) {
                                            return;
                                        }
                                        List<Item> items = response.body().getItems();
                                        for (int i = 0; i < items.size(); i++) {
                                            Snippet snippet = items.get(i).getSnippet();
                                            ResourceId resourceId = snippet.getResourceId();
                                            videoId = resourceId.getVideoId();
                                            String title = snippet.getTitle();
                                            // An item without a high-resolution thumbnail,
                                            // such as a deleted video, is listed without one.
                                            String thumbnail = snippet.getThumbnails().getHigh() == null ? null : snippet.getThumbnails().getHigh().getUrl();
                                            VideosModel videosModel = new VideosModel();
                                            videosModel.setLanguage("");
                                            videosModel.setTitle(title);
                                            videosModel.setVideo(videoId);
                                            videosModel.setThumbnail(thumbnail);
                                            videomodelList.add(videosModel);
                                        }
                                        // Example: a response with one item starts the player with
                                        // that item's id. One with three items stores all three
                                        // models and opens the playlist screen. An empty item list
                                        // matches neither branch.
                                        if (response.isSuccessful() && videoId != null) {
                                            if (items.size() == 1) {
                                                Intent i = new Intent(context, VideoPlayActivity.class);
                                                Bundle b = new Bundle();
                                                b.putString("VIDEO_URL", videoId);
                                                i.putExtras(b);
                                                context.startActivity(i);
                                                animation.anim_next(context);
                                            } else if (items.size() > 1) {
                                                // The list is passed through send_video_list's
                                                // setter rather than in the Intent, so the playlist
                                                // screen must read it from there.
                                                send_video_list.setVideolist(videomodelList);
                                                Intent i = new Intent(context, PlayListFragment.class);
                                                context.startActivity(i);
                                                animation.anim_next(context);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<GetVideoId> call, Throwable t) {

                                    }
                                }

                );

            }
        });

    }

    @Override
    public int getItemCount() {
        return videosModelArrayList == null ? 0 : videosModelArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView mVideosYearTextView;
        private ImageView mVidoesImageView;
        public ViewHolder(View view) {
            super(view);

            mVideosYearTextView = (TextView) view.findViewById(R.id.tv_video_year);
            mVidoesImageView = (ImageView) view.findViewById(R.id.iv_videos);
        }
    }

    /**
     * Applied to the title only, with the font file loaded from fonts/MyriadPro-Bold.otf on each
     * call.
     */
    private void setFontOfText(VideosAdapter.ViewHolder viewHolder) {

        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/MyriadPro-Bold.otf");
        viewHolder.mVideosYearTextView.setTypeface(tf);
    }

}
