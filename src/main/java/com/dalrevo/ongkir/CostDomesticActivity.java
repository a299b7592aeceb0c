/*
 * Requests domestic shipping rates for the route, weight and couriers carried in an OngkirCost
 * extra, turns the JSON reply into one OngkirResult per courier service, and lists them; tapping a
 * row opens OngkirDetailActivity with that row. get_cost runs the HTTP call asynchronously and
 * passes the body to processData, which fills data, sets the adapter and finally applies the
 * shared title field to the action bar. The raw reply is kept in apiResult and saved in the
 * instance state, so a recreated screen re-parses it instead of calling the server again. A banner
 * ad is shown unless the preference turns ads off.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dalrevo.ongkir.Adapter.CostDomestikAdapter;
import com.dalrevo.ongkir.POJO.OngkirCost;
import com.dalrevo.ongkir.POJO.OngkirResult;
import com.dalrevo.ongkir.Preference.OngkirPreference;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CostDomesticActivity extends AppCompatActivity {
    /**
     * Key for the OngkirCost parcelable in the starting intent; onCreate reads it only when there
     * is no saved reply.
     */
    public static final String EXTRA_DATA = "extra_data";

    private ListView listView;
    private CostDomestikAdapter adapter;
    private String title;
    /**
     * Rows in display order; the list view's click position indexes this same list.
     */
    private ArrayList<OngkirResult> data = new ArrayList<>();
    private ProgressBar progressBar;
    private TextView tvFailed;
    /**
     * Raw JSON body of the last successful reply. While it is still null nothing is saved, and a
     * recreated screen fetches again.
     */
    private String apiResult;
    private OngkirPreference preference;
    private final String TAG_ADS = "google_ads";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving the body string instead of parsed rows lets processData rebuild the whole screen
        // from it in onCreate.
        outState.putString("data", apiResult);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_domestic);
        progressBar = findViewById(R.id.progressBar);
        tvFailed = findViewById(R.id.tv_failed);
        preference = new OngkirPreference(this);
        listView = findViewById(R.id.lv_domestik_ongkir);

        getSupportActionBar().setTitle("Cek Ongkir Domestik");
        // Restore the previous response if one was saved, otherwise fetch it
        if (savedInstanceState != null && savedInstanceState.getString("data") != null) {
            apiResult = savedInstanceState.getString("data");
            processData(apiResult);
            // No request is made on this path, so onFinish never runs and the progress bar has to
            // be hidden here.
            progressBar.setVisibility(View.GONE);
        } else {
            OngkirCost ongkirCost = getIntent().getParcelableExtra(EXTRA_DATA);
            get_cost(ongkirCost.getOrigin_id(), ongkirCost.getOriginType(), ongkirCost.getDestination_id(), ongkirCost.getDestinationType(), ongkirCost.getWeight(), ongkirCost.getKurir());
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(CostDomesticActivity.this, OngkirDetailActivity.class);
                intent.putExtra(OngkirDetailActivity.EXTRA_ONGKIR,data.get(i));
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

    private void get_cost(int origin, String originType, int destination, String destinationType, int weight, String courier) {

        // Builds a GET URL under URL_API; for example origin 151, originType city, destination
        // 2097, destinationType subdistrict, weight 1000, courier jne gives
        // costdomestic/check_cost?origin=151&origintype=city&destination=2097&destinationtype=subdistrict&weight=1000&couriers=jne.
        String url = BuildConfig.URL_API + "costdomestic/check_cost?origin=" + origin + "&origintype=" + originType + "&destination=" + destination
                + "&destinationtype=" + destinationType + "&weight=" + weight + "&couriers=" + courier;
        AsyncHttpClient client = new AsyncHttpClient();
        // The API key is sent in a request header named key, not in the URL.
        client.addHeader("key", BuildConfig.API_KEY);
        // Connect timeout is given in milliseconds, so this allows 30 seconds.
        client.setConnectTimeout(30000);
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] response) {
                // Decodes the body with the platform default charset.
                String result = new String(response);
                processData(result);
                apiResult = result;

            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                // Shows a toast and also leaves a lasting message in tvFailed, since the list
                // stays empty.
                Toast.makeText(CostDomesticActivity.this, "Gagal Menghubungkan dengan server, Silahkan Coba Lagi!", Toast.LENGTH_LONG).show();
                title = "Cek Ongkir Domestik";
                tvFailed.setVisibility(View.VISIBLE);
                tvFailed.setText("Gagal Melakukan Koneksi");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the progress bar is hidden
                // either way.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void processData(String result) {
        try {
            JSONObject parentObject = new JSONObject(result);
            JSONObject rajaongkir = parentObject.getJSONObject("rajaongkir");
            // status.code in the body chooses the branch; anything other than 200 shows
            // status.description as the failure text.
            int code = rajaongkir.getJSONObject("status").getInt("code");
            String msg = rajaongkir.getJSONObject("status").getString("description");
            if (code == 200) {
                String tipeOrigin = rajaongkir.getJSONObject("query").getString("originType");
                String tipeDestintaion = rajaongkir.getJSONObject("query").getString("destinationType");

                String origin, destination;
                JSONObject origin_details = rajaongkir.getJSONObject("origin_details");
                // A city endpoint is named by city_name alone; any other type joins
                // subdistrict_name and city, e.g. "Subdistrict, City".
                if (tipeOrigin.equals("city")) {
                    origin = origin_details.getString("city_name");
                } else {
                    origin = origin_details.getString("subdistrict_name") + ", " + origin_details.getString("city");
                }
                JSONObject destination_details = rajaongkir.getJSONObject("destination_details");
                if (tipeDestintaion.equals("city")) {
                    destination = destination_details.getString("city_name");
                } else {
                    destination = destination_details.getString("subdistrict_name") + ", " + destination_details.getString("city");
                }

                // The weight echoed back in query is used for every row.
                int weight = rajaongkir.getJSONObject("query").getInt("weight");

                JSONArray results = rajaongkir.getJSONArray("results");
                JSONArray costs;
                // The outer loop walks couriers and the inner one walks each courier's services,
                // so 2 couriers with 3 services each give 6 rows.
                for (int i = 0; i < results.length(); i++) {
                    String nama_kurir = results.getJSONObject(i).getString("name");
                    String code_kurir = results.getJSONObject(i).getString("code");
                    costs = results.getJSONObject(i).getJSONArray("costs");
                    for (int j = 0; j < costs.length(); j++) {
                        String service = costs.getJSONObject(j).getString("service");
                        String desc = costs.getJSONObject(j).getString("description");
                        // Only the first element of the cost array is read, both for the value
                        // here and for etd below.
                        int cost = costs.getJSONObject(j).getJSONArray("cost").getJSONObject(0).getInt("value");

                        String etd = costs.getJSONObject(j).getJSONArray("cost").getJSONObject(0).getString("etd");
                        OngkirResult ongkirResult = new OngkirResult();

                        ongkirResult.setOrigin(origin);
                        ongkirResult.setDestination(destination);
                        // Moves the decimal point three places and drops trailing zeros: 1500
                        // gives "1.5", 1000 gives "1", 250 gives "0.25".
                        ongkirResult.setWeight(BigDecimal.valueOf(weight, 3).stripTrailingZeros().toPlainString());
                        ongkirResult.setNamaKurir(nama_kurir);
                        ongkirResult.setService(service);
                        ongkirResult.setDescription(desc);
                        // For example 18000 becomes "Rp. 18000", with no thousands separator.
                        ongkirResult.setCost("Rp. " + String.valueOf(cost));
                        // Rows whose courier code is pos keep etd as sent; all others get " Hari"
                        // appended, so "2-3" becomes "2-3 Hari".
                        if (code_kurir.equals("pos")){
                            ongkirResult.setEtd(etd);
                        }else {
                            ongkirResult.setEtd(etd+" Hari");
                        }


                        data.add(ongkirResult);

                    }
                }
                // Held in the title field and applied to the action bar at the end of the method.
                title = origin + " ke " + destination;
                // A 200 reply with no services leaves data empty, and the user sees a message to
                // pick another courier instead of a list.
                if (data.size() != 0 && data != null) {
                    tvFailed.setVisibility(View.GONE);
                    adapter = new CostDomestikAdapter(data, this);
                    listView.setAdapter(adapter);
                } else {
                    tvFailed.setVisibility(View.VISIBLE);
                    tvFailed.setText("Tarif untuk kurir ini tidak ada, silahkan pilih kurir lain");
                }


            } else {
                title = "Cek Ongkir Domestik";
                tvFailed.setVisibility(View.VISIBLE);
                tvFailed.setText(msg);
            }
        } catch (JSONException e) {
            // A missing key or malformed body lands here, resetting the title and showing a
            // generic retry message.
            e.printStackTrace();
            title = "Cek Ongkir Domestik";
            tvFailed.setVisibility(View.VISIBLE);
            tvFailed.setText("Gagal mendapatkan Data, Silahkan Coba Lagi");
        }
        // Runs after every branch, so the success, error-status and parse-error paths all set the
        // bar title.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }
}
