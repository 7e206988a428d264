package bridarel.radhaswamidinod.network.apicall;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.model.PatrikaBookModel;
import bridarel.radhaswamidinod.utils.Util;

/**
 * Fetches one page of books, with the page chosen by offset. Results are mapped onto
 * PatrikaBookModel, and only language, title, file and image are set.
 */
public class BookApicall  extends BaseApiCall {
	private ArrayList<PatrikaBookModel> bookModelArrayList;
	private String errorCode;
	private Context context;
	private int offset;


	public BookApicall(Context context,int sOffset) {

		bookModelArrayList = new ArrayList<>();
		this.context = context;
		this.offset = sOffset;
	}

	@Override
	public Object getRequest() {
		JSONObject postObject = null;
		try {
			postObject = new JSONObject();
			postObject.put("REQUEST_TYPE_SENT", "SERVICE_GET_BOOKS");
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
			// On error_desc, the list stays at the empty list from the constructor.
			if (json.has("error_desc")) errorCode = Util.getStringFromBase64(json.optString("error_desc"));
			else {

				JSONArray videoModelArray = json.optJSONArray("result_data");
				if (videoModelArray != null) {
					// A fresh list for each parse means an absent result_data keeps the old list,
					// while a present one replaces it.
					bookModelArrayList = new ArrayList<>();
					for (int i = 0; i < videoModelArray.length(); i++) {
						JSONObject patrikaObject = videoModelArray.optJSONObject(i);

						// Entries that are not objects are skipped silently.
						if (patrikaObject != null) {

							String language = patrikaObject.optString("language");
							String title = patrikaObject.optString("title");
							String file = patrikaObject.optString("file");
							String image = patrikaObject.optString("image");


							PatrikaBookModel patrikaModel = new PatrikaBookModel();
							patrikaModel.setLanguage(language);
							patrikaModel.setTitle(title);
							patrikaModel.setFile(file);
							patrikaModel.setImage(image);

							bookModelArrayList.add(patrikaModel);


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
		return bookModelArrayList;
	}
}
