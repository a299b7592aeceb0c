/*
 * Holds a country's id and name as strings, set and read through plain accessors;
 * CountrySpinnerAdapter shows only the name.
 */
package com.dalrevo.ongkir.POJO;

public class CountryData {
    private String countryId;
    private String countryName;

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
