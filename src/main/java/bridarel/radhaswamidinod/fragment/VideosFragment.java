/*
 * Lists a channel's playlists in a two-column grid, requesting 50 at a time from a playlists
 * endpoint through Retrofit. videos builds the request URL from a page token. It parses each
 * item's title, id and high thumbnail into a VideosModel appended to one shared list, and stores
 * the next page token in videoToken. The first page creates the adapter and an endless-scroll
 * listener that calls videos again with the stored token. videoToken is the state carried from one
 * response to the next load.
 */
package bridarel.radhaswamidinod.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bridarel.radhaswamidinod.APIinterface;
import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.adapter.VideosAdapter;
import bridarel.radhaswamidinod.model.VideosModel;
import bridarel.radhaswamidinod.utils.EndlessRecyclerOnScrollListener;
import bridarel.radhaswamidinod.utils.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideosFragment extends Fragment {

    private RecyclerView mRecyclerview;

    private VideosAdapter adapter;
    private ArrayList<VideosModel> videosModelArrayList;

    private ProgressBar progressBar;
    /**
     * An empty string asks for the first page, and a non-empty value is the token for the next
     * page. Null means the last response had no nextPageToken, so videos sends nothing.
     */
    String videoToken = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos, container, false);
        findViews(view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat
                .getColor(getActivity(), R.color.headerColor), PorterDuff.Mode.MULTIPLY);
        // Each created view gets a fresh list, so items from an earlier view are not shown again.
        videosModelArrayList = new ArrayList<>();
        // A new view starts a new list, so it asks for the first page again.
        videoToken = "";
        videos(videoToken);
        return view;
    }


    private void findViews(View view) {
        mRecyclerview = (RecyclerView) view.findViewById(R.id.rv_videos);
    }


    private void setAdapter() {
        mRecyclerview.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(Util.getApplicationContext(), 2);
        mRecyclerview.setLayoutManager(layoutManager);
        adapter = new VideosAdapter(getActivity(), videosModelArrayList);
        mRecyclerview.setAdapter(adapter);
        // Load-more reads the videoToken field each time, so each request asks for the page after
        // the last one received.
        EndlessRecyclerOnScrollListener endlessScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                videos(videoToken);
            }
        };
        mRecyclerview.addOnScrollListener(endlessScrollListener);
    }


    public void videos(String token) {
        String url;
        APIinterface apiInterface = APIinterface.retrofit.create(APIinterface.class);
        // a null token means there are no more pages to load
        if (token != null) {
            // An empty token gives the first-page URL, which has no pageToken parameter.
            if (!token.equals(""))
                url = "playlists?part=snippet&channelId=YOUR_CHANNEL_ID&key=YOUR_API_KEY&maxResults=50&pageToken=" + token;
            else
                url = "playlists?part=snippet&channelId=YOUR_CHANNEL_ID&key=YOUR_API_KEY&maxResults=50";
            Call<JsonObject> service = apiInterface.videos(url);

            service.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    JsonObject json = response.body();
                    try {
                        // The Gson JsonObject is turned into text and parsed again with org.json.
                        // A null body becomes the text "null", which JSONObject rejects with a
                        // JSONException that is caught below.
                        JSONObject responseObject = new JSONObject(String.valueOf(json));
                        JSONArray result = responseObject.getJSONArray("items");
                        // The last page carries no nextPageToken, so videoToken becomes null and
                        // later calls to videos send no request.
                        if (responseObject.has("nextPageToken")) {
                            videoToken = responseObject.getString("nextPageToken");
                            Log.d("ffffffffffffff", "onResponse: " + videoToken);
                        } else {
                            videoToken = null;
                        }
                        for (int i = 0; i < result.length(); i++) {
                            String title = result.getJSONObject(i).getJSONObject("snippet").getString("title");
                            // A playlist without a high-resolution thumbnail is listed without one.
                            JSONObject high = result.getJSONObject(i).getJSONObject("snippet").getJSONObject("thumbnails").optJSONObject("high");
                            // optJSONObject returns null when there is no "high" entry, so the
                            // model's thumbnail is null.
                            String url = high == null ? null : high.getString("url");
                            // A missing key on any item throws JSONException and ends the loop;
                            // models added before that point stay in the list.
                            String videoId = result.getJSONObject(i).getString("id");
                            VideosModel model = new VideosModel();
                            model.setLanguage("");
                            model.setTitle(title);
                            model.setVideo(videoId);
                            model.setThumbnail(url);
                            videosModelArrayList.add(model);
                        }
                        // token is this call's own argument. Only the first page (empty token)
                        // creates the adapter and scroll listener; later pages just refresh,
                        // because the adapter holds the same list. Example: the "" request adds 50
                        // items and calls setAdapter, then the next token adds 50 more and calls
                        // notifyDataSetChanged.
                        if (!token.equals("")) {
                            adapter.notifyDataSetChanged();
                        } else
                            setAdapter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                // videoToken is left unchanged on failure, so a later call to videos asks for the
                // same page again.
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                }
            });
        }
    }


}
