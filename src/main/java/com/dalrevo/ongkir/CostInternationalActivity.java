/*
 * Requests international shipping rates for an origin, destination, weight and courier passed as
 * intent extras, parses the JSON reply into OngkirResult rows and lists them; tapping a row opens
 * OngkirDetailActivity with it. get_cost makes the asynchronous HTTP call and hands the body to
 * proccessData, which fills data, sets the title and always installs a fresh adapter. The raw
 * reply is stored in apiResult and saved with the instance state, so recreation re-parses it
 * without a new request. A banner ad is shown unless the preference disables ads.
 */
package com.dalrevo.ongkir;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dalrevo.ongkir.Adapter.CostInternationalAdapter;
import com.dalrevo.ongkir.POJO.OngkirResult;
import com.dalrevo.ongkir.Preference.OngkirPreference;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CostInternationalActivity extends AppCompatActivity {
    /**
     * Intent extra keys: origin, destination and weight are read as ints that fall back to 0 when
     * missing, and courier is read as a string that is null when missing.
     */
    public static final String ORIGIN = "origin";
    public static final String WEIGHT = "weight";
    public static final String COURIER = "courier";
    public static final String DESTINATION = "destination";

    private ListView listView;
    private CostInternationalAdapter adapter;
    private String title;
    private ArrayList<OngkirResult> data = new ArrayList<>();
    private ProgressBar progressBar;
    private TextView tvFailed;
    /**
     * Raw JSON of the last successful reply; null until one arrives, in which case recreation
     * fetches again.
     */
    private String apiResult;
    private OngkirPreference preference;
    private final String TAG_ADS = "google_ads";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving the body string lets proccessData rebuild the rows after recreation.
        outState.putString("data", apiResult);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_international);

        progressBar = findViewById(R.id.progressBar);
        tvFailed = findViewById(R.id.tv_failed);
        preference = new OngkirPreference(this);
        listView = findViewById(R.id.lv_international_ongkir);

        getSupportActionBar().setTitle("Cek Ongkir International");
        // Restore the previous response if one was saved, otherwise fetch it
        if (savedInstanceState != null && savedInstanceState.getString("data") != null) {
            apiResult = savedInstanceState.getString("data");
            proccessData(apiResult);
            // No request runs on this path, so onFinish will not hide the progress bar and it is
            // hidden here.
            progressBar.setVisibility(View.GONE);
        } else {
            get_cost(getIntent().getIntExtra(ORIGIN, 0),
                    getIntent().getIntExtra(DESTINATION, 0),
                    getIntent().getIntExtra(WEIGHT, 0),
                    getIntent().getStringExtra(COURIER));
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CostInternationalActivity.this, OngkirDetailActivity.class);
                intent.putExtra(OngkirDetailActivity.EXTRA_ONGKIR, data.get(position));
                startActivity(intent);
            }
        });

        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(BuildConfig.ADMOB_BANNER_ID);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        LinearLayout parentView = findViewById(R.id.adView);
        parentView.addView(mAdView);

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

    private void get_cost(int origin, int destination, int weight, String courier) {
        // For example origin 152, destination 108, weight 1500, courier pos gives
        // international/cost?origin=152&destination=108&weight=1500&couriers=pos under URL_API.
        String url = BuildConfig.URL_API + "international/cost?origin=" + origin + "&destination=" + destination + "&weight=" + weight + "&couriers=" + courier;
        AsyncHttpClient client = new AsyncHttpClient();
        // The API key goes in a header named key; unlike the domestic screen no connect timeout is
        // set here.
        client.addHeader("key", BuildConfig.API_KEY);
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                // Stored before parsing, so even a reply that fails to parse is saved and
                // re-parsed on recreation.
                apiResult = result;
                proccessData(result);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {

                // On failure the title goes back to the default and a no-connection message
                // replaces the empty list; no toast is shown.
                getSupportActionBar().setTitle("Cek Ongkir International");
                tvFailed.setVisibility(View.VISIBLE);
                tvFailed.setText("Tidak ada Koneksi Internet");

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Called after success or failure, so the progress bar always disappears once the
                // request ends.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void proccessData(String result) {
        try {
            JSONObject parentObject = new JSONObject(result);
            JSONObject rajaongkir = parentObject.getJSONObject("rajaongkir");
            // Only status code 200 is parsed for rows; any other code shows status.description.
            int code = rajaongkir.getJSONObject("status").getInt("code");
            String msg = rajaongkir.getJSONObject("status").getString("description");
            if (code == 200) {

                JSONObject origin_details = rajaongkir.getJSONObject("origin_details");
                // The origin is named by city_name and the destination by country_name.
                String origin = origin_details.getString("city_name");
                JSONObject destination_details = rajaongkir.getJSONObject("destination_details");

                String destinasi = destination_details.getString("country_name");

                // The title is set before the rows are read, so it stays even if a later key is
                // missing and the parse fails.
                getSupportActionBar().setTitle(origin+" ke "+destinasi);

                int weight = rajaongkir.getJSONObject("query").getInt("weight");

                JSONArray results = rajaongkir.getJSONArray("results");
                JSONArray costs;
                for (int i = 0; i < results.length(); i++) {
                    String nama_kurir = results.getJSONObject(i).getString("name");
                    costs = results.getJSONObject(i).getJSONArray("costs");
                    for (int j = 0; j < costs.length(); j++) {
                        String service = costs.getJSONObject(j).getString("service");
                        // Each service carries its own cost, etd and currency directly, with no
                        // nested cost array as in the domestic reply.
                        int cost = costs.getJSONObject(j).getInt("cost");
                        String etd = costs.getJSONObject(j).getString("etd");
                        String currency = costs.getJSONObject(j).getString("currency");
                        OngkirResult ongkirResult = new OngkirResult();

                        ongkirResult.setOrigin(origin);
                        ongkirResult.setDestination(destinasi);
                        // Shifts the decimal point three places and strips trailing zeros: 1500
                        // gives "1.5" and 2000 gives "2".
                        ongkirResult.setWeight(BigDecimal.valueOf(weight, 3).stripTrailingZeros().toPlainString());
                        ongkirResult.setNamaKurir(nama_kurir);
                        ongkirResult.setService(service);
                        // Currency code then amount, e.g. IDR with 250000 gives "IDR 250000".
                        ongkirResult.setCost(currency + " " + String.valueOf(cost));
                        // "Hari" is appended with no space, so "5-7" becomes "5-7Hari".
                        ongkirResult.setEtd(etd + "Hari");
                        data.add(ongkirResult);

                    }
                }


            } else {
                tvFailed.setVisibility(View.VISIBLE);
                tvFailed.setText(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            tvFailed.setVisibility(View.VISIBLE);
            tvFailed.setText("Gagal mendapatkan Data, Silahkan Coba Lagi");
        }
        // Runs after every outcome, including errors, so the list always gets an adapter over
        // whatever data holds, which is empty when nothing was parsed.
        adapter = new CostInternationalAdapter(data, this);
        listView.setAdapter(adapter);
    }
}
