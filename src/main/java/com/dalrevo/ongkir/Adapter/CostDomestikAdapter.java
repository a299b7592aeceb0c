package com.dalrevo.ongkir.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrevo.ongkir.POJO.OngkirResult;
import com.dalrevo.ongkir.R;

import java.util.ArrayList;

/**
 * One row per courier service of a cost check: courier, service, cost and etd.
 */
public class CostDomestikAdapter extends BaseAdapter {
    private ArrayList<OngkirResult> data;
    private Context context;

    public CostDomestikAdapter(ArrayList<OngkirResult> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public OngkirResult getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cost, parent, false);
        }
        OngkirResult result = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_nama_kurir)).setText(result.getNamaKurir());
        ((TextView) convertView.findViewById(R.id.tv_service)).setText(result.getService());
        ((TextView) convertView.findViewById(R.id.tv_cost)).setText(result.getCost());
        ((TextView) convertView.findViewById(R.id.tv_etd)).setText(result.getEtd());
        return convertView;
    }
}
