/*
 * The activity is the app's home screen. It starts in Hindi, fills the language spinner and menu
 * labels, and routes taps on the menu tiles and the marquee through one click handler. On creation
 * it may run the version and maintenance check and may make a users call. It also fetches link
 * values for the marquee, registers a receiver that reruns the version check, and requests
 * featured videos for a paged carousel. Tapping a carousel thumbnail passes that item's id to
 * videoapi, which loads the playlist and either plays its single video or hands the list over
 * through send_video_list. The link request repeats on every resume and every language selection.
 */
package bridarel.radhaswamidinod.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import bridarel.radhaswamidinod.APIinterface;
import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.animation;
import bridarel.radhaswamidinod.model.VideosModel;
import bridarel.radhaswamidinod.model.send_video_list;
import bridarel.radhaswamidinod.network.HttpRequestHandler;
import bridarel.radhaswamidinod.network.api.ApiCall;
import bridarel.radhaswamidinod.network.apicall.LinkApicall;
import bridarel.radhaswamidinod.network.apicall.UsersApicall;
import bridarel.radhaswamidinod.pojo.High;
import bridarel.radhaswamidinod.pojo.Item;
import bridarel.radhaswamidinod.pojo.Maxres;
import bridarel.radhaswamidinod.pojo.Youtubevideo;
import bridarel.radhaswamidinod.pojo_video.GetVideoId;
import bridarel.radhaswamidinod.pojo_video.ResourceId;
import bridarel.radhaswamidinod.pojo_video.Snippet;
import bridarel.radhaswamidinod.receiver.UserModelsUpdateReceiver;
import bridarel.radhaswamidinod.utils.DialogUtil;
import bridarel.radhaswamidinod.utils.SharedPreference;
import bridarel.radhaswamidinod.utils.Util;

import retrofit2.Call;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The activity is the click listener for all nine views registered in handleListeners, and onClick
 * dispatches on the view id.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mAboutSwamiG, mQuote, mLibrary, mStasungSchedule, mLocation, mGallery, mSubscription, mJoinUs;
    private Spinner mLanguageSpinner;
    private TextView mMarqueText;
    private UserModelsUpdateReceiver userModelsUpdateReceiver;
    /**
     * Holds four nulls until a successful link call replaces the whole array with getValues().
     * Entries 0 and 2 form the marquee text, and entry 1 is the address opened when the marquee is
     * tapped.
     */
    private String[] linkValues = new String[4];
    DotsIndicator dotindicator;
    /**
     * videoapi overwrites this for every playlist item, so it holds the last item's id. It keeps
     * that value between calls.
     */
    String videoId;

    /*Declaration of the views, viewpager and progressbar*/
    private TextView heading, about, quote, connect, schedule, location, gallery, subscription, join;
    /**
     * Assigned in onCreate before api() starts the request whose response builds the adapter; the
     * adapter reads it to style page titles.
     */
    Typeface tf;
    ProgressBar progressBar;
    ViewPager viewpager;
    CustomPagerAdapter customPagerAdapter;
    private Handler handler;
    private final int delay = 2000;
    private LinearLayout parentLayout;
    private int page = 0;
    /**
     * Each time the registered receiver reports an update, this reruns the version and maintenance
     * check, printing any exception instead of letting it leave the callback.
     */
    private UserModelsUpdateReceiver.UserModelsUpdateListener listener = new UserModelsUpdateReceiver.UserModelsUpdateListener() {
        @Override
        public void onUpdate() {
            try {
                Util.callApiForVersionAndMaintenace(MainActivity.this, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the local receiver that onCreate registered and clears the field, so the
        // listener gets no updates after destruction.
        if (userModelsUpdateReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(userModelsUpdateReceiver);
            userModelsUpdateReceiver = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // Every fresh start forces Hindi and stores spinner position 1, whatever was chosen
        // before. setSpinnerList then selects the Hindi entry from the stored value.
        setLocale("hi");
        SharedPreference.setLanguageSpinner(this, 1);
        try {
            // getExtras() is null when the launching intent had no extras. The resulting exception
            // is caught and the check is skipped, as it is when main_tag is absent or false.
            if (getIntent().getExtras().getBoolean("main_tag")) {
                Util.callApiForVersionAndMaintenace(this, false);
            }
        } catch (Exception e) {
        }
        callLinkApi();
        findViews();
        setSpinnerList();
        setFontOfText();
        // The layout was inflated before setLocale switched to Hindi, so every label is set again
        // from resources to pick up the new locale.
        heading.setText(R.string.app_name);
        quote.setText(R.string.quotes_by_maharaj_ji);
        about.setText(R.string.about_maharaj_ji);
        connect.setText(R.string.library);
        schedule.setText(R.string.satsung_schedule);
        location.setText(R.string.ashrama_location);
        gallery.setText(R.string.gallery);
        subscription.setText(R.string.subscription);
        join.setText(R.string.join_us);

        // Must follow findViews, because it dereferences the fields that findViews fills.
        handleListeners();
        /*Font*/
        tf = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Semibold.otf");
        // Tints the indeterminate drawable white by multiplying it with the color.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), android.graphics.PorterDuff.Mode.MULTIPLY);
        userModelsUpdateReceiver = Util.registerUserModelUpdateReceiver(listener, this);
        progressBar.setVisibility(View.VISIBLE);
        // Runs the users call while the first-service flag is still 0 or no user id is stored.
        // callApi sets the flag to 1 only on a clean result, so a failed attempt is retried on the
        // next creation.
        if ((SharedPreference.getFirstService(this) == 0) || SharedPreference.getUsetId(this).equals("")) {
            callApi();
        }
        api();
    }

    /**
     * Requests the featured list and fills three parallel lists, so index i in id, title and thumb
     * describes the same item. The progress bar made visible in onCreate is hidden on any outcome.
     */
    private void api() {
        /*fetches the videos for the pager with retrofit*/
        final ArrayList<String> id = new ArrayList<>();
        final ArrayList<String> title = new ArrayList<>();
        final ArrayList<String> thumb = new ArrayList<>();
        APIinterface apIinterface = APIinterface.retrofit.create(APIinterface.class);
        Call<Youtubevideo> service = apIinterface.getStart();
        service.enqueue(new retrofit2.Callback<Youtubevideo>() {
            @Override
            public void onResponse(Call<Youtubevideo> call, Response<Youtubevideo> response) {
                progressBar.setVisibility(View.GONE);
                // An error status has no body, and the pager shows at most three items.
                if (response.body() == null) {
                    return;
                }
                List<Item> list = response.body().getItems();
                // Worked example: a response with five items gives three pages, one with a single
                // item gives one page, and an empty list gives an adapter with no pages.
                for (int i = 0; i < Math.min(3, list.size()); i++) {
                    id.add(list.get(i).getId());
                    title.add(list.get(i).getSnippet().getTitle());
                    Maxres maxresThumbnail;
                    High highThumbnail;
                    // Prefers the maxres thumbnail and falls back to high. If both are missing,
                    // the item gets no thumb, so thumb stays as long as id.
                    try {
                        maxresThumbnail = list.get(i).getSnippet().getThumbnails().getMaxres();
                        if (maxresThumbnail == null) {
                            highThumbnail = list.get(i).getSnippet().getThumbnails().getHigh();
                            thumb.add(highThumbnail.getUrl());
                        } else
                            thumb.add(maxresThumbnail.getUrl());
                    } catch (Exception e) {
                        // Reached when the snippet or thumbnails object is missing, or when both
                        // thumbnails are absent, because getHigh() returns null and getUrl() then
                        // throws. The null entry keeps the lists the same length.
                        thumb.add(null);
                    }
                }
                // The adapter is built and the dots indicator bound only on success; setAdapter
                // comes before setViewPager so the indicator sees the filled pager.
                if (response.isSuccessful()) {
                    customPagerAdapter = new CustomPagerAdapter(MainActivity.this, id, title, thumb);
                    viewpager.setAdapter(customPagerAdapter);
                    dotindicator.setViewPager(viewpager);
                }
            }

            @Override
            public void onFailure(Call<Youtubevideo> call, Throwable t) {
                // On network failure only the progress bar is hidden, and the carousel stays
                // empty.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Spinner positions map to locales: position 0 is English and position 1 is Hindi. Any other
     * position is stored but leaves the locale unchanged.
     */
    private void setSpinnerList() {
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                this, R.layout.spinner_text_view, getResources().getStringArray(R.array.country_arrays));
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_list_text_view);
        mLanguageSpinner.setAdapter(spinnerArrayAdapter);
        mLanguageSpinner.setSelected(true);
        mLanguageSpinner.setSelection(SharedPreference.getLanguageSpinner(this));
        // The listener is attached after setSelection. Spinner still reports the current selection
        // once after layout, so the label reset and link call also run at startup.
        mLanguageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (pos == 0) {
                    setLocale("en");
                } else if (pos == 1) {
                    setLocale("hi");
                }
                // The stored position is what setSpinnerList restores, but onCreate overwrites it
                // with 1 before that happens.
                SharedPreference.setLanguageSpinner(MainActivity.this, pos);
                heading.setText(R.string.app_name);
                quote.setText(R.string.quotes_by_maharaj_ji);
                about.setText(R.string.about_maharaj_ji);
                connect.setText(R.string.library);
                schedule.setText(R.string.satsung_schedule);
                location.setText(R.string.ashrama_location);
                gallery.setText(R.string.gallery);
                subscription.setText(R.string.subscription);
                join.setText(R.string.join_us);
                // After the labels change, the link values are requested again and the heading
                // font is reapplied.
                callLinkApi();
                setFontOfText();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the link values each time the screen returns to the foreground, in addition to
        // the call made in onCreate.
        callLinkApi();
    }

    private void handleListeners() {
        mAboutSwamiG.setOnClickListener(this);
        mQuote.setOnClickListener(this);
        mLibrary.setOnClickListener(this);
        mStasungSchedule.setOnClickListener(this);
        mLocation.setOnClickListener(this);
        mGallery.setOnClickListener(this);
        mSubscription.setOnClickListener(this);
        mJoinUs.setOnClickListener(this);
        mMarqueText.setOnClickListener(this);
    }

    private void findViews() {
        dotindicator = (DotsIndicator) findViewById(R.id.dots_indicator);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        mAboutSwamiG = (LinearLayout) findViewById(R.id.ll_about_maharaj_ji);
        mQuote = (LinearLayout) findViewById(R.id.ll_quote);
        mLibrary = (LinearLayout) findViewById(R.id.ll_library);
        mStasungSchedule = (LinearLayout) findViewById(R.id.ll_schedule);
        mLocation = (LinearLayout) findViewById(R.id.ll_location);
        mGallery = (LinearLayout) findViewById(R.id.ll_gallery);
        mSubscription = (LinearLayout) findViewById(R.id.ll_subcription);
        mJoinUs = (LinearLayout) findViewById(R.id.ll_join_us);
        mLanguageSpinner = (Spinner) findViewById(R.id.language_spinner);
        heading = (TextView) findViewById(R.id.tv_heading);
        about = (TextView) findViewById(R.id.tv_about);
        quote = (TextView) findViewById(R.id.tv_quote);
        connect = (TextView) findViewById(R.id.tv_connect);
        schedule = (TextView) findViewById(R.id.tv_schedule);
        location = (TextView) findViewById(R.id.tv_location);
        subscription = (TextView) findViewById(R.id.tv_subscription);
        gallery = (TextView) findViewById(R.id.tv_gallery);
        join = (TextView) findViewById(R.id.tv_join);
        mMarqueText = (TextView) findViewById(R.id.tv_marque_text);
        parentLayout = (LinearLayout) findViewById(R.id.parent_layout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_marque_text:
                if (linkValues[1] != null && !linkValues[1].equals("")) {
                    try {
                        if (!linkValues[1].startsWith("http")) {
                            linkValues[1] = "http://" + linkValues[1];
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(linkValues[1]));
                            startActivity(i);
                        } else {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(linkValues[1]));
                            startActivity(i);
                        }
                    } catch (Exception ignored) {
                    }
                }
                break;
            case R.id.ll_about_maharaj_ji:
                // Each menu case below opens its screen and then applies the shared forward
                // transition from animation.anim_next.
                Intent intent = new Intent(this, Adout_maharaj_Activity.class);
                startActivity(intent);
                animation.anim_next(this);
                break;
            case R.id.ll_quote:
                intent = new Intent(MainActivity.this, VideoPlayActivity.class);
                /*passing value to next activity*/
                Bundle b1 = new Bundle();
                // The quote tile plays one fixed video id, passed under the same VIDEO_URL key
                // that videoapi uses for a single-item playlist.
                b1.putString("VIDEO_URL", "g4AiVjiYm6Q");
                intent.putExtras(b1);
                startActivity(intent);
                animation.anim_next(this);
                break;
            case R.id.ll_library:
                startActivity(new Intent(this, LibraryActivity.class));
                animation.anim_next(this);
                break;
            case R.id.ll_schedule:
                startActivity(new Intent(this, SatsungScheduleActivity.class));
                animation.anim_next(this);
                break;
            case R.id.ll_location:
                startActivity(new Intent(this, LocateUsActivity.class));
                animation.anim_next(this);
                break;
            case R.id.ll_gallery:
                startActivity(new Intent(this, GalleryActivity.class));
                animation.anim_next(this);
                break;
            case R.id.ll_subcription:
                startActivity(new Intent(this, SubscriptionActivity.class));
                animation.anim_next(this);
                break;
            case R.id.ll_join_us:
                startActivity(new Intent(this, JoinUsActivity.class));
                animation.anim_next(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        try {
            alertDialog();
        } catch (Exception e) {
        }
    }

    /**
     * Reuses the dialog_navigate_location layout with the exit question. Back and outside touches
     * cannot cancel it, so only yes, which finishes the activity, or no closes it.
     */
    private void alertDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // Clears the dimming behind the dialog, and a failure here still lets the dialog be
            // built and shown.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } catch (Exception e) {
        }
        LayoutInflater myLayout = LayoutInflater.from(this);
        View myView = myLayout.inflate(R.layout.dialog_navigate_location, null);
        dialog.setContentView(myView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView yes = (TextView) myView.findViewById(R.id.tv_yes);
        TextView no = (TextView) myView.findViewById(R.id.tv_no);
        TextView alert = (TextView) myView.findViewById(R.id.tv_alert);
        alert.setText(R.string.do_you_want_to_exit);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so fonts are applied to views as they are
        // inflated.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /* Language selection from setting  */
    public void setLocale(String lang) {
        // Sets the process-wide default locale and updates the base context's resources, so later
        // getString and setText(resId) calls resolve in lang. Text already on screen does not
        // change, which is why callers reset the labels afterwards.
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().
                updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * The result is used only to set the first-service flag, and only when there is neither an
     * exception nor an error from the call.
     */
    private void callApi() {
        final UsersApicall usersApicall = new UsersApicall(this);
        HttpRequestHandler.getInstance(this).executeRequest(usersApicall, new ApiCall.OnApiCallCompleteListener() {
            @Override
            public void onComplete(Exception exception) {
                if (exception == null && usersApicall.getError() == null) {
                    try {
                        SharedPreference.setFirstService(getApplicationContext(), 1);
                    } catch (Exception ignored) {
                    }
                }
            }
        }, false);
    }

    /**
     * A server error is shown in an alert whose action does nothing. Success replaces linkValues
     * and redraws the marquee. On an exception, a buttonless alert appears only when the exception
     * text contains the R.string.value string.
     */
    private void callLinkApi() {
        final LinkApicall linkApicall = new LinkApicall(this);
        HttpRequestHandler.getInstance(this).executeRequest(linkApicall, new ApiCall.OnApiCallCompleteListener() {
            @Override
            public void onComplete(Exception exception) {
                if (exception == null) {
                    if (linkApicall.getError() != null) {
                        DialogUtil.showAlertWithAlertMessage(MainActivity.this, linkApicall.getError(), new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    } else {
                        linkValues = linkApicall.getValues();
                        customTextView(mMarqueText);
                        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Semibold.otf");
                    }
                } else {

                    try {
                        if (exception.toString().contains(getString(R.string.value))) {
                            DialogUtil.showAlertWithoutButton(MainActivity.this, new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }, false);
    }

    /**
     * Only the heading gets the semibold face, loaded from assets on each call.
     */
    private void setFontOfText() {
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Semibold.otf");
        heading.setTypeface(tf);

    }

    /**
     * Requests up to 50 items of the given playlist and turns each one into a VideosModel with an
     * empty language. The progress bar stays visible until a response or failure arrives.
     */
    public void videoapi(String id) {
        progressBar.setVisibility(View.VISIBLE);
        ArrayList<VideosModel> videomodelList = new ArrayList<>();
        APIinterface apIinterface = APIinterface.retrofit.create(APIinterface.class);
        Call<GetVideoId> service = apIinterface.getVideo("playlistItems?part=snippet&playlistId=" + id + "&key=YOUR_API_KEY&maxResults=50");
        service.enqueue(new retrofit2.Callback<GetVideoId>() {
            @Override
            public void onResponse(Call<GetVideoId> call, Response<GetVideoId> response) {
                progressBar.setVisibility(View.GONE);
                // An error status has no body, and an item without a high thumbnail, such as a
                // deleted video, is listed without one.
                if (response.body() == null) {
                    return;
                }
                List<bridarel.radhaswamidinod.pojo_video.Item> playlistItems = response.body().getItems();
                for (int i = 0; i < playlistItems.size(); i++) {
                    Snippet snippet = playlistItems.get(i).getSnippet();
                    ResourceId resourceId = snippet.getResourceId();
                    // With items A, B and C, videoId ends as C. The multi-item branch is taken in
                    // that case, so the single-video launch uses it only when the playlist has
                    // exactly one item.
                    videoId = resourceId.getVideoId();
                    String title = snippet.getTitle();
                    String url = snippet.getThumbnails().getHigh() == null ? null : snippet.getThumbnails().getHigh().getUrl();
                    /*adding content in models list for send in next intent*/
                    VideosModel videosModel = new VideosModel();
                    videosModel.setLanguage("");
                    videosModel.setTitle(title);
                    videosModel.setVideo(videoId);
                    videosModel.setThumbnail(url);
                    videomodelList.add(videosModel);

                }
                if (response.isSuccessful()) {
                    // With zero items neither branch matches, so nothing opens even if videoId
                    // still holds an id from an earlier call.
                    if (videoId != null) {
                        Intent i;

                        if (playlistItems.size() == 1) {
                            /*a single video is played directly*/
                            i = new Intent(MainActivity.this, VideoPlayActivity.class);
                            Bundle b;
                            b = new Bundle();
                            b.putString("VIDEO_URL", videoId);
                            i.putExtras(b);
                            startActivity(i);
                            animation.anim_next(MainActivity.this);

                        } else if (playlistItems.size() > 1) {
                            /*multiple videos are shown as a playlist*/
                            send_video_list.setVideolist(videomodelList);
                            // This intent carries no extras; the list reaches the next screen only
                            // through send_video_list.setVideolist.
                            i = new Intent(MainActivity.this, PlayListFragment.class);

                            startActivity(i);
                            animation.anim_next(MainActivity.this);
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<GetVideoId> call, Throwable t) {
                // On failure only the progress bar is hidden, and no screen opens.
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Joins link entries 0 and 2 with one space, so values {"A", "x", "B", "y"} show "A B", and
     * entry 1 stays the tap target.
     */
    private void customTextView(TextView view) {
        String marqueeText = linkValues[0] + " " + linkValues[2];
        view.setText(marqueeText);
    }

    /*adapter class is start from here */
    public class CustomPagerAdapter extends PagerAdapter {
        /**
         * Parallel lists of equal length from api(). Entries in thumb may be null when an item had
         * no usable thumbnail.
         */
        ArrayList<String> thumb;
        ArrayList<String> id, title;
        private Context mContext;
        private LayoutInflater mLayoutInflater;

        /*constructor of the adapter class */
        public CustomPagerAdapter(Context context, ArrayList<String> id, ArrayList<String> title, ArrayList<String> thumb) {
            this.mContext = context;
            this.mLayoutInflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
            this.thumb = thumb;
            this.id = id;
            this.title = title;
        }

        @Override
        public int getCount() {
            // The page count comes from id; api() adds to all three lists together, so every
            // position is valid in each list.
            return id.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself as the page key, so identity
            // comparison matches each page to its view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page inflates video_play, shows its title in tf and loads its thumbnail with
            // Glide. Tapping the thumbnail sends the page's id to videoapi, which uses it as the
            // playlistId in the request.
            View itemView = mLayoutInflater.inflate(R.layout.video_play, container, false);
            final ImageView imageView = (ImageView) itemView.findViewById(R.id.thumbnail);
            TextView title_ = (TextView) itemView.findViewById(R.id.title);
            title_.setTypeface(tf);
            title_.setText(title.get(position));
            Glide.with(mContext).load(thumb.get(position)).into(imageView);
            container.addView(itemView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoapi(id.get(position).toString());
                }
            });
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast holds only while video_play's root view is a LinearLayout.
            container.removeView((LinearLayout) object);
        }
    }
}
