/*
 * Holds one temple record as plain strings, filled through setters and read through getters with
 * no checks, so any field stays null until it is set.
 */
package bridarel.radhaswamidinod.model;

/**
 * One temple with its address and position.
 */
public class TempleModel {

    private String language;
    private String name;
    private String address;
    private String city;
    private String state;
    private String country;
    /**
     * The spelling lattitude is used by both accessors. Latitude and longitude are text, so a
     * caller must parse them to numbers before computing a distance.
     */
    private String lattitude;
    private String longitude;
    /**
     * Held as a string rather than a boolean, so a caller compares its text.
     */
    private String isStarTemple;

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLattitude() {
        return lattitude;
    }

    public void setLattitude(String lattitude) {
        this.lattitude = lattitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getIsStarTemple() {
        return isStarTemple;
    }

    public void setIsStarTemple(String isStarTemple) {
        this.isStarTemple = isStarTemple;
    }
}
