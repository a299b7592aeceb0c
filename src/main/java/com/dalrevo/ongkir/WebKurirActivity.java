/*
 * Lists courier websites from a fixed table of name and URL pairs. onCreate turns each row of
 * listWebKurir into a WebKurirData and gives the list to a WebKurirAdapter attached to the
 * ListView. The table is an instance field, set during construction before onCreate runs, so the
 * loop can read it even though it is declared further down.
 */
package com.dalrevo.ongkir;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrevo.ongkir.Adapter.WebKurirAdapter;
import com.dalrevo.ongkir.POJO.WebKurirData;

import java.util.ArrayList;

public class WebKurirActivity extends AppCompatActivity {

    private ListView listView;
    private WebKurirAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_kurir);

        ArrayList<WebKurirData> arrayList = new ArrayList<>();

        // Column 0 is the display name and column 1 the URL; every row needs both, or the loop
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0;i < listWebKurir.length; i++){
            WebKurirData webKurirData = new WebKurirData();
            webKurirData.setNamKurir(listWebKurir[i][0]);
            webKurirData.setUrl(listWebKurir[i][1]);
            arrayList.add(webKurirData);
        }

        listView = findViewById(R.id.list_web_kurir);

        // The adapter is attached to the list first and gets its rows from setData afterwards; the
        // list shows the rows in table order.
        adapter = new WebKurirAdapter(this);
        listView.setAdapter(adapter);
        adapter.setData(arrayList);
        // The title is set only when the theme provides an action bar.
        if (getSupportActionBar()!=null){
            getSupportActionBar().setTitle("Daftar Website Kurir");
        }
    }
    /**
     * Two-column table in display order, one row per courier. A new courier needs only one more
     * {name, url} row here; the loop in onCreate picks it up with no other change in this class.
     * Names are shown as written, and URLs are stored as plain strings with no checking here.
     */
    private String[][] listWebKurir ={
            {"Jalur Nugraha Ekakurir (JNE)",                "https://www.jne.co.id/"},
            {"Citra Van Titipan Kilat (TIKI)",              "https://tiki.id/"},
            {"POS Indonesia (POS)",                         "http://www.posindonesia.co.id/"},
            {"RPX Holding",                                 "https://www.rpx.co.id"},
            {"Eka Sari Lorena (ESL)",                       "http://www.esl-express.com/"},
            {"Priority Cargo and Package (PCP)",            "http://www.pcpexpress.com/"},
            {"Pandu Logistics (PANDU)",                     "http://www.pandulogistics.com/"},
            {"Wahana Prestasi Logistik (WAHANA)",           "https://wahana.com/"},
            {"SiCepat Express (SICEPAT)",                   "http://www.sicepat.com/"},
            {"J&T Express (J&T)",                           "http://jet.co.id/"},
            {"Pahala Kencana Express (PAHALA)",              "http://www.pahalaexpress.co.id/"},
            {"Cahaya Logistik (CAHAYA)",                    "http://www.cahayalogistik.com/"},
            {"SAP Express (SAP)",                           "http://sap-express.id/"},
            {"JET Express (JET)",                           "http://www.jetexpress.co.id/"},
            {"Indah Logistic (INDAH)",                      "https://www.indahonline.com/"},
            {"21 Express (DSE)",                            "https://21express.co.id/"},
            {"Solusi Ekspres (SLIS)",                       "http://www.solusiekspres.com/"},
            {"First Logistics (FIRST)",                     "https://www.firstlogistics.co.id/"},
            {"Nusantara Card Semesta (NCS)",                "http://www.ptncs.com/"},
            {"Star Cargo (STAR)",                           "https://www.starcargo.co.id/"},
            {"Rosalia Express",                             "http://www.rosalia-express.com/"},
            {"Nusantara Surya Sakti Express (NSS)",         "http://www.nssxpress.co.id/"}
    };
}
