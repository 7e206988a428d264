/*
 * Shows a paged list of satsang entries with two tabs (a satsang feed and a birthday feed), a
 * marquee whose text and link come from a link request, and seven channel tiles that each open a
 * weekday picker for reminders. onCreate wires the views, then starts the link request and the
 * first satsang page. A response at offset 0 replaces the list and rebuilds the adapter, while
 * later offsets append to it. A day picker keeps its choices as a JSON list of codes per channel
 * in SharedPreferences, and its Done button calls notification(). notification() cancels the
 * alarms of the previous codes and sets one alarm per saved code, so alertDialog and notification
 * share dayCodes, previousDayCodes and the selected flags.
 */
package bridarel.radhaswamidinod.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import bridarel.radhaswamidinod.AlarmReceiver;
import bridarel.radhaswamidinod.NotificationScheduler;
import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.adapter.SatsangAdapter;
import bridarel.radhaswamidinod.animation;
import bridarel.radhaswamidinod.model.SatsangModel;
import bridarel.radhaswamidinod.network.HttpRequestHandler;
import bridarel.radhaswamidinod.network.api.ApiCall;
import bridarel.radhaswamidinod.network.apicall.BirthdaySatsangApicall;
import bridarel.radhaswamidinod.network.apicall.LinkApicall;
import bridarel.radhaswamidinod.network.apicall.SatsangApicall;
import bridarel.radhaswamidinod.receiver.UserModelsUpdateReceiver;
import bridarel.radhaswamidinod.utils.DialogUtil;
import bridarel.radhaswamidinod.utils.EndlessRecyclerOnScrollListener;
import bridarel.radhaswamidinod.utils.Util;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SatsungScheduleActivity extends BaseActivity implements View.OnClickListener {
    HorizontalScrollView horizontalScrollView;
    /**
     * Arrow overlays at the two ends of the channel strip. Their visibility follows the scroll
     * position through updateScrollArrows() and onClick.
     */
    RelativeLayout rel_left, rel_right;
    /**
     * For Satsang
     */
    private Button birthdayButton, satsungButton;
    private LinearLayout birthdayLayout, satsungLayout;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private SatsangAdapter adapter;
    /**
     * Backing list of the adapter. A first-page response reassigns it, and later pages are
     * appended to it.
     */
    private ArrayList<SatsangModel> satsangModelArrayList;
    /**
     * Holds the rows of the most recent follow-up page before they are appended to
     * satsangModelArrayList.
     */
    private ArrayList<SatsangModel> tempraryArray = new ArrayList<>();
    /**
     * Starts at 0 and is never reassigned, so every call that passes this field (first load and
     * tab switches) asks for the first page. callApi and birthdaySatsungCallApi take a parameter
     * of the same name that hides this field.
     */
    private int sOffset = 0;
    private TextView heading, mMarqueText;
    /**
     * Four slots filled by the link request. Slot 2 is the marquee text and slot 3 the URL opened
     * when the marquee is tapped.
     */
    private String[] links = new String[4];
    /**
     * True while the satsang tab is shown. It decides which feed onLoadMore pages through and
     * which tab button is active.
     */
    private boolean isSatsangTab = true;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is released and set to null so a second onDestroy call cannot unregister it
        // again.
        if (userModelsUpdateReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(userModelsUpdateReceiver);
            userModelsUpdateReceiver = null;
        }
    }

    private UserModelsUpdateReceiver userModelsUpdateReceiver;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Type type;
    /**
     * Per-day flags (0 or 1) for the day cells of the open picker dialog. They are fields, so
     * alertDialog resets them each time it builds a dialog.
     */
    int selected1, selected2, selected3, selected4, selected5, selected6, selected7;
    /**
     * Codes saved for the channel before the dialog's edits. notification() cancels these alarms
     * before it sets the new ones.
     */
    ArrayList<String> previousDayCodes;
    /**
     * Codes currently chosen in the dialog. Each code is the day digit followed by the channel
     * number: day 4 on channel 3 gives "43".
     */
    List<String> dayCodes;

    LinearLayout ll1, ll2, ll3, ll4, ll5, ll6, ll7;
    TextView mMaharaj1, mMaharaj2, mMaharaj3, mMaharaj4, mMaharaj5, mMaharaj6, mMaharaj7;
    ImageView maharaj1, maharaj2, maharaj3, maharaj4, maharaj5, maharaj6, maharaj7;
    /**
     * params1 is the expanded square image size and params2 the normal one. Both are built in
     * onCreate from the dimension resources.
     */
    LinearLayout.LayoutParams params1, params2;
    /**
     * Pixel sizes read from dimension resources. getDimension returns a float, and the cast drops
     * the fraction.
     */
    int expandSize, normalSize;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_satsung_schedule);
        progressBar = findViewById(R.id.progress_bar);
        // Tints the indeterminate spinner with the header colour. MULTIPLY blends that colour with
        // the drawable's own pixels.
        progressBar.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(getApplication(), R.color.headerColor), PorterDuff.Mode.MULTIPLY);
        // The receiver's update callback is the listener field below. onDestroy unregisters it.
        userModelsUpdateReceiver = Util.registerUserModelUpdateReceiver(listener, this);
        // findViews must run before any view field is used. The image sizing, listeners and font
        // setup all read those fields.
        findViews();
        expandSize = (int) getResources().getDimension(R.dimen.imageview_expand);
        normalSize = (int) getResources().getDimension(R.dimen.imageview_normal);
        rel_left.setVisibility(View.VISIBLE);
        rel_right.setVisibility(View.INVISIBLE);
        params1 = new LinearLayout.LayoutParams(expandSize, expandSize);
        params2 = new LinearLayout.LayoutParams(normalSize, normalSize);
        // Images 1 to 5 get the normal size and image 6 the expanded size. Image 7 keeps the
        // layout params from the XML.
        maharaj1.setLayoutParams(params2);
        maharaj2.setLayoutParams(params2);
        maharaj3.setLayoutParams(params2);
        maharaj4.setLayoutParams(params2);
        maharaj5.setLayoutParams(params2);
        maharaj6.setLayoutParams(params1);
        // initViews creates an empty list. The list must exist before any tab tap calls clear() on
        // it.
        initViews();
        handleListeners();
        setFontOfText();
        // Starts the link request and the first satsang page at once. Both requests use the same
        // progress bar, and each response hides it when it arrives.
        callLinkApi();
        callApi(sOffset, true);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                animation.anim_back(SatsungScheduleActivity.this);
            }
        });
        // The listener returns false, so the scroll view still handles the touch itself. The
        // arrows are recomputed from the scroll position as it stands when the touch event
        // arrives.
        horizontalScrollView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                updateScrollArrows();
                return false;
            }

        });

        // Reminder days are stored in this private preferences file under the key "data" plus the
        // channel number.
        sharedPreferences = getSharedPreferences("great_work_done_1111", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The anonymous TypeToken subclass captures List<String>, so Gson reads the stored JSON
        // back as a list of strings.
        type = new TypeToken<List<String>>() {
        }.getType();

    }

    /***
     * Shows or hides the left and right scroll arrows according to the scroll position.
     */
    public void updateScrollArrows() {
        // maxScrollX is the content width minus the visible width. With 1200 px of content in a
        // 400 px view it is 800.
        int maxScrollX = horizontalScrollView.getChildAt(0).getMeasuredWidth() - horizontalScrollView.getMeasuredWidth();
        // Worked case with maxScrollX 800: at scroll 0 only the left arrow shows, at 800 only the
        // right arrow shows, and at any value between the last block shows both.
        if (horizontalScrollView.getScrollX() == 0) {
            rel_left.setVisibility(View.VISIBLE);
        } else {
            rel_left.setVisibility(View.INVISIBLE);
        }
        if (horizontalScrollView.getScrollX() == maxScrollX) {
            rel_right.setVisibility(View.VISIBLE);
        } else {
            rel_right.setVisibility(View.INVISIBLE);
        }
        if (horizontalScrollView.getScrollX() != 0 && horizontalScrollView.getScrollX() != maxScrollX) {
            rel_left.setVisibility(View.VISIBLE);
            rel_right.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fires when the user-model update broadcast arrives. It brings up MainActivity with
     * "main_tag" set to true.
     */
    private UserModelsUpdateReceiver.UserModelsUpdateListener listener = new UserModelsUpdateReceiver.UserModelsUpdateListener() {

        @Override
        public void onUpdate() {
            try {

                Intent intent = new Intent(SatsungScheduleActivity.this, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("main_tag", true);
                intent.putExtras(bundle);
                // FLAG_ACTIVITY_CLEAR_TOP makes Android finish the activities above a MainActivity
                // instance that already sits in the task, this screen included, instead of
                // stacking a new one on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Every clickable view is routed to the single onClick below, which branches on the view id.
     */
    private void handleListeners() {
        satsungButton.setOnClickListener(this);
        birthdayButton.setOnClickListener(this);
        mMarqueText.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ll5.setOnClickListener(this);
        ll6.setOnClickListener(this);
        ll7.setOnClickListener(this);
        rel_left.setOnClickListener(this);
        rel_right.setOnClickListener(this);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font settings to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void initViews() {
        /**
         * For Satsang
         */
        satsangModelArrayList = new ArrayList<>();
    }

    private void findViews() {

        recyclerView = findViewById(R.id.rv_satsang_birthday);
        /**
         * For heading
         */
        heading = findViewById(R.id.tv_heading);
        /**
         * For Satsang
         */

        satsungLayout = findViewById(R.id.ll_satsung);
        /**
         * For Birthday
         */
        birthdayLayout = findViewById(R.id.ll_birthday);
        /**
         * For button
         */

        satsungButton = findViewById(R.id.btn_satsung);
        birthdayButton = findViewById(R.id.btn_birthday);
        /**
         * for marquee
         */
        mMarqueText = findViewById(R.id.tv_marque_text);

        maharaj1 = findViewById(R.id.iv_maharaj1);
        maharaj2 = findViewById(R.id.iv_maharaj2);
        maharaj3 = findViewById(R.id.iv_maharaj3);
        maharaj4 = findViewById(R.id.iv_maharaj4);
        maharaj5 = findViewById(R.id.iv_maharaj5);
        maharaj6 = findViewById(R.id.iv_maharaj6);
        maharaj7 = findViewById(R.id.iv_maharaj7);


        mMaharaj1 = findViewById(R.id.tv_maharaj1);
        mMaharaj2 = findViewById(R.id.tv_maharaj2);
        mMaharaj3 = findViewById(R.id.tv_maharaj3);
        mMaharaj4 = findViewById(R.id.tv_maharaj4);
        mMaharaj5 = findViewById(R.id.tv_maharaj5);
        mMaharaj6 = findViewById(R.id.tv_maharaj6);
        mMaharaj7 = findViewById(R.id.tv_maharaj7);

        horizontalScrollView = findViewById(R.id.horizontalscrollview);

        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll4 = findViewById(R.id.ll4);
        ll5 = findViewById(R.id.ll5);
        ll6 = findViewById(R.id.ll6);
        ll7 = findViewById(R.id.ll7);

        rel_left = findViewById(R.id.rel_left);
        rel_right = findViewById(R.id.rel_right);

    }


    /**
     ##################################################################################################*************** For Satsang ****************################################
     ##################################################################################################
     **/
    private void setAdapter() {
        // Runs each time a first-page response arrives for either tab, so each load gets a fresh
        // adapter and a fresh paging listener.
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SatsangAdapter(this, satsangModelArrayList);
        recyclerView.setAdapter(adapter);

        EndlessRecyclerOnScrollListener endlessScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // The next page's offset is the number of items already loaded. With 20 rows
                // shown, the request asks for offset 20, from the feed of the tab shown
                // (isSatsangTab).
                if (isSatsangTab) {
                    callApi(satsangModelArrayList.size(), false);
                } else {
                    birthdaySatsungCallApi(satsangModelArrayList.size(), false);
                }

            }
        };
        // Removing the earlier listeners before adding the new one leaves only one paging
        // listener. Otherwise a stale listener with its own page count would also fire onLoadMore.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(endlessScrollListener);
    }

    /**
     * Loads one page of the satsang feed. An offset of 0 replaces the list and calls setAdapter(),
     * and any other offset appends to the list and refreshes the adapter. The spinner is shown
     * only when showProgress is true, which holds for the first load in onCreate.
     */
    private void callApi(final int sOffset, final boolean showProgress) {
        if (showProgress) {
            progressBar.setVisibility(View.VISIBLE);
        }

        final SatsangApicall satsangApicall = new SatsangApicall(this, sOffset);
        HttpRequestHandler.getInstance(this).executeRequest(satsangApicall, new ApiCall.OnApiCallCompleteListener() {
            @Override
            public void onComplete(Exception exception) {
                if (showProgress) {
                    progressBar.setVisibility(View.GONE);
                }
                // Three outcomes are handled here. With no exception but a server error message,
                // that message is shown in an alert. With no error, the rows are applied. With an
                // exception whose text contains R.string.value or the Volley NoConnectionError
                // class name, a buttonless alert is shown, and any other exception produces no
                // message.
                if (exception == null) {
                    if (satsangApicall.getError() != null) {
                        DialogUtil.showAlertWithAlertMessage(SatsungScheduleActivity.this, satsangApicall.getError(), new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    } else {
                        try {
                            if (sOffset == 0) {
                                satsangModelArrayList = satsangApicall.getValues();
                                // A null result at offset 0 leaves satsangModelArrayList null, and
                                // no adapter is built.
                                if (satsangModelArrayList != null) {
                                    setAdapter();

                                }
                            } else {
                                // The paging listener computes the offset from the list size, so
                                // the offset is greater than 0 only after a first page has built
                                // the adapter used here.
                                tempraryArray = satsangApicall.getValues();

                                satsangModelArrayList.addAll(tempraryArray);
                                adapter.notifyDataSetChanged();

                            }

                        } catch (Exception e) {
                        }

                    }


                } else {
                    try {
                        if (exception.toString().contains(getString(R.string.value)) || exception.toString().contains("com.android.volley.NoConnectionError")) {

                            DialogUtil.showAlertWithoutButton(SatsungScheduleActivity.this, new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                        }

                    } catch (Exception ex) {

                    }

                }


            }
        }, false);
    }

    //Api Call for Birthday
    private void birthdaySatsungCallApi(final int sOffset, final boolean showProgress) {
        if (showProgress) {
            progressBar.setVisibility(View.VISIBLE);
        }
        final BirthdaySatsangApicall birthdaySatsangApicall = new BirthdaySatsangApicall(this, sOffset);
        HttpRequestHandler.getInstance(this).executeRequest(birthdaySatsangApicall, new ApiCall.OnApiCallCompleteListener() {
            @Override
            public void onComplete(Exception exception) {
                if (showProgress) {
                    progressBar.setVisibility(View.GONE);
                }
                if (exception == null) {
                    if (birthdaySatsangApicall.getError() != null) {
                        DialogUtil.showAlertWithAlertMessage(SatsungScheduleActivity.this, birthdaySatsangApicall.getError(), new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    } else {
                        try {
                            if (sOffset == 0) {
                                satsangModelArrayList = birthdaySatsangApicall.getValues();
                                if (satsangModelArrayList != null) {
                                    setAdapter();

                                }
                            } else {
                                tempraryArray = birthdaySatsangApicall.getValues();

                                satsangModelArrayList.addAll(tempraryArray);
                                adapter.notifyDataSetChanged();

                            }

                        } catch (Exception e) {
                        }

                    }


                }

            }
        }, false);

    }

    //Setting font in Heading
    private void setFontOfText() {

        // The font is loaded from the app's assets folder and applied only to the heading.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Semibold.otf");
        heading.setTypeface(tf);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The right arrow jumps to the left end and the left arrow jumps to the right end.
            // Arrow visibility is then set directly rather than through updateScrollArrows().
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
                // Each tile passes its channel number (1 to 7), the dialog's image, time text and
                // title, and the reminder time. Tile 1 sets its alarms for 5:25.
                alertDialog(1, R.drawable.janta_tv, R.string.janta_time, R.string.jantatv, 5, 25);
                break;
            case R.id.ll2:
                alertDialog(2, R.drawable.disha, R.string.disha_time, R.string.dishatv, 6, 0);
                break;
            case R.id.ll3:
                alertDialog(3, R.drawable.himalaya, R.string.himalya_time, R.string.himalyatv, 8, 5);
                break;
            case R.id.ll4:
                alertDialog(4, R.drawable.sanskar, R.string.sanskar_time, R.string.sanskartv, 9, 35);
                break;
            case R.id.ll5:
                alertDialog(5, R.drawable.divya, R.string.divya_time, R.string.divyatv, 12, 5);
                break;
            case R.id.ll6:
                alertDialog(6, R.drawable.shraddha, R.string.sharaddha_time, R.string.sharadhatv, 12, 55);
                break;
            case R.id.tv_marque_text:
                if (links[3] != null && !links[3].equals("")) {
                    try {
                        if (!links[3].startsWith("http")) {
                            links[3] = "http://" + links[3];
                        }
                        // Starting the view intent can throw when no app handles the URI. The
                        // empty catch makes the tap do nothing in that case.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(links[3]));
                        startActivity(i);
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.btn_satsung:
                // isSatsangTab is true while the satsang tab is shown. The guard skips a reload
                // when the user taps the tab that is already active.
                if (!isSatsangTab) {
                    satsungButton.setBackgroundResource(R.drawable.button_boundary_header_color);
                    satsungButton.setTextColor(ContextCompat.getColor(this, R.color.white));
                    birthdayButton.setBackgroundResource(R.drawable.button_boundary_white1);
                    birthdayButton.setTextColor(ContextCompat.getColor(this, R.color.headerColor));
                    birthdayLayout.setVisibility(View.GONE);
                    satsungLayout.setVisibility(View.VISIBLE);
                    // The list is emptied and the adapter notified before the new first page
                    // arrives, so rows from the other tab are not shown in the meantime.
                    satsangModelArrayList.clear();
                    if (adapter != null) adapter.notifyDataSetChanged();
                    // Passes the field sOffset, which is 0, so the response replaces the list and
                    // rebuilds the adapter for this tab.
                    callApi(sOffset, false);
                    isSatsangTab = true;
                }

                break;

            case R.id.btn_birthday:
                // Mirror of the satsang branch. It runs only when the satsang tab is active,
                // switches the styles and layouts, and loads the first birthday page.
                if (isSatsangTab) {
                    satsungButton.setBackgroundResource(R.drawable.button_boundary_white);
                    satsungButton.setTextColor(ContextCompat.getColor(this, R.color.headerColor));
                    birthdayButton.setBackgroundResource(R.drawable.button_boundary_header_color);
                    birthdayButton.setTextColor(ContextCompat.getColor(this, R.color.white));
                    satsangModelArrayList.clear();
                    if (adapter != null) adapter.notifyDataSetChanged();
                    birthdaySatsungCallApi(sOffset, false);
                    birthdayLayout.setVisibility(View.VISIBLE);
                    satsungLayout.setVisibility(View.GONE);
                    isSatsangTab = false;
                }

                break;
            case R.id.ll7:
                alertDialog(7, R.drawable.vrindha, R.string.vrinda_time, R.string.vandhnatv, 17, 55);
                break;
        }
    }

    /****
     * Shows a dialog for picking the days on which the channel's reminder is set.
     */
    private void alertDialog(final int channel, int imageRes, int timeRes, int titleRes, final int hour, final int minute) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // Clearing FLAG_DIM_BEHIND keeps the screen behind the dialog undimmed. The catch
            // covers the case where getWindow() fails.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } catch (Exception e) {

        }


        // The flags are fields shared by every dialog, so they are zeroed before the saved codes
        // of this channel set them again.
        selected1 = 0;
        selected2 = 0;
        selected3 = 0;
        selected4 = 0;
        selected5 = 0;
        selected6 = 0;
        selected7 = 0;

        LayoutInflater li = LayoutInflater.from(this);
        View myView = li.inflate(R.layout.dialog_select_day, null);
        dialog.setContentView(myView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        final TextView dayView1 = (TextView) dialog.findViewById(R.id.a1);
        final TextView dayView2 = (TextView) dialog.findViewById(R.id.a2);
        final TextView dayView3 = (TextView) dialog.findViewById(R.id.a3);
        final TextView dayView4 = (TextView) dialog.findViewById(R.id.a4);
        final TextView dayView5 = (TextView) dialog.findViewById(R.id.a5);
        final TextView dayView6 = (TextView) dialog.findViewById(R.id.a6);
        final TextView dayView7 = (TextView) dialog.findViewById(R.id.a7);
        TextView done = (TextView) dialog.findViewById(R.id.done);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText(titleRes);
        TextView time = (TextView) dialog.findViewById(R.id.time);
        ImageView image = (ImageView) dialog.findViewById(R.id.icon);
        time.setText(timeRes);
        image.setImageResource(imageRes);

        // Both lists start empty. They keep that state when nothing is stored for the channel.
        previousDayCodes = new ArrayList<>();
        dayCodes = new ArrayList<>();

        // Channel 3 offers only day 4. Days 1 to 3 are removed from the layout (GONE), while days
        // 5 to 7 are hidden but keep their space (INVISIBLE).
        if (channel == 3) {
            dayView1.setVisibility(View.GONE);
            dayView2.setVisibility(View.GONE);
            dayView3.setVisibility(View.GONE);
            dayView5.setVisibility(View.INVISIBLE);
            dayView6.setVisibility(View.INVISIBLE);
            dayView7.setVisibility(View.INVISIBLE);
        }

        // A missing key reads as an empty string, and Gson returns null for empty input. The list
        // is loaded only when something was stored.
        if (new Gson().fromJson(sharedPreferences.getString("data" + channel, ""), type) != null) {
            dayCodes = new Gson().fromJson(sharedPreferences.getString("data" + channel, ""), type);
            if (dayCodes.size() > 0) {
                // previousDayCodes keeps the list as it was before this dialog's edits.
                // notification() cancels those old codes before it schedules the new set, so a day
                // the user deselects loses its alarm.
                previousDayCodes = new Gson().fromJson(sharedPreferences.getString("data" + channel, ""), type);
                for (int j = 0; j < dayCodes.size(); j++) {
                    String code = dayCodes.get(j);
                    // A code matches a cell only when it is that day's digit followed by this
                    // channel. For channel 4 the stored list ["14","44"] selects days 1 and 4.
                    if (code.equals("1" + channel)) {
                        selected1 = 1;
                        dayView1.setBackgroundResource(R.drawable.round1);
                        dayView1.setTextColor(Color.parseColor("#ffffff"));
                    }
                    if (code.equals("2" + channel)) {
                        selected2 = 1;
                        dayView2.setBackgroundResource(R.drawable.round1);
                        dayView2.setTextColor(Color.parseColor("#ffffff"));
                    }
                    if (code.equals("3" + channel)) {
                        selected3 = 1;
                        dayView3.setBackgroundResource(R.drawable.round1);
                        dayView3.setTextColor(Color.parseColor("#ffffff"));
                    }
                    if (code.equals("4" + channel)) {
                        selected4 = 1;
                        dayView4.setBackgroundResource(R.drawable.round1);
                        dayView4.setTextColor(Color.parseColor("#ffffff"));
                    }
                    if (code.equals("5" + channel)) {
                        selected5 = 1;
                        dayView5.setBackgroundResource(R.drawable.round1);
                        dayView5.setTextColor(Color.parseColor("#ffffff"));
                    }
                    if (code.equals("6" + channel)) {
                        selected6 = 1;
                        dayView6.setBackgroundResource(R.drawable.round1);
                        dayView6.setTextColor(Color.parseColor("#ffffff"));

                    }
                    if (code.equals("7" + channel)) {
                        selected7 = 1;
                        dayView7.setBackgroundResource(R.drawable.round1);
                        dayView7.setTextColor(Color.parseColor("#ffffff"));

                    }
                }
            }
        }
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The whole edited list is saved at once when Done is pressed. Dismissing the
                // dialog any other way leaves the stored days unchanged, although dayCodes still
                // holds the unsaved toggles.
                editor.putString("data" + channel, new Gson().toJson(dayCodes));
                // commit() writes synchronously, so notification(), which reads the list back from
                // the preferences, sees the new value.
                editor.commit();
                // The alarm time comes from the tile's arguments, for example 12:55 for channel 6.
                notification(channel, hour, minute);
                dialog.dismiss();
            }
        });
        dayView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each day cell toggles its code in dayCodes and its selected flag together. The
                // flag must always match whether the code is in the list, or a later tap would add
                // a duplicate code or fail to remove one.
                if (selected1 == 1) {
                    dayCodes.remove("1" + channel);
                    dayView1.setBackgroundResource(R.drawable.round);
                    dayView1.setTextColor(Color.parseColor("#000000"));
                    selected1 = 0;
                } else {
                    dayCodes.add("1" + channel);
                    dayView1.setBackgroundResource(R.drawable.round1);
                    dayView1.setTextColor(Color.parseColor("#ffffff"));
                    selected1 = 1;
                }
            }
        });
        dayView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (selected2 == 1) {
                    dayCodes.remove("2" + channel);
                    dayView2.setBackgroundResource(R.drawable.round);
                    dayView2.setTextColor(Color.parseColor("#000000"));
                    selected2 = 0;
                } else {
                    dayCodes.add("2" + channel);
                    dayView2.setBackgroundResource(R.drawable.round1);
                    dayView2.setTextColor(Color.parseColor("#ffffff"));
                    selected2 = 1;
                }
            }
        });
        dayView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (selected3 == 1) {
                    dayCodes.remove("3" + channel);
                    dayView3.setBackgroundResource(R.drawable.round);
                    dayView3.setTextColor(Color.parseColor("#000000"));
                    selected3 = 0;
                } else {
                    dayCodes.add("3" + channel);
                    dayView3.setBackgroundResource(R.drawable.round1);
                    dayView3.setTextColor(Color.parseColor("#ffffff"));
                    selected3 = 1;
                }
            }
        });
        dayView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (selected4 == 1) {
                    dayCodes.remove("4" + channel);
                    dayView4.setBackgroundResource(R.drawable.round);
                    dayView4.setTextColor(Color.parseColor("#000000"));
                    selected4 = 0;
                } else {
                    dayCodes.add("4" + channel);
                    dayView4.setBackgroundResource(R.drawable.round1);
                    dayView4.setTextColor(Color.parseColor("#ffffff"));
                    selected4 = 1;
                }
            }
        });
        dayView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selected5 == 1) {
                    dayCodes.remove("5" + channel);
                    dayView5.setBackgroundResource(R.drawable.round);
                    dayView5.setTextColor(Color.parseColor("#000000"));
                    selected5 = 0;
                } else {
                    dayCodes.add("5" + channel);
                    dayView5.setBackgroundResource(R.drawable.round1);
                    dayView5.setTextColor(Color.parseColor("#ffffff"));
                    selected5 = 1;
                }
            }
        });
        dayView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (selected6 == 1) {
                    dayCodes.remove("6" + channel);
                    dayView6.setBackgroundResource(R.drawable.round);
                    dayView6.setTextColor(Color.parseColor("#000000"));
                    selected6 = 0;
                } else {
                    dayCodes.add("6" + channel);
                    dayView6.setBackgroundResource(R.drawable.round1);
                    dayView6.setTextColor(Color.parseColor("#ffffff"));
                    selected6 = 1;
                }

            }
        });
        dayView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (selected7 == 1) {
                    dayCodes.remove("7" + channel);
                    dayView7.setBackgroundResource(R.drawable.round);
                    dayView7.setTextColor(Color.parseColor("#000000"));
                    selected7 = 0;
                } else {
                    dayCodes.add("7" + channel);
                    dayView7.setBackgroundResource(R.drawable.round1);
                    dayView7.setTextColor(Color.parseColor("#ffffff"));
                    selected7 = 1;
                }
            }
        });
        dialog.show();
    }

    /***
     * Scheduling notifications
     */
    public void notification(int channel, int hour, int minute) {
        // week_day is declared outside the loop, so a code that matches no case reuses the value
        // from the previous code, or 0 for the first one.
        int week_day = 0;
        // The list is read back from the preferences, so the alarms follow exactly what Done just
        // committed.
        if (new Gson().fromJson(sharedPreferences.getString("data" + channel, ""), type) != null) {
            dayCodes = new Gson().fromJson(sharedPreferences.getString("data" + channel, ""), type);
            if (previousDayCodes.size() > 0) {
                // Each old code is parsed to an int and used as the alarm id to cancel, for
                // example "43" cancels id 43.
                for (int j = 0; j < previousDayCodes.size(); j++) {
                    NotificationScheduler.cancelReminder(SatsungScheduleActivity.this, AlarmReceiver.class, Integer.parseInt(previousDayCodes.get(j)));

                }
            }
            if (dayCodes.size() > 0) {
                for (int j = 0; j < dayCodes.size(); j++) {

                    // The code is also the alarm id passed to setReminder, which keeps each day
                    // and channel pair apart: day 4 on channel 3 gives id 43.
                    int index = Integer.parseInt(dayCodes.get(j));
                    // The tens digit of the code picks week_day (1 to 7) for setReminder. Every code
                    // a day cell can produce is listed here.
                    switch (Integer.parseInt(dayCodes.get(j))) {
                        case 11:
                        case 12:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                            week_day = 1;
                            break;
                        case 21:
                        case 22:
                        case 24:
                        case 25:
                        case 26:
                        case 27:
                            week_day = 2;
                            break;
                        case 31:
                        case 32:
                        case 33:
                        case 34:
                        case 35:
                        case 36:
                        case 37:
                            week_day = 3;
                            break;
                        case 41:
                        case 42:
                        case 43:
                        case 44:
                        case 45:
                        case 46:
                        case 47:
                            week_day = 4;
                            break;

                        case 51:
                        case 52:
                        case 53:
                        case 54:
                        case 55:
                        case 56:
                        case 57:
                        case 58:
                            week_day = 5;
                            break;
                        case 61:
                        case 62:
                        case 63:
                        case 64:
                        case 65:
                        case 66:
                        case 67:
                            week_day = 6;
                            break;

                        case 71:
                        case 72:
                        case 73:
                        case 74:
                        case 75:
                        case 76:
                        case 77:
                            week_day = 7;

                            break;
                    }

                    // The reminder is set for the tile's hour and minute on week_day. The channel
                    // is passed as well.
                    NotificationScheduler.setReminder(SatsungScheduleActivity.this, AlarmReceiver.class, hour, minute, week_day, index, channel);

                }
            }
        }
    }

    /**
     * Fetches the four link values and shows the progress bar while the request runs. Slot 2
     * becomes the marquee text, or the marquee is hidden when that slot is empty.
     */
    private void callLinkApi() {
        progressBar.setVisibility(View.VISIBLE);
        final LinkApicall linkApicall = new LinkApicall(this);
        HttpRequestHandler.getInstance(this).executeRequest(linkApicall, new ApiCall.OnApiCallCompleteListener() {
            @Override
            public void onComplete(Exception exception) {
                progressBar.setVisibility(View.GONE);
                if (exception == null) {
                    if (linkApicall.getError() != null) {
                        DialogUtil.showAlertWithAlertMessage(SatsungScheduleActivity.this, linkApicall.getError(), new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    } else {
                        // links is replaced by the returned array, and onClick later reads slot 3
                        // from it.
                        links = linkApicall.getValues();

                        if (links[2] != null && !links[2].equals("")) {
                            mMarqueText.setText(links[2]);
                        } else {
                            mMarqueText.setVisibility(View.GONE);
                        }

                    }

                } else {


                    // Only an exception whose text contains R.string.value shows the buttonless
                    // alert. Any other exception hides the spinner and nothing more.
                    if (exception.toString().contains(getString(R.string.value))) {
                        DialogUtil.showAlertWithoutButton(SatsungScheduleActivity.this, new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                }
            }
        }, false);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes the activity. The explicit finish() call comes
        // before the back transition animation.
        super.onBackPressed();
        finish();
        animation.anim_back(this);
    }

}
