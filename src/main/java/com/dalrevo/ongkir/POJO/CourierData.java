/*
 * Holds a courier's name and code and lets them pass between Android components as a Parcelable.
 * writeToParcel writes the name, then the code. The Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package com.dalrevo.ongkir.POJO;

import android.os.Parcel;
import android.os.Parcelable;

public class CourierData implements Parcelable{
    private String courierName;
    private String courierCode;

    public String getCourierName() {
        return courierName;
    }

    public void setCourierName(String courierName) {
        this.courierName = courierName;
    }

    public String getCourierCode() {
        return courierCode;
    }

    public void setCourierCode(String courierCode) {
        this.courierCode = courierCode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(courierName);
        parcel.writeString(courierCode);
    }

    public CourierData(){

    }

    /**
     * The read order must match writeToParcel, or the code would land in courierName and the name
     * in courierCode.
     */
    protected CourierData(Parcel parcel){
        courierName = parcel.readString();
        courierCode = parcel.readString();
    }

    public static final Creator<CourierData> CREATOR = new Creator<CourierData>() {
        @Override
        public CourierData createFromParcel(Parcel parcel) {
            return new CourierData(parcel);
        }

        @Override
        public CourierData[] newArray(int i) {
            return new CourierData[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
