package bridarel.radhaswamidinod.model;

/**
 * One patrika or book: its title, PDF file and cover image. For patrikas onCreate holds the
 * English title, which names the date.
 */
public class PatrikaBookModel {

    private String language;
    private String title;
    private String file;
    private String image;
    private String onCreate;
    private String title_hindi;

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOnCreate() {
        return onCreate;
    }

    public void setOnCreate(String onCreate) {
        this.onCreate = onCreate;
    }

    public void setGetTitle_hindi(String title_hindi) {
        this.title_hindi = title_hindi;
    }
}
