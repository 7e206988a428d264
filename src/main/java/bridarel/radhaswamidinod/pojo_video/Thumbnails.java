package bridarel.radhaswamidinod.pojo_video;

/**
 * A video's thumbnails.
 */
public class Thumbnails {

    private High high;

    public High getHigh() {
        return high;
    }
}
