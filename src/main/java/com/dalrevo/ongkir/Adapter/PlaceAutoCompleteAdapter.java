/*
 * Lists places for autocomplete, one line each showing the place name only, never its id or type.
 */
package com.dalrevo.ongkir.Adapter;

import android.content.Context;

import com.dalrevo.ongkir.POJO.PlaceData;

public class PlaceAutoCompleteAdapter extends SimpleTextAdapter<PlaceData> {

    public PlaceAutoCompleteAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getText(PlaceData item) {
        return item.getPlaceName();
    }
}
