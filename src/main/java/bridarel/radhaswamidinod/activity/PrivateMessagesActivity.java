/*
 * Shows a chat conversation that is first read from a local database, refreshed from the server,
 * and extended by messages the user sends. onCreate finds the views, wires the clicks, builds an
 * adapter over chatModelArrayList, and only then reads stored messages; a server fetch follows
 * when five or fewer are stored. Three things trigger another fetch: an endless-scroll callback,
 * and a push notification that arrives between onStart and onStop (through onFiltering). Sending
 * shows a progress dialog while SendMessageApicall runs and appends the returned model on success.
 * A shared check flag is true from onResume until onStop, and a user-model update broadcast sends
 * the user back to MainActivity.
 */
package bridarel.radhaswamidinod.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.adapter.ChatAdapter;
import bridarel.radhaswamidinod.animation;
import bridarel.radhaswamidinod.model.ChatModel;
import bridarel.radhaswamidinod.network.HttpRequestHandler;
import bridarel.radhaswamidinod.network.api.ApiCall;
import bridarel.radhaswamidinod.network.apicall.GetMessageApicall;
import bridarel.radhaswamidinod.network.apicall.SendMessageApicall;
import bridarel.radhaswamidinod.receiver.NotificationReciver;
import bridarel.radhaswamidinod.receiver.UserModelsUpdateReceiver;
import bridarel.radhaswamidinod.utils.DbManager;
import bridarel.radhaswamidinod.utils.DialogUtil;
import bridarel.radhaswamidinod.utils.EndlessScrollListener;
import bridarel.radhaswamidinod.utils.SharedPreference;
import bridarel.radhaswamidinod.utils.Util;

public class PrivateMessagesActivity extends BaseActivity implements View.OnClickListener, NotificationReciver.PushNotificationObserver {

    private RecyclerView mChatRecyclerView;
    private ChatAdapter mAdapter;
    /**
     * Backing list for mAdapter; callApi replaces this reference with a fresh list from dbManager,
     * which is why it rebuilds the adapter afterwards.
     */
    private ArrayList<ChatModel> chatModelArrayList = new ArrayList<>();
    private ImageView back, sendImageButton;
    private EditText editTextMessage;
    private DbManager dbManager;
    /**
     * Created but never posted to in this class.
     */
    private Handler handler = new Handler();
    public NotificationReciver notificationReceiver;

    private UserModelsUpdateReceiver userModelsUpdateReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Nulling after unregistering makes a repeated onDestroy skip the unregister.
        if (userModelsUpdateReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(userModelsUpdateReceiver);
            userModelsUpdateReceiver = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_with_us);

        userModelsUpdateReceiver = Util.registerUserModelUpdateReceiver(listener, this);

        // Order matters: findViews fills the fields that handleListeners and setAdapter use, and
        // setAdapter must create mAdapter before getDataFromDb calls notifyDataSetChanged on it.
        findViews();
        handleListeners();
        setAdapter();
        getDataFromBundle();
        getDataFromDb();

    }

    /**
     * On a user-model update, opens MainActivity with "main_tag" set; FLAG_ACTIVITY_CLEAR_TOP
     * finishes the activities above an existing MainActivity in the task, including this one. Any
     * exception is printed and not rethrown.
     */
    private UserModelsUpdateReceiver.UserModelsUpdateListener listener = new UserModelsUpdateReceiver.UserModelsUpdateListener() {
        @Override
        public void onUpdate() {

            try {
                Intent intent = new Intent(PrivateMessagesActivity.this, MainActivity.class);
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

    private void getDataFromBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            // getBoolean returns false when the key is absent, so the toast shows only when
            // SignInActivity passed FIRST_LOGIN as true.
            boolean firstLogin = bundle.getBoolean("FIRST_LOGIN");
            if (firstLogin) {
                Toast.makeText(this, getString(R.string.login_successfully), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void getDataFromDb() {

        // dbManager must be assigned before callApi runs, because callApi's completion callback
        // reads messages through it.
        dbManager = new DbManager(this);
        if (!dbManager.isDbOpen()) {
            dbManager.open();
        }
        chatModelArrayList.addAll(dbManager.getMessageData());
        if (chatModelArrayList != null) {
            // With five or fewer stored messages a server fetch is also started, e.g. 3 stored
            // messages are shown and scrolled to index 2 while the request runs; with six or more
            // only the stored list is shown.
            if (chatModelArrayList.size() <= 5) {
                callApi();
                mAdapter.notifyDataSetChanged();
                mChatRecyclerView.scrollToPosition(chatModelArrayList.size() - 1);
            } else {
                mAdapter.notifyDataSetChanged();
                mChatRecyclerView.scrollToPosition(chatModelArrayList.size() - 1);
            }
        }
    }

    private void setAdapter() {
        mAdapter = new ChatAdapter(this, chatModelArrayList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mChatRecyclerView.setLayoutManager(mLayoutManager);
        mChatRecyclerView.setAdapter(mAdapter);
        // Clearing first keeps rebuilds from callApi from stacking one more scroll listener each
        // time.
        mChatRecyclerView.clearOnScrollListeners();
        mChatRecyclerView.addOnScrollListener(new EndlessScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                // Loads more only when the reported item count has reached the list size, e.g. 20
                // reported against 20 held.
                if (totalItemsCount >= chatModelArrayList.size()) {
                    callApi();
                }
            }

        });
    }

    private void handleListeners() {

        back.setOnClickListener(this);
        sendImageButton.setOnClickListener(this);

    }

    /**
     * The push-notification observer is registered on every start, and unregistered on every stop,
     * so that onFiltering can refresh the chat while it is shown.
     */
    protected void onStart() {
        super.onStart();

        notificationReceiver = Util.registerPushNotificationReciver(PrivateMessagesActivity.this, this);
    }

    private void findViews() {

        back = (ImageView) findViewById(R.id.iv_back);
        sendImageButton = (ImageView) findViewById(R.id.sendButton);
        mChatRecyclerView = (RecyclerView) findViewById(R.id.rv_chat);
        editTextMessage = (EditText) findViewById(R.id.et_typed_message);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Stays true from resume until onStop, so a paused but still visible activity keeps the
        // flag set.
        SharedPreference.setCheckFlag(this, true);
    }

    @Override
    protected void onStop() {
        super.onStop();

        SharedPreference.setCheckFlag(this, false);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
    }

    private void callApi() {
        try {
            final GetMessageApicall getMessageApicall = new GetMessageApicall(PrivateMessagesActivity.this);
            HttpRequestHandler.getInstance(PrivateMessagesActivity.this).executeRequest(getMessageApicall, new ApiCall.OnApiCallCompleteListener<ArrayList<ChatModel>>() {
                @Override
                public void onComplete(Exception e) {
                    if (e == null) {
                        // A server-side error is ignored here and the list is left as it was.
                        if (getMessageApicall.getError() != null) {
                        } else {
                            try {
                                if (getMessageApicall.getValues() != null && getMessageApicall.getValues().size() > 0) {
                                    // The list shown is whatever dbManager returns after the
                                    // request, not getValues() itself; the response is only
                                    // checked for being non-empty.
                                    chatModelArrayList = dbManager.getMessageData();
                                    // A new adapter is needed because the old one still holds the
                                    // previous list object.
                                    setAdapter();
                                    mChatRecyclerView.scrollToPosition(chatModelArrayList.size() - 1);

                                }
                            } catch (Exception e1) {

                            }
                        }
                    }
                }
            }, false);
        } catch (WindowManager.BadTokenException e1) {

        }
    }


    private void callSendApi(String message) {

        // The dialog is hidden first in every outcome of the callback, before any alert or list
        // update.
        final ProgressDialog dialog = DialogUtil.getProgressDialog(PrivateMessagesActivity.this);
        dialog.show();

        final SendMessageApicall sendMessageApicall = new SendMessageApicall(PrivateMessagesActivity.this, message);
        HttpRequestHandler.getInstance(this).executeRequest(sendMessageApicall, new ApiCall.OnApiCallCompleteListener<ChatModel>() {
            @Override
            public void onComplete(Exception e) {
                DialogUtil.hideProgressDialog(dialog);
                if (e == null) {
                    if (sendMessageApicall.getError() != null) {

                        DialogUtil.showAlertWithAlertMessage(PrivateMessagesActivity.this, sendMessageApicall.getError(), new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    } else {
                        ChatModel chatModel = sendMessageApicall.getValues();

                        // The input is cleared only after the server accepts the message, so
                        // failed text stays editable.
                        editTextMessage.setText("");
                        chatModelArrayList.add(chatModel);
                        // notifyData receives the same list object the adapter already holds, now
                        // with the new model at its end.
                        mAdapter.notifyData(chatModelArrayList);
                        mChatRecyclerView.scrollToPosition(chatModelArrayList.size() - 1);

                    }
                } else {
                    // Transport failures get a button-less alert, and the message is not added.
                    DialogUtil.showAlertWithoutButton(PrivateMessagesActivity.this, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            }
        }, false);

    }

    @Override
    public void onFiltering() {
        // Called while the push receiver is registered, so each notification refetches the
        // conversation.
        callApi();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                animation.anim_back(this);
                break;
            case R.id.sendButton:
                // Trimmed text that is non-empty is converted with Util.encodeToNonLossyAscii;
                // otherwise msg stays "" and callSendApi is still called with it.
                String messageValue = editTextMessage.getText().toString().trim();
                String msg = "";
                if (messageValue != null && !messageValue.equals("")) {
                    msg = Util.encodeToNonLossyAscii(messageValue);
                }
                callSendApi(msg);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // finish comes after super, then anim_back runs the same exit transition as the back icon.
        super.onBackPressed();
        finish();
        animation.anim_back(this);
    }
}
