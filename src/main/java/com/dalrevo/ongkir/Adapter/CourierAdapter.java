/*
 * Shows couriers one line each, by name only, through SimpleTextAdapter's plain text row and item
 * list.
 */
package com.dalrevo.ongkir.Adapter;

import android.content.Context;

import com.dalrevo.ongkir.POJO.CourierData;

public class CourierAdapter extends SimpleTextAdapter<CourierData> {

    public CourierAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getText(CourierData item) {
        return item.getCourierName();
    }
}
