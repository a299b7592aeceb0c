/*
 * Lets the user pick a courier from a fixed table, enter a tracking number and an optional label,
 * and opens ResiDetailActivity with those values. The spinner is filled from dataKurir through
 * list and CourierAdapter, and its selection listener keeps courierCode current, so the submit
 * handler only has to read that field. A RecyclerView below lists the rows returned by
 * DataBaseHelper.getResi(), and onResume reloads them so the list matches the database each time
 * the screen comes back to the front. A banner ad is built in code and requested only when the
 * preference does not turn ads off.
 */
package com.dalrevo.ongkir;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dalrevo.ongkir.Adapter.CourierAdapter;
import com.dalrevo.ongkir.Adapter.RvResiAdapter;
import com.dalrevo.ongkir.Database.DataBaseHelper;
import com.dalrevo.ongkir.POJO.CourierData;
import com.dalrevo.ongkir.Preference.OngkirPreference;

import java.util.ArrayList;

public class CekResiActivity extends AppCompatActivity {

    private Spinner spCourier;
    private EditText edtResi,edtLabel;
    private Button btnSubmit;
    private CourierAdapter adapter;
    private DataBaseHelper dataBaseHelper;
    private RecyclerView recyclerView;
    private RvResiAdapter resiAdapter;
    ArrayList<CourierData> list = new ArrayList<>();
    private OngkirPreference preference;
    private final String TAG_ADS = "google_ads";

    /**
     * Each row is {code, display name}. The code at index 0 is what is sent on as the courier, and
     * the name at index 1 is what CourierData carries for display.
     */
    private String[][] dataKurir = {
            {"jne" ,"Jalur Nugraha Ekakurir (JNE)"},
            {"pos" ,"POS Indonesia (POS)"},
            {"tiki" ,"Citra Van Titipan Kilat (TIKI)"},
            {"wahana" ,"Wahana Prestasi Logistik (WAHANA)"},
            {"jnt" ,"J&T Express (J&T)"},
            {"rpx" ,"RPX Holding (RPX)"},
            {"sap" ,"SAP Express (SAP)"},
            {"sicepat" ,"SiCepat Express (SICEPAT)"},
            {"pcp" ,"Priority Cargo and Package (PCP)"},
            {"jet" ,"JET Express (JET)"},
            {"dse" ,"21 Express (DSE)"},
            {"first" ,"First Logistics (FIRST)"},
            {"slis" ,"Solusi Ekspres (SLIS)"},
            {"nss" ,"Nusantara Surya Sakti Express (NSS)"},
            {"lion" ,"Lion Parcel (LION)"},
            {"ninja" ,"Ninja Xpress (NINJA)"},
            {"idl" ,"IDL Cargo (IDL)"}
    };

    /**
     * Stays null until the spinner reports a selection, so a submit before that sends a null
     * courier extra.
     */
    private String courierCode = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cek_resi);

        preference = new OngkirPreference(this);
        dataBaseHelper = new DataBaseHelper(this);
        spCourier = findViewById(R.id.kurir_resi);
        edtResi = findViewById(R.id.edt_resi);
        edtLabel = findViewById(R.id.resi_label);
        btnSubmit = findViewById(R.id.btn_resi_submit);
        adapter = new CourierAdapter(this);
        spCourier.setAdapter(adapter);
        resiAdapter = new RvResiAdapter(this);
        recyclerView = findViewById(R.id.rv_resi);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(resiAdapter);
        // onResume runs right after onCreate and calls getResi() again, so on first start the rows
        // are loaded twice; the later call is the one that catches rows changed while another
        // screen was shown.
        resiAdapter.setData(dataBaseHelper.getResi());

        // Builds list in table order, so spinner position n refers to dataKurir row n.
        for (int i = 0; i < dataKurir.length; i++) {
            CourierData courierData = new CourierData();
            courierData.setCourierCode(dataKurir[i][0]);
            courierData.setCourierName(dataKurir[i][1]);
            list.add(courierData);
        }

        adapter.setData(list);

        spCourier.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes list, whose order is the order handed to the adapter, so
                // the code matches the row the user sees.
                courierCode = list.get(position).getCourierCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty, so it gets the error instead
                // of being sent.
                String resi = edtResi.getText().toString().trim();

                if (TextUtils.isEmpty(resi)){
                    edtResi.setError("Tidak boleh kosong");
                }else {
                    cekResi(resi,courierCode);
                }
            }
        });

        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(BuildConfig.ADMOB_BANNER_ID);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        LinearLayout parentView = findViewById(R.id.adView);
        parentView.addView(mAdView);
        // With ads disabled no request is made at all and the container is hidden; otherwise the
        // ad is requested and the container shown.
        if (preference.getDisableAds()) {
            parentView.setVisibility(View.GONE);
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            parentView.setVisibility(View.VISIBLE);
        }
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.d(TAG_ADS, "Banner Failed to load. Kode :" + i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d(TAG_ADS, "Banner load Complete ");
            }
        });
    }

    private void cekResi(String resi,String courier){
        // A blank or whitespace-only label becomes null, so the next screen receives a null label
        // extra rather than an empty string.
        String label = TextUtils.isEmpty(edtLabel.getText().toString().trim()) ? null : edtLabel.getText().toString().trim();
        Intent intent = new Intent(CekResiActivity.this,ResiDetailActivity.class);
        intent.putExtra(ResiDetailActivity.EXTRA_COURIER, courier);
        intent.putExtra(ResiDetailActivity.EXTRA_RESI, resi);
        intent.putExtra(ResiDetailActivity.EXTRA_LABEL, label);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the database so that rows added or changed while another activity was in
        // front appear on return.
        resiAdapter.setData(dataBaseHelper.getResi());
    }
}
