/*
 * Mutable pair of a url and namKurir, filled through setters; unlike CourierData and OngkirCost it
 * has no Parcel support.
 */
package com.dalrevo.ongkir.POJO;

public class WebKurirData {
    private String url;
    private String namKurir;

    public String getNamKurir() {
        return namKurir;
    }

    public void setNamKurir(String namKurir) {
        this.namKurir = namKurir;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
