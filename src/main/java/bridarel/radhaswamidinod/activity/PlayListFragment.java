/*
 * Shows a grid of videos read from the static holder send_video_list when the screen is created,
 * so that list must be filled before this activity starts. PlayListAdapter binds each
 * VideosModel's title and thumbnail. A tap starts VideoPlayActivity with the item's getVideo value
 * under "VIDEO_URL".
 */
package bridarel.radhaswamidinod.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.animation;
import bridarel.radhaswamidinod.model.VideosModel;
import bridarel.radhaswamidinod.model.send_video_list;
import bridarel.radhaswamidinod.utils.Util;

/**
 * Playlist screen (an activity despite its name): a two-column grid of the videos held by
 * send_video_list; tapping one plays it in VideoPlayActivity.
 */
public class PlayListFragment extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_list);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_play_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Two columns; the adapter keeps this list and reads its size and items on every layout
        // pass.
        recyclerView.setAdapter(new PlayListAdapter(send_video_list.getVideolist()));
    }

    /**
     * Rows of row_videos_recycler_view: thumbnail and title of each video.
     */
    private class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.ViewHolder> {
        /**
         * Stored as handed over, not copied.
         */
        private final ArrayList<VideosModel> videos;

        PlayListAdapter(ArrayList<VideosModel> videos) {
            this.videos = videos;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_videos_recycler_view, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // final so the click listener can capture the item bound here. A recycled holder gets
            // a new listener each time it is rebound.
            final VideosModel video = videos.get(position);
            holder.title.setText(video.getTitle());
            Util.setImage(PlayListFragment.this, video.getThumbnail(), holder.thumbnail);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PlayListFragment.this, VideoPlayActivity.class);
                    // VideoPlayActivity appends this value to the YouTube embed address, so it
                    // must be a bare video id, not a full link.
                    intent.putExtra("VIDEO_URL", video.getVideo());
                    startActivity(intent);
                    animation.anim_next(PlayListFragment.this);
                }
            });
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView title;
            private final ImageView thumbnail;

            ViewHolder(View itemView) {
                super(itemView);
                // The row layout's ids: the title goes into tv_video_year and the thumbnail into
                // iv_videos.
                title = (TextView) itemView.findViewById(R.id.tv_video_year);
                thumbnail = (ImageView) itemView.findViewById(R.id.iv_videos);
            }
        }
    }
}
