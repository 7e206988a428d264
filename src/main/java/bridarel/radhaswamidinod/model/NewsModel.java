/*
 * Holds one news item as strings with no logic. language can be set but has no getter in this
 * class; every other field can be both read and written.
 */
package bridarel.radhaswamidinod.model;

/**
 * One news item.
 */
public class NewsModel {

    private String language;
    private String headline;
    private String content;
    private String file;
    /**
     * Free text; nothing in this class limits it to known values.
     */
    private String type;
    private String thumbnail;

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
