/*
 * Loads a page of the mixed update feed and maps each returned object into one UpdatesModel,
 * whatever kind of update it is. getRequest sends the service name, the constructor's offset and
 * the resource language. populateFromResponse runs BaseApiCall's parseResponseCode and then
 * parseResponse on a JSONObject reply. Afterwards getError carries any server error text and
 * getValues the parsed updates.
 */
package bridarel.radhaswamidinod.network.apicall;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.model.UpdatesModel;
import bridarel.radhaswamidinod.utils.Util;

public class UpdatesApicall extends BaseApiCall {

    /**
     * Empty from construction, so getValues returns a list before any reply, after an error reply
     * and when "result_data" is missing.
     */
    private ArrayList<UpdatesModel> updatesModelArrayList = new ArrayList<>();
    private String errorCode;
    private Context context;
    /**
     * Sent unchanged, so new UpdatesApicall(ctx, 10) puts "offset":10 in the body.
     */
    private int offset;

    public UpdatesApicall(Context context, int sOffset) {
        this.context = context;
        this.offset = sOffset;
    }

    @Override
    public Object getRequest() {
        JSONObject postObject = null;
        try {
            postObject = new JSONObject();
            postObject.put("REQUEST_TYPE_SENT", "SERVICE_GET_UPDATES");
            postObject.put("offset", offset);
            postObject.put("language", context.getString(R.string.language));


        } catch (JSONException e) {
        }
        return postObject;
    }

    @Override
    public void populateFromResponse(Object response) throws JSONException {
        // Non-JSONObject replies are ignored entirely, without calling parseResponseCode.
        if (response instanceof JSONObject) {
            JSONObject json = (JSONObject) response;
            parseResponseCode(response);
            parseResponse(json);
        }
    }

    private void parseResponse(JSONObject json) throws JSONException {
        if (json != null) {
            // An error reply short-circuits parsing, so errorCode and the update list are never
            // both filled by the same reply.
            if (json.has("error_desc")) {
                errorCode = Util.getStringFromBase64(json.optString("error_desc"));
            } else {
                JSONArray updatesModelArray = json.optJSONArray("result_data");
                if (updatesModelArray != null) {
                    // Each reply that carries the array starts a new list, so paging through
                    // offsets does not accumulate items here, and callers must combine pages
                    // themselves.
                    updatesModelArrayList = new ArrayList<UpdatesModel>();
                    for (int i = 0; i < updatesModelArray.length(); i++) {
                        JSONObject updatesObject = updatesModelArray.optJSONObject(i);
                        // Array items that are not objects are dropped, so two valid items out of
                        // three give a list of two.
                        if (updatesObject != null) {

                            // Every possible field for every update type is read here. Keys that a
                            // given update does not carry come back as empty strings, so the model
                            // for, say, a quote update has an empty headline and video.
                            String language = updatesObject.optString("language");
                            String updateType = updatesObject.optString("update_type");
                            String address = updatesObject.optString("address");
                            String city = updatesObject.optString("city");
                            String state = updatesObject.optString("state");
                            String country = updatesObject.optString("country");
                            String quote = updatesObject.optString("quote");
                            String name = updatesObject.optString("name");
                            String title = updatesObject.optString("title");
                            String file = updatesObject.optString("file");
                            String photo = updatesObject.optString("photo");
                            String type = updatesObject.optString("type");
                            String audio = updatesObject.optString("audio");
                            String time = updatesObject.optString("time");
                            String maharajJiName = updatesObject.optString("maharaj_ji_name");
                            String date = updatesObject.optString("date");
                            String headline = updatesObject.optString("headline");
                            String content = updatesObject.optString("content");
                            String thumbnail = updatesObject.optString("thumbnail");
                            String image = updatesObject.optString("image");
                            String video = updatesObject.optString("video");
                            // modified_on is kept as the server's text, and no date parsing
                            // happens here, so sorting by it is up to callers.
                            String modifiedOn = updatesObject.optString("modified_on");


                            // A new model is built for each array item, so no state carries over
                            // from one update to the next.
                            UpdatesModel updatesModel = new UpdatesModel();
                            updatesModel.setLanguage(language);
                            updatesModel.setUpdateType(updateType);
                            updatesModel.setAddress(address);
                            updatesModel.setFile(file);
                            updatesModel.setQuote(quote);
                            updatesModel.setTitle(title);
                            updatesModel.setMaharajJiName(maharajJiName);
                            updatesModel.setDate(date);
                            updatesModel.setHeadline(headline);
                            updatesModel.setContent(content);
                            updatesModel.setThumbnail(thumbnail);
                            updatesModel.setImage(image);
                            // The JSON key is "video" while the setter is setVideos, so renaming
                            // either side must keep this pairing.
                            updatesModel.setVideos(video);
                            updatesModel.setCity(city);
                            updatesModel.setState(state);
                            updatesModel.setCountry(country);
                            updatesModel.setName(name);
                            updatesModel.setAudio(audio);
                            updatesModel.setPhoto(photo);
                            updatesModel.setTime(time);
                            updatesModel.setType(type);
                            updatesModel.setModifiedOn(modifiedOn);

                            updatesModelArrayList.add(updatesModel);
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

    public ArrayList<UpdatesModel> getValues() {
        return updatesModelArrayList;
    }
}
