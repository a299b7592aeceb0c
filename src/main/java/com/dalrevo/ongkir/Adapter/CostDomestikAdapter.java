/*
 * Lists cost check results with a four-field row instead of SimpleTextAdapter's single line. The
 * item list and count still come from the base class, and getText supplies only the courier name.
 */
package com.dalrevo.ongkir.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrevo.ongkir.POJO.OngkirResult;
import com.dalrevo.ongkir.R;

import java.util.ArrayList;

/**
 * One row per courier service of a cost check: courier, service, cost and etd.
 */
public class CostDomestikAdapter extends SimpleTextAdapter<OngkirResult> {

    public CostDomestikAdapter(ArrayList<OngkirResult> data, Context context) {
        super(context);
        // Goes through setData, so a null list becomes an empty adapter instead of failing later
        // in getCount.
        setData(data);
    }

    @Override
    protected String getText(OngkirResult item) {
        return item.getNamaKurir();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates item_cost only when no recycled row is given; a recycled row has the same
            // four TextViews, so all of them are overwritten below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cost, parent, false);
        }
        OngkirResult result = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_nama_kurir)).setText(getText(result));
        ((TextView) convertView.findViewById(R.id.tv_service)).setText(result.getService());
        ((TextView) convertView.findViewById(R.id.tv_cost)).setText(result.getCost());
        ((TextView) convertView.findViewById(R.id.tv_etd)).setText(result.getEtd());
        return convertView;
    }
}
