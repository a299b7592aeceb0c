/*
 * Shows the fields of one shipping-cost result passed in as a parcelable extra. onCreate reads
 * every value from that object first, then fills eight text views and adds a unit only to the
 * weight.
 */
package com.dalrevo.ongkir;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrevo.ongkir.POJO.OngkirResult;

public class OngkirDetailActivity extends AppCompatActivity{

    /**
     * Key the caller must use for the OngkirResult parcelable; without it getParcelableExtra
     * returns null and the first getter call throws.
     */
    public final static String EXTRA_ONGKIR = "extra_ongkir";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ongkir_detail);
        OngkirResult ongkir = getIntent().getParcelableExtra(EXTRA_ONGKIR);
        String namaKurir = ongkir.getNamaKurir();
        String origin    = ongkir.getOrigin();
        String destination   = ongkir.getDestination();
        String weight  = ongkir.getWeight();
        String cost = ongkir.getCost();
        String service = ongkir.getService();
        String description = ongkir.getDescription();
        String etd = ongkir.getEtd();

        // The action bar is used directly here, so the activity theme must provide one.
        getSupportActionBar().setTitle("Detail Ongkos Kirim");

        TextView jnsKurir = findViewById(R.id.tv_nama_kurir);
        TextView ori      = findViewById(R.id.tv_origin);
        TextView des      = findViewById(R.id.tv_destination);
        TextView bb       = findViewById(R.id.tv_weight);
        TextView serv     = findViewById(R.id.tv_service);
        TextView desc     = findViewById(R.id.tv_description);
        TextView ede      = findViewById(R.id.tv_etd);
        TextView price    = findViewById(R.id.tv_cost);

        jnsKurir.setText(namaKurir);
        ori.setText(origin);
        des.setText(destination);
        // The weight is shown as given with " Kg" added, so "1" becomes "1 Kg"; cost and etd get
        // no unit.
        bb.setText(weight+ " Kg");
        serv.setText(service);
        desc.setText(description);
        ede.setText(etd);
        price.setText(cost);
    }

}
