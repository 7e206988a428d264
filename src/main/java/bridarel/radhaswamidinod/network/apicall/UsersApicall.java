/*
 * Registers the device with the backend as a user. getRequest subscribes to the "BridaRelDinod"
 * messaging topic and builds a JSON body with the request type, device type and current push
 * token. populateFromResponse takes the reply, lets the base class read its response code, then
 * either keeps a decoded error message or saves the returned user id in SharedPreference. getError
 * and getValues give those results afterwards, so they are only meaningful once a response has
 * been populated.
 */
package bridarel.radhaswamidinod.network.apicall;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bridarel.radhaswamidinod.utils.Constants;
import bridarel.radhaswamidinod.utils.SharedPreference;
import bridarel.radhaswamidinod.utils.Util;

public class UsersApicall extends BaseApiCall
{

    private Context context;
    /**
     * Base64-decoded "error_desc" text; stays null when the reply had no error.
     */
    private String errorCode;
    private String userId;

    public UsersApicall(Context context)
    {

        this.context = context;
    }


    @Override

    public Object getRequest()
    {

        // Subscribes on every request build, so each registration also keeps the topic
        // subscription in place.
        FirebaseMessaging.getInstance().subscribeToTopic("BridaRelDinod");
        JSONObject postObject = null;

        FirebaseInstanceId fm = FirebaseInstanceId.getInstance();
        fm.getToken();

        try
        {
            postObject = new JSONObject();
            postObject.put("REQUEST_TYPE_SENT", "SERVICE_SET_USERS");
            postObject.put("device_type", Constants.deviceType);
            // The token may still be null before it has been issued; org.json's put with a null
            // value removes the key, so the body then has no "device_token".
            postObject.put("device_token", FirebaseInstanceId.getInstance().getToken());

        }
        catch (JSONException e)
        {
        }
        return postObject;
    }

    @Override
    public void populateFromResponse(Object response) throws JSONException
    {

        if (response instanceof JSONObject)
        {
            JSONObject json = (JSONObject) response;
            // Runs before parseResponse, so the base class records the response code even when the
            // body carries an error.
            parseResponseCode(response);
            parseResponse(json);
        }
    }

    private void parseResponse(JSONObject json) throws JSONException
    {
        if (json != null)
        {

            if (json.has("error_desc"))
            {
                String error = Util.getStringFromBase64(json.optString("error_desc"));
                errorCode = error;
            }
            else
            {

                JSONArray userModelArray = json.optJSONArray("result_data");

                if (userModelArray != null)
                {
                    // Every entry overwrites userId and the stored preference, so with several
                    // entries the last one wins.
                    for (int j = 0; j < userModelArray.length(); j++)
                    {
                        JSONObject userObject = userModelArray.optJSONObject(j);
                        if (userObject != null)
                        {
                            userId = userObject.optString("user_id");
                            SharedPreference.setUserId(context, userId);
                        }
                    }

                }

            }

        }
    }

    /**
     * Prints the error before returning it; returns null if no error was parsed.
     */
    public String getError()
    {
        System.out.print(errorCode);
        return errorCode;

    }

    public String getValues()
    {

        return userId;

    }


}
