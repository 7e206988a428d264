/*
 * Fetches one page of videos from the backend. getRequest builds a JSON body carrying the request
 * type, the paging offset given to the constructor and a language taken from the localized string
 * resource. populateFromResponse lets the base class read the response code, then either keeps a
 * decoded error message or turns each object in "result_data" into a VideosModel. getError and
 * getValues return those results after a response has been populated.
 */
package bridarel.radhaswamidinod.network.apicall;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.model.VideosModel;
import bridarel.radhaswamidinod.utils.Util;

public class VideoApicall extends BaseApiCall
{

    private Context context;
    /**
     * Fixed at construction, so each page needs a new instance.
     */
    private final int offset;
    /**
     * Starts empty, so getValues never returns null even when no data arrived.
     */
    private ArrayList<VideosModel> videosModelArrayList = new ArrayList<>();
    private String errorCode;

    public VideoApicall(Context context, int sOffset)
    {
        this.context = context;
        this.offset = sOffset;
    }

    @Override
    public Object getRequest()
    {

        JSONObject postObject = null;
        try
        {
            postObject = new JSONObject();
            postObject.put("REQUEST_TYPE_SENT", "SERVICE_GET_VIDEOS");
            postObject.put("offset", offset);
            // Read from string resources, so the language sent follows the device locale's
            // resource set.
            postObject.put("language", context.getString(R.string.language));
        }
        catch (JSONException e)
        {
        }
        return postObject;
    }

    @Override
    public void populateFromResponse(Object response) throws JSONException
    {

        if (response instanceof JSONObject)
        {
            JSONObject json = (JSONObject) response;
            parseResponseCode(response);
            parseResponse(json);
        }
    }

    private void parseResponse(JSONObject json) throws JSONException
    {
        if (json != null)
        {
            if (json.has("error_desc"))
            {
                String error = Util.getStringFromBase64(json.optString("error_desc"));
                errorCode = error;
            }
            else
            {
                JSONArray videoModelArray = json.optJSONArray("result_data");

                if (videoModelArray != null)
                {
                    // The list is replaced only when "result_data" is an array; an error reply or
                    // a missing array leaves the previous list in place.
                    videosModelArrayList = new ArrayList<>();
                    for (int j = 0; j < videoModelArray.length(); j++)
                    {
                        JSONObject videoObject = videoModelArray.optJSONObject(j);
                        // Entries that are not JSON objects are skipped. Missing fields become
                        // empty strings through optString, so a model is still added with blank
                        // values.
                        if (videoObject != null)
                        {
                            String language = videoObject.optString("language");
                            String title = videoObject.optString("title");
                            String video = videoObject.optString("video");
                            String thumbnail = videoObject.optString("thumbnail");
                            VideosModel videosModel = new VideosModel();
                            videosModel.setLanguage(language);
                            videosModel.setTitle(title);
                            videosModel.setVideo(video);
                            videosModel.setThumbnail(thumbnail);
                            videosModelArrayList.add(videosModel);
                        }
                    }

                }
            }

        }
    }

    /**
     * Prints the error first; returns null when the reply had no "error_desc".
     */
    public String getError()
    {
        System.out.print(errorCode);
        return errorCode;

    }

    public ArrayList<VideosModel> getValues()
    {
        return videosModelArrayList;
    }
}
