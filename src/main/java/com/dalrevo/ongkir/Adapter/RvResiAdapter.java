/*
 * Shows saved waybills in a RecyclerView, binding each row's waybill, label and courier and wiring
 * three actions per row. A row tap starts ResiDetailActivity with the waybill, courier and label
 * as extras. The edit button shows EditLabelFragment and, on save, writes the label through
 * DataBaseHelper, while the delete button removes the row by id. Both writes are followed by
 * getResi and setData, so the list is reread from the database rather than patched in place.
 */
package com.dalrevo.ongkir.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrevo.ongkir.Database.DataBaseHelper;
import com.dalrevo.ongkir.Fragments.EditLabelFragment;
import com.dalrevo.ongkir.POJO.ResiDatabaseData;
import com.dalrevo.ongkir.R;
import com.dalrevo.ongkir.ResiDetailActivity;

import java.util.ArrayList;

/**
 * The tracking history. Tapping a row tracks its waybill again; its buttons edit the label or
 * delete the row, and the list is read again from the database after either.
 */
public class RvResiAdapter extends RecyclerView.Adapter<RvResiAdapter.ResiViewHolder> {
    /**
     * Used to inflate rows and start the detail screen, and cast to AppCompatActivity to reach the
     * fragment manager, so it must be an AppCompatActivity.
     */
    private Context context;
    private DataBaseHelper dataBaseHelper;
    /**
     * Starts empty so getItemCount is 0 until setData is called.
     */
    private ArrayList<ResiDatabaseData> data = new ArrayList<>();

    public RvResiAdapter(Context context) {
        this.context = context;
        dataBaseHelper = new DataBaseHelper(context);
    }

    public void setData(ArrayList<ResiDatabaseData> data) {
        // Keeps the given list itself, so later changes to it show only after another notify.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ResiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_resi, parent, false);
        return new ResiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ResiViewHolder holder, int position) {
        // Final so the three listeners below capture this row's record; they are set again on
        // every bind, so a recycled holder never acts on the record it showed before.
        final ResiDatabaseData resi = data.get(position);
        holder.tvResi.setText(resi.getResi());
        holder.tvLabel.setText(resi.getReceiver());
        holder.tvCourier.setText(resi.getCourier());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ResiDetailActivity.class);
                intent.putExtra(ResiDetailActivity.EXTRA_RESI, resi.getResi());
                intent.putExtra(ResiDetailActivity.EXTRA_COURIER, resi.getCourier());
                intent.putExtra(ResiDetailActivity.EXTRA_LABEL, resi.getReceiver());
                context.startActivity(intent);
            }
        });

        holder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditLabelFragment fragment = new EditLabelFragment();
                Bundle args = new Bundle();
                // The dialog gets the current label to start from, and the listener set next does
                // the saving.
                args.putString(EditLabelFragment.EXTRA_LABEL, resi.getReceiver());
                fragment.setArguments(args);
                fragment.setOnSaveListener(new EditLabelFragment.OnSaveListener() {
                    @Override
                    public void onSave(String label) {
                        dataBaseHelper.updateLabel(resi.getId(), label);
                        // Reads the whole table again instead of patching one row, which also
                        // redraws every row through notifyDataSetChanged.
                        setData(dataBaseHelper.getResi());
                    }
                });
                fragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "edit_label");
            }
        });

        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DataBaseHelper.delete takes the id as a string, so the int id is converted
                // first.
                dataBaseHelper.delete(String.valueOf(resi.getId()));
                setData(dataBaseHelper.getResi());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ResiViewHolder extends RecyclerView.ViewHolder {
        TextView tvResi, tvLabel, tvCourier;
        Button btnEdit, btnDelete;

        /**
         * Looks up the five views once per holder, so binding only sets text and listeners.
         */
        ResiViewHolder(View itemView) {
            super(itemView);
            tvResi = itemView.findViewById(R.id.tv_resi);
            tvLabel = itemView.findViewById(R.id.tv_label);
            tvCourier = itemView.findViewById(R.id.tv_courier);
            btnEdit = itemView.findViewById(R.id.btn_edit);
            btnDelete = itemView.findViewById(R.id.btn_delete);
        }
    }
}
