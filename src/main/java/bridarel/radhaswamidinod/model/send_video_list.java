package bridarel.radhaswamidinod.model;

import java.util.ArrayList;

/**
 * The videos of a playlist, handed to the playlist screen. Static, so it holds the last list set;
 * empty before any.
 */
public class send_video_list {

    private static ArrayList<VideosModel> videolist = new ArrayList<>();

    public static ArrayList<VideosModel> getVideolist() {
        return videolist;
    }

    /**
     * Keeps the passed list itself, so later edits show here. After null is set, gets return null.
     */
    public static void setVideolist(ArrayList<VideosModel> videolist) {
        send_video_list.videolist = videolist;
    }
}
