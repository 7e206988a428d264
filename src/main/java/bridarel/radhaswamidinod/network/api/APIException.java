package bridarel.radhaswamidinod.network.api;

/**
 * A request the server answered with an HTTP error status; keeps the status, the kind of error and
 * the reply body.
 */
public class APIException extends Exception {

    private int code;
    private String mErrorType;
    private String responseBody;

    public APIException(int code, String errorType, String responseBody) {
        // The message joins the type and status, for example "com.android.volley.ServerError 500".
        super(errorType + " " + code);
        this.code = code;
        this.mErrorType = errorType;
        this.responseBody = responseBody;
    }

    public int getCode() {
        return code;
    }

    public String getmErrorType() {
        return mErrorType;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
