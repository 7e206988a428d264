package bridarel.radhaswamidinod.pojo;

/**
 * The high resolution thumbnail.
 */
public class High {

    /**
     * There is no setter. The url stays null unless the parsed reply supplies one.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
