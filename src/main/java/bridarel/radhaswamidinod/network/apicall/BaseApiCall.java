package bridarel.radhaswamidinod.network.apicall;

import bridarel.radhaswamidinod.network.api.ApiCall;

/**
 * Base of every backend call.
 */
public abstract class BaseApiCall implements ApiCall {

    /**
     * Called first by every reply parser; no caller reads the reply's response code, so nothing
     * is kept of it.
     */
    protected void parseResponseCode(Object response) {
    }
}
