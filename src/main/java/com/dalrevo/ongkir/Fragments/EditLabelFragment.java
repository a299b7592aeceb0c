/*
 * Shows a dialog with one text field, prefilled from the fragment's arguments. When the save
 * button is pressed, it hands the trimmed text to an OnSaveListener and then cancels the dialog.
 * The caller must supply an arguments bundle and set the listener before the button is tapped.
 */
package com.dalrevo.ongkir.Fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.dalrevo.ongkir.R;

public class EditLabelFragment extends DialogFragment {
    public static final String EXTRA_LABEL = "extra_label";
    private EditText edtLabel;
    private Button btnSave;
    private OnSaveListener onSaveListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_label, container, false);
        edtLabel = view.findViewById(R.id.edt_label);
        btnSave = view.findViewById(R.id.btn_save);
        getDialog().setTitle("Edit Label");

        // getArguments must not be null; a missing or empty label leaves the field blank.
        String label = getArguments().getString(EXTRA_LABEL);
        if (!TextUtils.isEmpty(label)) edtLabel.setText(label);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is still passed on, so the listener receives "" when the user clears
                // the field.
                String text = edtLabel.getText().toString().trim();
                getOnSaveListener().onSave(text);
                getDialog().cancel();
            }
        });
        return view;
    }

    public OnSaveListener getOnSaveListener() {
        return onSaveListener;
    }

    public void setOnSaveListener(OnSaveListener onSaveListener) {
        this.onSaveListener = onSaveListener;
    }

    public interface OnSaveListener{
        void onSave(String label);
    }
}
