/*
 * Shows a two-column grid of photos chosen from the shared photoModel list. The "title" intent
 * extra picks which map keys to read, and the "language" extra picks the caption key: "0" uses the
 * title key itself, "1" uses the title key plus "hindi". Matching image URLs and captions are
 * gathered into two parallel lists, handed to photoModelArraylist, and shown by the inner adapter.
 * Each cell's height comes from the screen width. Tapping a cell opens ImageDialogFragment3 with
 * that cell's position and URL.
 */
package bridarel.radhaswamidinod.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.animation;
import bridarel.radhaswamidinod.fragment.ImageDialogFragment;
import bridarel.radhaswamidinod.fragment.ImageDialogFragment3;
import bridarel.radhaswamidinod.model.photoModel;
import bridarel.radhaswamidinod.model.photoModelArraylist;
import bridarel.radhaswamidinod.utils.Util;

public class photo_list_activity extends BaseActivity {
    private RecyclerView mRecyclerView;
    ImageView iv_back;
    ArrayList<String> image;
    ArrayList<String> title;
    /**
     * Pixel height given to every grid image: half of the screen width after taking 30 px away.
     * For example, a 1080 px wide screen gives (1080 - 30) / 2 = 525 px, so the cells come out
     * close to square in the two-column grid.
     */
    int cellSize;
    new_patrika_adapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_photo_list);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        cellSize = (displaymetrics.widthPixels - 30) / 2;
        pxToDp(height);
        initViews();
        photoModel.getArrayList();
        title = new ArrayList<>();
        image = new ArrayList<>();
        Intent intent = getIntent();
        String language = intent.getStringExtra("language");
        // Only "0" and "1" fill the lists. Any other value leaves both lists empty, and the grid
        // shows nothing.
        if (language.equals("0")) {
            String titleKey = intent.getStringExtra("title");
            // For a title key K, each map supplies its URL under "Kimage" and its caption under
            // "K". Maps without a URL are skipped, so image and title stay the same length and
            // aligned by index.
            for (HashMap<String,String> hashMap : photoModel.getArrayList()) {
                String imageUrl = hashMap.get(titleKey + "image");
                String label = hashMap.get(titleKey);
                if (imageUrl != null) {title.add(label);image.add(imageUrl);}
            }
        } else if (language.equals("1")) {
            String titleKey = intent.getStringExtra("title");
            for (HashMap<String,String> hashMap : photoModel.getArrayList()) {
                String imageUrl = hashMap.get(titleKey + "image");
                // The same walk as the "0" branch, except the caption is read from "Khindi". The
                // URL key does not change with the language.
                String label = hashMap.get(titleKey + "hindi");
                if (imageUrl != null) {title.add(label);image.add(imageUrl);}
            }
        }


        // Hands over the filtered URL list in grid order. The positions later passed to the dialog
        // follow this same order.
        photoModelArraylist.setArrayList(image);
        setAdapter();

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                animation.anim_back(photo_list_activity.this);
            }
        });
    }

    /**
     * Divides by xdpi / 160. For example, 1920 px at an xdpi of 480 gives 1920 / 3 = 640, rounded
     * to the nearest integer.
     */
    public int pxToDp(int px) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int dp = Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return dp;
    }

    private void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        iv_back = (ImageView) findViewById(R.id.iv_back);
    }

    private void setAdapter() {
        mRecyclerView.setHasFixedSize(true);
        // Two spans, which matches the division by 2 used for cellSize.
        GridLayoutManager layoutManager = new GridLayoutManager(Util.getApplicationContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter keeps references to the activity's own image and title lists rather than
        // building its own.
        adapter = new new_patrika_adapter(photo_list_activity.this, image,title, true);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        animation.anim_back(this);
    }

    /**
     * A non-static inner class, so it can read the activity's cellSize and its support fragment
     * manager.
     */
    public class new_patrika_adapter extends RecyclerView.Adapter<new_patrika_adapter.ViewHolder> {
        ArrayList<String> image;

        private Context context;
        ArrayList<String> title;
        private boolean typeBool;

        public new_patrika_adapter(photo_list_activity context, ArrayList<String> image, ArrayList<String> title, boolean bool) {
            this.image = image;
            this.context = context;
            this.title = title;
            typeBool = bool;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_photo_adapter, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            // Sets the height on every bind, before the image loads, so recycled views always get
            // the computed cell height.
            viewHolder.mPatrikaImageView.getLayoutParams().height = cellSize;
            Util.setImage(context, image.get(position), viewHolder.mPatrikaImageView);
            viewHolder.mPatrikaImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageDialogFragment3 dialog = new ImageDialogFragment3();
                    Bundle args = new Bundle();
                    args.putInt("POSITION", position);
                    args.putString("PHOTO", image.get(position));
                    dialog.setArguments(args);
                    dialog.show(getSupportFragmentManager(), ImageDialogFragment.TAG);

                }
            });

        }

        @Override
        public int getItemCount() {
            // The count follows the image list. The title list is kept the same length when it is
            // filled.
            return image.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView mPatrikaImageView;

            public ViewHolder(View view) {
                super(view);
                mPatrikaImageView = (ImageView) view.findViewById(R.id.iv_photos);
            }
        }
    }
}
