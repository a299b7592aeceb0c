/*
 * Shows the static info layout and titles the action bar "Info App" when the activity has one.
 */
package com.dalrevo.ongkir;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class InfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        if (getSupportActionBar() != null){
            getSupportActionBar().setTitle("Info App");
        }
    }
}
