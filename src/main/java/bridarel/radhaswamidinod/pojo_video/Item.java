/*
 * Wraps one playlist item's snippet; null unless filled by reflection.
 */
package bridarel.radhaswamidinod.pojo_video;

/**
 * One playlist item.
 */
public class Item {

    private Snippet snippet;

    public Snippet getSnippet() {
        return snippet;
    }
}
