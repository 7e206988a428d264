/*
 * Builds the app analytics request and unpacks its reply into six strings held in result. A caller
 * sends the object from getRequest, passes the reply to populateFromResponse, and then reads
 * getError or getValues. When the reply carries error_desc, only errorCode is set and the array
 * keeps its earlier contents, which are nulls on a fresh instance. Each call to getRequest also
 * subscribes this device to a fixed Firebase messaging topic.
 */
package bridarel.radhaswamidinod.network.apicall;

import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONException;
import org.json.JSONObject;

import bridarel.radhaswamidinod.utils.Util;

public class AppAnalyticsApicall extends BaseApiCall {

    /**
     * parseResponse fixes the slot order: 0 is maintenance, 1 is force_update_android, 2 and 3 are
     * the English and Hindi maintenance messages, and 4 and 5 are the English and Hindi update
     * messages.
     */
    private String[] result = new String[6];
    private String errorCode;


    @Override
    public Object getRequest() {
        FirebaseMessaging.getInstance().subscribeToTopic("BridaRelDinod");
        JSONObject postObject = null;
        try {

            postObject = new JSONObject();
            postObject.put("REQUEST_TYPE_SENT", "SERVICE_APP_ANALYTICS");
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
            // An error_desc key takes precedence, so result_data is ignored even when it is
            // present.
            if (json.has("error_desc"))
                errorCode = Util.getStringFromBase64(json.optString("error_desc"));
            else {
                JSONObject resultDataObject = json.optJSONObject("result_data");
                if(resultDataObject!=null)
                {
                    // optString gives an empty string for a missing key, so a result_data object
                    // without a field leaves "" in that slot rather than null.
                    result[0] = resultDataObject.optString("maintenance");
                    result[1] = resultDataObject.optString("force_update_android");
                    result[2] = resultDataObject.optString("maintenance_message_english");
                    result[3] = resultDataObject.optString("maintenance_message_hindi");
                    result[4] = resultDataObject.optString("update_message_english");
                    result[5] = resultDataObject.optString("update_message_hindi");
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
