/*
 * Shows an "about" screen with one general page, whose text comes from an API, and five fixed
 * pages built from string and drawable resources; the user moves between them by tapping five
 * rows. flagTop records which page is on top (0 for the general page, 1 to 5 for the fixed ones),
 * and onClick reads it to decide which page a tapped row opens. Each page method rewrites the
 * heading, body, header image and all five row images and labels, so the rows always match
 * flagTop. callApi runs once from onCreate and caches the list in arrayListAbout so maharaj() can
 * restore the general text later. A local broadcast receiver lives from onCreate to onDestroy and
 * sends the user to MainActivity when user models update.
 */
package bridarel.radhaswamidinod.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ZoomControls;

import java.util.ArrayList;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.model.GetAboutModel;
import bridarel.radhaswamidinod.network.HttpRequestHandler;
import bridarel.radhaswamidinod.network.api.ApiCall;
import bridarel.radhaswamidinod.network.apicall.GetAboutApicall;
import bridarel.radhaswamidinod.receiver.UserModelsUpdateReceiver;
import bridarel.radhaswamidinod.utils.DialogUtil;
import bridarel.radhaswamidinod.utils.Util;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * This Class contains description about all maharaj
 */

public class AboutMaharajGActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared views: the top heading, the header and body texts that zoom resizes, and the five row
     * labels whose text each page method rewrites.
     */
    private TextView mHeaderText, mAboutText, heading, mMaharaj1, mMaharaj2, mMaharaj3, mMaharaj4, mMaharaj5;
    private ImageView headingImage, maharaj1, maharaj2, maharaj3, maharaj4, maharaj5;
    /**
     * Kept after the API call returns, even if the user has moved to a fixed page, so maharaj()
     * can show the general text without another request.
     */
    private ArrayList<GetAboutModel> arrayListAbout;
    private ZoomControls zoomControls;
    /**
     * Text size in sp for the header and body only, starting at 18 and kept between 11 and 25 by
     * the zoom handlers.
     */
    private int sizeTitle = 18;
    private ProgressBar progressBar;
    /**
     * 0 means the general page is on top; 1 to 5 mean the matching fixed page. Set only by the
     * page methods, and read by onClick and by the API callback.
     */
    private int flagTop = 0;
    private ScrollView scrollView;
    private UserModelsUpdateReceiver userModelsUpdateReceiver;
    private LinearLayout ll1, ll2, ll3, ll4, ll5;
    /**
     * On a user-model update it opens MainActivity with main_tag set to true;
     * FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing MainActivity in the task
     * instead of stacking a new copy over this screen.
     */
    private UserModelsUpdateReceiver.UserModelsUpdateListener listener = new UserModelsUpdateReceiver.UserModelsUpdateListener() {
        @Override
        public void onUpdate() {
            try {
                Intent intent = new Intent(AboutMaharajGActivity.this, MainActivity.class);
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

    /**
     * Unregisters the receiver that onCreate registered, and sets the field to null so a second
     * pass skips the unregister.
     */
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
        setContentView(R.layout.activity_about_maharaj_g);
        userModelsUpdateReceiver = Util.registerUserModelUpdateReceiver(listener, this);
        // findViews must run before the three calls after it, because each of them uses the view
        // fields it fills.
        findViews();
        setFontOfText();
        handleListeners();
        callApi();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        zoomControls.setOnZoomInClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Upper bound of 25: starting from 18, seven zoom-in taps reach 25 and any further
                // tap does nothing.
                if (sizeTitle < 25) {
                    sizeTitle = sizeTitle + 1;
                    mHeaderText.setTextSize(sizeTitle);
                    mAboutText.setTextSize(sizeTitle);
                }
            }
        });

        zoomControls.setOnZoomOutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lower bound of 11: from 18, seven zoom-out taps reach 11. Only the header and
                // body are resized; the heading and row labels keep their size.
                if (sizeTitle > 11) {
                    sizeTitle = sizeTitle - 1;
                    mHeaderText.setTextSize(sizeTitle);
                    mAboutText.setTextSize(sizeTitle);
                }
            }
        });

    }

    private void handleListeners() {
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ll5.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void findViews() {
        zoomControls = (ZoomControls) findViewById(R.id.zoom_control);
        mHeaderText = (TextView) findViewById(R.id.tv_heading_about);
        mAboutText = (TextView) findViewById(R.id.tv_about);
        heading = (TextView) findViewById(R.id.tv_heading);
        headingImage = (ImageView) findViewById(R.id.iv_heading_image);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        maharaj1 = (ImageView) findViewById(R.id.iv_maharaj1);
        maharaj2 = (ImageView) findViewById(R.id.iv_maharaj2);
        maharaj3 = (ImageView) findViewById(R.id.iv_maharaj3);
        maharaj4 = (ImageView) findViewById(R.id.iv_maharaj4);
        maharaj5 = (ImageView) findViewById(R.id.iv_maharaj5);
        mMaharaj1 = (TextView) findViewById(R.id.tv_maharaj1);
        mMaharaj2 = (TextView) findViewById(R.id.tv_maharaj2);
        mMaharaj3 = (TextView) findViewById(R.id.tv_maharaj3);
        mMaharaj4 = (TextView) findViewById(R.id.tv_maharaj4);
        mMaharaj5 = (TextView) findViewById(R.id.tv_maharaj5);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        ll4 = (LinearLayout) findViewById(R.id.ll4);
        ll5 = (LinearLayout) findViewById(R.id.ll5);

    }

    /**
     * Wraps the base context with Calligraphy so its font handling applies to this activity's
     * views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Shows a progress bar tinted with headerColor while the request runs, then hides it in the
     * callback whatever the outcome.
     */
    private void callApi() {
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getApplication(), R.color.headerColor), PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);
        final GetAboutApicall getAboutApicall = new GetAboutApicall(this);
        HttpRequestHandler.getInstance(this).executeRequest(getAboutApicall, new ApiCall.OnApiCallCompleteListener() {
            @Override
            public void onComplete(Exception error) {
                progressBar.setVisibility(View.GONE);
                // A null exception means the request completed; getError() then carries an error
                // the call reports itself, which is shown in an alert whose action does nothing.
                if (error == null) {
                    if (getAboutApicall.getError() != null) {
                        DialogUtil.showAlertWithAlertMessage(AboutMaharajGActivity.this, getAboutApicall.getError(), new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    } else {
                        try {
                            // The list is stored even when a fixed page is showing, so the general
                            // text is there if the user later returns through maharaj().
                            arrayListAbout = getAboutApicall.getValues();
                            // Only the first element is used, and only while the general page
                            // shows. An empty list throws inside get(0), and the catch below
                            // absorbs it, leaving the text unchanged.
                            if (arrayListAbout != null && flagTop == 0) {
                                mAboutText.setText(arrayListAbout.get(0).getContent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else if (error.toString().contains(getString(R.string.value))) {
                    // Only exceptions whose text contains the R.string.value resource get this
                    // buttonless alert; any other exception just hides the progress bar.
                    DialogUtil.showAlertWithoutButton(AboutMaharajGActivity.this, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            }
        }, false);
    }

    //Applies typefaces and the initial text size

    private void setFontOfText() {
        // The heading gets the semibold face and the header and body the regular one; the row
        // labels keep the typeface from the layout.
        Typeface tf1 = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Semibold.otf");
        heading.setTypeface(tf1);
        Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Regular.otf");
        mHeaderText.setTypeface(tf2);
        mAboutText.setTypeface(tf2);
        // Applies the starting size of 18 so that the first zoom step moves from a known value.
        mHeaderText.setTextSize(sizeTitle);
        mAboutText.setTextSize(sizeTitle);
    }

    /**
     * Each row opens the page whose name it currently shows. On the general page rows 1 to 5 open
     * pages 1 to 5. On page k the rows list the other four pages in order, then the general page.
     * For example, on page 3 the rows read 1, 2, 4, 5 and general, so tapping row 3 opens page 4
     * and tapping row 5 calls maharaj().
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll1:
                if (flagTop == 0) {
                    maharaj1();
                } else if (flagTop == 1) {
                    maharaj2();
                } else if (flagTop == 2) {
                    maharaj1();
                } else if (flagTop == 3) {
                    maharaj1();
                } else if (flagTop == 4) {
                    maharaj1();
                } else if (flagTop == 5) {
                    maharaj1();
                }
                break;
            case R.id.ll2:
                if (flagTop == 0) {
                    maharaj2();
                } else if (flagTop == 1) {
                    maharaj3();
                } else if (flagTop == 2) {
                    maharaj3();
                } else if (flagTop == 3) {
                    maharaj2();
                } else if (flagTop == 4) {
                    maharaj2();
                } else if (flagTop == 5) {
                    maharaj2();
                }
                break;
            case R.id.ll3:
                if (flagTop == 0) {
                    maharaj3();
                } else if (flagTop == 1) {
                    maharaj4();
                } else if (flagTop == 2) {
                    maharaj4();
                } else if (flagTop == 3) {
                    maharaj4();
                } else if (flagTop == 4) {
                    maharaj3();
                } else if (flagTop == 5) {
                    maharaj3();
                }
                break;
            case R.id.ll4:
                if (flagTop == 0) {
                    maharaj4();
                } else if (flagTop == 1) {
                    maharaj5();
                } else if (flagTop == 2) {
                    maharaj5();
                } else if (flagTop == 3) {
                    maharaj5();
                } else if (flagTop == 4) {
                    maharaj5();
                } else if (flagTop == 5) {
                    maharaj4();
                }
                break;
            case R.id.ll5:
                if (flagTop == 0) {
                    maharaj5();
                } else if (flagTop == 1) {
                    maharaj();
                } else if (flagTop == 2) {
                    maharaj();
                } else if (flagTop == 3) {
                    maharaj();
                } else if (flagTop == 4) {
                    maharaj();
                } else if (flagTop == 5) {
                    maharaj();
                }
                break;
        }
    }

    /**
     * Sets flagTop before anything else so the next tap is mapped for this page, then scrolls to
     * the top. The rows show pages 2 to 5 and the general page, matching onClick's branch for
     * flagTop 1. Pages 2 to 5 follow the same pattern and always give row 5 the same image.
     */
    private void maharaj1() {
        flagTop = 1;
        scrollView.smoothScrollTo(0, 0);
        heading.setText(R.string.name_maharaj1);
        mHeaderText.setText(R.string.heading_maharaj1);
        mAboutText.setText(R.string.content_maharaj1);
        maharaj1.setImageResource(R.drawable.huzur2_saligram);
        maharaj2.setImageResource(R.drawable.huzur3_shivbarat);
        maharaj3.setImageResource(R.drawable.huzur4_ram);
        maharaj4.setImageResource(R.drawable.huzur5_tarachand);
        maharaj5.setImageResource(R.drawable.kunwar_singh);
        headingImage.setImageResource(R.drawable.shivdayal);
        mMaharaj1.setText(R.string.name_maharaj2);
        mMaharaj2.setText(R.string.name_maharaj3);
        mMaharaj3.setText(R.string.name_maharaj4);
        mMaharaj4.setText(R.string.name_maharaj5);
        mMaharaj5.setText(R.string.name_maharaj);
    }

    private void maharaj2() {
        flagTop = 2;
        scrollView.smoothScrollTo(0, 0);
        heading.setText(R.string.name_maharaj2);
        mHeaderText.setText(R.string.heading_maharaj2);
        mAboutText.setText(R.string.content_maharaj2);
        maharaj1.setImageResource(R.drawable.huzur1_shiv_dayal);
        maharaj2.setImageResource(R.drawable.huzur3_shivbarat);
        maharaj3.setImageResource(R.drawable.huzur4_ram);
        maharaj4.setImageResource(R.drawable.huzur5_tarachand);
        maharaj5.setImageResource(R.drawable.kunwar_singh);
        headingImage.setImageResource(R.drawable.saligram);
        mMaharaj1.setText(R.string.name_maharaj1);
        mMaharaj2.setText(R.string.name_maharaj3);
        mMaharaj3.setText(R.string.name_maharaj4);
        mMaharaj4.setText(R.string.name_maharaj5);
        mMaharaj5.setText(R.string.name_maharaj);
    }

    private void maharaj3() {
        flagTop = 3;
        scrollView.smoothScrollTo(0, 0);
        heading.setText(R.string.name_maharaj3);
        mHeaderText.setText(R.string.heading_maharaj3);
        mAboutText.setText(R.string.content_maharaj3);
        maharaj1.setImageResource(R.drawable.huzur1_shiv_dayal);
        maharaj2.setImageResource(R.drawable.huzur2_saligram);
        maharaj3.setImageResource(R.drawable.huzur4_ram);
        maharaj4.setImageResource(R.drawable.huzur5_tarachand);
        maharaj5.setImageResource(R.drawable.kunwar_singh);
        headingImage.setImageResource(R.drawable.shiv_brat);
        mMaharaj1.setText(R.string.name_maharaj1);
        mMaharaj2.setText(R.string.name_maharaj2);
        mMaharaj3.setText(R.string.name_maharaj4);
        mMaharaj4.setText(R.string.name_maharaj5);
        mMaharaj5.setText(R.string.name_maharaj);
    }

    private void maharaj4() {
        flagTop = 4;
        scrollView.smoothScrollTo(0, 0);
        heading.setText(R.string.name_maharaj4);
        mHeaderText.setText(R.string.heading_maharaj4);
        mAboutText.setText(R.string.content_maharaj4);
        maharaj1.setImageResource(R.drawable.huzur1_shiv_dayal);
        maharaj2.setImageResource(R.drawable.huzur2_saligram);
        maharaj3.setImageResource(R.drawable.huzur3_shivbarat);
        maharaj4.setImageResource(R.drawable.huzur5_tarachand);
        maharaj5.setImageResource(R.drawable.kunwar_singh);
        headingImage.setImageResource(R.drawable.ramsingh);
        mMaharaj1.setText(R.string.name_maharaj1);
        mMaharaj2.setText(R.string.name_maharaj2);
        mMaharaj3.setText(R.string.name_maharaj3);
        mMaharaj4.setText(R.string.name_maharaj5);
        mMaharaj5.setText(R.string.name_maharaj);
    }

    private void maharaj5() {
        flagTop = 5;
        scrollView.smoothScrollTo(0, 0);
        heading.setText(R.string.name_maharaj5);
        mHeaderText.setText(R.string.heading_maharaj5);
        mAboutText.setText(R.string.content_maharaj5);
        maharaj1.setImageResource(R.drawable.huzur1_shiv_dayal);
        maharaj2.setImageResource(R.drawable.huzur2_saligram);
        maharaj3.setImageResource(R.drawable.huzur3_shivbarat);
        maharaj4.setImageResource(R.drawable.huzur4_ram);
        maharaj5.setImageResource(R.drawable.kunwar_singh);
        headingImage.setImageResource(R.drawable.tarachand);
        mMaharaj1.setText(R.string.name_maharaj1);
        mMaharaj2.setText(R.string.name_maharaj2);
        mMaharaj3.setText(R.string.name_maharaj3);
        mMaharaj4.setText(R.string.name_maharaj4);
        mMaharaj5.setText(R.string.name_maharaj);
    }

    /**
     * Returns to the general page: flagTop goes back to 0, the rows show pages 1 to 5 in order
     * again, and the body comes from the cached API list.
     */
    private void maharaj() {
        flagTop = 0;
        scrollView.smoothScrollTo(0, 0);
        heading.setText(R.string.name_maharaj);
        mHeaderText.setText(R.string.heading_about_maharaj_g);
        maharaj1.setImageResource(R.drawable.huzur1_shiv_dayal);
        maharaj2.setImageResource(R.drawable.huzur2_saligram);
        maharaj3.setImageResource(R.drawable.huzur3_shivbarat);
        maharaj4.setImageResource(R.drawable.huzur4_ram);
        maharaj5.setImageResource(R.drawable.huzur5_tarachand);
        headingImage.setImageResource(R.drawable.about_maharajji);
        // A null or empty list means the API has not returned, or it failed, or had no text.
        if (arrayListAbout != null && !arrayListAbout.isEmpty()) {
            mAboutText.setText(arrayListAbout.get(0).getContent());
        } else
            mAboutText.setText("");
        mMaharaj1.setText(R.string.name_maharaj1);
        mMaharaj2.setText(R.string.name_maharaj2);
        mMaharaj3.setText(R.string.name_maharaj3);
        mMaharaj4.setText(R.string.name_maharaj4);
        mMaharaj5.setText(R.string.name_maharaj5);

    }
}
