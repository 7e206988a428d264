/*
 * Holds one video row as strings set and read without checks; title and thumbnail feed a list
 * item.
 */
package bridarel.radhaswamidinod.model;

/**
 * One video or playlist: its id, title and thumbnail address.
 */
public class VideosModel {

    private String language;
    private String title;
    private String video;
    private String thumbnail;

    /**
     * The language can be set, but this class exposes no getter for it.
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
