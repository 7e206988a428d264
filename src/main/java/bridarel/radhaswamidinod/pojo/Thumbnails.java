package bridarel.radhaswamidinod.pojo;

/**
 * A playlist's or a video's thumbnails; maxres is absent for small images.
 */
public class Thumbnails {

    private Maxres maxres;
    private High high;

    /**
     * This is null when the reply has no maxres. Fall back on getHigh().
     */
    public Maxres getMaxres() {
        return maxres;
    }

    public High getHigh() {
        return high;
    }
}
