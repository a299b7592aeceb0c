/*
 * Bundles origin and destination ids, their types, a weight and kurir into a Parcelable so the set
 * can be handed between Android components. Callers fill it through setters after the no-arg
 * constructor. writeToParcel flattens the three ints and then the three strings. CREATOR rebuilds
 * an instance through the Parcel constructor, which reads them back in exactly that order.
 */
package com.dalrevo.ongkir.POJO;

import android.os.Parcel;
import android.os.Parcelable;

public class OngkirCost implements Parcelable{
    private int origin_id;
    private int destination_id;
    /**
     * Stored as given with no check; it stays 0 if setWeight is never called.
     */
    private int weight;
    private String kurir;
    private String originType;
    private String destinationType;

    public int getOrigin_id() {
        return origin_id;
    }

    public void setOrigin_id(int origin_id) {
        this.origin_id = origin_id;
    }

    public int getDestination_id() {
        return destination_id;
    }

    public void setDestination_id(int destination_id) {
        this.destination_id = destination_id;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getKurir() {
        return kurir;
    }

    public void setKurir(String kurir) {
        this.kurir = kurir;
    }

    public String getOriginType() {
        return originType;
    }

    public void setOriginType(String originType) {
        this.originType = originType;
    }

    public String getDestinationType() {
        return destinationType;
    }

    public void setDestinationType(String destinationType) {
        this.destinationType = destinationType;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(origin_id);
        parcel.writeInt(destination_id);
        parcel.writeInt(weight);
        parcel.writeString(kurir);
        parcel.writeString(originType);
        parcel.writeString(destinationType);
    }

    public OngkirCost(){

    }


    /**
     * The field order must mirror writeToParcel exactly: origin_id, destination_id and weight
     * first, then kurir, originType and destinationType, or values land in the wrong fields.
     */
    protected OngkirCost(Parcel parcel){
        origin_id = parcel.readInt();
        destination_id = parcel.readInt();
        weight = parcel.readInt();
        kurir = parcel.readString();
        originType = parcel.readString();
        destinationType = parcel.readString();
    }

    public static final Creator<OngkirCost> CREATOR = new Creator<OngkirCost>() {
        @Override
        public OngkirCost createFromParcel(Parcel parcel) {
            return new OngkirCost(parcel);
        }

        @Override
        public OngkirCost[] newArray(int i) {
            // Only allocates; each slot stays null until filled.
            return new OngkirCost[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
