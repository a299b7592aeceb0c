/*
 * Feeds a spinner with countries, one line per country showing only its name, never its id.
 */
package com.dalrevo.ongkir.Adapter;

import android.content.Context;

import com.dalrevo.ongkir.POJO.CountryData;

public class CountrySpinnerAdapter extends SimpleTextAdapter<CountryData> {

    public CountrySpinnerAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getText(CountryData item) {
        return item.getCountryName();
    }
}
