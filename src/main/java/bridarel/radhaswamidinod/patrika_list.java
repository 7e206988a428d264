/*
 * Shows a two-column grid of items taken from patrikaModel's shared list of maps, and opens
 * PDFActivity for the tapped item. The launching intent supplies three key names under "file",
 * "image" and "date". onCreate reads each map's values under those keys into three parallel lists,
 * keeping an entry only when its PDF URL is present, so one index means the same item in all
 * three. The adapter binds each position's image and date, and a tap sends that position's URL on.
 */
package bridarel.radhaswamidinod;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import bridarel.radhaswamidinod.activity.BaseActivity;
import bridarel.radhaswamidinod.activity.PDFActivity;
import bridarel.radhaswamidinod.model.patrikaModel;
import bridarel.radhaswamidinod.utils.Util;

public class patrika_list extends BaseActivity {

    private RecyclerView mRecyclerView;
    private new_patrika_adapter adapter;
    ImageView iv_back;
    /**
     * Parallel lists filled in onCreate; the adapter holds references to these same list objects.
     */
    ArrayList<String> file, image, date;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_patrika_list);
        initViews();
        patrikaModel.getArrayList();
        file = new ArrayList<>();
        image = new ArrayList<>();
        date = new ArrayList<>();

        // The extras hold key names, not values, so this screen can list different fields of the
        // same model maps.
        Bundle bundle = getIntent().getExtras();
        String strPdf = bundle.getString("file");
        String strImage = bundle.getString("image");
        String strDate = bundle.getString("date");

        for (HashMap<String, String> model : patrikaModel.getArrayList()) {
            String serverPdfUrl = model.get(strPdf);
            String serverImageUrl = model.get(strImage);
            String serverPdfDate = model.get(strDate);

            // An entry without a PDF is skipped, but a missing image or date is still added as
            // null so the three lists stay aligned.
            if (serverPdfUrl != null) {
                file.add(serverPdfUrl);
                image.add(serverImageUrl);
                date.add(serverPdfDate);
            }

        }
        // Runs after the lists are filled, so the first layout already sees every entry.
        setAdapter();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                animation.anim_back(patrika_list.this);
            }
        });

    }

    private void initViews() {

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_patrika);
        iv_back = (ImageView) findViewById(R.id.iv_back);
    }

    private void setAdapter() {
        mRecyclerView.setHasFixedSize(true);
        // Two columns, so each grid row holds two items.
        GridLayoutManager layoutManager = new GridLayoutManager(Util.getApplicationContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new new_patrika_adapter(patrika_list.this, file, image, date, true);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Plays the reverse slide for the closing screen; it must follow finish to take effect.
        animation.anim_back(this);
    }

    public class new_patrika_adapter extends RecyclerView.Adapter<new_patrika_adapter.ViewHolder> {

        ArrayList<String> file, image, date;
        private Context context;
        private boolean typeBool;

        /**
         * The lists are stored as given, not copied; image and date need at least as many entries
         * as file, since positions come from file.size().
         */
        public new_patrika_adapter(patrika_list context, ArrayList<String> file, ArrayList<String> image, ArrayList<String> date, boolean typeBool) {
            this.file = file;
            this.context = context;
            this.image = image;
            this.date = date;
            this.typeBool = typeBool;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_patrika_recycler_view, viewGroup, false);
            return new ViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            // image, date and file are read at the same position, which relies on the lists
            // staying aligned.
            Util.setImage(context, image.get(position), viewHolder.mPatrikaImageView);
            viewHolder.tv_patrika_year.setText(date.get(position));
            viewHolder.mPatrikaImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent pdfIntent = new Intent(context, PDFActivity.class);
                    Bundle pdf_bundle = new Bundle();

                    pdf_bundle.putString("pdf_url", file.get(position));
                    // typeBool is true from this screen and goes to PDFActivity as TYPEOFCALL;
                    // position is sent as a string.
                    pdf_bundle.putBoolean("TYPEOFCALL", typeBool);
                    pdf_bundle.putString("position", String.valueOf(position));
                    pdfIntent.putExtras(pdf_bundle);
                    context.startActivity(pdfIntent);
                    animation.anim_next(patrika_list.this);
                }
            });
        }

        @Override
        public int getItemCount() {
            return file.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView mPatrikaImageView;
            private ImageView mPdfImageView;
            TextView tv_patrika_year;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_patrika_year = (TextView) itemView.findViewById(R.id.tv_patrika_year);
                mPatrikaImageView = (ImageView) itemView.findViewById(R.id.iv_patrika);
                mPdfImageView = (ImageView) itemView.findViewById(R.id.iv_pdf);
            }
        }
    }
}
