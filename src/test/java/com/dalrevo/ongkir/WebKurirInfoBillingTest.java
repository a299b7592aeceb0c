package com.dalrevo.ongkir;

import static com.dalrevo.ongkir.AppHost.follow;
import static com.dalrevo.ongkir.AppHost.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.dalrevo.ongkir.Preference.OngkirPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Courier websites, the info screen, and the subscription that turns ads off. */
@RunWith(RobolectricTestRunner.class)
public class WebKurirInfoBillingTest {

    @After
    public void unpaid() {
        BillingClient.setTestPurchase(null);
    }

    @Test
    public void websiteRowOpensItsSite() {
        MainActivity main = startApp();
        main.findViewById(R.id.web_kurir).performClick();
        WebKurirActivity web = follow(main, WebKurirActivity.class);
        ListView list = web.findViewById(R.id.list_web_kurir);
        assertEquals(22, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("POS Indonesia (POS)", ((TextView) row).getText().toString());
        row.performClick();
        Intent site = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.posindonesia.co.id/", site.getDataString());
    }

    @Test
    public void infoScreenSaysWhatTheAppDoes() {
        MainActivity main = startApp();
        main.findViewById(R.id.about).performClick();
        InfoActivity info = follow(main, InfoActivity.class);
        assertEquals("Info App", info.getSupportActionBar().getTitle());
        TextView text = (TextView) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(text.getText().toString().contains("ongkos kirim"));
    }

    @Test
    public void unpaidKeepsAdsAndAPurchaseHidesThem() {
        MainActivity main = startApp();
        assertFalse(new OngkirPreference(main).getDisableAds());
        main.findViewById(R.id.subs).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(View.VISIBLE, adView(main));

        BillingClient.setTestPurchase("com.dalrevo.ongkir.jtp");
        main.findViewById(R.id.subs).performClick();
        assertTrue(new OngkirPreference(main).getDisableAds());
        assertEquals(View.GONE, adView(main));
    }

    @Test
    public void purchaseFoundAtStartHidesAds() {
        BillingClient.setTestPurchase("com.dalrevo.ongkir.jtp");
        assertEquals(View.GONE, adView(startApp()));
    }

    private static int adView(MainActivity main) {
        main.findViewById(R.id.cek_resi).performClick();
        return follow(main, CekResiActivity.class).findViewById(R.id.adView).getVisibility();
    }
}
