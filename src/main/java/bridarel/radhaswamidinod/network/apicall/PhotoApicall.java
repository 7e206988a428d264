/*
 * Asks the server for a page of photos and turns its JSON reply into PhotosModel objects.
 * getRequest builds the body. populateFromResponse passes a JSONObject reply to BaseApiCall's
 * parseResponseCode and then to parseResponse, which sets either errorCode or the list. getError
 * and getValues only reflect a reply after populateFromResponse has run.
 */
package bridarel.radhaswamidinod.network.apicall;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.model.PhotosModel;
import bridarel.radhaswamidinod.utils.Util;

public class PhotoApicall extends BaseApiCall {

    /**
     * Starts empty, so getValues returns an empty list rather than null before a reply or after an
     * error.
     */
    private ArrayList<PhotosModel> photosModelArrayList = new ArrayList<>();
    private String errorCode;
    private Context context;
    private int offset;

    public PhotoApicall(Context context, int sOffset) {
        this.context = context;
        this.offset = sOffset;
    }

    @Override
    public Object getRequest() {
        JSONObject postObject = null;
        try {
            postObject = new JSONObject();
            postObject.put("REQUEST_TYPE_SENT", "SERVICE_GET_PHOTOS");
            // The constructor's offset goes out unchanged, so new PhotoApicall(ctx, 20) sends
            // "offset":20.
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
            // When "error_desc" is present the list is left as it was, even if "result_data" also
            // came back.
            if (json.has("error_desc")) {
                errorCode = Util.getStringFromBase64(json.optString("error_desc"));
            } else {
                JSONArray photoModelArray = json.optJSONArray("result_data");
                if (photoModelArray != null) {
                    // A new list replaces the old one, so reusing the instance does not append to
                    // earlier results.
                    photosModelArrayList = new ArrayList<PhotosModel>();
                    for (int i = 0; i < photoModelArray.length(); i++) {
                        JSONObject photoObject = photoModelArray.optJSONObject(i);
                        // Non-object entries are skipped, so an array of three items with one
                        // plain string yields two models.
                        if (photoObject != null) {

                            String title_hindi = photoObject.optString("title_hindi");
                            String title_english = photoObject.optString("title_english");
                            String photo = photoObject.optString("photo");


                            PhotosModel photosModel = new PhotosModel();
                            photosModel.setLanguage(title_hindi);
                            photosModel.setTitle(title_english);
                            photosModel.setPhoto(photo);

                            photosModelArrayList.add(photosModel);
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

    public ArrayList<PhotosModel> getValues() {
        return photosModelArrayList;
    }
}
