package bridarel.radhaswamidinod;

import com.google.gson.JsonObject;

import bridarel.radhaswamidinod.pojo.Youtubevideo;
import bridarel.radhaswamidinod.pojo_video.GetVideoId;
import bridarel.radhaswamidinod.utils.Constants;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * YouTube Data API requests. The base address is read from Constants.YOUTUBE_BASE_URL when this
 * interface is first used.
 */
public interface APIinterface {

    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(Constants.YOUTUBE_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    /**
     * The channel's playlists shown on the home pager.
     */
    @GET("playlists?part=snippet&channelId=YOUR_CHANNEL_ID&key=YOUR_API_KEY&maxResults=50")
    Call<Youtubevideo> getStart();

    /**
     * The items of a playlist, at the given relative address.
     */
    @GET
    Call<GetVideoId> getVideo(@Url String url);

    /**
     * Any list at the given relative address, as raw JSON.
     */
    @GET
    Call<JsonObject> videos(@Url String url);
}
