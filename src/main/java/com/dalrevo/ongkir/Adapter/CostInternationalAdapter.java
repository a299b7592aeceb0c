package com.dalrevo.ongkir.Adapter;

import android.content.Context;

import com.dalrevo.ongkir.POJO.OngkirResult;

import java.util.ArrayList;

/**
 * International results have the same row as domestic ones; the cost already carries its currency.
 */
public class CostInternationalAdapter extends CostDomestikAdapter {

    public CostInternationalAdapter(ArrayList<OngkirResult> data, Context context) {
        super(data, context);
    }
}
