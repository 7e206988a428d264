/*
 * Shows each QuotesModel's text in a card and lets the user share it as plain text through an
 * ACTION_SEND intent. Unlike the bind-time listeners in the other adapters, the share listener is
 * attached once, in the holder's constructor. It finds the quote through getAdapterPosition when
 * the click happens, so it follows the row's current index.
 */
package bridarel.radhaswamidinod.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.model.QuotesModel;

public class QuotesAdapter extends RecyclerView.Adapter<QuotesAdapter.ViewHolder> {
    private ArrayList<QuotesModel> quotesModelArrayList;
    private Context context;


    public QuotesAdapter(Context context, ArrayList<QuotesModel> quotesModelArrayList) {
        this.quotesModelArrayList = quotesModelArrayList;
        this.context = context;

    }

    @Override
    public QuotesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_quote_card_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mQuoteContentTextView.setText(quotesModelArrayList.get(position).getQuote());
    }

    @Override
    public int getItemCount() {
        return quotesModelArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mQuoteContentTextView;
        private ImageView quoteShare;

        public ViewHolder(View itemView) {
            super(itemView);
            mQuoteContentTextView = (TextView) itemView.findViewById(R.id.tv_quote_content);
            quoteShare=(ImageView)itemView.findViewById(R.id.quotes_share);
            quoteShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, when the
                    // row has no adapter position at that moment, and the list lookup then throws.
                    String shareBody=quotesModelArrayList.get(getAdapterPosition()).getQuote();
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");

                    // The subject is always the fixed string "Subject Here"; only EXTRA_TEXT
                    // carries the quote.
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    // No intent flags are set, so the stored context must be one that can start
                    // activities directly, such as an Activity.
                    context.startActivity(sharingIntent);
                }
            });

        }
    }
}
