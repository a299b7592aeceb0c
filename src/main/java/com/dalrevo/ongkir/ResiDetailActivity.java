/*
 * Looks up the tracking history of one waybill for one courier and shows it. onCreate reads the
 * waybill, the courier and an optional label from the intent, binds the views and calls
 * getResiData, which posts the waybill and courier to the tracking endpoint with an API key
 * header. On status 200 with a manifest array, the summary fills the header views, insertResi
 * saves it unless the waybill is already stored, and each manifest entry becomes a two-column
 * table row. Other outcomes hide the result layout and show a message in tvFailed. The progress
 * bar is hidden once a response or a failure arrives.
 */
package com.dalrevo.ongkir;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalrevo.ongkir.Database.DataBaseHelper;
import com.dalrevo.ongkir.POJO.ManifestData;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResiDetailActivity extends AppCompatActivity {

    /**
     * Header views filled from the response summary; tvFailed takes the place of layoutSuccess
     * whenever no result can be shown.
     */
    private TextView courierName, resiNo, courierService, deliverName, receiverName, origin, destination, weight, date, resiStatus,tvFailed;
    private TableLayout tableLayout;
    private DataBaseHelper dataBaseHelper;
    private LinearLayout layoutSuccess;
    /**
     * Optional custom name from the intent; when it is null, insertResi stores the receiver name
     * instead.
     */
    private String label;
    private ProgressBar progressBar;
    private ArrayList<ManifestData> manifestList = new ArrayList<>();

    /**
     * Intent keys: the waybill and courier become request parameters, and the label only changes
     * what gets saved.
     */
    public final static String EXTRA_RESI= "extra_resi";
    public final static String EXTRA_COURIER= "extra_courier";
    public final static String EXTRA_LABEL= "extra_label";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resi_detail);

        String resi = getIntent().getStringExtra(EXTRA_RESI);
        String courier = getIntent().getStringExtra(EXTRA_COURIER);
        label = getIntent().getStringExtra(EXTRA_LABEL);

        courierName    = findViewById(R.id.resi_courier_name);
        resiNo         = findViewById(R.id.resi_no);
        courierService = findViewById(R.id.resi_courier_service);
        deliverName    = findViewById(R.id.resi_deliver_name);
        receiverName   = findViewById(R.id.resi_receiver_name);
        origin         = findViewById(R.id.resi_from);
        destination    = findViewById(R.id.resi_to);
        weight         = findViewById(R.id.resi_weight);
        date           = findViewById(R.id.resi_date);
        resiStatus     = findViewById(R.id.resi_status);
        tableLayout    = findViewById(R.id.tbl_manifest);
        layoutSuccess  = findViewById(R.id.content_resi);
        tvFailed       = findViewById(R.id.tv_failed);
        progressBar    = findViewById(R.id.progressBar);

        dataBaseHelper = new DataBaseHelper(this);

        if (getSupportActionBar()!=null){
            getSupportActionBar().setTitle("Lacak Kiriman");
        }
        getResiData(resi,courier);
    }

    /**
     * Posts resi and courier as form parameters, with the key header, to the check endpoint under
     * URL_API. AsyncHttpClient runs the request off the main thread and by default calls the
     * handler back on the thread that made the request, here the UI thread, so the callbacks can
     * change views directly.
     */
    private void getResiData(String resi, String courier){

        RequestParams params = new RequestParams();
        params.put("resi",resi);
        params.put("courier",courier);

        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("key",BuildConfig.API_KEY);
        client.post(BuildConfig.URL_API + "index.php/resi/check",params,new AsyncHttpResponseHandler() {
            // This override and onProgress below only call the superclass and add nothing.
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset, which is UTF-8 on
                // Android.
                String result = new String(responseBody);
                try {
                    int status;
                    String notif,manifest_date,manifest_time,city_name;

                    JSONObject object = new JSONObject(result);
                    // Every field sits under one top-level wrapper object; status.code picks the
                    // branch and status.description gives the error text.
                    JSONObject data = object.getJSONObject("rajaongkir");
                    status = data.getJSONObject("status").getInt("code");
                    // The courier saved with the waybill comes from the query echoed in the
                    // response, not from the request argument.
                    String query = data.getJSONObject("query").getString("courier");
                    notif  = data.getJSONObject("status").getString("description");

                    // Only code 200 counts as found. A missing key anywhere throws JSONException,
                    // which is caught below and leaves the views as they were.
                    if(status==200){
                        JSONObject order = data.getJSONObject("result");
                        JSONObject summary = order.getJSONObject("summary");
                        JSONObject details = order.getJSONObject("details");
                        JSONObject resi = order.getJSONObject("delivery_status");
                        // optJSONArray returns null when manifest is missing or is not an array,
                        // and that case shows the no-data message even though the status was 200;
                        // the three objects above use getJSONObject, so they must be present.
                        JSONArray manifest = order.optJSONArray("manifest");
                        if (manifest==null){
                            layoutSuccess.setVisibility(View.GONE);
                            tvFailed.setVisibility(View.VISIBLE);
                            tvFailed.setText("Tidak ada data,silahkan periksa waybill dan kurir");
                        }else {
                            courierName.setText(summary.getString("courier_name"));
                            resiNo.setText(summary.getString("waybill_number"));
                            courierService.setText(summary.getString("service_code"));
                            deliverName.setText(summary.getString("shipper_name"));
                            receiverName.setText(summary.getString("receiver_name"));
                            origin.setText(summary.getString("origin"));
                            destination.setText(summary.getString("destination"));
                            weight.setText(details.getString("weight"));
                            date.setText(summary.getString("waybill_date"));
                            resiStatus.setText(summary.getString("status"));

                            // The save happens before any row is built, so the waybill is stored
                            // even if a later manifest entry fails to parse.
                            insertResi(summary.toString(),query);

                            // Table
                            int colum_padding = (int) getResources().getDimension(R.dimen.colum_padding);
                            // getDimension converts the resources to pixels for the screen
                            // density, and the int cast cuts off the fraction, so 10.5 becomes 10.
                            int colum_width = (int) getResources().getDimension(R.dimen.colum_width);
                            int description_width = (int) getResources().getDimension(R.dimen.description_width);

                            // Rows are added to tableLayout in response order, after any rows it
                            // already holds.
                            for (int i = 0; i < manifest.length(); i++){

                                // Each field is read with getString, so an entry missing any of
                                // the four keys ends the loop with a JSONException; rows added
                                // before it stay in the table.
                                String bodyManifest = manifest.getJSONObject(i).getString("manifest_description");
                                manifest_date = manifest.getJSONObject(i).getString("manifest_date");
                                manifest_time = manifest.getJSONObject(i).getString("manifest_time");
                                city_name = manifest.getJSONObject(i).getString("city_name");
                                // SimpleDateFormat is lenient by default, so out-of-range parts
                                // roll over instead of failing, and parse reads only a matching
                                // start and ignores any text after it.
                                Date dt = null;
                                try {
                                    // A year-month-day date is re-rendered as day-month-year,
                                    // any other is shown as given, and it is joined with the time
                                    // for the first column.
                                    dt = new SimpleDateFormat("yyyy-MM-dd").parse(manifest_date);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                                String date = dt == null ? manifest_date : format.format(dt);
                                // Even indices get greyDark and odd indices greyLight, so the
                                // first row is dark and the rows alternate.
                                int tblColor = i%2 ==0? getResources().getColor(R.color.greyDark): getResources().getColor(R.color.greyLight);

                                // one row per manifest entry
                                TableRow row = new TableRow(ResiDetailActivity.this);
                                TableRow.LayoutParams tblrowLayoutParam = new
                                        TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                                        TableRow.LayoutParams.WRAP_CONTENT);
                                row.setLayoutParams(tblrowLayoutParam);
                                row.setBackgroundColor(tblColor);
                                row.setGravity(Gravity.CENTER_VERTICAL);

                                // date and time column
                                TextView tvDate = new TextView(ResiDetailActivity.this);
                                tvDate.setWidth(colum_width);
                                tvDate.setPadding(colum_padding,colum_padding,colum_padding,colum_padding);
                                tvDate.setText(date+" "+manifest_time);

                                // description column
                                TextView tvDescription = new TextView(ResiDetailActivity.this);
                                tvDescription.setWidth(description_width);
                                tvDescription.setPadding(colum_padding,colum_padding,colum_padding,colum_padding);
                                tvDescription.setText(bodyManifest);

                                //adding view to row
                                row.addView(tvDate);
                                row.addView(tvDescription);

                                //adding row to layout(table layout)
                                tableLayout.addView(row);
                                // Visibility changes inside the loop, so the result layout appears
                                // only after at least one row is added; with an empty manifest
                                // array the header views are filled but this line never runs.
                                layoutSuccess.setVisibility(View.VISIBLE);
                                tvFailed.setVisibility(View.GONE);
                            }


                        }
                    }else {
                        // notif holds status.description from the response.
                        layoutSuccess.setVisibility(View.GONE);
                        tvFailed.setVisibility(View.VISIBLE);
                        tvFailed.setText(notif);
                    }

                }catch (JSONException e){
                    // A parse error only prints the stack trace; the user keeps seeing whatever
                    // the views already showed.
                    e.printStackTrace();
                }
                // Runs on every onSuccess path, including after a caught JSONException.
                progressBar.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(ResiDetailActivity.this,"Gagal mandapatkan Data, Silahkan Coba Lagi",Toast.LENGTH_LONG).show();
                layoutSuccess.setVisibility(View.GONE);
                tvFailed.setVisibility(View.VISIBLE);
                tvFailed.setText("Tidak ada Koneksi Internet");
                progressBar.setVisibility(View.GONE);
            }
            });
    }

    /**
     * Parses the summary JSON string and stores the waybill only once: if getResiExist reports it,
     * nothing is written. The name saved is the label when one was passed, otherwise the summary's
     * receiver name; the courier is the value echoed by the query. A missing key among those it
     * reads is caught, and nothing is saved.
     */
    public void insertResi(String obj, String courier){
        try {
            JSONObject object = new JSONObject(obj);
            boolean exist = cekResiExist(object.getString("waybill_number"));
            if (!exist){
                if (label==null){
                    dataBaseHelper.insertResi(object.getString("waybill_number"),object.getString("receiver_name"),courier);
                }else {
                    dataBaseHelper.insertResi(object.getString("waybill_number"),label,courier);
                }
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Passes the waybill number to the helper's existence lookup.
     */
    public boolean cekResiExist(String resi){
        return dataBaseHelper.getResiExist(resi);
    }
}
