/*
 * Holds a place's id, name and type as strings. The three-argument constructor fills all of them
 * at once, while the empty one leaves them null for the setters.
 */
package com.dalrevo.ongkir.POJO;

/**
 * One row of place_table: a city or a subdistrict, whose name carries ", " and its city.
 */
public class PlaceData {
    private String placeId;
    private String placeName;
    private String placeType;

    public PlaceData(){

    }

    /**
     * Arguments go in id, name, type order; swapping two of them still compiles, because all three
     * are strings.
     */
    public PlaceData(String placeId, String placeName, String placeType) {
        this.placeId = placeId;
        this.placeName = placeName;
        this.placeType = placeType;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPlaceType() {
        return placeType;
    }

    public void setPlaceType(String placeType) {
        this.placeType = placeType;
    }
}
