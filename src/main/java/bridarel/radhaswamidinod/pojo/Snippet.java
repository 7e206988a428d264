/*
 * Gives a playlist's title and its thumbnail set; there are no setters, so both stay null unless
 * filled by reflection.
 */
package bridarel.radhaswamidinod.pojo;

/**
 * A playlist's title and thumbnails.
 */
public class Snippet {

    private String title;
    private Thumbnails thumbnails;

    public String getTitle() {
        return title;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }
}
