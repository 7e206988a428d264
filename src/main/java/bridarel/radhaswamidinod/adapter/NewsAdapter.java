/*
 * Binds NewsModel items to card rows showing a headline in a bold asset font, the content text,
 * and a thumbnail loaded through Util.setImage. Tapping a card starts NewsViewActivity with the
 * item's headline, content, thumbnail, file and type as bundle extras, then plays the forward
 * transition. A separate static helper downloads and decodes a bitmap from a URL, returning null
 * on any failure.
 */
package bridarel.radhaswamidinod.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.activity.NewsViewActivity;
import bridarel.radhaswamidinod.animation;
import bridarel.radhaswamidinod.model.NewsModel;
import bridarel.radhaswamidinod.utils.Util;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsHolder> {

    /**
     * Kept as an Activity so the click handler can start NewsViewActivity from it and pass it to
     * animation.anim_next.
     */
    private Activity context;

    private ArrayList<NewsModel> newsModelArrayList;

    private Bitmap bmp;

    public NewsAdapter(Activity context, ArrayList<NewsModel> newsModelArrayList) {
        this.newsModelArrayList = newsModelArrayList;
        this.context = context;
    }

    @Override
    public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news_recycler_view, parent, false);
        NewsHolder newsHolder = new NewsHolder(view);
        return newsHolder;
    }

    @Override
    public void onBindViewHolder(NewsHolder holder, final int position) {

        // The headline typeface is created from assets again on every bind.
        setFontOfText(holder);
        holder.mNewsHeadingTextView.setText(newsModelArrayList.get(position).getHeadline());
        holder.mNewsContentTextView.setText(newsModelArrayList.get(position).getContent());

        Util.setImage(context,newsModelArrayList.get(position).getThumbnail(),holder.mNewsImageView);

        // The listener is installed again on each bind, so the captured position always matches
        // the item now bound to this recycled card.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsViewActivity.class);
                Bundle bundle = new Bundle();
                // The receiving activity has to read these exact key strings, spelling included,
                // or it gets null.
                bundle.putString("news_headind",newsModelArrayList.get(position).getHeadline());
                bundle.putString("news_content",newsModelArrayList.get(position).getContent());
                bundle.putString("news_image",newsModelArrayList.get(position).getThumbnail());
                bundle.putString("news_vidoe",newsModelArrayList.get(position).getFile());
                bundle.putString("news_type",newsModelArrayList.get(position).getType());
                intent.putExtras(bundle);
                context.startActivity(intent);
                animation.anim_next(context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsModelArrayList.size();
    }


    public static class NewsHolder extends RecyclerView.ViewHolder {

        private TextView mNewsHeadingTextView, mNewsContentTextView, mViewlinkTextView;

        private View borderView;

        private ImageView mNewsImageView;

        private CardView cardView;

        public NewsHolder(View itemView) {
            super(itemView);

            mNewsHeadingTextView = (TextView) itemView.findViewById(R.id.tv_news_heading);
            mNewsContentTextView = (TextView) itemView.findViewById(R.id.tv_news_content);
            mViewlinkTextView = (TextView) itemView.findViewById(R.id.tv_view_link);
            mNewsImageView = (ImageView) itemView.findViewById(R.id.iv_news);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            borderView = itemView.findViewById(R.id.border_vie);
        }
    }

    private void setFontOfText(NewsHolder holder) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/MyriadPro-Bold.otf");
        holder.mNewsHeadingTextView.setTypeface(tf);
    }

    /**
     * Blocks until the whole image is read, so callers must run it off the main thread. On the
     * main thread Android's network check throws, which lands in the catch and returns null.
     */
    public static Bitmap getBitmapFromURL(String src) {
        Bitmap bitmap;
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream returns null when the bytes are not a decodable image, so a null result
            // can come from this line as well as from the catch.
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();

        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }
}
