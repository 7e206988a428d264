/*
 * Requests a page of birthday satsang entries and turns the reply into SatsangModel objects. The
 * constructor stores the context, which supplies the language string resource, and the offset;
 * getRequest puts both into the request. populateFromResponse then fills either the list or
 * errorCode, which getValues and getError return. The constructor creates the list, so getValues
 * returns an empty list rather than null when no result_data array arrived.
 */
package bridarel.radhaswamidinod.network.apicall;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.model.SatsangModel;
import bridarel.radhaswamidinod.utils.Util;

public class BirthdaySatsangApicall extends BaseApiCall {
	private ArrayList<SatsangModel> satsangModelArrayList;
	private String errorCode;
	private Context context;
	/**
	 * This paging offset is sent as given, and there is no setter, so a different page needs a new
	 * instance.
	 */
	private int offset;



	public BirthdaySatsangApicall(Context context,int sOffset) {
		satsangModelArrayList = new ArrayList<>();
		this.context = context;
		this.offset = sOffset;
	}




	@Override
	public Object getRequest() {
		JSONObject postObject = null;
		try {
			postObject = new JSONObject();
			postObject.put("REQUEST_TYPE_SENT", "SERVICE_GET_BIRTHDAY_SATSANGS");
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

			// An error reply sets errorCode and leaves the list as it was.
			if (json.has("error_desc")) errorCode = Util.getStringFromBase64(json.optString("error_desc"));

			else {
				JSONArray satsangModelArray = json.optJSONArray("result_data");
				if (satsangModelArray != null) {
					// A fresh list replaces the old one, so a second call to populateFromResponse
					// keeps only the second reply's entries instead of appending them.
					satsangModelArrayList = new ArrayList<>();
					for (int i = 0; i < satsangModelArray.length(); i++) {
						JSONObject satsangObject = satsangModelArray.optJSONObject(i);

						// optJSONObject returns null for array entries that are not objects, and
						// those entries are skipped, so the list can be shorter than the JSON
						// array.
						if (satsangObject != null) {
							String language = satsangObject.optString("language");
							String date = satsangObject.optString("date");
							String occasion = satsangObject.optString("occasion");
							String address = satsangObject.optString("address");
							String city= satsangObject.optString("city");
							String state = satsangObject.optString("state");
							String country = satsangObject.optString("country");

							SatsangModel satsangModel = new SatsangModel();
							satsangModel.setLanguage(language);
							satsangModel.setDate(date);
							satsangModel.setOccasion(occasion);
							satsangModel.setAddress(address);
							satsangModel.setCity(city);
							satsangModel.setState(state);
							satsangModel.setCountry(country);
							satsangModelArrayList.add(satsangModel);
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

	public ArrayList<SatsangModel> getValues() {
		return satsangModelArrayList;
	}
}
