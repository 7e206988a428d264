package bridarel.radhaswamidinod.model;

import java.io.Serializable;

/**
 * The "about" text in one language; Serializable so it can be kept in shared preferences.
 */
public class GetAboutModel implements Serializable {

    /**
     * language has a setter but no getter; only content is read back.
     */
    private String language;
    private String content;

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
