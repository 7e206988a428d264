package bridarel.radhaswamidinod.pojo;

import java.util.List;

/**
 * A playlists list reply of the YouTube Data API.
 */
public class Youtubevideo {

    private List<Item> items;

    /**
     * The list is null, not empty, when the reply has no items field.
     */
    public List<Item> getItems() {
        return items;
    }
}
