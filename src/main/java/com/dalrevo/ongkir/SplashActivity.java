/*
 * Fills the place database on first run, then opens the main screen. onCreate starts LoadData,
 * whose background step reads two pipe-separated raw files through loadRaw and inserts every row
 * inside one transaction, moving the progress bar from 30 toward 80 and then to 100. On later runs
 * it only waits about four seconds, showing 50 and then 100. onPostExecute starts MainActivity and
 * finishes the splash, so Back does not return to it.
 */
package com.dalrevo.ongkir;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrevo.ongkir.Database.DataBaseHelper;
import com.dalrevo.ongkir.POJO.PlaceData;
import com.dalrevo.ongkir.Preference.OngkirPreference;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {
    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progressBar = findViewById(R.id.progress_bar);
        new LoadData().execute();
    }

    /**
     * Reads a raw resource line by line, splits each line on '|' (escaped because split takes a
     * regex) and builds a PlaceData from the first three fields, so "a|b|c" gives PlaceData(a, b,
     * c) and extra fields are ignored. A line with fewer than three fields throws, and the catch
     * ends reading but keeps the rows read so far. Both streams are closed by try-with-resources.
     */
    private ArrayList<PlaceData> loadRaw(int resName){

        ArrayList<PlaceData> list = new ArrayList<>();
        String[] line;
        try (InputStream city = this.getResources().openRawResource(resName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(city))) {
            // reading stops when the null line at end of stream fails to split
            while(true){
                String lineCsv = reader.readLine();
                line = lineCsv.split("\\|");
                list.add(new PlaceData(line[0],line[1],line[2]));
                if (lineCsv == null){
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    private class LoadData extends AsyncTask<Void, Integer, Void>{

        private DataBaseHelper dataBaseHelper;
        private OngkirPreference preference;

        /**
         * Percent values for the bar; progress is a double so that small per-row steps add up
         * instead of being cut to zero.
         */
        double progress ,maxprogress  = 100;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The helpers are built on the UI thread before doInBackground uses them.
            dataBaseHelper = new DataBaseHelper(SplashActivity.this);
            preference = new OngkirPreference(SplashActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // The first-run flag is cleared only after the transaction has ended, so a run stopped
            // before that point repeats the import next launch.
            if (preference.isFirstRun()){
                List<PlaceData> list = new ArrayList<>();
                list.addAll(loadRaw(R.raw.city_data_dummy));
                list.addAll(loadRaw(R.raw.sub_data_dummy));

                progress = 30;
                publishProgress((int)progress);
                double progressMax = 80 - progress;
                // All rows share the 50 points between 30 and 80, so 1000 rows add 0.05 each. An
                // empty list makes this double division give Infinity instead of throwing, and the
                // loop then never runs.
                double progressIncre = progressMax/list.size();
                    dataBaseHelper.beginTransaction();
                    for(PlaceData placeData : list){
                        dataBaseHelper.insertPlaceTransaction(placeData);
                        progress=progress+progressIncre;
                        // Called once per row; AsyncTask delivers each update to onProgressUpdate
                        // on the UI thread.
                        publishProgress((int) progress);
                    }
                    dataBaseHelper.transactionSuccess();
                    dataBaseHelper.endTransaction();
                    dataBaseHelper.close();
                    preference.setFirstRun(false);
                    publishProgress((int)maxprogress);
            }else {
                try{
                    // wait needs this object's monitor held; nothing calls notify, so each wait
                    // ends after its 2000 ms timeout, giving the bar two steps.
                    synchronized (this){
                        this.wait(2000);
                        publishProgress(50);
                        this.wait(2000);
                        publishProgress((int)maxprogress);
                    }
                }catch (Exception e){

                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progressBar.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            final Intent intent = new Intent(SplashActivity.this,MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

}
