package bridarel.radhaswamidinod.pojo_video;

/**
 * The video a playlist item points to.
 */
public class ResourceId {

    private String videoId;

    /**
     * This may be null. An item without a videoId names no video.
     */
    public String getVideoId() {
        return videoId;
    }
}
