/*
 * Holds one update entry as strings that are set and read without checks. Different update kinds
 * fill different fields, and a reader checks getUpdateType before trusting the rest. Fields that
 * no kind fills stay null.
 */
package bridarel.radhaswamidinod.model;

/**
 * One entry of the updates feed; updateType tells which of the fields it fills.
 */
public class UpdatesModel {

    private String language;
    /**
     * Read first by a consumer to pick which other getters carry data for this entry.
     */
    private String updateType;
    private String address;
    private String city;
    private String state;
    private String country;
    private String quote;
    private String name;
    private String title;
    private String file;
    private String photo;
    private String type;
    private String audio;
    /**
     * Time, date and modifiedOn are all kept as text, so sorting them compares characters, not
     * moments, unless a caller parses them first.
     */
    private String time;
    private String maharajJiName;
    private String date;
    private String headline;
    private String content;
    private String thumbnail;
    private String image;
    /**
     * One string despite the plural name; nothing here splits it into separate videos.
     */
    private String videos;
    /**
     * Returned exactly as it was set, with no format imposed here.
     */
    private String modifiedOn;

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMaharajJiName() {
        return maharajJiName;
    }

    public void setMaharajJiName(String maharajJiName) {
        this.maharajJiName = maharajJiName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideos() {
        return videos;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public String getModifiedOn() {
        return modifiedOn;
    }

    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }
}
