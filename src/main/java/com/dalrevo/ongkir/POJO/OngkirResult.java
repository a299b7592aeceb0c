/*
 * Holds eight strings for one courier service and crosses activity boundaries as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.dalrevo.ongkir.POJO;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One service of a cost check, as listed and as handed to OngkirDetailActivity.
 */
public class OngkirResult implements Parcelable{
    private String origin;
    private String destination;
    private String weight;
    private String namaKurir;
    private String service;
    private String description;
    /**
     * Cost is text, not a number: CostDomestikAdapter shows it as given, such as "Rp. 32000" in
     * the domestic test.
     */
    private String cost;
    private String etd;

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getNamaKurir() {
        return namaKurir;
    }

    public void setNamaKurir(String namaKurir) {
        this.namaKurir = namaKurir;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getEtd() {
        return etd;
    }

    public void setEtd(String etd) {
        this.etd = etd;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the only format: nothing is tagged by name, so it must match the
        // reads in the Parcel constructor field by field, or values land in the wrong fields.
        parcel.writeString(origin);
        parcel.writeString(destination);
        parcel.writeString(weight);
        parcel.writeString(namaKurir);
        parcel.writeString(service);
        parcel.writeString(description);
        parcel.writeString(cost);
        parcel.writeString(etd);
    }

    /**
     * Used to build a result field by field through the setters.
     */
    public OngkirResult(){

    }

    protected OngkirResult(Parcel parcel){
        origin = parcel.readString();
        destination = parcel.readString();
        weight = parcel.readString();
        namaKurir = parcel.readString();
        service = parcel.readString();
        description = parcel.readString();
        cost = parcel.readString();
        etd = parcel.readString();
    }

    /**
     * Android looks this field up by name when unmarshalling the class; newArray only sizes an
     * empty array.
     */
    public static final Creator<OngkirResult> CREATOR = new Creator<OngkirResult>() {
        @Override
        public OngkirResult createFromParcel(Parcel parcel) {
            return new OngkirResult(parcel);
        }

        @Override
        public OngkirResult[] newArray(int i) {
            return new OngkirResult[i];
        }
    };

    @Override
    public int describeContents() {
        // Zero, since no field is a file descriptor.
        return 0;
    }
}
