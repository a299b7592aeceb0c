/*
 * Collects an origin city, a destination country, a weight and one or more couriers for an
 * international shipping cost check, then opens CostInternationalActivity with them as extras.
 * Typing in the city field clears the picked origin and starts a lookup whose results fill a list,
 * and picking a row writes that city's id into the shared OngkirCost. Countries are fetched once
 * when the view is created; they fill the spinner, whose selection sets the destination id.
 * Checkbox listeners keep listKurir and the joined kurirs string in step, and the button validates
 * the fields before building the intent.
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dalrevo.ongkir.Adapter.CityAutoCompleteAdapter;
import com.dalrevo.ongkir.Adapter.CountrySpinnerAdapter;
import com.dalrevo.ongkir.BuildConfig;
import com.dalrevo.ongkir.CostInternationalActivity;
import com.dalrevo.ongkir.POJO.CityData;
import com.dalrevo.ongkir.POJO.CountryData;
import com.dalrevo.ongkir.POJO.OngkirCost;
import com.dalrevo.ongkir.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OngkirInternasionalFragment extends Fragment {

    private EditText edtCity;
    private ListView listCity;
    private CityAutoCompleteAdapter adapter;
    private Spinner spinner;
    private CountrySpinnerAdapter spinnerAdapter;
    /**
     * Cities from the latest accepted lookup, the same list handed to the list adapter, so a
     * clicked row's position is an index here.
     */
    private ArrayList<CityData> data = new ArrayList<>();
    /**
     * Empty until the country response arrives, then replaced by the list given to the spinner
     * adapter, so spinner positions index into it.
     */
    private ArrayList<CountryData> dataCountry = new ArrayList<>();
    private EditText weight;
    private Button btnCek;
    private CheckBox jne, tiki, pos, slis, expedito;
    /**
     * Courier tags of the checked boxes, in the order they were checked.
     */
    private ArrayList<String> listKurir = new ArrayList<>();
    /**
     * Colon-joined form of listKurir; null until a box is first checked, and left unchanged when
     * the last box is unchecked, so the button checks listKurir before it reads this.
     */
    private String kurirs;

    /**
     * Shared by all listeners: origin, destination, courier and weight build up here; an origin id
     * of 0 means no city has been picked from the list.
     */
    private OngkirCost cost = new OngkirCost();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ongkir_internasional, container, false);

        jne = v.findViewById(R.id.jne_international);
        tiki = v.findViewById(R.id.tiki_international);
        pos = v.findViewById(R.id.pos_international);
        slis = v.findViewById(R.id.slis_international);
        expedito = v.findViewById(R.id.expedito_international);

        jne.setOnCheckedChangeListener(new CheckListener("jne"));
        tiki.setOnCheckedChangeListener(new CheckListener("tiki"));
        pos.setOnCheckedChangeListener(new CheckListener("pos"));
        slis.setOnCheckedChangeListener(new CheckListener("slis"));
        expedito.setOnCheckedChangeListener(new CheckListener("expedito"));

        edtCity = v.findViewById(R.id.origin_international);
        listCity = v.findViewById(R.id.lv_city_international);
        spinner = v.findViewById(R.id.country);
        btnCek = v.findViewById(R.id.btn_cek_international);
        weight = v.findViewById(R.id.edt_weight_international);

        adapter = new CityAutoCompleteAdapter(getContext());
        listCity.setAdapter(adapter);

        // The response is handled after onCreateView returns, by which time spinnerAdapter below
        // has been created and attached.
        getCountry();
        spinnerAdapter = new CountrySpinnerAdapter(getContext());
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The country id arrives as a string and is parsed to the int the cost holds.
                CountryData d = dataCountry.get(position);
                cost.setDestination_id(Integer.parseInt(d.getCountryId()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                cost.setDestination_id(Integer.parseInt(dataCountry.get(0).getCountryId()));
            }
        });

        listCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows of type "Kota" get a " (Kota)" suffix; that text contains both a space and
                // "(", so the watcher below starts no new lookup for it.
                edtCity.setText(data.get(position).getType().equals("Kota") ? data.get(position).getCityName() + " (" + "Kota" + ")" : data.get(position).getCityName());
                // Set after the text, whose lookup clears it. Row positions match data indexes
                // because getCity replaces data and the adapter contents together.
                cost.setOrigin_id(Integer.parseInt(data.get(position).getCityId()));
                edtCity.setError(null);
                // Hidden last, because the text change above may have made the list visible again.
                listCity.setVisibility(View.GONE);
            }
        });

        edtCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // && binds tighter than ||, so a lookup runs when the text has no space, or has no
                // "(" and is not empty: "Bandung" and "Jakarta Barat" trigger it, "Bandung (Kota)"
                // does not, and empty text does, since it has no space.
                if (!s.toString().contains(" ") || !s.toString().contains("(") && !TextUtils.isEmpty(s.toString())) {
                    // Typed text is no longer the picked city until a row is picked again.
                    cost.setOrigin_id(0);
                    getCity(s);
                    listCity.setVisibility(View.VISIBLE);
                }
            }
        });

        btnCek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The courier check comes before the field checks, so with no courier the fields
                // are not checked at all.
                if(listKurir.isEmpty()){
                    Toast.makeText(getContext(), "Kurir Harus dipilih salah satu", Toast.LENGTH_LONG).show();
                }else{
                    String originText = edtCity.getText().toString();
                    String weightText = weight.getText().toString();

                    // Only the first failing field gets an error; the rest are checked on a later
                    // click.
                    if(TextUtils.isEmpty(originText))
                        edtCity.setError("Tidak Boleh Kosong");
                    else if(TextUtils.isEmpty(weightText))
                        weight.setError("Tidak Boleh Kosong");
                    else if(cost.getOrigin_id() == 0)
                        edtCity.setError("Pilih kota dari daftar");
                    else{
                        cost.setKurir(kurirs);
                        cost.setOriginType("subdistrict");
                        // The entered kilograms are sent as whole grams, so 1.5 becomes 1500.
                        try {
                            cost.setWeight((int) Math.round(Double.parseDouble(weightText) * 1000));
                        } catch (NumberFormatException e) {
                            // The return skips the intent; courier and origin type already written
                            // to cost are overwritten on the next click.
                            weight.setError("Berat tidak valid");
                            return;
                        }

                        // The extras carry the picked city id, the country id, the weight in grams
                        // and the colon-joined courier string.
                        Intent intent = new Intent(getActivity(), CostInternationalActivity.class);
                        intent.putExtra(CostInternationalActivity.ORIGIN, cost.getOrigin_id());
                        intent.putExtra(CostInternationalActivity.DESTINATION, cost.getDestination_id());
                        intent.putExtra(CostInternationalActivity.WEIGHT, cost.getWeight());
                        intent.putExtra(CostInternationalActivity.COURIER, cost.getKurir());
                        startActivity(intent);
                    }
                }
            }
        });
        return v;
    }

    /**
     * Each call makes its own client and request, with the text put into the query as is, so
     * several lookups can be in flight and come back in any order; onSuccess keeps only a response
     * whose URL still matches the current text.
     */
    private void getCity(CharSequence s) {
        String url = BuildConfig.URL_API + "city/like?query=" + s;

        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("key", BuildConfig.API_KEY);

        // A fresh list per request, so rows from different responses are never mixed.
        final ArrayList<CityData> dataCity = new ArrayList<>();

        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A response to text that has changed since is dropped.
                if (!url.equals(BuildConfig.URL_API + "city/like?query=" + edtCity.getText())) return;
                String result = new String(responseBody);
                try {
                    JSONObject responseObject = new JSONObject(result);
                    JSONArray array = responseObject.getJSONArray("result");

                    // Reads city_id, city and type from each element; a missing key throws, ending
                    // the loop with the rows parsed so far.
                    for (int i = 0; i < array.length(); i++) {
                        String cityId = array.getJSONObject(i).getString("city_id");
                        String cityName = array.getJSONObject(i).getString("city");
                        String type = array.getJSONObject(i).getString("type");

                        CityData d = new CityData();
                        d.setCityId(cityId);
                        d.setCityName(cityName);
                        d.setType(type);

                        dataCity.add(d);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The field and the adapter get the same list together, also after a parse error,
                // when it may be partial or empty.
                data = dataCity;
                adapter.setData(data);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Shown only while attached, since getContext returns null once the fragment is
                // detached.
                if (isAdded()) Toast.makeText(getContext(), "Pemanggilan data gagal, Silahakan coba lagi. ", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Unlike the city lookup, which reads "result" at the top level, the country list sits under
     * rajaongkir.results.
     */
    private void getCountry(){
        AsyncHttpClient client = new AsyncHttpClient();

        client.addHeader("key", BuildConfig.API_KEY);

        final ArrayList<CountryData> countries = new ArrayList<>();

        client.get(BuildConfig.URL_API + "international/country", new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {

                String result = new String(responseBody);

                try {
                    JSONObject responseObject = new JSONObject(result);
                    JSONObject rajaongkir = responseObject.getJSONObject("rajaongkir");
                    JSONArray list = rajaongkir.getJSONArray("results");

                    for (int i = 0; i < list.length(); i++) {
                        String countryId = list.getJSONObject(i).getString("country_id");
                        String countryName = list.getJSONObject(i).getString("country_name");

                        CountryData d = new CountryData();
                        d.setCountryId(countryId);
                        d.setCountryName(countryName);

                        countries.add(d);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // As with cities, the list is replaced even when parsing stopped early, and the
                // spinner adapter gets the same list so positions stay aligned.
                dataCountry = countries;
                spinnerAdapter.setData(dataCountry);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (isAdded()) Toast.makeText(getContext(), "Pemanggilan data gagal, Silahakan coba lagi. ", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Each instance holds the courier tag of the one box it listens to; every case below does the
     * same add or remove, and ids outside the five boxes change nothing in the list.
     */
    private class CheckListener implements CompoundButton.OnCheckedChangeListener{

        private String tag;

        public CheckListener(String tag){
            this.tag = tag;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()){
                case R.id.jne_international:
                    // The listener fires only when a box's state changes, so a box cannot add its
                    // tag twice; remove takes out the first match.
                    if(isChecked) listKurir.add(tag);
                    else listKurir.remove(tag);
                    break;
                case R.id.tiki_international:
                    if(isChecked) listKurir.add(tag);
                    else listKurir.remove(tag);
                    break;
                case R.id.pos_international:
                    if(isChecked) listKurir.add(tag);
                    else listKurir.remove(tag);
                    break;
                case R.id.slis_international:
                    if(isChecked) listKurir.add(tag);
                    else listKurir.remove(tag);
                    break;
                case R.id.expedito_international:
                    if(isChecked) listKurir.add(tag);
                    else listKurir.remove(tag);
                    break;
            }
            if(!listKurir.isEmpty()){
                // Selected couriers joined with ':'
                StringBuilder builder = new StringBuilder();
                for (String courier: listKurir) {
                    builder.append(courier);
                    builder.append(":");
                }
                String d = builder.toString();
                // Drops the trailing colon: checking jne then tiki builds "jne:tiki:", which
                // becomes "jne:tiki".
                d = d.substring(0, d.length() -1);
                kurirs = d;
            }
        }
    }
}
