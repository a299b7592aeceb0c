/*
 * Lists cities for autocomplete, one line per city showing only its name, never its id or type.
 */
package com.dalrevo.ongkir.Adapter;

import android.content.Context;

import com.dalrevo.ongkir.POJO.CityData;

public class CityAutoCompleteAdapter extends SimpleTextAdapter<CityData> {

    public CityAutoCompleteAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getText(CityData item) {
        return item.getCityName();
    }
}
