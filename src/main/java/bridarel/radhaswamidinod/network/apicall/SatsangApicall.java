/*
 * Requests a page of satsang listings and turns each returned object into a SatsangModel with its
 * date, occasion and place. getRequest sends the service name, the offset and the resource
 * language. populateFromResponse runs BaseApiCall's parseResponseCode and then parseResponse on a
 * JSONObject reply. Afterwards getError carries the server's error text if there was one, and
 * getValues the listings.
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

public class SatsangApicall extends BaseApiCall {

    /**
     * Empty until a reply with a "result_data" array arrives, so callers can iterate it without a
     * null check.
     */
    private ArrayList<SatsangModel> satsangModelArrayList = new ArrayList<>();
    private String errorCode;
    /**
     * Final, so one instance always asks for the same page, and a different offset needs a new
     * instance.
     */
    private final int offset;
    private Context context;

    public SatsangApicall(Context context, int sOffset) {
        this.context = context;
        this.offset = sOffset;
    }

    @Override
    public Object getRequest() {
        JSONObject postObject = null;
        try {
            postObject = new JSONObject();
            postObject.put("REQUEST_TYPE_SENT", "SERVICE_GET_NORMAL_SATSANGS");
            postObject.put("offset", offset);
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
            // A reply with "error_desc" leaves the earlier list in place, and errorCode stays null
            // until such a reply arrives.
            if (json.has("error_desc")) {
                errorCode = Util.getStringFromBase64(json.optString("error_desc"));
            } else {
                JSONArray satsangModelArray = json.optJSONArray("result_data");
                if (satsangModelArray != null) {
                    // Replaced rather than cleared, so a list handed out earlier by getValues
                    // keeps its old contents.
                    satsangModelArrayList = new ArrayList<SatsangModel>();
                    for (int i = 0; i < satsangModelArray.length(); i++) {
                        JSONObject satsangObject = satsangModelArray.optJSONObject(i);
                        // Array items that are not objects are skipped, so the list can be shorter
                        // than the array.
                        if (satsangObject != null) {

                            String language = satsangObject.optString("language");
                            String date = satsangObject.optString("date");
                            String occasion = satsangObject.optString("occasion");
                            String address = satsangObject.optString("address");
                            String city = satsangObject.optString("city");
                            String state = satsangObject.optString("state");
                            // Every field is read with optString, so missing keys become empty
                            // strings and the date is kept as unparsed text.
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
        System.out.print(errorCode);
        return errorCode;
    }

    public ArrayList<SatsangModel> getValues() {
        return satsangModelArrayList;
    }
}
