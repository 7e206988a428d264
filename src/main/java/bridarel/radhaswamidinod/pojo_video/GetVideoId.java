package bridarel.radhaswamidinod.pojo_video;

import java.util.List;

/**
 * A playlistItems list reply of the YouTube Data API.
 */
public class GetVideoId {

    private List<Item> items;

    /**
     * The list is null rather than empty when no items were parsed. Check it before looping.
     */
    public List<Item> getItems() {
        return items;
    }
}
