package bridarel.radhaswamidinod.network.api;

import org.json.JSONException;

/**
 * A request to the backend: the JSON body it sends and the parsing of the JSON object that comes
 * back.
 */
public interface ApiCall {

    /**
     * The JSON object posted to the service; may be null.
     */
    Object getRequest();

    /**
     * Reads the reply, which is a JSONObject when the server answered with one.
     */
    void populateFromResponse(Object response) throws JSONException;

    /**
     * Told once when a request ends, on the main thread: null on success (the call's own
     * getError() then tells any server-side error), otherwise the failure.
     */
    interface OnApiCallCompleteListener<T> {
        /**
         * Any exception thrown while parsing arrives here instead of null. A non-null value
         * therefore covers transport failures, HTTP error statuses and parse failures alike.
         */
        void onComplete(Exception e);
    }
}
