/*
 * Asks the user for an e-mail address and sends it to the password-recovery API call. The submit
 * handler runs validate(), which stores the trimmed-to-string input in emailValue and shows an
 * alert when it is empty or malformed; only if it passes does callApi send emailValue. The outcome
 * is shown as an alert that closes the screen, as a toast, or as error toasts. As on the other
 * screens, a local broadcast receiver registered in onCreate and released in onDestroy redirects
 * to MainActivity on user-model updates.
 */
package bridarel.radhaswamidinod.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.network.HttpRequestHandler;
import bridarel.radhaswamidinod.network.api.ApiCall;
import bridarel.radhaswamidinod.network.apicall.ForgetPasswordApicall;
import bridarel.radhaswamidinod.receiver.UserModelsUpdateReceiver;
import bridarel.radhaswamidinod.utils.DialogUtil;
import bridarel.radhaswamidinod.utils.Util;

/**
 * This class contains Email To Recover Password
 */
public class ForgetPasswdActivity extends BaseActivity implements View.OnClickListener {
    private EditText email;
    /**
     * Written by validate() and read by callApi(); it holds a checked value only after validate()
     * has returned true.
     */
    private String emailValue;
    private Button submit;
    private TextView heading;
    private ImageView back;
    private UserModelsUpdateReceiver userModelsUpdateReceiver;
    /**
     * Opens MainActivity with main_tag true and FLAG_ACTIVITY_CLEAR_TOP when user models update;
     * any exception from starting it is ignored.
     */
    private UserModelsUpdateReceiver.UserModelsUpdateListener listener = new UserModelsUpdateReceiver.UserModelsUpdateListener() {
        @Override
        public void onUpdate() {
            try {
                Intent intent = new Intent(ForgetPasswdActivity.this, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("main_tag", true);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } catch (Exception ignored) {

            }
        }
    };

    /**
     * Releases the receiver from onCreate and nulls the field so it is never unregistered twice.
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
        setContentView(R.layout.activity_forget_passwd);
        userModelsUpdateReceiver = Util.registerUserModelUpdateReceiver(listener, this);
        findViews();
        setFontOfText();
        handleListerner(); // This method contains all the listener of activity

    }

    private void handleListerner() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate() has to run first because it is what copies the typed text into
                // emailValue, which callApi sends.
                if (validate()) {
                    callApi();
                }

            }
        });
        back.setOnClickListener(this);
    }

    private void findViews() {
        heading = (TextView) findViewById(R.id.tv_heading);
        email = (EditText) findViewById(R.id.et_email);
        submit = (Button) findViewById(R.id.btn_submit);
        back = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }

    }

    private void callApi() {
        // The progress dialog stays up until the callback hides it, which happens before any
        // result handling.
        final ProgressDialog dialog = DialogUtil.getProgressDialog(this);
        dialog.show();
        final ForgetPasswordApicall forgetPasswordApicall = new ForgetPasswordApicall(this, emailValue);
        HttpRequestHandler.getInstance(this).executeRequest(forgetPasswordApicall, new ApiCall.OnApiCallCompleteListener() {
            @Override
            public void onComplete(Exception error) {
                DialogUtil.hideProgressDialog(dialog);
                if (error == null) {
                    if (forgetPasswordApicall.getError() != null) {
                        DialogUtil.showAlertWithAlertMessage(ForgetPasswdActivity.this, forgetPasswordApicall.getError(), new Runnable() {
                            @Override
                            public void run() {
                            }
                        });

                    } else {
                        // A result equal to the not_match string means the address was not
                        // recognised: a toast is shown and the screen stays open. Any other result
                        // is shown in an alert whose action finishes the activity.
                        String result = forgetPasswordApicall.getValues();
                        if (!result.equals(getString(R.string.not_match))) {
                            DialogUtil.showAlertWithAlertMessage(ForgetPasswdActivity.this, result, new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            });
                        } else {
                            Toast.makeText(ForgetPasswdActivity.this, getString(R.string.not_match), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // When the exception text contains the R.string.value resource, a
                    // network-not-available toast is shown, and the raw exception text is then
                    // shown as a second toast in every error case.
                    if (error.toString().contains(getString(R.string.value))) {
                        Toast.makeText(ForgetPasswdActivity.this, getString(R.string.network_not_available), Toast.LENGTH_LONG).show();
                    }
                    Toast.makeText(ForgetPasswdActivity.this, error.toString(), Toast.LENGTH_LONG).show();

                }
            }
        }, false);
    }

    //Applies the heading typeface
    private void setFontOfText() {
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Semibold.otf");
        heading.setTypeface(tf);
    }

    //Checks that the entered e-mail is non-empty and well-formed
    public boolean validate() {
        boolean valid = false;

        emailValue = email.getText().toString();

        // The empty check comes first, so an empty field gets only the blank-text alert. Either
        // failure leaves valid as false, and no request is made.
        if (emailValue.isEmpty()) {
            DialogUtil.showAlertWithAlertMessage(this, getString(R.string.blank_text), new Runnable() {
                @Override
                public void run() {
                }
            });

        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailValue).matches()) {
            DialogUtil.showAlertWithAlertMessage(this, getString(R.string.invalid_entry), new Runnable() {
                @Override
                public void run() {

                }
            });
        } else {
            valid = true;
        }
        return valid;
    }


}
