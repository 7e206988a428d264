/*
 * Fetches a page of quotes in the configured language and maps each returned object to a
 * QuotesModel. The request carries the service name, the offset from the constructor and the
 * language string. A JSONObject reply goes through BaseApiCall's parseResponseCode and then
 * parseResponse. After that, getError holds any server error text and getValues the quotes.
 */
package bridarel.radhaswamidinod.network.apicall;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.model.QuotesModel;
import bridarel.radhaswamidinod.utils.Util;

public class QuoteApicall extends BaseApiCall {

    /**
     * Stays an empty list until a reply with a "result_data" array arrives.
     */
    private ArrayList<QuotesModel> quotesModelArrayList = new ArrayList<>();
    private String errorCode;
    private Context context;
    private int offset;

    public QuoteApicall(Context context, int sOffset) {
        this.context = context;
        this.offset = sOffset;
    }

    @Override
    public Object getRequest() {
        JSONObject postObject = null;
        try {
            postObject = new JSONObject();
            postObject.put("REQUEST_TYPE_SENT", "SERVICE_GET_QUOTES");
            postObject.put("offset", offset);
            // The language value comes from the context's string resources, so it follows the
            // resource set chosen for the device's configuration.
            postObject.put("language", context.getString(R.string.language));

        } catch (JSONException e) {
        }
        return postObject;
    }

    @Override
    public void populateFromResponse(Object response) throws JSONException {
        // Any reply that is not a JSONObject is dropped without touching errorCode or the list.
        if (response instanceof JSONObject) {
            JSONObject json = (JSONObject) response;
            parseResponseCode(response);
            parseResponse(json);
        }
    }

    private void parseResponse(JSONObject json) throws JSONException {
        if (json != null) {
            if (json.has("error_desc")) {
                // The error text is passed through Util.getStringFromBase64 before it is stored,
                // and the quote list is not touched in this branch.
                errorCode = Util.getStringFromBase64(json.optString("error_desc"));
            } else {
                JSONArray quoteModelArray = json.optJSONArray("result_data");
                if (quoteModelArray != null) {
                    quotesModelArrayList = new ArrayList<QuotesModel>();
                    for (int i = 0; i < quoteModelArray.length(); i++) {
                        JSONObject quoteObject = quoteModelArray.optJSONObject(i);
                        if (quoteObject != null) {

                            String language = quoteObject.optString("language");
                            String quote = quoteObject.optString("quote");
                            // optString yields an empty string for a missing key, so a quote
                            // without "created_on" still gets a model.
                            String createdOn = quoteObject.optString("created_on");


                            QuotesModel quotesModel = new QuotesModel();
                            quotesModel.setLanguage(language);
                            quotesModel.setQuote(quote);
                            quotesModel.setCreatedOn(createdOn);

                            quotesModelArrayList.add(quotesModel);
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

    public ArrayList<QuotesModel> getValues() {
        return quotesModelArrayList;
    }
}
