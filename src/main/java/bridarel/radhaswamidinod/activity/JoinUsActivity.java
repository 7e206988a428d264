/*
 * Sends the user to one of three screens. onCreate checks the stored sign-in flag before any
 * layout is inflated, so a signed-in user never sees this screen. For everyone else it wires both
 * buttons to onClick, which starts the matching screen and plays the forward transition.
 */
package bridarel.radhaswamidinod.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.animation;
import bridarel.radhaswamidinod.utils.SharedPreference;

/**
 * Join-us entry: a signed-in user goes straight to the private messages; anyone else can sign in
 * or ask for a forgotten password.
 */
public class JoinUsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() keeps this screen out of the back stack, and the return skips setContentView
        // and the listeners for an activity that is already closing.
        if (isSignedIn()) {
            startActivity(new Intent(this, PrivateMessagesActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_join_us);
        findViewById(R.id.btn_join_sign_in).setOnClickListener(this);
        findViewById(R.id.btn_join_forgot_password).setOnClickListener(this);
    }

    private boolean isSignedIn() {
        // The stored value is compared as a string, so only the exact text "true" counts as signed
        // in; "TRUE" or "1" do not.
        return SharedPreference.getIsSignIn(this).equals("true");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_join_sign_in:
                startActivity(new Intent(this, SignInActivity.class));
                break;
            case R.id.btn_join_forgot_password:
                startActivity(new Intent(this, ForgetPasswdActivity.class));
                break;
        }
        // Runs after the switch for every click; only the two buttons above have this listener
        // attached.
        animation.anim_next(this);
    }
}
