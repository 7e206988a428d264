/*
 * Lets the user sign in with an email and password, checked locally before being sent through
 * RegisterUserApicall under a progress dialog. The first element of the response is stored as the
 * sign-in state. When it is "true", PrivateMessagesActivity opens with FIRST_LOGIN set and this
 * activity finishes; any other value gives an invalid-credentials toast. validate must run before
 * callApi because it fills the fields the request reads. A user-model update broadcast, registered
 * in onCreate and removed in onDestroy, redirects to MainActivity.
 */
package bridarel.radhaswamidinod.activity;

import android.app.ProgressDialog;
import android.content.Context;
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
import bridarel.radhaswamidinod.animation;
import bridarel.radhaswamidinod.network.HttpRequestHandler;
import bridarel.radhaswamidinod.network.api.ApiCall;
import bridarel.radhaswamidinod.network.apicall.RegisterUserApicall;
import bridarel.radhaswamidinod.receiver.UserModelsUpdateReceiver;
import bridarel.radhaswamidinod.utils.DialogUtil;
import bridarel.radhaswamidinod.utils.SharedPreference;
import bridarel.radhaswamidinod.utils.Util;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignInActivity extends BaseActivity implements View.OnClickListener {

    private EditText email, password;
    /**
     * Set by validate and read by callApi, so they hold the text as it was at the last sign-in
     * click.
     */
    private String emailValue;
    private String passwordValue;
    private Button signIn;
    private ImageView backbutton;
    private TextView heading;
    private UserModelsUpdateReceiver userModelsUpdateReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Nulling after unregistering makes a second onDestroy do nothing.
        if (userModelsUpdateReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(userModelsUpdateReceiver);
            userModelsUpdateReceiver = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        userModelsUpdateReceiver = Util.registerUserModelUpdateReceiver(listener, this);
        findViews();
        setFontOfText();
        handleListeners();
    }

    /**
     * On a user-model update, starts MainActivity with "main_tag" true and
     * FLAG_ACTIVITY_CLEAR_TOP; exceptions are printed only.
     */
    private UserModelsUpdateReceiver.UserModelsUpdateListener listener = new UserModelsUpdateReceiver.UserModelsUpdateListener() {
        @Override
        public void onUpdate() {

            try {
                Intent intent = new Intent(SignInActivity.this, MainActivity.class);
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

    private void handleListeners() {
        signIn.setOnClickListener(this);
        backbutton.setOnClickListener(this);
    }

    private void findViews() {
        heading = (TextView) findViewById(R.id.tv_heading);
        email = (EditText) findViewById(R.id.et_email);
        password = (EditText) findViewById(R.id.et_password);
        signIn = (Button) findViewById(R.id.btn_sign_in);
        backbutton = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void setFontOfText() {

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Semibold.otf");
        heading.setTypeface(tf);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                animation.anim_back(this);
                break;
            case R.id.btn_sign_in:
                // The request is sent only when every local check passes.
                if (validate()) {
                    callApi();
                }
                break;
        }
    }

    /**
     * Here we are validating the entered email and password.
     */
    public boolean validate() {
        // Checks run in order and the first failure shows its alert and returns false: empty
        // email, then email not matching Patterns.EMAIL_ADDRESS, then empty password. For example
        // "abc" with any password gets the invalid-entry alert. Text is used untrimmed, so a
        // trailing space fails the email pattern.
        boolean flag = false;

        emailValue = email.getText().toString();
        passwordValue = password.getText().toString();

        if (emailValue.isEmpty()) {

            DialogUtil.showAlertWithAlertMessage(SignInActivity.this, getString(R.string.blank_text), new Runnable() {
                @Override
                public void run() {
                }
            });

        } else if (!emailValue.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(emailValue).matches()) {

            DialogUtil.showAlertWithAlertMessage(SignInActivity.this, getString(R.string.invalid_entry), new Runnable() {
                @Override
                public void run() {
                }
            });

        } else if (passwordValue.isEmpty()) {

            DialogUtil.showAlertWithAlertMessage(SignInActivity.this, getString(R.string.blank_password), new Runnable() {
                @Override
                public void run() {
                }
            });

        } else {
            flag = true;
        }

        return flag;
    }

    private void callApi() {

        final ProgressDialog dialog = DialogUtil.getProgressDialog(SignInActivity.this);
        dialog.show();
        final RegisterUserApicall registerUserApicall = new RegisterUserApicall(this, emailValue, passwordValue);
        HttpRequestHandler.getInstance(this).executeRequest(registerUserApicall, new ApiCall.OnApiCallCompleteListener<String[]>() {
            @Override
            public void onComplete(Exception e) {
                // The dialog is hidden before any result handling, in all outcomes.
                DialogUtil.hideProgressDialog(dialog);
                if (e == null) {
                    if (registerUserApicall.getError() != null) {
                        DialogUtil.showAlertWithAlertMessage(SignInActivity.this, registerUserApicall.getError(), new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    } else {
                        String[] result = registerUserApicall.getValues();
                        // The first value is stored even when it is not "true", so a failed
                        // sign-in also overwrites the stored state.
                        SharedPreference.setIsSignIn(SignInActivity.this, result[0]);

                        // A case-sensitive match against the literal "true"; any other string
                        // counts as invalid credentials.
                        if (result[0].equals("true")) {

                            Intent intent = new Intent(SignInActivity.this, PrivateMessagesActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("FIRST_LOGIN", true);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // Finishing removes the sign-in screen, so back from the chat does not
                            // return here.
                            finish();
                        } else {
                            Toast.makeText(SignInActivity.this, getString(R.string.invalid_credentials), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // Only exceptions whose text contains the R.string.value text or Volley's
                    // NoConnectionError produce an alert; others are silent.
                    if (e.toString().contains(getString(R.string.value)) || e.toString().contains("com.android.volley.NoConnectionError")) {
                        DialogUtil.showAlertWithoutButton(SignInActivity.this, new Runnable() {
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
        super.onBackPressed();
        finish();
        animation.anim_back(this);
    }
}
