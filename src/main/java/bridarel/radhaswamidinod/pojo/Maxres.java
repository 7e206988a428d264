/*
 * Holds the address of the largest thumbnail; null when the reply had none.
 */
package bridarel.radhaswamidinod.pojo;

/**
 * The largest thumbnail.
 */
public class Maxres {

    private String url;

    public String getUrl() {
        return url;
    }
}
