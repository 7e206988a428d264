/*
 * Turns a list of update records into cards that all share one row layout, with one section per
 * kind of update. On bind, the record's update type text is compared with string-resource keys,
 * and one section is shown and filled while the rest are hidden. Every section then gets a click
 * listener. News opens NewsViewActivity, videos open VideoPlayActivity, and patrika or book items
 * open PDFActivity. Photos open an ImageDialogFragment through the given FragmentManager, and
 * shabads pass their title, image and audio to the owning UpdatesFragment's setSong.
 */
package bridarel.radhaswamidinod.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.activity.NewsViewActivity;
import bridarel.radhaswamidinod.activity.PDFActivity;
import bridarel.radhaswamidinod.activity.VideoPlayActivity;
import bridarel.radhaswamidinod.animation;
import bridarel.radhaswamidinod.fragment.ImageDialogFragment;
import bridarel.radhaswamidinod.fragment.UpdatesFragment;
import bridarel.radhaswamidinod.model.UpdatesModel;
import bridarel.radhaswamidinod.utils.Util;

public class UpdatesAdapter extends RecyclerView.Adapter<UpdatesAdapter.MyViewHolder> {

    /**
     * Set on each PDF tap to whether that item is a patrika, then sent at once as TYPEOFCALL. A
     * book item gives false.
     */
    private boolean typeBool;
    private ArrayList<UpdatesModel> updatesModelArrayList;
    /**
     * Used both to read the type keys with getString and to start the target activities.
     */
    private Activity context;
    /**
     * Receives shabad taps through setSong instead of an activity being started.
     */
    private UpdatesFragment updatesFragment;
    /**
     * Used only to show the photo dialog.
     */
    private final FragmentManager supportFragmentManager;

    /**
     * The caller's list is stored as given, not copied, so later changes to it show up once the
     * adapter is notified.
     */
    public UpdatesAdapter(Activity context, ArrayList<UpdatesModel> updatesModelArrayList, UpdatesFragment updatesFragment, FragmentManager fm) {

        this.updatesModelArrayList = updatesModelArrayList;
        this.context = context;
        this.updatesFragment = updatesFragment;
        this.supportFragmentManager = fm;

    }

    /**
     * Every item type inflates the same layout. One holder therefore carries the views for all
     * sections, and binding decides which section is visible.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_updates_recycler_view, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // If anything in the filling steps throws, for example getUpdateType() returning null, the
        // catch below swallows it. The row then keeps whatever had been set before the throw, and
        // the listeners after the try are still attached.
        try {

            // The state goes in first, so the satsung branch replaces it with the Maharaj Ji name.
            holder.mUpdateTitle.setText(updatesModelArrayList.get(position).getState());
            // Each branch must hide every other section, because recycled holders keep the
            // visibility left by the previous item. A type that matches no key hides them all.
            if (updatesModelArrayList.get(position).getUpdateType().toString().equals(context.getString(R.string.satsung_key))) {
                holder.satsung.setVisibility(View.VISIBLE);
                holder.videos.setVisibility(View.GONE);
                holder.news.setVisibility(View.GONE);
                holder.photo.setVisibility(View.GONE);
                holder.shabad.setVisibility(View.GONE);
                holder.quote.setVisibility(View.GONE);
                holder.pdf_layout.setVisibility(View.GONE);
                holder.mUpdateTitle.setText(updatesModelArrayList.get(position).getMaharajJiName());
                // Util.dateFormat is called as text, input pattern, output pattern. Here a 24-hour
                // time such as 14:30:00 is reformatted for the 12-hour pattern, shown as 02:30 PM.
                holder.mTimeContent.setText(Util.dateFormat(updatesModelArrayList.get(position).getTime(), "HH:mm:ss","hh:mm aa"));
                holder.mVenueContent.setText(updatesModelArrayList.get(position).getCity());
                // The date field uses its own input pattern, yyyy-MM-dd, which differs from the
                // yyyy-MM-dd HH:mm:ss pattern used for getModifiedOn() in the other branches.
                holder.mDayContent.setText(Util.dateFormat(updatesModelArrayList.get(position).getDate(), "yyyy-MM-dd", "dd MMMM, yyyy, EEE"));

            } else if (updatesModelArrayList.get(position).getUpdateType().toString().equals(context.getString(R.string.news_key))) {
                holder.satsung.setVisibility(View.GONE);
                holder.news.setVisibility(View.VISIBLE);
                holder.photo.setVisibility(View.GONE);
                holder.videos.setVisibility(View.GONE);
                holder.shabad.setVisibility(View.GONE);
                holder.quote.setVisibility(View.GONE);
                holder.pdf_layout.setVisibility(View.GONE);
                holder.newsDate.setText(Util.dateFormat(updatesModelArrayList.get(position).getModifiedOn(), "yyyy-MM-dd HH:mm:ss", "EEE, dd MMMM yyyy"));
                // News takes its picture from getThumbnail(), while shabad and PDF items use
                // getImage() and photos use getPhoto().
                Util.setImage(context, updatesModelArrayList.get(position).getThumbnail(), holder.newsImage);
                holder.newsContent.setText(updatesModelArrayList.get(position).getContent());
                holder.newHeading.setText(updatesModelArrayList.get(position).getHeadline());

            } else if (updatesModelArrayList.get(position).getUpdateType().toString().equals(context.getString(R.string.shabad_key))) {
                holder.satsung.setVisibility(View.GONE);
                holder.news.setVisibility(View.GONE);
                holder.videos.setVisibility(View.GONE);
                holder.photo.setVisibility(View.GONE);
                holder.shabad.setVisibility(View.VISIBLE);
                holder.quote.setVisibility(View.GONE);
                holder.pdf_layout.setVisibility(View.GONE);
                // This heading view is also written by the quote branch, so each of the two
                // branches sets its own text rather than relying on what a recycled holder held.
                holder.heading.setText(R.string.update_sh);
                holder.image.setClickable(true);
                holder.image.setEnabled(true);
                // The patrika/book branch makes the pdf icon visible, so it is hidden again here
                // for a recycled holder.
                holder.pdf.setVisibility(View.GONE);
                Util.setImage(context, updatesModelArrayList.get(position).getImage(), holder.image);
                holder.textView.setText(updatesModelArrayList.get(position).getTitle());
                holder.date.setText(Util.dateFormat(updatesModelArrayList.get(position).getModifiedOn(), "yyyy-MM-dd HH:mm:ss", "EEE, dd MMMM yyyy"));


            } else if (updatesModelArrayList.get(position).getUpdateType().toString().equals(context.getString(R.string.photo_key))) {
                holder.satsung.setVisibility(View.GONE);
                holder.news.setVisibility(View.GONE);
                holder.videos.setVisibility(View.GONE);
                holder.shabad.setVisibility(View.GONE);
                holder.photo.setVisibility(View.VISIBLE);
                holder.quote.setVisibility(View.GONE);
                holder.pdf_layout.setVisibility(View.GONE);
                // The resource names update_sh, updte_ph, update_qo, updtes_ph and updtes_book are
                // used exactly as spelled. A rename must match the string resources.
                holder.photoHeading.setText(R.string.updte_ph);
                Util.setImage(context, updatesModelArrayList.get(position).getPhoto(), holder.photoImage);
                holder.photoText.setText(updatesModelArrayList.get(position).getTitle());
                holder.photoDate.setText(Util.dateFormat(updatesModelArrayList.get(position).getModifiedOn(), "yyyy-MM-dd HH:mm:ss", "EEE, dd MMMM yyyy"));


            } else if (updatesModelArrayList.get(position).getUpdateType().toString().equals(context.getString(R.string.videos_key))) {
                holder.satsung.setVisibility(View.GONE);
                holder.news.setVisibility(View.GONE);
                holder.videos.setVisibility(View.VISIBLE);
                holder.photo.setVisibility(View.GONE);
                holder.shabad.setVisibility(View.GONE);
                holder.quote.setVisibility(View.GONE);
                holder.pdf_layout.setVisibility(View.GONE);
                Util.setImage(context, updatesModelArrayList.get(position).getThumbnail(), holder.videothumbnail);
                holder.videoTitle.setText(updatesModelArrayList.get(position).getTitle());
                holder.videoDate.setText(Util.dateFormat(updatesModelArrayList.get(position).getModifiedOn(), "yyyy-MM-dd HH:mm:ss", "EEE, dd MMMM yyyy"));

            } else if (updatesModelArrayList.get(position).getUpdateType().toString().equals(context.getString(R.string.quotes_key))) {
                holder.satsung.setVisibility(View.GONE);
                holder.news.setVisibility(View.GONE);
                holder.photo.setVisibility(View.GONE);
                holder.shabad.setVisibility(View.GONE);
                holder.videos.setVisibility(View.GONE);
                holder.quote.setVisibility(View.VISIBLE);
                holder.heading.setText(R.string.update_qo);
                holder.pdf_layout.setVisibility(View.GONE);
                holder.quotecontent.setText(updatesModelArrayList.get(position).getQuote());
                holder.quoteDate.setText(Util.dateFormat(updatesModelArrayList.get(position).getModifiedOn(), "yyyy-MM-dd HH:mm:ss", "EEE, dd MMMM yyyy"));

            } else if (updatesModelArrayList.get(position).getUpdateType().toString().equals(context.getString(R.string.patrika_key)) || updatesModelArrayList.get(position).getUpdateType().toString().equals(context.getString(R.string.book_key))) {
                holder.satsung.setVisibility(View.GONE);
                holder.news.setVisibility(View.GONE);
                holder.quote.setVisibility(View.GONE);
                holder.photo.setVisibility(View.GONE);
                holder.videos.setVisibility(View.GONE);
                holder.pdf.setVisibility(View.VISIBLE);
                holder.pdf_layout.setVisibility(View.VISIBLE);
                holder.shabad.setVisibility(View.GONE);
                if (updatesModelArrayList.get(position).getUpdateType().toString().equals(context.getString(R.string.patrika_key))) {
                    holder.pdf_heading.setText(R.string.updtes_ph);
                } else {
                    holder.pdf_heading.setText(R.string.updtes_book);
                }
                // A non-clickable, disabled cover image does not consume the touch, so a tap on it
                // reaches the pdf_layout click listener set below.
                holder.pdf_image.setClickable(false);
                holder.pdf_image.setEnabled(false);
                Util.setImage(context, updatesModelArrayList.get(position).getImage(), holder.pdf_image);
                holder.pdf_textView.setText(updatesModelArrayList.get(position).getTitle());
                holder.pdf_date.setText(Util.dateFormat(updatesModelArrayList.get(position).getModifiedOn(), "yyyy-MM-dd HH:mm:ss", "EEE, dd MMMM yyyy"));

            } else {
                for (View section : new View[]{holder.satsung, holder.news, holder.photo, holder.videos, holder.shabad, holder.quote, holder.pdf_layout}) {
                    section.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
        }

        // Listeners are set again on every bind, and setOnClickListener replaces the one left by
        // the holder's previous item. Each listener captures the bound position and reads the list
        // at that index only when tapped.
        holder.news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsViewActivity.class);
                Bundle bundle = new Bundle();
                // Values travel under these literal keys, so the receiving activity must look them
                // up with the same strings. Any spelling change has to be made on both sides.
                bundle.putString("news_headind", updatesModelArrayList.get(position).getHeadline());
                bundle.putString("news_content", updatesModelArrayList.get(position).getContent());
                bundle.putString("news_image", updatesModelArrayList.get(position).getThumbnail());
                // The news item's file field is what goes under the video key.
                bundle.putString("news_vidoe", updatesModelArrayList.get(position).getFile());
                bundle.putString("news_type", updatesModelArrayList.get(position).getType());
                intent.putExtras(bundle);
                context.startActivity(intent);
                animation.anim_next(context);
            }
        });
        holder.videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, VideoPlayActivity.class);
                Bundle b = new Bundle();
                // The video screen receives getVideos() under VIDEO_URL. VideosAdapter sends the
                // same key with a bare video id.
                b.putString("VIDEO_URL", updatesModelArrayList.get(position).getVideos());
                i.putExtras(b);
                context.startActivity(i);
                animation.anim_next(context);
            }
        });
        holder.pdf_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(context, PDFActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("pdf_url", updatesModelArrayList.get(position).getFile());
                // The position is tagged with its source list, for example position 3 becomes
                // "update3".
                bundle.putString("position", "update" + String.valueOf(position));
                // The flag is decided at click time from the item's type, so a patrika tap sends
                // true and a book tap sends false.
                if (updatesModelArrayList.get(position).getUpdateType().toString().equals(context.getString(R.string.patrika_key))) {
                    typeBool = true;
                } else {
                    typeBool = false;
                }
                bundle.putBoolean("TYPEOFCALL", typeBool);
                browserIntent.putExtras(bundle);
                context.startActivity(browserIntent);
                animation.anim_next(context);
            }
        });
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is given both the index and the photo reference, and it is shown
                // under ImageDialogFragment.TAG.
                ImageDialogFragment fragment = new ImageDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("POSITION", position);
                bundle.putString("PHOTO",updatesModelArrayList.get(position).getPhoto());
                fragment.setArguments(bundle);
                fragment.show(supportFragmentManager, ImageDialogFragment.TAG);
            }
        });
        holder.shabad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing is launched here; the fragment gets the three values and decides what to
                // do with them.
                updatesFragment.setSong(updatesModelArrayList.get(position).getTitle(), updatesModelArrayList.get(position).getImage(), updatesModelArrayList.get(position).getAudio());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts every record, including those whose type matches no key; those records bind to a
        // row with all sections hidden.
        return updatesModelArrayList.size();
    }

    /**
     * Looks up the views of every section once per inflated row. mUpdateTitle and
     * mUpdateTitleTextView both resolve to tv_update_title, so they are the same view. Several
     * photo and card fields are assigned twice with the same lookup, and the second result is what
     * they keep.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView mUpdateHeadingTextView, mUpdateTitleTextView, mInvitationTextView;
        public TextView mDayContent, mVenueContent, mTimeContent, mUpdateTitle;
        public RelativeLayout satsung;
        public LinearLayout news, quote, shabad, pdf_layout, videos, photo;
        public TextView newHeading, newsContent, newsDate, videoHeading, quoteHeading, newsMainHeading, viewLink, photoDate, photoHeading, photoText;
        public TextView textView, date, heading, pdf_heading, pdf_textView, pdf_date;
        public TextView quotecontent, quoteDate, videoTitle, videoDate;
        private ImageView newsImage, image, videothumbnail, pdf_image, photoImage;
        private ImageView pdf;
        CardView click;


        public MyViewHolder(View view) {
            super(view);

            mUpdateHeadingTextView = (TextView) view.findViewById(R.id.tv_update_heading);
            mUpdateTitleTextView = (TextView) view.findViewById(R.id.tv_update_title);
            mInvitationTextView = (TextView) view.findViewById(R.id.tv_invitation);
            mDayContent = (TextView) view.findViewById(R.id.tv_day_content);
            mVenueContent = (TextView) view.findViewById(R.id.tv_venue_content);
            mTimeContent = (TextView) view.findViewById(R.id.tv_time_content);
            mUpdateTitle = (TextView) view.findViewById(R.id.tv_update_title);
            satsung = (RelativeLayout) view.findViewById(R.id.rl_satsung_update);
            news = (LinearLayout) view.findViewById(R.id.ll_news);
            quote = (LinearLayout) view.findViewById(R.id.ll_quote);
            shabad = (LinearLayout) view.findViewById(R.id.ll_shabads);
            pdf_layout = (LinearLayout) view.findViewById(R.id.pdf_layout);
            pdf_heading = (TextView) view.findViewById(R.id.pdf_heading);
            pdf_image = (ImageView) view.findViewById(R.id.pdf_image);
            pdf_textView = (TextView) view.findViewById(R.id.tv1);
            pdf_date = (TextView) view.findViewById(R.id.tv_date1);
            image = (ImageView) view.findViewById(R.id.iv);
            textView = (TextView) view.findViewById(R.id.tv);
            heading = (TextView) view.findViewById(R.id.tv_heading);
            date = (TextView) view.findViewById(R.id.tv_date);
            videos = (LinearLayout) view.findViewById(R.id.ll_videos);
            videothumbnail = (ImageView) view.findViewById(R.id.video_image);
            videoTitle = (TextView) view.findViewById(R.id.tv_video_title);
            videoDate = (TextView) view.findViewById(R.id.tv_videos_date);
            quoteDate = (TextView) view.findViewById(R.id.tv_quote_date);
            quotecontent = (TextView) view.findViewById(R.id.tv_quote_content);
            newsImage = (ImageView) view.findViewById(R.id.iv_news);
            newHeading = (TextView) view.findViewById(R.id.tv_news_heading);
            newsContent = (TextView) view.findViewById(R.id.tv_news_content);
            newsDate = (TextView) view.findViewById(R.id.tv_news_date);
            videoHeading = (TextView) view.findViewById(R.id.heading);
            quoteHeading = (TextView) view.findViewById(R.id.quote_heading);
            newsMainHeading = (TextView) view.findViewById(R.id.news_heading);
            viewLink = (TextView) view.findViewById(R.id.tv_view_link);
            pdf = (ImageView) view.findViewById(R.id.pdf);
            photo = (LinearLayout) view.findViewById(R.id.ll_photo);
            photoDate = (TextView) view.findViewById(R.id.tv_photos_date);
            photoHeading = (TextView) view.findViewById(R.id.tv_heading_photo);
            photoText = (TextView) view.findViewById(R.id.tv_photos);
            photoImage = (ImageView) view.findViewById(R.id.iv_photos);
            click = (CardView) view.findViewById(R.id.card_view);
            viewLink = (TextView) view.findViewById(R.id.tv_view_link);
            photo = (LinearLayout) view.findViewById(R.id.ll_photo);
            photoDate = (TextView) view.findViewById(R.id.tv_photos_date);
            photoHeading = (TextView) view.findViewById(R.id.tv_heading_photo);
            photoText = (TextView) view.findViewById(R.id.tv_photos);
            photoImage = (ImageView) view.findViewById(R.id.iv_photos);
            click = (CardView) view.findViewById(R.id.card_view);


        }
    }
}
