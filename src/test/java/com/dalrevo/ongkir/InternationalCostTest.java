/*
 * Drives the international form on CekOngkirActivity's second page: a country spinner loaded from
 * the server, a city autocomplete and the courier boxes. The first test checks the extras handed
 * to CostInternationalActivity, the listed results and a detail page. The second walks the form's
 * checks, and the third reads the message shown with no server. It reuses openCekOngkir and text
 * from DomesticCostTest.
 */
package com.dalrevo.ongkir;

import static com.dalrevo.ongkir.AppHost.follow;
import static com.dalrevo.ongkir.AppHost.startApp;
import static com.dalrevo.ongkir.AppHost.waitFor;
import static com.dalrevo.ongkir.DomesticCostTest.openCekOngkir;
import static com.dalrevo.ongkir.DomesticCostTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The international cost check on the second page of CekOngkirActivity. */
@RunWith(RobolectricTestRunner.class)
public class InternationalCostTest {

    @Test
    public void internationalCheckListsEachServiceAndOpensItsDetail() throws Exception {
        AppHost.startServer();
        CekOngkirActivity cek = openCekOngkir(startApp());
        Spinner country = cek.findViewById(R.id.country);
        // The spinner fills only after the country list arrives, so waitFor idles until its eight
        // entries are there.
        waitFor(() -> country.getAdapter().getCount() == 8);
        country.setSelection(3);
        // Selecting position 3, the fourth country, takes effect on layout, so the test waits for
        // the shown text.
        waitFor(() -> ((TextView) country.getSelectedView()).getText().toString().equals("Japan"));

        EditText city = cek.findViewById(R.id.origin_international);
        ListView cities = cek.findViewById(R.id.lv_city_international);
        city.setText("sura");
        // Suggestions also load asynchronously; "sura" matches one city.
        waitFor(() -> cities.getAdapter().getCount() == 1);
        cities.performItemClick(null, 0, 0);
        assertEquals("Surabaya (Kota)", city.getText().toString());
        assertEquals(View.GONE, cities.getVisibility());

        ((EditText) cek.findViewById(R.id.edt_weight_international)).setText("1.5");
        cek.findViewById(R.id.jne_international).performClick();
        cek.findViewById(R.id.pos_international).performClick();
        cek.findViewById(R.id.btn_cek_international).performClick();

        CostInternationalActivity cost = follow(cek, CostInternationalActivity.class);
        Intent intent = cost.getIntent();
        // Origin 444 is the picked city's id and destination 63 the selected country's id.
        assertEquals(444, intent.getIntExtra(CostInternationalActivity.ORIGIN, 0));
        assertEquals(63, intent.getIntExtra(CostInternationalActivity.DESTINATION, 0));
        // The typed weight is scaled by 1000: 1.5 × 1000 = 1500.
        assertEquals(1500, intent.getIntExtra(CostInternationalActivity.WEIGHT, 0));
        // The ticked couriers travel as one string joined by ":".
        assertEquals("jne:pos", intent.getStringExtra(CostInternationalActivity.COURIER));
        ListView list = cost.findViewById(R.id.lv_international_ongkir);
        waitFor(() -> list.getAdapter());
        // jne's one service and pos's two serve Japan's zone 2
        assertEquals(3, list.getAdapter().getCount());
        // The title uses the bare city name, without the " (Kota)" shown in the field.
        assertEquals("Surabaya ke Japan", cost.getSupportActionBar().getTitle());
        // Row 0 is jne's only service, so pos's two services take rows 1 and 2.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("INTL", text(row, R.id.tv_service));
        assertEquals("IDR 640000", text(row, R.id.tv_cost));

        // Row 2 is pos's second service, EMS.
        list.performItemClick(null, 2, 2);
        OngkirDetailActivity detail = follow(cost, OngkirDetailActivity.class);
        assertEquals("POS Indonesia (POS)", text(detail, R.id.tv_nama_kurir));
        assertEquals("Japan", text(detail, R.id.tv_destination));
        assertEquals("EMS", text(detail, R.id.tv_service));
        // The weight is shown as typed, not as the 1500 sent.
        assertEquals("1.5 Kg", text(detail, R.id.tv_weight));
        assertEquals("IDR 840000", text(detail, R.id.tv_cost));
    }

    @Test
    public void formChecksCouriersCityWeightAndThatTheCityWasPicked() throws Exception {
        AppHost.startServer();
        CekOngkirActivity cek = openCekOngkir(startApp());
        EditText city = cek.findViewById(R.id.origin_international);
        EditText weight = cek.findViewById(R.id.edt_weight_international);
        cek.findViewById(R.id.btn_cek_international).performClick();
        // Courier is checked first and is reported by toast rather than as a field error.
        assertEquals("Kurir Harus dipilih salah satu", ShadowToast.getTextOfLatestToast());

        cek.findViewById(R.id.tiki_international).performClick();
        cek.findViewById(R.id.btn_cek_international).performClick();
        // With tiki ticked, the empty city fails next, and once a city is typed the empty weight
        // does.
        assertEquals("Tidak Boleh Kosong", city.getError().toString());
        city.setText("Bogor");
        cek.findViewById(R.id.btn_cek_international).performClick();
        assertEquals("Tidak Boleh Kosong", weight.getError().toString());
        assertNull(shadowOf(cek).getNextStartedActivity());

        weight.setText("1");
        cek.findViewById(R.id.btn_cek_international).performClick();
        // A typed city that was never picked from the list fails even with every field filled.
        assertEquals("Pilih kota dari daftar", city.getError().toString());
        // a city picked and then typed over is no longer the one picked
        ListView cities = cek.findViewById(R.id.lv_city_international);
        city.setText("sura");
        waitFor(() -> cities.getAdapter().getCount() == 1);
        cities.performItemClick(null, 0, 0);
        city.setText("Bogor");
        cek.findViewById(R.id.btn_cek_international).performClick();
        assertEquals("Pilih kota dari daftar", city.getError().toString());
        assertNull(shadowOf(cek).getNextStartedActivity());
    }

    @Test
    public void noServerShowsTheLostConnection() {
        // Stops any server left running by other tests; those start it again through
        // AppHost.startServer.
        AppHost.stopServer();
        // Extras are set directly, skipping the form: origin 23, destination 108, weight 1000 and
        // the single courier jne.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CostInternationalActivity.class)
                .putExtra(CostInternationalActivity.ORIGIN, 23).putExtra(CostInternationalActivity.DESTINATION, 108)
                .putExtra(CostInternationalActivity.WEIGHT, 1000).putExtra(CostInternationalActivity.COURIER, "jne");
        // This screen words a lost connection differently from the domestic one's "Gagal Melakukan
        // Koneksi".
        assertEquals("Tidak ada Koneksi Internet", failure(Robolectric.buildActivity(CostInternationalActivity.class, intent).setup().get()));
    }

    private static String failure(CostInternationalActivity cost) {
        TextView failed = cost.findViewById(R.id.tv_failed);
        // tv_failed becomes visible once the request fails; waitFor idles until then, or fails
        // after 30 s.
        waitFor(() -> failed.getVisibility() == View.VISIBLE);
        return failed.getText().toString();
    }
}
