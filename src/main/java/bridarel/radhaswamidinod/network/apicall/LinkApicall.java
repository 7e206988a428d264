/*
 * Requests the link data for the app's language and stores four strings taken from the nested main
 * and satsang objects of result_data. getRequest also subscribes this device to a fixed Firebase
 * messaging topic and calls FirebaseInstanceId.getToken without keeping the returned token. After
 * populateFromResponse, getValues returns the array and getError returns the error_desc passed
 * through Util.getStringFromBase64. A single reply fills one or the other, depending on whether
 * error_desc is present.
 */
package bridarel.radhaswamidinod.network.apicall;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONException;
import org.json.JSONObject;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.utils.Util;

public class LinkApicall extends BaseApiCall {

    /**
     * Slots 0 and 1 hold main's update and link, and slots 2 and 3 hold satsang's update and link;
     * slots that are not set stay null.
     */
    private String[] result = new String[4];
    private String errorCode, userId;
    private Context context;

    public LinkApicall(Context context) {
        this.context = context;

    }

    @Override
    public Object getRequest() {
        FirebaseMessaging.getInstance().subscribeToTopic("BridaRelDinod");
        JSONObject postObject = null;
        FirebaseInstanceId fm = FirebaseInstanceId.getInstance();
        fm.getToken();
        try {

            postObject = new JSONObject();
            postObject.put("REQUEST_TYPE_SENT", "SERVICE_GET_LINKS");
            postObject.put("language", context.getString(R.string.language));
        } catch (JSONException ignored) {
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
            if (json.has("error_desc"))
                errorCode = Util.getStringFromBase64(json.optString("error_desc"));
            else {
                JSONObject resultData = json.optJSONObject("result_data");
                if (resultData != null) {
                    // These reads expect result_data to hold main and satsang as JSON objects.
                    // Slots 0 and 1 are filled before satsang is looked up.
                    JSONObject mainObject = resultData.optJSONObject("main");
                    result[0] = mainObject.optString("update");
                    result[1] = mainObject.optString("link");

                    JSONObject satsangObject = resultData.optJSONObject("satsang");
                    result[2] = satsangObject.optString("update");
                    result[3] = satsangObject.optString("link");


                }

            }

        }
    }

    public String getError() {
        System.out.print(errorCode);
        return errorCode;
    }

    public String[] getValues() {
        return result;
    }

}
