/*
 * Sends an email and password to register the user, and stores the user id the server returns. The
 * request also carries the user id currently kept in SharedPreference. On success the reply's
 * "result_data.user_id" overwrites that stored id, which later requests in this package read back.
 */
package bridarel.radhaswamidinod.network.apicall;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import bridarel.radhaswamidinod.utils.SharedPreference;
import bridarel.radhaswamidinod.utils.Util;

public class RegisterUserApicall extends BaseApiCall {

    private String response;
    private String message;
    /**
     * Holds the top-level "response" at index 0 and the "result_data" message at index 1. Both
     * stay null after an error reply, and index 1 is not set when "result_data" is not an object.
     */
    private String[] res = new String[2];
    private String errorCode;
    private Context context;
    private String password;
    private String email;

    public RegisterUserApicall(Context context, String email, String password) {
        this.context = context;
        this.email = email;
        this.password = password;
    }

    @Override
    public Object getRequest() {
        JSONObject postObject = null;
        try {
            postObject = new JSONObject();
            postObject.put("REQUEST_TYPE_SENT", "SERVICE_REGISTER_USER");
            postObject.put("user_id", SharedPreference.getUsetId(context));
            postObject.put("email", email);
            postObject.put("password", password);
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
                res[0] = json.optString("response");
                JSONObject resultData = json.optJSONObject("result_data");
                if (resultData != null) {
                    // This write happens while parsing, so the stored id changes as soon as
                    // populateFromResponse runs.
                    SharedPreference.setUserId(context, resultData.optString("user_id"));
                    res[1] = resultData.optString("message");

                }
            }
        }
    }

    public String getError() {
        System.out.print(errorCode);
        return errorCode;
    }

    /**
     * Returns the field itself, so changes made by the caller show up in this instance.
     */
    public String[] getValues() {
        return res;
    }
}
