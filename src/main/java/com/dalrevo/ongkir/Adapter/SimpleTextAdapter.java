/*
 * Holds a list of items for ListView and Spinner. Count, item and id come straight from that list,
 * and each row is a single TextView whose text a subclass picks through getText.
 */
package com.dalrevo.ongkir.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Base of the list and spinner adapters that show one line of text per item.
 */
public abstract class SimpleTextAdapter<T> extends BaseAdapter {
    protected Context context;
    /**
     * Starts empty so getCount returns 0 before any setData.
     */
    private ArrayList<T> data = new ArrayList<>();

    public SimpleTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the items. A null list empties the adapter.
     */
    public void setData(ArrayList<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    protected abstract String getText(T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever setData replaces or reorders the
        // items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of simple_list_item_1 is a TextView, which is what lets the row itself be cast
        // to TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getText(getItem(position)));
        return convertView;
    }
}
