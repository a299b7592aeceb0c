/*
 * Holds one city as three strings (id, name and type), read and written only through its
 * accessors; CityAutoCompleteAdapter shows just the name.
 */
package com.dalrevo.ongkir.POJO;

public class CityData {
    private String cityId;
    private String cityName;
    private String type;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
