/*
 * Loads a page of audio entries, each with a title, audio and image reference, into ShabadsModel
 * objects. The request names the audio service and sends the offset and the resource language. A
 * JSONObject reply is handed to BaseApiCall's parseResponseCode and then to parseResponse. That
 * step fills errorCode or the list, which getError and getValues then return.
 */
package bridarel.radhaswamidinod.network.apicall;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.model.ShabadsModel;
import bridarel.radhaswamidinod.utils.Util;

public class ShabadsApiCall extends BaseApiCall {

    /**
     * Initialised empty so getValues has a list to return even when no usable reply has come in.
     */
    private ArrayList<ShabadsModel> shabadsModelArrayList = new ArrayList<>();
    private String errorCode;
    private Context context;
    private int offset;


    public ShabadsApiCall(Context context, int sOffset) {
        this.context = context;
        this.offset = sOffset;
    }

    @Override
    public Object getRequest() {
        JSONObject postObject = null;
        try {
            postObject = new JSONObject();
            postObject.put("REQUEST_TYPE_SENT", "SERVICE_GET_AUDIOS");
            postObject.put("offset", offset);
            postObject.put("language", context.getString(R.string.language));


        } catch (JSONException e) {
        }
        return postObject;
    }

    @Override
    public void populateFromResponse(Object response) throws JSONException {
        // Replies of any other type are ignored, leaving the earlier state.
        if (response instanceof JSONObject) {
            JSONObject json = (JSONObject) response;
            parseResponseCode(response);
            parseResponse(json);
        }
    }

    private void parseResponse(JSONObject json) throws JSONException {
        if (json != null) {
            // Error replies skip the list entirely, and the result array is only read when
            // "error_desc" is absent.
            if (json.has("error_desc")) {
                errorCode = Util.getStringFromBase64(json.optString("error_desc"));
            } else {
                JSONArray shabadsModelArray = json.optJSONArray("result_data");
                if (shabadsModelArray != null) {
                    // Each successful reply builds a new list, so results from an earlier reply on
                    // the same instance are discarded, not merged.
                    shabadsModelArrayList = new ArrayList<ShabadsModel>();
                    for (int i = 0; i < shabadsModelArray.length(); i++) {
                        JSONObject shabadObject = shabadsModelArray.optJSONObject(i);
                        if (shabadObject != null) {

                            String title = shabadObject.optString("title");
                            String audio = shabadObject.optString("audio");
                            // The audio and image values are stored as the strings the server
                            // sent, and nothing here fetches or checks them.
                            String image = shabadObject.optString("image");


                            ShabadsModel shabadsModel = new ShabadsModel();
                            shabadsModel.setTitle(title);
                            shabadsModel.setAudio(audio);
                            shabadsModel.setImage(image);

                            shabadsModelArrayList.add(shabadsModel);
                        }
                    }
                }
            }
        }
    }

    public String getError() {
        System.out.print(errorCode);
        return errorCode;
    }

    public ArrayList<ShabadsModel> getValues() {
        return shabadsModelArrayList;
    }
}
