package bridarel.radhaswamidinod.pojo_video;

/**
 * The high resolution thumbnail.
 */
public class High {

    private String url;

    public String getUrl() {
        return url;
    }
}
