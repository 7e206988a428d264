package bridarel.radhaswamidinod.network.apicall;

import org.json.JSONObject;

import bridarel.radhaswamidinod.network.api.ApiCall;

/**
 * Base of every backend call; records the response code the reply carries.
 */
public abstract class BaseApiCall implements ApiCall {

    protected int responseCode;

    /**
     * Stores the reply's "response_code"; a reply without one, or one that is not a JSONObject,
     * leaves 0.
     */
    protected void parseResponseCode(Object response) {
        if (response instanceof JSONObject) {
            responseCode = ((JSONObject) response).optInt("response_code");
        }
    }
}
