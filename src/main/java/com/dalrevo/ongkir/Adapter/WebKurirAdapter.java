/*
 * Reuses the base single-line row and adds a click listener that opens the courier's site.
 */
package com.dalrevo.ongkir.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.dalrevo.ongkir.POJO.WebKurirData;

/**
 * Lists the courier websites by name. Tapping a row opens its URL in whatever app handles
 * ACTION_VIEW.
 */
public class WebKurirAdapter extends SimpleTextAdapter<WebKurirData> {

    public WebKurirAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getText(WebKurirData item) {
        return item.getNamKurir();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The URL goes into a final local so the listener opens this row's URL; a recycled row
        // gets a new listener on each call, replacing the old URL.
        final String url = getItem(position).getUrl();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        return view;
    }
}
