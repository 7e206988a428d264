/*
 * Posts a chat message for the stored user and builds a ChatModel from the server's echo of it.
 * getRequest puts the user id from SharedPreference and the message text into the body and logs
 * it. populateFromResponse runs BaseApiCall's parseResponseCode and then parseResponse, which sets
 * either errorCode or chatModel.
 */
package bridarel.radhaswamidinod.network.apicall;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bridarel.radhaswamidinod.model.ChatModel;
import bridarel.radhaswamidinod.utils.SharedPreference;
import bridarel.radhaswamidinod.utils.Util;

public class SendMessageApicall extends BaseApiCall {

    /**
     * Stays null unless the reply has a "result_data" array holding a JSON object, so callers of
     * getValues must allow for null.
     */
    private ChatModel chatModel;
    private String result;
    private String errorCode;
    private Context context;
    private String message;

    public SendMessageApicall(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public Object getRequest() {
        JSONObject postObject = null;
        try {
            postObject = new JSONObject();
            postObject.put("REQUEST_TYPE_SENT", "SERVICE_SEND_MESSAGE");
            postObject.put("user_id", SharedPreference.getUsetId(context));
            postObject.put("message", message);

            // Logged at error level, so the full request body, including the message text, shows
            // up in logcat.
            Log.e("Send Message REQUEST", postObject.toString());
        } catch (JSONException e) {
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
            if (json.has("error_desc")) {
                // In the error branch chatModel keeps whatever it held before.
                errorCode = Util.getStringFromBase64(json.optString("error_desc"));
            } else {
                JSONArray sendArray = json.optJSONArray("result_data");
                if (sendArray != null) {
                    for (int i = 0; i < sendArray.length(); i++) {
                        JSONObject jsonObject = sendArray.optJSONObject(0);
                        if (jsonObject != null) {

                            String messageId = jsonObject.optString("message_id");
                            String sender = jsonObject.optString("sender");
                            // This local shadows the message field, so the model gets the text the
                            // server returned, not the text that was sent.
                            String message = jsonObject.optString("message");
                            String createdOn = jsonObject.optString("created_on");


                            chatModel = new ChatModel();
                            chatModel.setMessageId(messageId);
                            chatModel.setSenderId(sender);
                            // The receiver is taken from the stored user id rather than from the
                            // reply, while the sender comes from the reply's "sender".
                            chatModel.setReciverId(SharedPreference.getUsetId(context));
                            chatModel.setMessage(message);
                            chatModel.setCreatedOn(createdOn);


                        }
                        Log.e("Send Message Response", sendArray.toString());
                    }
                }
            }
        }
    }

    public String getError() {
        System.out.print(errorCode);
        return errorCode;
    }

    public ChatModel getValues() {
        return chatModel;
    }
}
