/*
 * Reacts to push-token refreshes. It keeps the topic subscription in place, stores the new token
 * both in the static Constants field and in SharedPreference, and then sends the token to the
 * backend with UpdateDeviceTokenApicall through the shared HttpRequestHandler. The completion
 * listener is empty, so the outcome of that upload is not acted on here.
 */
package bridarel.radhaswamidinod.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

import bridarel.radhaswamidinod.network.HttpRequestHandler;
import bridarel.radhaswamidinod.network.api.ApiCall;
import bridarel.radhaswamidinod.network.apicall.UpdateDeviceTokenApicall;
import bridarel.radhaswamidinod.utils.Constants;
import bridarel.radhaswamidinod.utils.SharedPreference;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService
{

    private static final String TAG = "MyFirebaseIDService";

    @Override
    public void onTokenRefresh()
    {
        FirebaseMessaging.getInstance().subscribeToTopic("BridaRelDinod");

        // Read after the refresh callback, so it returns the newly issued token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Kept in a static field and in preferences: the static copy is lost when the process
        // ends, and the stored copy is not.
        Constants.Device_Token_Value = refreshedToken;
        SharedPreference.setDeviceToken(MyFirebaseInstanceIDService.this, refreshedToken);
        Log.d("refresh_tokken", "token refreshed");
        Log.d("device_token ", "token stored");


        // Notify Backend
        callApi();
    }

    private void callApi()
    {
        // The call is built from this service context and runs once per refresh; a failed upload
        // is not retried here.
        UpdateDeviceTokenApicall updateDeviceTokenApicall = new UpdateDeviceTokenApicall(MyFirebaseInstanceIDService.this);
        HttpRequestHandler.getInstance(this).executeRequest(updateDeviceTokenApicall, new ApiCall.OnApiCallCompleteListener() {
            @Override
            public void onComplete(Exception exception) {
        }
        }, false);
    }


}
