package bridarel.radhaswamidinod.model;

/**
 * One patrika or book: its title, PDF file and cover image. For patrikas the English title names
 * the date.
 */
public class PatrikaBookModel {

    private String language;
    private String title;
    private String file;
    private String image;
    private String title_english;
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

    public String getTitle_english() {
        return title_english;
    }

    public void setTitle_english(String title_english) {
        this.title_english = title_english;
    }

    public void setTitle_hindi(String title_hindi) {
        this.title_hindi = title_hindi;
    }
}
