/*
 * Holds one quote. Only the quote text can be read back; language and createdOn are write-only in
 * this class.
 */
package bridarel.radhaswamidinod.model;

/**
 * One quote of Maharaj ji.
 */
public class QuotesModel {

    private String language;
    private String quote;
    private String createdOn;

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }
}
