/*
 * A plain holder for a city's fields. Position, locale, time zone and country code can only be
 * set, since no getters exist for them here.
 */
package com.telbenex.launcher.weather;

/**
 * A city as the weather service's city search (and its location answer) gives it: its name
 * ("c", city, region and country joined by commas), its id ("x", what the weather is asked by),
 * position, locale, time zone and country code. District, city and province are given apart by no
 * answer, so only the name fills the search list's lines.
 */
public class AddressItem {
    /**
     * Coordinates are kept as strings, exactly as given, without parsing.
     */
    private String latitude;
    private String longitude;
    private String country;
    private String countryId;
    private String locale;
    private String timeZone;
    private String countryCode;
    /**
     * Nothing in this class assigns these three fields, so their getters always return null.
     */
    private String district;
    private String city;
    private String province;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }
}
