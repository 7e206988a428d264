/*
 * Fetches the about content for the app's language, builds one GetAboutModel per result_data
 * entry, and also writes a model to SharedPreference so it can be read outside this object.
 * getRequest reads the language string resource from the stored context, and populateFromResponse
 * fills getAboutArraylist or errorCode. The list is not created in the constructor, so getValues
 * returns null until a reply with a result_data array has been parsed.
 */
package bridarel.radhaswamidinod.network.apicall;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.model.GetAboutModel;
import bridarel.radhaswamidinod.utils.SharedPreference;
import bridarel.radhaswamidinod.utils.Util;

public class GetAboutApicall extends BaseApiCall {
	private ArrayList<GetAboutModel> getAboutArraylist;
	private String errorCode;
	private Context context;
	/**
	 * Holds the most recently built model. After the loop this is the model for the last object
	 * entry in result_data, and that model is the one that gets stored.
	 */
	private GetAboutModel getAboutModel;


	public GetAboutApicall(Context context) {
		this.context = context;
	}

	@Override
	public Object getRequest() {
		JSONObject postObject = null;
		try {
			postObject = new JSONObject();
			postObject.put("REQUEST_TYPE_SENT", "SERVICE_GET_ABOUTS");
			postObject.put("language", context.getString(R.string.language));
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
				JSONArray getAboutModelArray = json.optJSONArray("result_data");
				if (getAboutModelArray != null) {
					getAboutArraylist = new ArrayList<>();
					for (int i = 0; i < getAboutModelArray.length(); i++) {
						JSONObject getAboutobject = getAboutModelArray.optJSONObject(i);
						if (getAboutobject != null) {

                            String language = getAboutobject.optString("language");
                            String content = getAboutobject.optString("content");

                            getAboutModel = new GetAboutModel();
                            getAboutModel.setLanguage(language);
                            getAboutModel.setContent(content);

                            getAboutArraylist.add(getAboutModel);
                        }
                    }
                    // Runs once after the loop. If the array is empty or has no object entries,
                    // getAboutModel is still null here on a fresh instance.
                    SharedPreference.setGetAboutModel(context, getAboutModel);

                }
            }
        }
    }

	public String getError() {
		System.out.print( errorCode);
		return errorCode;
	}

	public  ArrayList<GetAboutModel> getValues() {
		return getAboutArraylist;
	}

}
