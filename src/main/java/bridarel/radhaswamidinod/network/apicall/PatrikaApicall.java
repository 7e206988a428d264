/*
 * Requests a page of patrikas in the app's language and turns each result_data object into a
 * PatrikaBookModel, the same model BookApicall uses, here also filled with separate English and
 * Hindi titles. The constructor sets up an empty list and stores the context, used for the
 * language resource, and the offset. getRequest sends these values, and populateFromResponse
 * stores either errorCode or a fresh list for getError and getValues to return.
 */
package bridarel.radhaswamidinod.network.apicall;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.model.PatrikaBookModel;
import bridarel.radhaswamidinod.utils.Util;

public class PatrikaApicall extends BaseApiCall {
	private ArrayList<PatrikaBookModel> patrikaModelArrayList;
	private String errorCode;
	private Context context;
	/**
	 * The offset is sent unchanged in the request, so a different page needs a new instance.
	 */
	private int offset;


	public PatrikaApicall(Context context,int sOffset) {

		patrikaModelArrayList = new ArrayList<>();
		this.context = context;
		this.offset = sOffset;
	}

	@Override
	public Object getRequest() {
		JSONObject postObject = null;
		try {
			postObject = new JSONObject();
			postObject.put("REQUEST_TYPE_SENT", "SERVICE_GET_PATRIKAS");
			postObject.put("offset", offset);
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
			// When error_desc is present, the list keeps what it held before, which is empty on a
			// fresh instance.
			if (json.has("error_desc")) errorCode = Util.getStringFromBase64(json.optString("error_desc"));
			else {

				JSONArray patrikaModelArray = json.optJSONArray("result_data");
				if (patrikaModelArray != null) {
					// Because the list is replaced rather than cleared, a reference obtained
					// earlier from getValues keeps the previous entries.
					patrikaModelArrayList = new ArrayList<>();
					for (int i = 0; i < patrikaModelArray.length(); i++) {
						JSONObject patrikaObject = patrikaModelArray.optJSONObject(i);

						if (patrikaObject != null) {

							String language = patrikaObject.optString("language");
							String title = patrikaObject.optString("title");
							String file = patrikaObject.optString("file");
							String image = patrikaObject.optString("image");
							// title_english and title_hindi are read alongside title, and any of
							// them that is missing becomes an empty string.
							String englishTitle = patrikaObject.optString("title_english");
							String hindi_title = patrikaObject.optString("title_hindi");


							PatrikaBookModel patrikaModel = new PatrikaBookModel();
							patrikaModel.setLanguage(language);
							patrikaModel.setTitle(title);
							patrikaModel.setFile(file);
							patrikaModel.setImage(image);
							patrikaModel.setTitle_english(englishTitle);
							patrikaModel.setTitle_hindi(hindi_title);

							patrikaModelArrayList.add(patrikaModel);


						}
					}
				}
			}
		}
	}

	public String getError() {
		System.out.print( errorCode);
		return errorCode;
	}

	public ArrayList<PatrikaBookModel> getValues() {
		return patrikaModelArrayList;
	}
}
