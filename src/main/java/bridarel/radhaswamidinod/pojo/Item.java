package bridarel.radhaswamidinod.pojo;

/**
 * One playlist: its id and snippet.
 */
public class Item {

    private String id;
    private Snippet snippet;

    public String getId() {
        return id;
    }

    /**
     * This may be null, so check it before reading the title or thumbnails.
     */
    public Snippet getSnippet() {
        return snippet;
    }
}
