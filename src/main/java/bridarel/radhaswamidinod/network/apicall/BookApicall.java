/*
 * Requests a page of books in the app's language and maps each result_data element to a
 * PatrikaBookModel with language, title, file and image. The flow is getRequest, then
 * populateFromResponse on the reply, then getError or getValues. An error_desc in the reply sets
 * errorCode and leaves the list unchanged. The constructor starts the list empty, so getValues
 * never returns null.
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

public class BookApicall  extends BaseApiCall {
	private ArrayList<PatrikaBookModel> bookModelArrayList;
	private String errorCode;
	private Context context;
	/**
	 * The offset is passed as is in the request, and there is no setter, so a different offset
	 * needs a new instance.
	 */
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
			if (json.has("error_desc")) errorCode = Util.getStringFromBase64(json.optString("error_desc"));
			else {

				JSONArray bookModelArray = json.optJSONArray("result_data");
				if (bookModelArray != null) {
					// The list is replaced rather than appended to, so each reply yields only its
					// own books.
					bookModelArrayList = new ArrayList<>();
					for (int i = 0; i < bookModelArray.length(); i++) {
						JSONObject bookObject = bookModelArray.optJSONObject(i);

						// Non-object entries are skipped, and optString turns missing fields into
						// empty strings.
						if (bookObject != null) {

							String language = bookObject.optString("language");
							String title = bookObject.optString("title");
							String file = bookObject.optString("file");
							String image = bookObject.optString("image");


							PatrikaBookModel bookModel = new PatrikaBookModel();
							bookModel.setLanguage(language);
							bookModel.setTitle(title);
							bookModel.setFile(file);
							bookModel.setImage(image);

							bookModelArrayList.add(bookModel);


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
