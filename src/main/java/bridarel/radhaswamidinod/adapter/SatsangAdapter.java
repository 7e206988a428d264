/*
 * Lists SatsangModel events as rows showing date, weekday, occasion and state. Util.dateFormat
 * reformats each "yyyy-MM-dd" date twice: once into day and short month, and once into the short
 * weekday name. There is a single view type, and onBindViewHolder casts each holder back to
 * ItemViewHolder. The constructor's context argument is not stored.
 */
package bridarel.radhaswamidinod.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.model.SatsangModel;
import bridarel.radhaswamidinod.utils.Util;

public class SatsangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int ratioHeight, recyclerHeight;
    private ArrayList<SatsangModel> satsangModelArrayList;

    public SatsangAdapter(Context context, ArrayList<SatsangModel> satsangModelArrayList) {
        this.satsangModelArrayList = satsangModelArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_satsang_recycler_view, parent, false);
        return new ItemViewHolder(v);
    }

    /**
     * Throws for an index outside the list; RecyclerView only asks for positions below
     * getItemCount.
     */
    private SatsangModel getItem(int position) {

        return satsangModelArrayList.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SatsangModel currentItem = getItem(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // With ratioHeight at its int default of 0, each row keeps its measured height. A positive
        // value would make every row at least that many pixels tall.
        itemViewHolder.rowMainLayout.setMinimumHeight(ratioHeight);
        // The stored date must match "yyyy-MM-dd". "dd MMM" yields a two-digit day and an
        // abbreviated month, and "EE" below yields an abbreviated weekday.
        String string = Util.dateFormat(currentItem.getDate(), "yyyy-MM-dd", "dd MMM");
        itemViewHolder.date.setText(string);
        string = Util.dateFormat(currentItem.getDate(), "yyyy-MM-dd", "EE");
        itemViewHolder.day.setText(string);
        itemViewHolder.ocassion.setText(currentItem.getOccasion());
        // The place column shows the state from the model, not a city or address.
        itemViewHolder.place.setText(currentItem.getState());

    }

    @Override
    public int getItemCount() {
        return satsangModelArrayList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView day, date, ocassion, place;
        LinearLayout rowMainLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            day = (TextView) itemView.findViewById(R.id.tv_day);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            ocassion = (TextView) itemView.findViewById(R.id.tv_ocassion);
            place = (TextView) itemView.findViewById(R.id.tv_place);
            rowMainLayout = (LinearLayout) itemView.findViewById(R.id.row_main_layout);

        }
    }


}
