/*
 * Home screen that links six tappable layouts to screens and shows an interstitial ad before most
 * navigation. onCreate builds the billing manager, preferences and database helper, registers
 * itself as the one click listener and starts an ad load. It also creates a notification channel
 * on Android O and later, logs any launch extras, and subscribes to a messaging topic when no
 * instance token exists. onClick sends four entries through startIntent(Class), which shows a
 * loaded ad first and delays the launch until the ad closes; the update entry opens a URL and the
 * subscription entry starts a purchase. loadAds runs again on resume, on ad close and on ad
 * failure, so an ad is usually ready for the next tap.
 */
package com.dalrevo.ongkir;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dalrevo.ongkir.Database.DataBaseHelper;
import com.dalrevo.ongkir.Preference.OngkirPreference;
import com.dalrevo.ongkir.billing.BillingManager;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Tappable layouts found in onCreate; onClick tells them apart by view id.
     */
    LinearLayout cekOngkir, cekResi, subs,webKurir,  infoApp,update;
    private InterstitialAd interstitialAd;
    private OngkirPreference preference;
    private DataBaseHelper ongkirDB;
    /**
     * Created in onCreate and used only by the subscription entry to start a purchase.
     */
    private BillingManager mBillingManager;
    private static final String TAG = "MainActivity";
    private final String TAG_ADS = "google_ads";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mBillingManager = new BillingManager(this);
        // The preference must exist before loadAds runs below, because loadAds reads the
        // disable-ads flag from it.
        preference = new OngkirPreference(this);
        ongkirDB = new DataBaseHelper(this);

        cekOngkir = findViewById(R.id.cek_ongkir);
        cekOngkir.setOnClickListener(this);
        cekResi = findViewById(R.id.cek_resi);
        cekResi.setOnClickListener(this);
        infoApp = findViewById(R.id.about);
        infoApp.setOnClickListener(this);
        update = findViewById(R.id.update);
        update.setOnClickListener(this);
        webKurir = findViewById(R.id.web_kurir);
        webKurir.setOnClickListener(this);
        subs = findViewById(R.id.subs);
        subs.setOnClickListener(this);


        // One interstitial instance is reused for every load and show, and each startIntent call
        // replaces its listener.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        loadAds();

        // Create channel to show notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId  = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            // IMPORTANCE_LOW posts to this channel without sound; creating a channel whose id
            // already exists is allowed, so this runs on every onCreate.
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));
        }

        // Each launch extra, if there are any, is only written to the debug log.
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
                Log.d(TAG, "Key: " + key + " Value: " + value);
            }
        }

        // The topic subscription runs only when getToken returns null, meaning no instance token
        // has been issued yet.
        if (FirebaseInstanceId.getInstance().getToken()==null) {
            FirebaseMessaging.getInstance().subscribeToTopic("news");
            Log.d(TAG, "onCreate: Token subscribe");
        }
    }

    /**
     * Requests an ad only when the disable-ads preference is off. It is called from onCreate,
     * onResume, after a close and after a failed load.
     */
    private void loadAds(){
        if (!preference.getDisableAds()) {
            AdRequest adsRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adsRequest);
        }
    }

    @Override
    public void onClick(View v) {
        // Any id without a case falls through and does nothing.
        switch (v.getId()){
            case R.id.cek_ongkir :
                startIntent(CekOngkirActivity.class);
                break;
            case R.id.cek_resi :
                startIntent(CekResiActivity.class);
                break;
            case R.id.about :
                startIntent(InfoActivity.class);
                break;
            case R.id.web_kurir :
                startIntent(WebKurirActivity.class);
                break;
            case R.id.subs :
                mBillingManager.purchase();
                break;
            case R.id.update :
                // The update entry skips the ad path and opens the app URL string resource with
                // whatever app handles ACTION_VIEW.
                startIntent(Uri.parse(getResources().getString(R.string.app_url)));
                break;
        }
    }

    /**
     * If an ad is loaded, show() is called and the launch waits for onAdClosed; if not, the
     * activity starts at once. The listener is set after show(), and the close callback arrives
     * later on the main thread, so the launch still happens. Each call replaces the previous
     * listener, so a close always launches the intent from the latest tap.
     */
    private void startIntent(final Class activity){
        final Intent intent = new Intent(this,activity);
        if (interstitialAd.isLoaded()){
            interstitialAd.show();
        }else {
            Log.d(TAG_ADS,"Inter Ads Not Loaded ");
            startActivity(intent);
        }
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // The next ad is requested before the target activity starts, so it can load while
                // the user is on that screen.
                loadAds();
                startActivity(intent);
            }
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A failed load asks for a new ad right away; loadAds still sends no request when
                // ads are disabled.
                loadAds();
            }
        });
    }

    /**
     * Opens a URI with ACTION_VIEW; this path shows no ad.
     */
    private void startIntent(Uri uri){
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting again on resume keeps an ad ready after the user returns from a target
        // screen.
        loadAds();
    }
}
