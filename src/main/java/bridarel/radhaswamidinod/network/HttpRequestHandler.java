package bridarel.radhaswamidinod.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NoCache;

import org.json.JSONObject;

import bridarel.radhaswamidinod.network.api.APIException;
import bridarel.radhaswamidinod.network.api.ApiCall;
import bridarel.radhaswamidinod.utils.Constants;
import bridarel.radhaswamidinod.utils.Util;

/**
 * Posts each call's JSON request to Constants.BASE_URL through one Volley queue. Listeners are
 * told on the main thread, from whatever thread the request was made.
 */
public class HttpRequestHandler {

    private static HttpRequestHandler instance;
    private RequestQueue requestQueue;

    private HttpRequestHandler() {
        // One URL serves every service, so no reply is cached.
        requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        // Starts the dispatcher threads. Requests added before this call would never run.
        requestQueue.start();
    }

    /**
     * The first call also makes its application context the one Util hands out.
     */
    public static synchronized HttpRequestHandler getInstance(Context context) {
        if (instance == null) {
            // Uses the application context, not the caller's activity, so the singleton does not
            // keep a finished screen alive.
            Util.setApplicationContext(context.getApplicationContext());
            instance = new HttpRequestHandler();
        }
        return instance;
    }

    /**
     * Sends the request; the reply goes to apiCall.populateFromResponse and then the listener gets
     * null. A transport failure reaches the listener as Volley's error, an HTTP error status as an
     * APIException, and a reply that does not parse as the parse exception. Every caller draws its
     * own progress, so the dialog flag is always false and no dialog is shown here.
     */
    public void executeRequest(final ApiCall apiCall, final ApiCall.OnApiCallCompleteListener<?> listener, boolean dialog) {
        Object body = apiCall.getRequest();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Constants.BASE_URL,
                body instanceof JSONObject ? (JSONObject) body : null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The listener is told exactly once per reply. A parse failure reaches it
                        // as the failure instead of being thrown out of Volley's callback.
                        Exception error = null;
                        try {
                            apiCall.populateFromResponse(response);
                        } catch (Exception e) {
                            error = e;
                        }
                        listener.onComplete(error);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only statuses of 300 and above become an APIException. A timeout or lost
                        // connection has no networkResponse and passes on as Volley's own error.
                        if (error.networkResponse != null && error.networkResponse.statusCode >= 300) {
                            listener.onComplete(new APIException(error.networkResponse.statusCode,
                                    error.getClass().getName(), new String(error.networkResponse.data)));
                        } else {
                            listener.onComplete(error);
                        }
                    }
                });
        // A POST is not resent.
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1f));
        requestQueue.add(request);
    }
}
