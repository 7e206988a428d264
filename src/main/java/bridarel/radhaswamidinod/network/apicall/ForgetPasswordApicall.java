/*
 * Sends a forgot-password request for one email address and keeps one of two results: the server's
 * result_data text, read through getValues, or the error_desc passed through
 * Util.getStringFromBase64, read through getError. The Context parameter is accepted but not
 * stored.
 */
package bridarel.radhaswamidinod.network.apicall;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import bridarel.radhaswamidinod.utils.Util;

public class ForgetPasswordApicall extends BaseApiCall {
	private String message;
	private String errorCode;
	private String email;



	public ForgetPasswordApicall(Context context, String email) {

		this.email = email;
	}

	@Override
	public Object getRequest() {
		JSONObject postObject = null;
		try {
			postObject = new JSONObject();
			postObject.put("REQUEST_TYPE_SENT", "SERVICE_FORGOT_PASSWORD");
			postObject.put("email_id", email);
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
			if (json.has("error_desc")) errorCode = Util.getStringFromBase64(json.optString("error_desc"));
			else {

					// optString turns a missing result_data into an empty string and a non-string
					// value into its string form. After a successful reply without text, getValues
					// therefore returns "" rather than null.
					message = json.optString("result_data");

			}
		}
	}

	public String getError() {
		System.out.print( errorCode);
		return errorCode;
	}

	public String getValues() {
		return message;
	}
}
