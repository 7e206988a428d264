/*
 * Fetches the full temple list for the current language and maps each entry to a TempleModel with
 * address, coordinates and a star flag. Unlike the paged calls, the request sends no offset, only
 * the service name and the language string from resources. A JSONObject reply goes through
 * BaseApiCall's parseResponseCode and then parseResponse. After that, getError holds any error
 * text and getValues the temples.
 */
package bridarel.radhaswamidinod.network.apicall;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.model.TempleModel;
import bridarel.radhaswamidinod.utils.Util;

public class TempleApicall extends BaseApiCall {

    /**
     * Empty until a reply with a "result_data" array is parsed, and never null, since it is only
     * ever assigned new lists.
     */
    private ArrayList<TempleModel> templeModelArrayList = new ArrayList<>();
    private String errorCode;
    private Context context;

    public TempleApicall(Context context) {
        this.context = context;
    }

    @Override
    public Object getRequest() {
        JSONObject postObject = null;
        try {
            postObject = new JSONObject();
            postObject.put("REQUEST_TYPE_SENT", "SERVICE_GET_TEMPLES");
            // Resolved against the given context each time getRequest runs, so a language change
            // between calls is picked up.
            postObject.put("language", context.getString(R.string.language));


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
            // With "error_desc" present, the list keeps its earlier contents and only errorCode
            // changes.
            if (json.has("error_desc")) {
                errorCode = Util.getStringFromBase64(json.optString("error_desc"));
            } else {
                JSONArray templeModelArray = json.optJSONArray("result_data");
                if (templeModelArray != null) {
                    // Each reply gets a fresh list, so a list obtained earlier from getValues is
                    // not modified by later parsing.
                    templeModelArrayList = new ArrayList<TempleModel>();
                    for (int i = 0; i < templeModelArray.length(); i++) {
                        JSONObject templeObject = templeModelArray.optJSONObject(i);
                        if (templeObject != null) {

                            String language = templeObject.optString("language");
                            String name = templeObject.optString("name");
                            String address = templeObject.optString("address");
                            String city = templeObject.optString("city");
                            String state = templeObject.optString("state");
                            String country = templeObject.optString("country");
                            String lattitude = templeObject.optString("lattitude");
                            // Coordinates arrive and stay as strings, so callers that plot them
                            // must parse them, and a missing key gives an empty string.
                            String longitude = templeObject.optString("longitude");
                            // The star flag is likewise kept as the raw string the server sent,
                            // with no conversion to a boolean.
                            String isStarTemple = templeObject.optString("is_star_temple");

                            TempleModel templeModel = new TempleModel();
                            templeModel.setLanguage(language);
                            templeModel.setName(name);
                            templeModel.setAddress(address);
                            templeModel.setCity(city);
                            templeModel.setState(state);
                            templeModel.setCountry(country);
                            templeModel.setLattitude(lattitude);
                            templeModel.setLongitude(longitude);
                            templeModel.setIsStarTemple(isStarTemple);

                            templeModelArrayList.add(templeModel);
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

    public ArrayList<TempleModel> getValues() {
        return templeModelArrayList;
    }
}
