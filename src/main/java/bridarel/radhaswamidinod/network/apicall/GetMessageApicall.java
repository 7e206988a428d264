/*
 * Polls the server for chat messages for the stored user id, sends the stored time stamp, and both
 * returns and persists what arrives. getRequest reads the user id and time stamp from
 * SharedPreference. parseResponse saves the reply's time stamp, turns each message into a
 * ChatModel whose receiver is the current user, appends it to the list and writes it through
 * DbManager, then closes the database. The stamp is updated on every non-error reply, so the next
 * request sends the stamp from the latest reply.
 */
package bridarel.radhaswamidinod.network.apicall;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bridarel.radhaswamidinod.model.ChatModel;
import bridarel.radhaswamidinod.utils.DbManager;
import bridarel.radhaswamidinod.utils.SharedPreference;
import bridarel.radhaswamidinod.utils.Util;

public class GetMessageApicall extends BaseApiCall {
	/**
	 * The list is created once and appended to, never replaced, so repeated parses on the same
	 * instance accumulate messages.
	 */
	private ArrayList<ChatModel> chatModelArrayList = new ArrayList<>();
	private String errorCode;
	private Context context;
	/**
	 * One DbManager per instance, tied to the given context; parseResponse closes it after storing
	 * a batch.
	 */
	private final DbManager dbManger;


	public GetMessageApicall(Context context) {
		this.context = context;
		dbManger = new DbManager(context);
	}

	@Override
	public Object getRequest() {
		JSONObject postObject = null;
		try {
			postObject = new JSONObject();
			postObject.put("REQUEST_TYPE_SENT", "SERVICE_GET_MESSAGE");
			postObject.put("user_id", SharedPreference.getUsetId(context));
			// An empty or "0" stored stamp is sent as the number 0, and any other value is sent as
			// the stored string.
			if ((!SharedPreference.getTimeStamp(context).equals("")) && (!SharedPreference.getTimeStamp(context).equals("0")))
				postObject.put("time_stamp", SharedPreference.getTimeStamp(context));

			else
				postObject.put("time_stamp", 0);
			Log.e("GET Message REQUEST", postObject.toString());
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
				// The stamp is saved before the array is read, so it advances even when
				// result_data is missing. A missing time_stamp key stores an empty string, which
				// the next request sends as 0.
				SharedPreference.setTimeStamp(context, String.valueOf(json.optString("time_stamp")));
				JSONArray getMeassageArray = json.optJSONArray("result_data");
				if (getMeassageArray != null) {
					if (dbManger.isDbOpen()) {
						dbManger.open();

					}

					for (int i = 0; i < getMeassageArray.length(); i++) {
						JSONObject getMessageobject = getMeassageArray.optJSONObject(i);
						if (getMessageobject != null) {
							String messageId = getMessageobject.optString("message_id");
							String sender = getMessageobject.optString("sender");
							String message = getMessageobject.optString("message");
							String createdOn = getMessageobject.optString("created_on");


							ChatModel chatModel = new ChatModel();
							chatModel.setMessageId(messageId);
							chatModel.setSenderId(sender);
							// The message object carries only a sender, so the receiver is filled
							// in with the stored user id.
							chatModel.setReciverId(SharedPreference.getUsetId(context));
							chatModel.setMessage(message);
							chatModel.setCreatedOn(createdOn);
							chatModelArrayList.add(chatModel);
							Log.e("GET Message Response", getMessageobject.toString());
							dbManger.putMessageInDatabase(chatModel);

						}
					}
					dbManger.close();
				}
			}
		}
	}

	public String getError() {
		System.out.print(errorCode);
		return errorCode;
	}

	public ArrayList<ChatModel> getValues() {
		return chatModelArrayList;
	}
}
