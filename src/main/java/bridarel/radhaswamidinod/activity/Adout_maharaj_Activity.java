/*
 * Shows an about screen with a horizontal strip of six selectable portraits above a heading, a
 * header image and body text in a vertical scroll view. onCreate finds the views, expands the
 * sixth portrait as the selected default, applies fonts, wires the listeners and starts a request
 * whose first item fills the body while that default entry is showing. Tapping a strip item calls
 * one of the select methods, which resize and mark the portraits, swap in string and drawable
 * resources, and record the choice in flagTop so that a late response only writes text while the
 * default entry is selected. Zoom controls step the header and body text size between 11 and 25.
 * The arrow buttons and a touch listener scroll the strip and toggle which arrows are visible. A
 * user-model update broadcast sends the user back to MainActivity.
 */
package bridarel.radhaswamidinod.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ZoomControls;

import java.util.ArrayList;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.animation;
import bridarel.radhaswamidinod.model.GetAboutModel;
import bridarel.radhaswamidinod.network.HttpRequestHandler;
import bridarel.radhaswamidinod.network.api.ApiCall;
import bridarel.radhaswamidinod.network.apicall.GetAboutApicall;
import bridarel.radhaswamidinod.receiver.UserModelsUpdateReceiver;
import bridarel.radhaswamidinod.utils.DialogUtil;
import bridarel.radhaswamidinod.utils.Util;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements OnClickListener so that one onClick handles the six strip layouts and both arrow
 * containers.
 */
public class Adout_maharaj_Activity extends BaseActivity implements View.OnClickListener {

    private TextView heading;
    private TextView mHeaderText;
    private TextView mAboutText;
    private ScrollView scrollView;
    private ImageView headingImage;
    private ImageView maharaj1, maharaj2, maharaj3, maharaj4, maharaj5, maharaj6;
    /**
     * Pixel sizes read in onCreate from dimension resources; the int cast truncates the float from
     * getDimension, so 72.6 would become 72.
     */
    int expandedImageSize;
    int normalImageSize;

    private TextView mMaharaj1;
    private TextView mMaharaj2;
    private TextView mMaharaj3;
    private TextView mMaharaj4;
    private TextView mMaharaj5;
    private TextView mMaharaj6;
    /**
     * Current size for the header and body text, passed to setTextSize(float), which treats it as
     * scaled pixels; it starts at 18 to match setFontOfText and the zoom listeners keep it between
     * 11 and 25.
     */
    private int sizeTitle = 18;
    private ZoomControls zoomControls;
    HorizontalScrollView horizontalScrollView;
    /**
     * params1 is the expanded square and params2 the normal square; every portrait given one of
     * them shares that same instance, so switching selection means reassigning, not resizing.
     */
    LinearLayout.LayoutParams params1, params2;
    RelativeLayout rel_left, rel_right;
    private LinearLayout maharajLayout1;
    private LinearLayout maharajLayout2;
    private LinearLayout maharajLayout3;
    private LinearLayout maharajLayout4;
    private LinearLayout maharajLayout5;
    private LinearLayout maharajLayout6;
    private ProgressBar progressBar;
    /**
     * 0 while the default entry is selected and 1 to 5 for the numbered entries; callApi reads it
     * to decide whether a response may replace the body text.
     */
    private int flagTop = 0;
    /**
     * Holds the items from the last successful response and stays null until one arrives; the
     * default-entry methods read its first item.
     */
    private ArrayList<GetAboutModel> arrayListAbout;
    /**
     * Kept so that onDestroy can unregister exactly the receiver that onCreate registered.
     */
    private UserModelsUpdateReceiver userModelsUpdateReceiver;
    /**
     * Called through the receiver on a user-model update; it reopens MainActivity with the boolean
     * extra main_tag set to true.
     */
    private UserModelsUpdateReceiver.UserModelsUpdateListener listener = new UserModelsUpdateReceiver.UserModelsUpdateListener() {
        @Override
        public void onUpdate() {
            try {
                final Intent intent = new Intent(Adout_maharaj_Activity.this, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("main_tag", true);
                intent.putExtras(bundle);
                // If MainActivity is already in the task, CLEAR_TOP closes the activities above
                // it, including this one, instead of stacking another copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset make the unregister run at most once for each registration.
        if (userModelsUpdateReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(userModelsUpdateReceiver);
            userModelsUpdateReceiver = null;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_maharaj);
        // Registration comes before the views are found; the listener needs none of them because
        // it only starts an activity.
        userModelsUpdateReceiver = Util.registerUserModelUpdateReceiver(listener, this);
        findViews();
        // Posting delays the scroll by 10 ms so that layout can run first; fullScroll relies on
        // measured widths, which are zero before the first layout pass.
        horizontalScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
            }
        }, 10L);

        // These sizes must be read before the params are built, and the params before any select
        // method runs, since every select method reuses params1 and params2.
        expandedImageSize = (int) getResources().getDimension(R.dimen.imageview_expand);
        normalImageSize = (int) getResources().getDimension(R.dimen.imageview_normal);

        params1 = new LinearLayout.LayoutParams(expandedImageSize, expandedImageSize);
        params2 = new LinearLayout.LayoutParams(normalImageSize, normalImageSize);

        // Entries one to five start at normal size and the sixth starts expanded, the same sizes
        // selectDefaultEntry sets; findViews has already put the round marker on the sixth.
        maharaj1.setLayoutParams(params2);
        maharaj2.setLayoutParams(params2);
        maharaj3.setLayoutParams(params2);
        maharaj4.setLayoutParams(params2);
        maharaj5.setLayoutParams(params2);
        maharaj6.setLayoutParams(params1);

        setFontOfText();
        handleListeners();
        // callApi comes after findViews because its response handler writes mAboutText; it also
        // looks up and shows the progress bar itself.
        callApi();
        // This matches updateScrollArrows at the right end (left arrow hidden, right arrow shown),
        // which is where the delayed scroll above leaves the strip.
        rel_left.setVisibility(View.INVISIBLE);
        rel_right.setVisibility(View.VISIBLE);

        // The back button finishes the activity and plays the same back transition as
        // onBackPressed.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                animation.anim_back(Adout_maharaj_Activity.this);
            }
        });

        zoomControls.setOnZoomInClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting from 18, seven taps reach 25 and further taps do nothing; header and
                // body always get the same size.
                if (sizeTitle < 25) {
                    sizeTitle++;
                    mHeaderText.setTextSize(sizeTitle);
                    mAboutText.setTextSize(sizeTitle);
                }
            }
        });

        zoomControls.setOnZoomOutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting from 18, seven taps reach the floor of 11.
                if (sizeTitle > 11) {
                    sizeTitle--;
                    mHeaderText.setTextSize(sizeTitle);
                    mAboutText.setTextSize(sizeTitle);
                }
            }
        });

        // Runs on each touch event before the scroll view handles it, so the arrows reflect the
        // position at that event rather than after the scroll it causes; returning false lets
        // scrolling go on normally.
        horizontalScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                updateScrollArrows();
                return false;
            }
        });
    }

    /**
     * Routes every strip layout and both arrow containers to this activity's onClick.
     */
    private void handleListeners() {
        maharajLayout1.setOnClickListener(this);
        maharajLayout2.setOnClickListener(this);
        maharajLayout3.setOnClickListener(this);
        maharajLayout4.setOnClickListener(this);
        maharajLayout5.setOnClickListener(this);
        maharajLayout6.setOnClickListener(this);
        rel_left.setOnClickListener(this);
        rel_right.setOnClickListener(this);
    }

    // Shows the left/right scroll arrows depending on the current horizontal scroll position.
    public void updateScrollArrows() {

        // maxScroll is the content width minus the viewport width, e.g. 1200 − 400 = 800. At
        // scrollX 0 only the left arrow shows, at 800 only the right, and at 300 the third check
        // shows both. When the content fits (maxScroll 0), scrollX 0 passes both of the first two
        // checks, so both arrows show. The scroll view must have a child at index 0.
        int maxScroll = horizontalScrollView.getChildAt(0).getMeasuredWidth() - horizontalScrollView.getMeasuredWidth();
        if (horizontalScrollView.getScrollX() == 0) {
            rel_left.setVisibility(View.VISIBLE);
        } else {
            rel_left.setVisibility(View.INVISIBLE);
        }
        if (horizontalScrollView.getScrollX() == maxScroll) {
            rel_right.setVisibility(View.VISIBLE);
        } else {
            rel_right.setVisibility(View.INVISIBLE);
        }
        if (horizontalScrollView.getScrollX() != 0 && horizontalScrollView.getScrollX() != maxScroll) {
            rel_left.setVisibility(View.VISIBLE);
            rel_right.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Must run before anything that touches these fields. It also puts the screen into the
     * default-entry state: general heading and header text, the general header image and the round
     * marker on the sixth portrait.
     */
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
        maharaj6 = (ImageView) findViewById(R.id.iv_maharaj6);


        // The mMaharaj labels are written only by the private maharaj methods further down, not by
        // the select methods.
        mMaharaj1 = (TextView) findViewById(R.id.tv_maharaj1);
        mMaharaj2 = (TextView) findViewById(R.id.tv_maharaj2);
        mMaharaj3 = (TextView) findViewById(R.id.tv_maharaj3);
        mMaharaj4 = (TextView) findViewById(R.id.tv_maharaj4);
        mMaharaj5 = (TextView) findViewById(R.id.tv_maharaj5);
        mMaharaj6 = (TextView) findViewById(R.id.tv_maharaj6);


        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalscrollview);
        maharajLayout1 = (LinearLayout) findViewById(R.id.ll1);
        maharajLayout2 = (LinearLayout) findViewById(R.id.ll2);
        maharajLayout3 = (LinearLayout) findViewById(R.id.ll3);
        maharajLayout4 = (LinearLayout) findViewById(R.id.ll4);
        maharajLayout5 = (LinearLayout) findViewById(R.id.ll5);
        maharajLayout6 = (LinearLayout) findViewById(R.id.ll6);
        rel_left = (RelativeLayout) findViewById(R.id.rel_left);
        rel_right = (RelativeLayout) findViewById(R.id.rel_right);

        heading.setText(R.string.name_maharaj);
        mHeaderText.setText(R.string.heading_about_maharaj_g);
        headingImage.setImageResource(R.drawable.about_maharajji);
        maharaj6.setImageResource(R.drawable.round);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply fonts to views inflated by this
        // activity; setFontOfText then sets some typefaces directly in code.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void callApi() {
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Tints the spinner with headerColor using MULTIPLY; it stays visible until the completion
        // listener hides it.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getApplication(), R.color.headerColor), PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);
        final GetAboutApicall getAboutApicall = new GetAboutApicall(this);
        // The listener hides the spinner first on every outcome, then branches on the exception
        // and on the call's own error.
        HttpRequestHandler.getInstance(this).executeRequest(getAboutApicall, new ApiCall.OnApiCallCompleteListener() {
            @Override
            public void onComplete(Exception e) {
                progressBar.setVisibility(View.GONE);
                if (e == null) {
                    // A request can finish without an exception yet still carry an error message;
                    // that message is shown in an alert whose action does nothing.
                    if (getAboutApicall.getError() != null) {
                        DialogUtil.showAlertWithAlertMessage(Adout_maharaj_Activity.this, getAboutApicall.getError(), new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    } else {
                        try {
                            // While the default entry shows (flagTop 0), the first item's content
                            // fills the body, and a null list clears it. An empty list throws in
                            // get(0), which the catch absorbs, leaving the text unchanged.
                            arrayListAbout = getAboutApicall.getValues();
                            if (flagTop == 0) {
                                if (arrayListAbout != null) {
                                    mAboutText.setText(arrayListAbout.get(0).getContent());
                                } else {
                                    mAboutText.setText("");
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                } else {
                    try {
                        // A failed request shows a button-less alert only when the exception text
                        // contains the R.string.value string; any other failure, or an exception
                        // raised while checking, leaves only the hidden spinner.
                        if (e.toString().contains(getString(R.string.value))) {
                            DialogUtil.showAlertWithoutButton(Adout_maharaj_Activity.this, new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                        }
                    } catch (Exception e1) {

                    }
                }

            }
        }, false);
    }

    private void setFontOfText() {
        // Each call loads the typefaces from assets again. The heading gets one face, the header
        // and body share another, and both sizes are set to 18, the starting value of sizeTitle.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Semibold.otf");
        heading.setTypeface(tf);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/Verdana.ttf");
        mHeaderText.setTypeface(typeFace);
        mAboutText.setTypeface(typeFace);
        mHeaderText.setTextSize(18);
        mAboutText.setTextSize(18);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; ll1 to ll5 select the numbered entries and ll6 selects the
        // default entry.
        switch (v.getId()) {
            // The right arrow scrolls to the left end and the left arrow to the right end.
            // Visibility is set directly here, without calling updateScrollArrows.
            case R.id.rel_right:
                horizontalScrollView.fullScroll(View.FOCUS_LEFT);
                rel_left.setVisibility(View.VISIBLE);
                rel_right.setVisibility(View.INVISIBLE);

                break;
            case R.id.rel_left:
                horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                rel_right.setVisibility(View.VISIBLE);
                rel_left.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll1:
                selectEntry1();
                break;
            case R.id.ll2:
                selectEntry2();
                break;
            case R.id.ll3:
                selectEntry3();
                break;
            case R.id.ll4:
                selectEntry4();
                break;
            case R.id.ll5:
                selectEntry5();
                break;
            case R.id.ll6:
                selectDefaultEntry();
                break;
            default:
                break;
        }
    }

    /**
     * Selects the first entry: records it in flagTop, expands it, marks it with the round drawable,
     * shrinks and clears the other five, and shows that entry's heading, image and text.
     * selectEntry2 through selectEntry5 and selectDefaultEntry follow the same pattern for their
     * own index, selectDefaultEntry with flagTop 0.
     */
    public void selectEntry1() {
        // A nonzero flag keeps a response that arrives later in callApi from overwriting the body
        // text set below.
        flagTop = 1;
        maharaj1.setLayoutParams(params1);
        maharaj1.setImageResource(R.drawable.round);

        maharaj2.setLayoutParams(params2);
        // Setting params and drawables on all six portraits, whatever was selected before, leaves
        // exactly one of them expanded and marked.
        maharaj2.setImageDrawable(null);
        maharaj3.setLayoutParams(params2);
        maharaj3.setImageDrawable(null);
        maharaj4.setLayoutParams(params2);
        maharaj4.setImageDrawable(null);
        maharaj5.setLayoutParams(params2);
        maharaj5.setImageDrawable(null);
        maharaj6.setLayoutParams(params2);
        maharaj6.setImageDrawable(null);

        headingImage.setImageResource(R.drawable.shivdayal);
        heading.setText(R.string.name_maharaj1);
        mHeaderText.setText(R.string.heading_maharaj1);
        mAboutText.setText(R.string.content_maharaj1);
    }

    public void selectEntry2() {
        // Entry two: same reset as selectEntry1, with the second portrait expanded and the second
        // set of resources.
        flagTop = 2;
        maharaj1.setLayoutParams(params2);
        maharaj1.setImageDrawable(null);
        maharaj2.setLayoutParams(params1);
        maharaj2.setImageResource(R.drawable.round);
        maharaj3.setLayoutParams(params2);
        maharaj3.setImageDrawable(null);
        maharaj4.setLayoutParams(params2);
        maharaj4.setImageDrawable(null);
        maharaj5.setLayoutParams(params2);
        maharaj5.setImageDrawable(null);
        maharaj6.setLayoutParams(params2);
        maharaj6.setImageDrawable(null);

        heading.setText(R.string.name_maharaj2);
        mHeaderText.setText(R.string.heading_maharaj2);
        mAboutText.setText(R.string.content_maharaj2);
        headingImage.setImageResource(R.drawable.saligram);
    }

    public void selectEntry3() {
        // Entry three, with the third portrait expanded.
        flagTop = 3;
        maharaj1.setLayoutParams(params2);
        maharaj1.setImageDrawable(null);
        maharaj2.setLayoutParams(params2);
        maharaj2.setImageDrawable(null);
        maharaj3.setLayoutParams(params1);
        maharaj3.setImageResource(R.drawable.round);
        maharaj4.setLayoutParams(params2);
        maharaj4.setImageDrawable(null);
        maharaj5.setLayoutParams(params2);
        maharaj5.setImageDrawable(null);
        maharaj6.setLayoutParams(params2);
        maharaj6.setImageDrawable(null);

        heading.setText(R.string.name_maharaj3);
        mHeaderText.setText(R.string.heading_maharaj3);
        mAboutText.setText(R.string.content_maharaj3);
        headingImage.setImageResource(R.drawable.shiv_brat);

    }

    public void selectEntry4() {
        // Entry four, with the fourth portrait expanded.
        flagTop = 4;
        maharaj1.setLayoutParams(params2);
        maharaj1.setImageDrawable(null);
        maharaj2.setLayoutParams(params2);
        maharaj2.setImageDrawable(null);
        maharaj3.setLayoutParams(params2);
        maharaj3.setImageDrawable(null);
        maharaj4.setLayoutParams(params1);
        maharaj4.setImageResource(R.drawable.round);
        maharaj5.setLayoutParams(params2);
        maharaj5.setImageDrawable(null);
        maharaj6.setLayoutParams(params2);
        maharaj6.setImageDrawable(null);

        heading.setText(R.string.name_maharaj4);
        mHeaderText.setText(R.string.heading_maharaj4);
        mAboutText.setText(R.string.content_maharaj4);
        headingImage.setImageResource(R.drawable.ramsingh);

    }

    public void selectEntry5() {
        // Entry five, with the fifth portrait expanded.
        flagTop = 5;
        maharaj1.setLayoutParams(params2);
        maharaj1.setImageDrawable(null);
        maharaj2.setLayoutParams(params2);
        maharaj2.setImageDrawable(null);
        maharaj3.setLayoutParams(params2);
        maharaj3.setImageDrawable(null);
        maharaj4.setLayoutParams(params2);
        maharaj4.setImageDrawable(null);
        maharaj5.setLayoutParams(params1);
        maharaj5.setImageResource(R.drawable.round);
        maharaj6.setLayoutParams(params2);
        maharaj6.setImageDrawable(null);

        heading.setText(R.string.name_maharaj5);
        mHeaderText.setText(R.string.heading_maharaj5);
        mAboutText.setText(R.string.content_maharaj5);
        headingImage.setImageResource(R.drawable.tarachand);

    }

    public void selectDefaultEntry() {
        // Returns to the state onCreate sets up: sixth portrait expanded and marked, with the
        // general heading, header text and image.
        flagTop = 0;
        maharaj1.setLayoutParams(params2);
        maharaj1.setImageDrawable(null);
        maharaj2.setLayoutParams(params2);
        maharaj2.setImageDrawable(null);
        maharaj3.setLayoutParams(params2);
        maharaj3.setImageDrawable(null);
        maharaj4.setLayoutParams(params2);
        maharaj4.setImageDrawable(null);
        maharaj5.setLayoutParams(params2);
        maharaj5.setImageDrawable(null);
        maharaj6.setLayoutParams(params1);
        maharaj6.setImageResource(R.drawable.round);

        heading.setText(R.string.name_maharaj);
        mHeaderText.setText(R.string.heading_about_maharaj_g);
        headingImage.setImageResource(R.drawable.about_maharajji);
        // The body comes from the first downloaded item. Checking for both null and empty leaves
        // it blank before any response; a response that arrives later fills it through callApi,
        // because flagTop is 0 here.
        if (arrayListAbout != null && !arrayListAbout.isEmpty()) {
            mAboutText.setText(arrayListAbout.get(0).getContent());
        } else {
            mAboutText.setText("");
        }
    }


    /**
     * Shows entry one's content and scrolls the body to the top, then reassigns the five strip
     * images and labels so that the slots list entries two to five followed by the general entry.
     * It sets flagTop but leaves layout params unchanged.
     */
    private void maharaj1() {
        flagTop = 1;
        scrollView.smoothScrollTo(0, 0);
        headingImage.setImageResource(R.drawable.shivdayal);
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

    /**
     * Same reordering for entry two: the slots get entries one, three, four and five, then the
     * general label.
     */
    private void maharaj2() {
        flagTop = 2;
        scrollView.smoothScrollTo(0, 0);
        heading.setText(R.string.name_maharaj2);
        mHeaderText.setText(R.string.heading_maharaj2);
        mAboutText.setText(R.string.content_maharaj2);
        headingImage.setImageResource(R.drawable.saligram);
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

    /**
     * For entry three: the slots get entries one, two, four and five, then the general label.
     */
    private void maharaj3() {
        flagTop = 3;
        scrollView.smoothScrollTo(0, 0);
        heading.setText(R.string.name_maharaj3);
        mHeaderText.setText(R.string.heading_maharaj3);
        mAboutText.setText(R.string.content_maharaj3);
        headingImage.setImageResource(R.drawable.shiv_brat);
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

    /**
     * For entry four: the slots get entries one, two, three and five, then the general label.
     */
    private void maharaj4() {
        flagTop = 4;
        scrollView.smoothScrollTo(0, 0);
        heading.setText(R.string.name_maharaj4);
        mHeaderText.setText(R.string.heading_maharaj4);
        mAboutText.setText(R.string.content_maharaj4);
        headingImage.setImageResource(R.drawable.ramsingh);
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

    /**
     * For entry five: the slots get entries one to four, then the general label.
     */
    private void maharaj5() {
        flagTop = 5;
        scrollView.smoothScrollTo(0, 0);
        heading.setText(R.string.name_maharaj5);
        mHeaderText.setText(R.string.heading_maharaj5);
        mAboutText.setText(R.string.content_maharaj5);
        headingImage.setImageResource(R.drawable.tarachand);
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
     * Restores the general content and the slots in order one to five, taking the body from the
     * downloaded list with the same null and empty guard as selectDefaultEntry.
     */
    private void maharaj() {
        flagTop = 0;

        scrollView.smoothScrollTo(0, 0);
        heading.setText(R.string.name_maharaj);
        mHeaderText.setText(R.string.heading_about_maharaj_g);
        headingImage.setImageResource(R.drawable.about_maharajji);
        if (arrayListAbout != null && !arrayListAbout.isEmpty()) {
            mAboutText.setText(arrayListAbout.get(0).getContent());
        } else {
            mAboutText.setText("");
        }

        maharaj1.setImageResource(R.drawable.huzur1_shiv_dayal);
        maharaj2.setImageResource(R.drawable.huzur2_saligram);
        maharaj3.setImageResource(R.drawable.huzur3_shivbarat);
        maharaj4.setImageResource(R.drawable.huzur4_ram);
        maharaj5.setImageResource(R.drawable.huzur5_tarachand);

        mMaharaj1.setText(R.string.name_maharaj1);
        mMaharaj2.setText(R.string.name_maharaj2);
        mMaharaj3.setText(R.string.name_maharaj3);
        mMaharaj4.setText(R.string.name_maharaj4);
        mMaharaj5.setText(R.string.name_maharaj5);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling and finish, plays the same back transition as the
        // iv_back button.
        super.onBackPressed();
        finish();
        animation.anim_back(this);
    }
}
