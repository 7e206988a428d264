/*
 * Lists PhotosModel items as titled thumbnails. Tapping a thumbnail shows ImageDialogFragment3
 * over the host and passes it the whole list and the tapped index. Rows are inflated by
 * onCreateViewHolder, filled and given a listener in onBindViewHolder, and counted from the shared
 * list by getItemCount. The nested DownloadImage task fetches an image URL on a background thread
 * and inserts the decoded bitmap into the device's MediaStore image collection, with a progress
 * dialog shown while it runs.
 */
package bridarel.radhaswamidinod.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.fragment.ImageDialogFragment;
import bridarel.radhaswamidinod.fragment.ImageDialogFragment3;
import bridarel.radhaswamidinod.model.PhotosModel;
import bridarel.radhaswamidinod.utils.Util;

public class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.ViewHolder> {
    private ArrayList<PhotosModel> photosModelArrayList;
    private Context context;
    /**
     * Used only to show the photo dialog. DialogFragment.show commits a fragment transaction, so
     * the host must still be able to accept one.
     */
    private final FragmentManager fragmentManger;
    public PhotosAdapter(Context context, ArrayList<PhotosModel> photosModelArrayList,FragmentManager supportFragmentManager) {
        this.photosModelArrayList = photosModelArrayList;
        this.context = context;
        fragmentManger=supportFragmentManager;
    }

    @Override
    public PhotosAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_photos_recycler_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.mPhotosYearTextView.setText(photosModelArrayList.get(position).getTitle());
        Util.setImage(context,photosModelArrayList.get(position).getPhoto(),viewHolder.mPhotosImageView);
        viewHolder.mPhotosImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageDialogFragment3 imageDialogFragment = new ImageDialogFragment3();
                Bundle bundle=new Bundle();
                // putParcelableArrayList only accepts lists of Parcelable elements, so PhotosModel
                // must implement Parcelable for this line to compile.
                bundle.putInt("POSITION",position);
                bundle.putString("PHOTO",photosModelArrayList.get(position).getPhoto());
                bundle.putParcelableArrayList("photo_list", photosModelArrayList);
                imageDialogFragment.setArguments(bundle);
                // The dialog is shown under ImageDialogFragment.TAG, the tag constant of the other
                // dialog class. Any lookup of this dialog by tag must use that constant.
                imageDialogFragment.show(fragmentManger,ImageDialogFragment.TAG);
            }
        });
        setFontOfText(viewHolder);
    }

    @Override
    public int getItemCount() {
        return photosModelArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mPhotosImageView;
        private TextView mPhotosYearTextView;

        public ViewHolder(View view) {
            super(view);
            mPhotosYearTextView = (TextView) view.findViewById(R.id.tv_photos);
            mPhotosImageView = (ImageView) view.findViewById(R.id.iv_photos);
        }
    }
    /**
     * Runs on each bind and changes only the title's typeface, using the bold font file from the
     * app's assets.
     */
    private void setFontOfText(ViewHolder holder) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/MyriadPro-Bold.otf");
        holder.mPhotosYearTextView.setTypeface(tf);
    }
    /**
     * Works in three steps. onPreExecute shows the progress dialog on the main thread,
     * doInBackground downloads and decodes the URL off the main thread, and onPostExecute saves
     * the result back on the main thread.
     */
    private class DownloadImage extends AsyncTask<String,Void,Bitmap> {
        /**
         * Created in onPreExecute and dismissed inside onPostExecute's try block, after the toast.
         */
        private ProgressDialog mProgressDialog;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("Download ImageDialogFragment3");
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(String... URL) {

            // Only the first argument is used; any further URLs passed to execute are ignored.
            String imageURL = URL[0];

            // Stays null when opening the stream or decoding throws, because the catch swallows
            // the exception. decodeStream also returns null for data it cannot decode.
            Bitmap bitmap = null;
            try {
                // Download Image from URL
                InputStream input = new java.net.URL(imageURL).openStream();
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e) {

            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            try {

                // Saves the bitmap to the shared image collection under the fixed title "title"
                // and the fixed description "description".
                MediaStore.Images.Media.insertImage(
                        context.getContentResolver(),
                        result,
                        "title",
                        "description");

                Toast.makeText(context,context.getString(R.string.download_sucessfully),Toast.LENGTH_SHORT).show();
                mProgressDialog.dismiss();

            } catch (Exception e) {

            }
        }
    }
}
