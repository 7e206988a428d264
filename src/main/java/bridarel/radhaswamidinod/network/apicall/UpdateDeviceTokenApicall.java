/*
 * Reports the device's current Firebase instance token, together with the stored user id and
 * Constants.deviceType, to the server. The reply's "result_data" is kept as a string for
 * getValues, or the error text for getError.
 */
package bridarel.radhaswamidinod.network.apicall;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONException;
import org.json.JSONObject;

import bridarel.radhaswamidinod.utils.Constants;
import bridarel.radhaswamidinod.utils.SharedPreference;
import bridarel.radhaswamidinod.utils.Util;

public class UpdateDeviceTokenApicall extends BaseApiCall {

    private String resultData;
    private String errorCode;
    private Context context;

    public UpdateDeviceTokenApicall(Context context) {
        this.context = context;
    }

    @Override
    public Object getRequest() {
        JSONObject postObject = null;
        try {
            postObject = new JSONObject();
            postObject.put("REQUEST_TYPE_SENT", "SERVICE_UPDATE_DEVICE_TOKEN");
            postObject.put("user_id", SharedPreference.getUsetId(context));
            // The token is read at the moment getRequest runs, so a token that changes later is
            // only sent when getRequest runs again.
            postObject.put("device_token", FirebaseInstanceId.getInstance().getToken());
            postObject.put("device_type", Constants.deviceType);
        } catch (JSONException e) {
        }
        return postObject;
    }

    @Override
    public void populateFromResponse(Object response) throws JSONException {
        if (response instanceof JSONObject) {
            JSONObject json = (JSONObject) response;
            parseResponseCode(response);
            parseResponse(json);
        }
    }

    private void parseResponse(JSONObject json) throws JSONException {
        if (json != null) {
            if (json.has("error_desc")) {
                errorCode = Util.getStringFromBase64(json.optString("error_desc"));
            } else {
                // optString converts whatever "result_data" holds to text, so a nested object
                // comes back as its JSON string and a missing key as an empty string.
                resultData = json.optString("result_data");
            }
        }
    }

    public String getError() {
        System.out.print(errorCode);
        return errorCode;
    }

    public String getValues() {
        return resultData;
    }
}
