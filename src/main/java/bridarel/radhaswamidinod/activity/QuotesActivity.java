/*
 * Shows a paged list of quotes fetched from the server below a ViewFlipper that cycles three
 * banner images. onCreate tints the progress bar, registers the user-model receiver, prepares the
 * views and font, fills the flipper, then requests offset 0 with the spinner visible. The offset-0
 * response replaces the list and builds the adapter plus an endless-scroll listener. Each later
 * page is requested with the current list size as its offset and is appended to the same list.
 * attachBaseContext wraps the context with Calligraphy.
 */
package bridarel.radhaswamidinod.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.adapter.QuotesAdapter;
import bridarel.radhaswamidinod.model.QuotesModel;
import bridarel.radhaswamidinod.network.HttpRequestHandler;
import bridarel.radhaswamidinod.network.api.ApiCall;
import bridarel.radhaswamidinod.network.apicall.QuoteApicall;
import bridarel.radhaswamidinod.receiver.UserModelsUpdateReceiver;
import bridarel.radhaswamidinod.utils.DialogUtil;
import bridarel.radhaswamidinod.utils.EndlessRecyclerOnScrollListener;
import bridarel.radhaswamidinod.utils.Util;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class QuotesActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBackButton;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private TextView heading;
    /**
     * Bound to mAdapter; the offset-0 response replaces this reference, so setAdapter must run
     * again after it.
     */
    private ArrayList<QuotesModel> quotesModelArrayList = new ArrayList<>();
    /**
     * Holds only the latest appended page before its items are copied into quotesModelArrayList.
     */
    private ArrayList<QuotesModel> tempraryArray = new ArrayList<>();
    private int[] quoteImagesArray = {R.drawable.quotess1, R.drawable.quotess2, R.drawable.quotess3};
    private ViewFlipper viewFlipper;
    private ProgressBar progressBar;
    private UserModelsUpdateReceiver userModelsUpdateReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (userModelsUpdateReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(userModelsUpdateReceiver);
            userModelsUpdateReceiver = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // MULTIPLY blends the spinner drawable with headerColor.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getApplication(), R.color.headerColor), PorterDuff.Mode.MULTIPLY);
        userModelsUpdateReceiver = Util.registerUserModelUpdateReceiver(listener, this);

        findViews();
        setFontOfText();
        handleListeners();

        // Adds one ImageView per drawable, so the flipper holds three children in array order.
        for (int i = 0; i < quoteImagesArray.length; i++) {
            setFlipperImage(quoteImagesArray[i]);
        }
        callApi(0, true);

    }

    /**
     * On a user-model update, starts MainActivity with "main_tag" true and
     * FLAG_ACTIVITY_CLEAR_TOP; exceptions are printed, not rethrown.
     */
    private UserModelsUpdateReceiver.UserModelsUpdateListener listener = new UserModelsUpdateReceiver.UserModelsUpdateListener() {
        @Override
        public void onUpdate() {

            try {
                Intent intent = new Intent(QuotesActivity.this, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("main_tag", true);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private void setFlipperImage(int res) {
        Log.i("Set Filpper Called", res + "");
        ImageView image = new ImageView(this);
        image.setImageResource(res);
        viewFlipper.addView(image);
        // 3000 ms per image, so the three banners repeat every 9 seconds; setting the interval and
        // autostart once per added image leaves the same values.
        viewFlipper.setFlipInterval(3000);
        viewFlipper.setAutoStart(true);
    }

    private void handleListeners() {
        mBackButton.setOnClickListener(this);
    }

    private void setAdapter() {

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new QuotesAdapter(this, quotesModelArrayList);
        mRecyclerView.setAdapter(mAdapter);
        // The scroll listener exists only after a non-null offset-0 response, so no paging happens
        // if that first load fails.
        EndlessRecyclerOnScrollListener endlessScrollListener = new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // The offset is the number of quotes already held: after a first page of 10 the
                // next request asks from 10, and after 10 more from 20.
                callApi(quotesModelArrayList.size(), false);
            }

        };

        mRecyclerView.addOnScrollListener(endlessScrollListener);
    }

    private void findViews() {
        mBackButton = (ImageView) findViewById(R.id.iv_back);
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        heading = (TextView) findViewById(R.id.tv_heading);
        viewFlipper = (ViewFlipper) findViewById(R.id.viewflip);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void setFontOfText() {

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Semibold.otf");
        heading.setTypeface(tf);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void callApi(int sOffset, final boolean flag) {
        // Only the initial request (flag true) shows and hides the spinner; paging requests run
        // without it.
        if (flag) {
            progressBar.setVisibility(View.VISIBLE);
        }
        final QuoteApicall quoteApicall = new QuoteApicall(QuotesActivity.this, sOffset);
        HttpRequestHandler.getInstance(this).executeRequest(quoteApicall, new ApiCall.OnApiCallCompleteListener<ArrayList<QuotesModel>>() {
            @Override
            public void onComplete(Exception e) {
                if (flag) {
                    progressBar.setVisibility(View.GONE);
                }
                if (e == null) {
                    if (quoteApicall.getError() != null) {
                        DialogUtil.showAlertWithAlertMessage(QuotesActivity.this, quoteApicall.getError(), new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    } else {
                        try {
                            // The string match is true only when sOffset is 0, i.e. the first
                            // page.
                            if (String.valueOf(sOffset).matches("0")) {
                                // A null first page leaves no adapter set, and the list field then
                                // holds null.
                                quotesModelArrayList = quoteApicall.getValues();
                                if (quotesModelArrayList != null) {
                                    setAdapter();
                                }
                            } else {
                                tempraryArray = quoteApicall.getValues();
                                if (tempraryArray != null && tempraryArray.size() > 0) {
                                    // Appending into the list the adapter already holds makes
                                    // notifyDataSetChanged enough; no new adapter is needed.
                                    quotesModelArrayList.addAll(tempraryArray);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                } else {
                    // A transport error gets an alert only when its text contains the
                    // R.string.value text or names Volley's NoConnectionError; any other exception
                    // shows nothing.
                    if (e.toString().contains(getString(R.string.value)) || e.toString().contains("com.android.volley.NoConnectionError")) {
                        DialogUtil.showAlertWithoutButton(QuotesActivity.this, new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            }
        }, false);
    }
}
