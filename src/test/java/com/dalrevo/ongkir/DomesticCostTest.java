/*
 * Drives the domestic cost check through Robolectric from the main menu, using AppHost to start
 * screens and to idle the looper until results arrive. The first test runs a full check against
 * the local API server replacement, including a recreated screen and a detail page. The second
 * walks the form's checks in the order they fire, and the third reads the failure text.
 * openCekOngkir and the text helpers are package-visible so InternationalCostTest can reuse them.
 */
package com.dalrevo.ongkir;

import static com.dalrevo.ongkir.AppHost.follow;
import static com.dalrevo.ongkir.AppHost.startApp;
import static com.dalrevo.ongkir.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalrevo.ongkir.POJO.OngkirCost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The domestic cost check, from the main menu to a cost's detail. */
@RunWith(RobolectricTestRunner.class)
public class DomesticCostTest {

    @Test
    public void domesticCheckListsEachServiceAndOpensItsDetail() throws Exception {
        // Starts the server only if none runs, and leaves it running for later tests.
        AppHost.startServer();
        MainActivity main = startApp();
        CekOngkirActivity cek = openCekOngkir(main);
        ViewPager pager = cek.findViewById(R.id.view_pager);
        assertEquals("Domestik", pager.getAdapter().getPageTitle(0));
        assertEquals("Internasional", pager.getAdapter().getPageTitle(1));

        // pick expects exactly one suggestion per typed prefix; a subdistrict comes back as
        // "Coblong, Bandung" and a city as its plain name.
        pick(cek, R.id.edt_origin, R.id.lv_origin, "Cob", "Coblong, Bandung");
        pick(cek, R.id.edt_destination, R.id.lv_destination, "Sura", "Surabaya");
        // 1.5 kg is charged as 2 kg
        text(cek, R.id.edt_weight, "1.5");
        cek.findViewById(R.id.jne).performClick();
        cek.findViewById(R.id.pos).performClick();
        // Two couriers are ticked, so the listed services mix both: three from jne and two from
        // pos.
        cek.findViewById(R.id.btn_cek).performClick();

        CostDomesticActivity cost = follow(cek, CostDomesticActivity.class);
        ListView list = cost.findViewById(R.id.lv_domestik_ongkir);
        // The list gets its adapter only when the response arrives, so waitFor idles until
        // getAdapter is no longer null.
        waitFor(() -> list.getAdapter());
        // jne has three services and pos two between two cities
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Coblong, Bandung ke Surabaya", cost.getSupportActionBar().getTitle());
        // Rows list jne's three services first, at positions 0 to 2, so position 3 is pos's first
        // service.
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("POS Indonesia (POS)", text(row, R.id.tv_nama_kurir));
        assertEquals("Rp. 32000", text(row, R.id.tv_cost));
        assertEquals("2-4 HARI", text(row, R.id.tv_etd));
        // a turned screen shows the saved results without the spinner
        CostDomesticActivity turned = AppHost.recreate(cost);
        // A recreated screen must not fetch again: the spinner stays GONE and the same five rows
        // are there at once, with no waitFor.
        assertEquals(View.GONE, turned.findViewById(R.id.progressBar).getVisibility());
        assertEquals(5, ((ListView) turned.findViewById(R.id.lv_domestik_ongkir)).getAdapter().getCount());

        // Clicks row 1 of the original list, which is jne's second service, REG.
        list.performItemClick(null, 1, 1);
        OngkirDetailActivity detail = follow(cost, OngkirDetailActivity.class);
        assertEquals("Jalur Nugraha Ekakurir (JNE)", text(detail, R.id.tv_nama_kurir));
        assertEquals("Coblong, Bandung", text(detail, R.id.tv_origin));
        assertEquals("Surabaya", text(detail, R.id.tv_destination));
        // The detail shows the weight as typed, 1.5, not the 2 kg charged.
        assertEquals("1.5 Kg", text(detail, R.id.tv_weight));
        assertEquals("REG", text(detail, R.id.tv_service));
        assertEquals("Layanan Reguler", text(detail, R.id.tv_description));
        assertEquals("2-3 Hari", text(detail, R.id.tv_etd));
        assertEquals("Rp. 36000", text(detail, R.id.tv_cost));

        // A new form opened from the same menu starts with the last origin picked.
        assertEquals("Coblong, Bandung", text(openCekOngkir(main), R.id.edt_origin));
    }

    @Test
    public void formChecksCouriersFieldsAndPlacesBeforeItOpensTheCheck() {
        // Each click fails one check, and fields are filled one step at a time to reach the next
        // check.
        CekOngkirActivity cek = openCekOngkir(startApp());
        EditText origin = cek.findViewById(R.id.edt_origin);
        EditText destination = cek.findViewById(R.id.edt_destination);
        cek.findViewById(R.id.btn_cek).performClick();
        assertEquals("Kurir Harus dipilih salah satu", ShadowToast.getTextOfLatestToast());

        cek.findViewById(R.id.tiki).performClick();
        cek.findViewById(R.id.btn_cek).performClick();
        assertEquals("Tidak Boleh Kosong", origin.getError().toString());

        origin.setText("Bandung");
        destination.setText("Bogor");
        cek.findViewById(R.id.btn_cek).performClick();
        assertEquals("Tidak Boleh Kosong", ((EditText) cek.findViewById(R.id.edt_weight)).getError().toString());

        text(cek, R.id.edt_weight, "1");
        cek.findViewById(R.id.btn_cek).performClick();
        // Bandung passes the place check but Bogor does not, so the error lands on destination.
        assertEquals("Daerah tidak ditemukan di database kami", destination.getError().toString());
        destination.setText("Surabaya");
        text(cek, R.id.edt_weight, ".");
        cek.findViewById(R.id.btn_cek).performClick();
        // A lone dot is not a number, so weight fails even though places and courier pass.
        assertEquals("Berat tidak valid", ((EditText) cek.findViewById(R.id.edt_weight)).getError().toString());
        assertNull(shadowOf(cek).getNextStartedActivity());
        // unticking the only courier empties the list again
        cek.findViewById(R.id.tiki).performClick();
        destination.setText("Medan");
        cek.findViewById(R.id.btn_cek).performClick();
        // With no courier ticked the courier check fails first, so nothing starts whatever the
        // destination.
        assertNull(shadowOf(cek).getNextStartedActivity());
    }

    @Test
    public void checkShowsTheServersDescriptionOrTheLostConnection() throws Exception {
        AppHost.startServer();
        startApp();
        // Destination id 999 makes the server answer with an error whose description tv_failed
        // shows as it is.
        assertEquals("Bad request. Invalid origin or destination.", failure(999));
        // With the server stopped, the message becomes the app's own connection failure; finally
        // restarts the server even if the assertion fails, so later tests find it running.
        AppHost.stopServer();
        try {
            assertEquals("Gagal Melakukan Koneksi", failure(23));
        } finally {
            AppHost.startServer();
        }
    }

    /** Opens CostDomesticActivity as the form does, from Bandung (city) to the given city id. */
    private static String failure(int destinationId) {
        OngkirCost data = new OngkirCost();
        data.setOrigin_id(23);
        data.setOriginType("city");
        data.setDestination_id(destinationId);
        data.setDestinationType("city");
        data.setWeight(1000);
        data.setKurir("jne");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CostDomesticActivity.class)
                .putExtra(CostDomesticActivity.EXTRA_DATA, data);
        CostDomesticActivity cost = Robolectric.buildActivity(CostDomesticActivity.class, intent).setup().get();
        TextView failed = cost.findViewById(R.id.tv_failed);
        // tv_failed turns visible once the request fails; waitFor keeps idling while the check
        // gives false.
        waitFor(() -> failed.getVisibility() == View.VISIBLE);
        return failed.getText().toString();
    }

    static CekOngkirActivity openCekOngkir(MainActivity main) {
        main.findViewById(R.id.cek_ongkir).performClick();
        CekOngkirActivity cek = follow(main, CekOngkirActivity.class);
        // Waits until the origin field can be found, so callers never get a form whose fields are
        // not there yet.
        waitFor(() -> cek.findViewById(R.id.edt_origin));
        return cek;
    }

    /** Types the start of a place name and picks the one place listed. */
    private static void pick(CekOngkirActivity cek, int field, int list, String typed, String place) {
        text(cek, field, typed);
        ListView listView = cek.findViewById(list);
        assertEquals(View.VISIBLE, listView.getVisibility());
        assertEquals(1, listView.getAdapter().getCount());
        // Picking fills the field with the place name and clears the suggestions to zero rows.
        listView.performItemClick(null, 0, 0);
        assertEquals(place, text(cek, field));
        assertEquals(0, listView.getAdapter().getCount());
    }

    private static void text(CekOngkirActivity cek, int id, String text) {
        ((EditText) cek.findViewById(id)).setText(text);
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
