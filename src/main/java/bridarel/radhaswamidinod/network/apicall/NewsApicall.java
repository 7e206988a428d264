/*
 * Requests a page of news items in the app's language and maps each result_data object to a
 * NewsModel with headline, content, file, thumbnail, type and language. The stored context
 * supplies the language string resource, and the offset selects the page. populateFromResponse
 * sets errorCode for an error reply and otherwise rebuilds the list. The constructor does not
 * create the list, so getValues returns null until a reply with a result_data array has been
 * parsed.
 */
package bridarel.radhaswamidinod.network.apicall;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.model.NewsModel;
import bridarel.radhaswamidinod.utils.Util;

public class NewsApicall extends BaseApiCall {
	private ArrayList<NewsModel> newsModelArrayList;
	private String errorCode;
	private Context context;
	/**
	 * This page offset goes into every request from this instance, and there is no setter, so it
	 * is fixed for the object's lifetime.
	 */
	private int offset;



	public NewsApicall(Context context,int sOffset) {
		this.context = context;
		this.offset = sOffset;
	}


	@Override
	public Object getRequest() {
		JSONObject postObject = null;
		try {
			postObject = new JSONObject();
			postObject.put("REQUEST_TYPE_SENT", "SERVICE_GET_NEWS");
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
			// error_desc takes precedence over any result_data in the same reply.
			if (json.has("error_desc")) errorCode = Util.getStringFromBase64(json.optString("error_desc"));
			else {

				JSONArray newsModelArray= json.optJSONArray("result_data");
				if (newsModelArray != null) {
					// A new list is built for each reply, and an empty result_data array gives an
					// empty list rather than null.
					newsModelArrayList = new ArrayList<>();
					for (int i = 0; i < newsModelArray.length(); i++) {
						JSONObject newsObject = newsModelArray.optJSONObject(i);
						// Entries that are not JSON objects are skipped, and absent fields are
						// stored as empty strings.
						if (newsObject != null) {
							String language = newsObject.optString("language");
							String headline = newsObject.optString("headline");
							String content = newsObject.optString("content");
							String file = newsObject.optString("file");
							String thumbnail = newsObject.optString("thumbnail");
							String type = newsObject.optString("type");

							NewsModel newsModel = new NewsModel();
							newsModel.setLanguage(language);
							newsModel.setHeadline(headline);
							newsModel.setContent(content);
							newsModel.setFile(file);
							newsModel.setType(type);
							newsModel.setThumbnail(thumbnail);
							newsModelArrayList.add(newsModel);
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

	public  ArrayList<NewsModel> getValues() {
		return newsModelArrayList;
	}

}
