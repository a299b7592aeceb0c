/*
 * Carries one saved waybill row: an int id plus waybill, courier and receiver strings.
 */
package com.dalrevo.ongkir.POJO;

/**
 * One saved waybill of resi_table. The receiver column holds the label shown for it.
 */
public class ResiDatabaseData {
    /**
     * RvResiAdapter uses this id to update the label and, converted to a string, to delete the
     * row.
     */
    private int id;
    private String resi;
    private String courier;
    private String receiver;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getResi() {
        return resi;
    }

    public void setResi(String resi) {
        this.resi = resi;
    }

    public String getCourier() {
        return courier;
    }

    public void setCourier(String courier) {
        this.courier = courier;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }
}
