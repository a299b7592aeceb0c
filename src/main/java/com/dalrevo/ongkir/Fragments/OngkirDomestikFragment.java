/*
 * Collects an origin, a destination, a weight and one or more courier codes, then starts
 * CostDomesticActivity with an OngkirCost built from them. As the user types in the origin or
 * destination box, GenericWatcher queries DataBaseHelper through getData, and ListItemClick copies
 * the tapped suggestion back into the box. Each CheckboxListener keeps the shared listKurir and
 * its colon-joined form kurirs in step with the boxes, and ButtonListener validates everything
 * before the hand-off. onCreateView must run first, because every listener reads fields that it
 * assigns.
 */
package com.dalrevo.ongkir.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dalrevo.ongkir.Adapter.PlaceAutoCompleteAdapter;
import com.dalrevo.ongkir.CostDomesticActivity;
import com.dalrevo.ongkir.Database.DataBaseHelper;
import com.dalrevo.ongkir.POJO.OngkirCost;
import com.dalrevo.ongkir.POJO.PlaceData;
import com.dalrevo.ongkir.Preference.OngkirPreference;
import com.dalrevo.ongkir.R;

import java.util.ArrayList;

public class OngkirDomestikFragment extends Fragment {

    private EditText origin, destination, weight;
    private Button btnCek;
    private LinearLayout checkboxLayout;
    /**
     * Each box is bound in onCreateView to a CheckboxListener carrying the same lowercase code as
     * its field name.
     */
    private CheckBox jne, tiki, pos, esl, rpx, pcp, wahana, jnt, ninja, sicepat, pandu, pahala, cahaya
            , sap, jet, dse, slis, first, ncs, star, nss, lion, idl;
    /**
     * Courier codes in the order the boxes were checked; ButtonListener treats an empty list as
     * "no courier chosen".
     */
    private ArrayList<String> listKurir = new ArrayList<>();
    /**
     * Colon-joined copy of listKurir, rebuilt only while the list is non-empty, so after the last
     * box is cleared it still holds the previous value.
     */
    private String kurirs;

    /**
     * Remembers the last origin that passed validation in ButtonListener, so onCreateView can fill
     * it in next time.
     */
    private OngkirPreference preference;

    /**
     * Both lists share the single adapter below, so they always show the same rows; GenericWatcher
     * keeps only one of them visible at a time.
     */
    private ListView lvOrigin, lvDestination;

    private PlaceAutoCompleteAdapter adapter;

    TextView tvResult;
    private DataBaseHelper dataBaseHelper;

    /**
     * Rows from the latest lookup; ListItemClick indexes this by the tapped position, so it must
     * match what the adapter is showing.
     */
    private ArrayList<PlaceData> listData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view, the database helper and the preference store are looked up here before any
        // listener is attached, because the listeners dereference these fields without null
        // checks.
        View view = inflater.inflate(R.layout.fragment_ongkir_domestik, container, false);
        checkboxLayout = view.findViewById(R.id.checkbox_layout);
        dataBaseHelper = new DataBaseHelper(getActivity());
        origin = view.findViewById(R.id.edt_origin);
        destination = view.findViewById(R.id.edt_destination);
        weight = view.findViewById(R.id.edt_weight);
        preference = new OngkirPreference(getActivity());

        lvOrigin = view.findViewById(R.id.lv_origin);
        lvDestination = view.findViewById(R.id.lv_destination);

        adapter = new PlaceAutoCompleteAdapter(getContext());

        lvOrigin.setAdapter(adapter);
        lvDestination.setAdapter(adapter);

        tvResult = view.findViewById(R.id.result);
        btnCek = view.findViewById(R.id.btn_cek);
        btnCek.setOnClickListener(new ButtonListener());
        jne = view.findViewById(R.id.jne);
        tiki = view.findViewById(R.id.tiki);
        pos = view.findViewById(R.id.pos);
        rpx = view.findViewById(R.id.rpx);
        esl = view.findViewById(R.id.esl);
        pcp = view.findViewById(R.id.pcp);
        pandu = view.findViewById(R.id.pandu);
        wahana = view.findViewById(R.id.wahana);
        sicepat = view.findViewById(R.id.sicepat);
        jnt = view.findViewById(R.id.jnt);
        pahala = view.findViewById(R.id.pahala);
        cahaya = view.findViewById(R.id.cahaya);
        sap = view.findViewById(R.id.sap);
        jet = view.findViewById(R.id.jet);
        dse = view.findViewById(R.id.dse);
        slis = view.findViewById(R.id.slis);
        first = view.findViewById(R.id.first);
        ncs = view.findViewById(R.id.ncs);
        star = view.findViewById(R.id.star);
        nss = view.findViewById(R.id.nss);
        ninja = view.findViewById(R.id.ninja);
        lion = view.findViewById(R.id.lion);
        idl = view.findViewById(R.id.idl);

        // The string given to each listener is the code that CheckboxListener adds to listKurir,
        // and so the value sent on in kurirs.
        jne.setOnCheckedChangeListener(new CheckboxListener("jne"));
        tiki.setOnCheckedChangeListener(new CheckboxListener("tiki"));
        pos.setOnCheckedChangeListener(new CheckboxListener("pos"));
        rpx.setOnCheckedChangeListener(new CheckboxListener("rpx"));
        esl.setOnCheckedChangeListener(new CheckboxListener("esl"));
        pcp.setOnCheckedChangeListener(new CheckboxListener("pcp"));
        pandu.setOnCheckedChangeListener(new CheckboxListener("pandu"));
        wahana.setOnCheckedChangeListener(new CheckboxListener("wahana"));
        sicepat.setOnCheckedChangeListener(new CheckboxListener("sicepat"));
        jnt.setOnCheckedChangeListener(new CheckboxListener("jnt"));
        pahala.setOnCheckedChangeListener(new CheckboxListener("pahala"));
        cahaya.setOnCheckedChangeListener(new CheckboxListener("cahaya"));
        sap.setOnCheckedChangeListener(new CheckboxListener("sap"));
        jet.setOnCheckedChangeListener(new CheckboxListener("jet"));
        dse.setOnCheckedChangeListener(new CheckboxListener("dse"));
        slis.setOnCheckedChangeListener(new CheckboxListener("slis"));
        first.setOnCheckedChangeListener(new CheckboxListener("first"));
        ncs.setOnCheckedChangeListener(new CheckboxListener("ncs"));
        star.setOnCheckedChangeListener(new CheckboxListener("star"));
        nss.setOnCheckedChangeListener(new CheckboxListener("nss"));
        ninja.setOnCheckedChangeListener(new CheckboxListener("ninja"));
        lion.setOnCheckedChangeListener(new CheckboxListener("lion"));
        idl.setOnCheckedChangeListener(new CheckboxListener("idl"));

        // The watchers are attached before the saved origin is restored below, so that restore
        // also fires the origin watcher.
        origin.addTextChangedListener(new GenericWatcher(origin));
        destination.addTextChangedListener(new GenericWatcher(destination));

        // One listener class serves both lists and tells them apart by the parent list's id.
        lvOrigin.setOnItemClickListener(new ListItemClick());
        lvDestination.setOnItemClickListener(new ListItemClick());

        // Setting the text fires the origin watcher, which runs a lookup and makes lvOrigin
        // visible; hiding it right after keeps a restored origin from opening the suggestion list.
        // A saved value containing a comma skips the lookup entirely.
        if (preference.getOrigin() != null) {
            origin.setText(preference.getOrigin());
            lvOrigin.setVisibility(View.GONE);
        }



        return view;
    }

    /**
     * Converts the typed text with String.valueOf, stores the matching places in listData and
     * pushes the same list to the shared adapter, so both lists and ListItemClick see one result
     * set.
     */
    public void getData(CharSequence query) {
        listData = dataBaseHelper.getPlace(String.valueOf(query));
        adapter.setData(listData);
    }

    /**
     * Adds its tag to listKurir on check and removes it on uncheck, then rebuilds kurirs from the
     * whole list.
     */
    private class CheckboxListener implements CompoundButton.OnCheckedChangeListener {

        private String tag;

        public CheckboxListener(String tag) {
            this.tag = tag;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Every case does the same add or remove with this listener's tag, so the switch only
            // filters out ids it does not name; an unlisted id skips the list change but still
            // rebuilds kurirs.
            switch (buttonView.getId()) {
                case R.id.jne:
                    if (isChecked) {
                        listKurir.add(tag);
                    } else {
                        // ArrayList.remove(Object) drops the first equal string, and does nothing
                        // if the tag is absent.
                        listKurir.remove(tag);
                    }

                    break;

                case R.id.tiki:
                    if (isChecked) {
                        listKurir.add(tag);
                    } else {
                        listKurir.remove(tag);
                    }
                    break;

                case R.id.pos:
                    if (isChecked) {
                        listKurir.add(tag);
                    } else {
                        listKurir.remove(tag);
                    }

                    break;

                case R.id.rpx:
                    if (isChecked) {
                        listKurir.add(tag);
                    } else {
                        listKurir.remove(tag);
                    }
                    break;

                case R.id.esl:
                    if (isChecked) {
                        listKurir.add(tag);
                    } else {
                        listKurir.remove(tag);
                    }

                    break;

                case R.id.pcp:
                    if (isChecked) {
                        listKurir.add(tag);
                    } else {
                        listKurir.remove(tag);
                    }
                    break;

                case R.id.pandu:
                    if (isChecked) {
                        listKurir.add(tag);
                    } else {
                        listKurir.remove(tag);
                    }

                    break;

                case R.id.jnt:
                    if (isChecked) {
                        listKurir.add(tag);
                    } else {
                        listKurir.remove(tag);
                    }
                    break;
                case R.id.wahana:
                    if (isChecked) {
                        listKurir.add(tag);
                    } else {
                        listKurir.remove(tag);
                    }

                    break;

                case R.id.sicepat:
                    if (isChecked) {
                        listKurir.add(tag);
                    } else {
                        listKurir.remove(tag);
                    }
                    break;
                case R.id.lion:
                    if (isChecked) {
                        listKurir.add(tag);
                    } else {
                        listKurir.remove(tag);
                    }

                    break;

                case R.id.ninja:
                    if (isChecked) {
                        listKurir.add(tag);
                    } else {
                        listKurir.remove(tag);
                    }
                    break;
                case R.id.nss:
                    if (isChecked) {
                        listKurir.add(tag);
                    } else {
                        listKurir.remove(tag);
                    }

                    break;

                case R.id.star:
                    if (isChecked) {
                        listKurir.add(tag);
                    } else {
                        listKurir.remove(tag);
                    }
                    break;
                case R.id.ncs:
                    if (isChecked) {
                        listKurir.add(tag);
                    } else {
                        listKurir.remove(tag);
                    }

                    break;

                case R.id.first:
                    if (isChecked) {
                        listKurir.add(tag);
                    } else {
                        listKurir.remove(tag);
                    }
                    break;
                case R.id.slis:
                    if (isChecked) {
                        listKurir.add(tag);
                    } else {
                        listKurir.remove(tag);
                    }

                    break;

                case R.id.dse:
                    if (isChecked) {
                        listKurir.add(tag);
                    } else {
                        listKurir.remove(tag);
                    }
                    break;
                case R.id.jet:
                    if (isChecked) {
                        listKurir.add(tag);
                    } else {
                        listKurir.remove(tag);
                    }

                    break;

                case R.id.sap:
                    if (isChecked) {
                        listKurir.add(tag);
                    } else {
                        listKurir.remove(tag);
                    }
                    break;
                case R.id.cahaya:
                    if (isChecked) {
                        listKurir.add(tag);
                    } else {
                        listKurir.remove(tag);
                    }

                    break;

                case R.id.pahala:
                    if (isChecked) {
                        listKurir.add(tag);
                    } else {
                        listKurir.remove(tag);
                    }
                    break;
                case R.id.idl:
                    if (isChecked) {
                        listKurir.add(tag);
                    } else {
                        listKurir.remove(tag);
                    }

                    break;
            }

            // Join the selected courier codes with ':' separators
            if (!listKurir.isEmpty()) {
                // Example: checking jne and then tiki gives "jne:tiki:", and cutting off the last
                // character leaves "jne:tiki"; the codes keep the order in which they were
                // checked.
                StringBuilder builder = new StringBuilder();
                for (String kurir : listKurir) {
                    builder.append(kurir).append(":");
                }

                String result = builder.toString();
                kurirs = result.substring(0, result.length() - 1);
            }

        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure: a courier is chosen, the
     * three fields are non-empty, and both place names exist in the database. Only one field
     * receives an error per tap.
     */
    private class ButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_cek) {
                // Tested on listKurir rather than kurirs, because kurirs can still hold a value
                // after every box has been cleared.
                if (listKurir.isEmpty()) {
                    Toast.makeText(getContext(), "Kurir Harus dipilih salah satu", Toast.LENGTH_LONG).show();
                } else {
                    String sOrigin, sDestination, sWeight;
                    sOrigin = origin.getText().toString();
                    sDestination = destination.getText().toString();
                    sWeight = weight.getText().toString();
                    if (TextUtils.isEmpty(sOrigin)) {
                        origin.setError("Tidak Boleh Kosong");
                    } else if (TextUtils.isEmpty(sDestination)) {
                        destination.setError("Tidak Boleh Kosong");
                    } else if (TextUtils.isEmpty(sWeight)) {
                        weight.setError("Tidak Boleh Kosong");
                    } else {
                        // Existence is checked first so that the getPlaceWithName calls below are
                        // reached only for names the database reports as present.
                        if (!dataBaseHelper.getPlaceExist(sOrigin)) {
                            origin.setError("Daerah tidak ditemukan di database kami");
                        } else if (!dataBaseHelper.getPlaceExist(sDestination)) {
                            destination.setError("Daerah tidak ditemukan di database kami");
                        } else {
                            Intent intent = new Intent(getActivity(), CostDomesticActivity.class);
                            OngkirCost data = new OngkirCost();
                            // Place ids come from the database as strings and are parsed to int
                            // here; each getPlaceWithName call repeats the lookup by name for the
                            // id and for the type.
                            data.setOrigin_id(Integer.parseInt(dataBaseHelper.getPlaceWithName(sOrigin).getPlaceId()));
                            data.setDestination_id(Integer.parseInt(dataBaseHelper.getPlaceWithName(sDestination).getPlaceId()));
                            data.setKurir(kurirs);
                            data.setOriginType(dataBaseHelper.getPlaceWithName(sOrigin).getPlaceType());
                            data.setDestinationType(dataBaseHelper.getPlaceWithName(sDestination).getPlaceType());
                            // The entered kilograms are sent as whole grams, so "1.5" becomes 1500.
                            try {
                                // Math.round rounds to the nearest gram before the cast: "2.0004"
                                // becomes 2000.4 and then 2000, while "0.0004" becomes 0.
                                data.setWeight((int) Math.round(Double.parseDouble(sWeight) * 1000));
                            } catch (NumberFormatException e) {
                                weight.setError("Berat tidak valid");
                                // Returning here leaves the preference unchanged and starts no
                                // activity, so a bad weight never overwrites the saved origin.
                                return;
                            }
                            // Saved only after every check has passed, so the prefill in
                            // onCreateView is always a name that was found in the database.
                            preference.setOrigin(sOrigin);

                            // The whole request travels as one extra under the key that
                            // CostDomesticActivity defines.
                            intent.putExtra(CostDomesticActivity.EXTRA_DATA, data);
                            startActivity(intent);
                        }

                    }

                }
            }

        }
    }

    /**
     * Holds the box it watches so one class can serve both inputs, choosing the branch by that
     * view's id.
     */
    private class GenericWatcher implements TextWatcher {

        private View view;

        public GenericWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text and any text containing a comma skip the lookup, and the visible list
            // then keeps its last rows. Otherwise the box being typed in gets its list shown and
            // enabled, and the other list is hidden and disabled so taps cannot reach it.
            if (!s.toString().contains(",") && !TextUtils.isEmpty(s.toString())) {
                switch (view.getId()) {
                    case R.id.edt_origin:
                        getData(s);
                        lvDestination.setVisibility(View.GONE);
                        lvDestination.setEnabled(false);
                        lvOrigin.setVisibility(View.VISIBLE);
                        lvOrigin.setEnabled(true);
                        break;

                    case R.id.edt_destination:
                        getData(s);
                        lvDestination.setVisibility(View.VISIBLE);
                        lvDestination.setEnabled(true);
                        lvOrigin.setVisibility(View.GONE);
                        lvOrigin.setEnabled(false);
                        break;
                }
            }
        }
    }

    /**
     * Fills the matching box with the tapped place's name and clears any earlier error on it, such
     * as the not-found message from ButtonListener.
     */
    private class ListItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()) {
                case R.id.lv_origin:
                    // This setText fires the origin watcher, which may rerun getData and refill
                    // listData and the adapter, so the adapter is cleared on the next line, after
                    // that refill, rather than before.
                    origin.setText(listData.get(position).getPlaceName());
                    origin.setError(null);
                    adapter.setData(null);
                    break;

                case R.id.lv_destination:
                    // Same sequence as the origin case: setText can trigger a new lookup through
                    // the destination watcher, and clearing the adapter afterwards empties the
                    // shared list that both views show.
                    destination.setText(listData.get(position).getPlaceName());
                    destination.setError(null);
                    adapter.setData(null);
                    break;
            }
        }

    }

}
