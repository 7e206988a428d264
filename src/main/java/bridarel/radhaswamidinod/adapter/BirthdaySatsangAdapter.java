/*
 * Binds a list of SatsangModel items to rows showing the weekday, the day and month, the occasion
 * and the state. Each item's date is read as a yyyy-MM-dd string and reformatted twice through
 * Util.dateFormat. The context passed to the constructor is not stored. The adapter keeps the
 * caller's list, so its size and contents decide the row count.
 */
package bridarel.radhaswamidinod.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.model.SatsangModel;
import bridarel.radhaswamidinod.utils.Util;

public class BirthdaySatsangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<SatsangModel> satsangModelArrayList;

    public BirthdaySatsangAdapter(Context context, ArrayList<SatsangModel> satsangModelArrayList) {
        this.satsangModelArrayList = satsangModelArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_satsang_recycler_view, parent, false);
        return new ItemViewHolder(v);
    }

    private SatsangModel getItem(int position) {
        return satsangModelArrayList.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SatsangModel currentItem = getItem(position);

        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder, whatever the
        // view type.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // The source date must be in yyyy-MM-dd form. Here it becomes day of month plus short
        // month name, and on the next line it becomes a short weekday name.
        itemViewHolder.date.setText(Util.dateFormat(currentItem.getDate(), "yyyy-MM-dd", "dd MMM"));
        itemViewHolder.day.setText(Util.dateFormat(currentItem.getDate(), "yyyy-MM-dd", "EE"));
        itemViewHolder.ocassion.setText(currentItem.getOccasion());
        // The place column shows the model's state value.
        itemViewHolder.place.setText(currentItem.getState());
    }

    @Override
    public int getItemCount() {
        return satsangModelArrayList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView day, date, ocassion, place;

        public ItemViewHolder(View itemView) {
            super(itemView);
            day = (TextView) itemView.findViewById(R.id.tv_day);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            ocassion = (TextView) itemView.findViewById(R.id.tv_ocassion);
            place = (TextView) itemView.findViewById(R.id.tv_place);

        }

    }
}
