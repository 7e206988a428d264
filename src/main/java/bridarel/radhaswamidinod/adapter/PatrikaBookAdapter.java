/*
 * Shows PatrikaBookModel items as rows with a title and an image, and opens PDFActivity when a
 * row's image is tapped. onCreateViewHolder inflates each row and onBindViewHolder fills it from
 * the list at that position and attaches the click listener. getItemCount limits which positions
 * the RecyclerView will ask for. The list is held by reference, so changes made to it elsewhere
 * appear only after the adapter is notified.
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

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.activity.PDFActivity;
import bridarel.radhaswamidinod.animation;
import bridarel.radhaswamidinod.model.PatrikaBookModel;
import bridarel.radhaswamidinod.utils.Util;

public class PatrikaBookAdapter extends RecyclerView.Adapter<PatrikaBookAdapter.ViewHolder> {
    private ArrayList<PatrikaBookModel> patrikaBookModelArrayList;
    /**
     * Kept as an Activity because the click handler calls startActivity on it and also hands it to
     * animation.anim_next.
     */
    private Activity context;
    /**
     * Passed unchanged to PDFActivity under the "TYPEOFCALL" extra for every row; the adapter
     * itself never branches on it.
     */
    private boolean typeBool;

    public PatrikaBookAdapter(Activity context, ArrayList<PatrikaBookModel> patrikaModelArrayList, boolean typeBool) {
        this.patrikaBookModelArrayList = patrikaModelArrayList;
        this.context = context;
        this.typeBool = typeBool;
    }

    @Override
    public PatrikaBookAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_patrika_recycler_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
      viewHolder.mPatrikaYearTextView.setText(patrikaBookModelArrayList.get(position).getTitle());
        Util.setImage(context, patrikaBookModelArrayList.get(position).getImage(), viewHolder.mPatrikaImageView);
        setFontOfText(viewHolder);

        // The anonymous listener captures the position from this bind. Each rebind of the holder
        // replaces it with a listener for the new position.
        viewHolder.mPatrikaImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent=new Intent(context,PDFActivity.class);
                Bundle bundle = new Bundle();
                // PDFActivity receives the file, the flag and the row index. The index is sent as
                // a string, so row 3 arrives as "3".
                bundle.putString("pdf_url",patrikaBookModelArrayList.get(position).getFile());
                bundle.putBoolean("TYPEOFCALL",typeBool);
                bundle.putString("position",String.valueOf(position));
                browserIntent.putExtras(bundle);
                context.startActivity(browserIntent);
                animation.anim_next(context);
            }
        });


    }

    @Override
    public int getItemCount() {
        return patrikaBookModelArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mPdfImageView, mPatrikaImageView;
        private TextView mPatrikaYearTextView;

        public ViewHolder(View view) {
            super(view);
            mPatrikaYearTextView = (TextView) view.findViewById(R.id.tv_patrika_year);
            mPatrikaImageView = (ImageView) view.findViewById(R.id.iv_patrika);
            mPdfImageView = (ImageView) view.findViewById(R.id.iv_pdf);
        }
    }

    /**
     * Runs on every bind and changes only the title's typeface. createFromAsset throws if the font
     * file is absent from the assets folder.
     */
    private void setFontOfText(ViewHolder viewHolder) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/MyriadPro-Bold.otf");
        viewHolder.mPatrikaYearTextView.setTypeface(tf);

    }
}
