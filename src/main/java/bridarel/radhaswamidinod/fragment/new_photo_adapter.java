/*
 * Adapter that binds photo tiles from three parallel lists: image URLs, title values and title_hi
 * values, with language choosing which title is shown. Each tile loads its image through
 * Util.setImage and sets its text in a bold font from assets. A tap opens photo_list_activity with
 * the title and the language as a string, then runs the shared screen-transition animation.
 * DownloadImage downloads a bitmap off the UI thread and saves it to the device gallery, with a
 * progress dialog shown while it works.
 */
package bridarel.radhaswamidinod.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.activity.photo_list_activity;
import bridarel.radhaswamidinod.animation;
import bridarel.radhaswamidinod.utils.Util;

public class new_photo_adapter extends RecyclerView.Adapter<new_photo_adapter.ViewHolder> {
    /**
     * title sets the item count, so image, and title_hi when language is not 0, must hold at least
     * as many entries.
     */
    ArrayList<String> title;
    ArrayList<String> title_hi;
    ArrayList<String> image;
    Activity context;
    int language;


    public new_photo_adapter(Activity context, ArrayList<String> image, ArrayList<String> title, ArrayList<String> title_hi, int language) {
        this.image = image;
        this.title = title;
        this.title_hi = title_hi;
        this.context = context;
        this.language = language;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_photos_recycler_view, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        // Language 0 shows title; any other value shows title_hi.
        if (language == 0) {
            viewHolder.mPhotosYearTextView.setText(title.get(i));
        } else {
            viewHolder.mPhotosYearTextView.setText(title_hi.get(i));
        }
        Util.setImage(context, image.get(i), viewHolder.mPhotosImageView);
        viewHolder.mPhotosImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, photo_list_activity.class);
                // The intent always carries title, even when title_hi is the text displayed, and
                // carries language as text, for example "1".
                intent.putExtra("title", title.get(i));
                intent.putExtra("language", String.valueOf(language));
                context.startActivity(intent);
                animation.anim_next(context);
            }
        });

        // The typeface is created from assets again on every bind.
        setFontOfText(viewHolder);
    }

    @Override
    public int getItemCount() {
        return title.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mPhotosYearTextView;
        private ImageView mPhotosImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            mPhotosYearTextView = (TextView) itemView.findViewById(R.id.tv_photos);
            mPhotosImageView = (ImageView) itemView.findViewById(R.id.iv_photos);
        }
    }

    private void setFontOfText(ViewHolder holder) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/MyriadPro-Bold.otf");
        holder.mPhotosYearTextView.setTypeface(tf);
    }

    /**
     * Takes a single image URL and returns the decoded bitmap; the progress dialog is shown in
     * onPreExecute.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        private ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("Download ImageDialogFragment3");
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            // Show progressdialog
            mProgressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(
                String... urls) {
            // Only the first URL is used.
            String imageURL = urls[0];
            Bitmap bitmap = null;
            try {
                // Download Image from URL
                InputStream input = new URL(imageURL).openStream();
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e) {
            }
            // Null when opening, reading or decoding the stream fails, because the exception is
            // swallowed above.
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            try {
                // Save the bitmap to the gallery
                MediaStore.Images.Media.insertImage(context.getContentResolver(), result, "title", "description");
                Toast.makeText(context, context.getString(R.string.download_sucessfully), Toast.LENGTH_SHORT).show();

                // Close progressdialog
                mProgressDialog.dismiss();
            } catch (Exception e) {
            }
        }

    }
}
