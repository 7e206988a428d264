/*
 * Lists ShabadsModel tracks with their titles and images, and marks one row with a tick. The
 * selected array holds one flag per row. The constructor selects row 0, a title tap selects that
 * row and asks ShabadsFragment2 to start playing it, and setData moves the tick from outside
 * without starting playback. Every change clears all flags, sets one, and redraws all rows with
 * notifyDataSetChanged, so at most one row is ticked at a time.
 */
package bridarel.radhaswamidinod.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.fragment.ShabadsFragment2;
import bridarel.radhaswamidinod.model.ShabadsModel;
import bridarel.radhaswamidinod.utils.Constants;
import bridarel.radhaswamidinod.utils.Util;

public class ShabadsAdapter extends RecyclerView.Adapter<ShabadsAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<ShabadsModel> shabadsModelArrayList;
    private ShabadsFragment2 mShabdsFragment;
    /**
     * Sized from the list at construction, and grown when a later page makes the list longer.
     */
    private boolean selected[];

    public ShabadsAdapter(Context context, ArrayList<ShabadsModel> shabadsModelArrayList, ShabadsFragment2 shabadsFragment) {
        this.shabadsModelArrayList = shabadsModelArrayList;
        this.context = context;
        mShabdsFragment = shabadsFragment;
        selected = new boolean[shabadsModelArrayList.size()];
        Arrays.fill(selected, false);
        // With an empty list no flag is set; otherwise the first row starts out ticked.
        if (selected.length > 0)
            selected[0] = true;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shabads_recycler_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // copyOf keeps the old flags and pads with false. For example, 10 flags and a list of 15
        // give 15 flags, and the five new ones are false.
        if (selected.length < shabadsModelArrayList.size()) {
            selected = Arrays.copyOf(selected, shabadsModelArrayList.size());
        }
        ShabadsModel shabadsModel = shabadsModelArrayList.get(position);
        holder.mShabadSongTextView.setText(shabadsModel.getTitle());
        if (position == 0)
            holder.tick.setVisibility(View.VISIBLE);

        // Both branches are needed because holders are recycled. A view that showed a tick for one
        // row must hide it when rebound to another row.
        if (selected[position]) {
            holder.tick.setVisibility(View.VISIBLE);
        } else {
            holder.tick.setVisibility(View.GONE);
        }

        Util.setImage(context, shabadsModelArrayList.get(position).getImage(), holder.musicImage);

        holder.mShabadSongTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All flags are cleared before one is set. notifyDataSetChanged then rebinds every
                // visible row so that the previous tick disappears.
                Arrays.fill(selected, false);
                selected[position] = true;
                ShabadsAdapter.this.notifyDataSetChanged();
                // Passes the list size and the tapped index. Constants.start_stop is set to true
                // only after startMusic returns.
                mShabdsFragment.startMusic(shabadsModelArrayList.size(), position);
                Constants.start_stop = true;

            }
        });
    }

    /**
     * An out-of-range position makes the array store throw, and the catch swallows it. By then
     * every flag has been cleared, and notifyDataSetChanged is skipped.
     */
    public void setData(int position) {
        try {
            Arrays.fill(selected, false);
            selected[position] = true;
            ShabadsAdapter.this.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return shabadsModelArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mShabadSongTextView;
        public ImageView tick, musicImage;


        public MyViewHolder(View view) {
            super(view);
            mShabadSongTextView = (TextView) view.findViewById(R.id.tv_shabads);
            musicImage = (ImageView) view.findViewById(R.id.music_image);
            tick = (ImageView) view.findViewById(R.id.iv_tick);
        }
    }
}
