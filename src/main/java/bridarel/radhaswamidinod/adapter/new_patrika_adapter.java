/*
 * Binds two parallel lists, year labels and cover addresses, to rows of row_patrika_recycler_view,
 * and turns a tap on a cover into an Intent for patrika_list. The lists must be aligned by index,
 * and image must be at least as long as date, because the row count comes from date alone.
 */
package bridarel.radhaswamidinod.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.animation;
import bridarel.radhaswamidinod.patrika_list;
import bridarel.radhaswamidinod.utils.Util;

/**
 * Grid of patrika years, each with a cover; a tap opens patrika_list with the patrikaModel map
 * keys of that year.
 */
public class new_patrika_adapter extends RecyclerView.Adapter<new_patrika_adapter.ViewHolder> {
    /**
     * Year labels, shown in each row and used as the prefix of the keys sent to patrika_list.
     */
    ArrayList<String> date;
    /**
     * Cover addresses, matched to date by index.
     */
    ArrayList<String> image;
    Activity context;

    /**
     * typeBool is not needed here: patrika_list always opens its files as patrikas.
     */
    public new_patrika_adapter(Activity context, ArrayList<String> date, ArrayList<String> image, boolean typeBool) {
        this.context = context;
        this.date = date;
        this.image = image;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_patrika_recycler_view, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        viewHolder.mPatrikaYearTextView.setText(date.get(i));
        Util.setImage(context, image.get(i), viewHolder.mPatrikaImageView);
        // Only the cover image reacts to taps; the rest of the row does not.
        viewHolder.mPatrikaImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // patrika_list reads these extras as keys into the patrikaModel maps.
                Intent intent = new Intent(context, patrika_list.class);
                // For the label "abc" the extras are "abcfile", "abcimage" and "abc".
                intent.putExtra("file", date.get(i) + "file");
                intent.putExtra("image", date.get(i) + "image");
                intent.putExtra("date", date.get(i));
                context.startActivity(intent);
                animation.anim_next(context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return date.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mPatrikaYearTextView;
        private ImageView mPatrikaImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            mPatrikaYearTextView = (TextView) itemView.findViewById(R.id.tv_patrika_year);
            mPatrikaImageView = (ImageView) itemView.findViewById(R.id.iv_patrika);
        }
    }
}
