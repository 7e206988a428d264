/*
 * Holds one schedule entry as strings. date, occasion and state have getters, while language,
 * address, city and country can be set but not read through this class.
 */
package bridarel.radhaswamidinod.model;

/**
 * One satsang (regular or birthday) from the schedule.
 */
public class SatsangModel {

    private String language;
    /**
     * Kept as the raw string, unparsed and unchecked.
     */
    private String date;
    private String occasion;
    private String address;
    private String city;
    private String state;
    private String country;

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOccasion() {
        return occasion;
    }

    public void setOccasion(String occasion) {
        this.occasion = occasion;
    }

    public void setAddress(String address) {
        this.address = address;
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
}
