package com.dalrevo.ongkir;

import static com.dalrevo.ongkir.AppHost.follow;
import static com.dalrevo.ongkir.AppHost.startApp;
import static com.dalrevo.ongkir.AppHost.waitFor;
import static com.dalrevo.ongkir.DomesticCostTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrevo.ongkir.Database.DataBaseHelper;
import com.dalrevo.ongkir.POJO.ResiDatabaseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Tracking a waybill, and the tracking history. */
@RunWith(RobolectricTestRunner.class)
public class ResiTest {

    @Test
    public void trackingShowsTheShipmentAndSavesItOnce() throws Exception {
        AppHost.startServer();
        CekResiActivity cek = openCekResi(startApp());
        Spinner couriers = cek.findViewById(R.id.kurir_resi);
        assertEquals(17, couriers.getAdapter().getCount());
        assertEquals("Jalur Nugraha Ekakurir (JNE)", ((TextView) couriers.getSelectedView()).getText().toString());

        ResiDetailActivity detail = track(cek, "CGK1234567890", "");
        assertEquals("Jalur Nugraha Ekakurir (JNE)", text(detail, R.id.resi_courier_name));
        assertEquals("Budi Santoso", text(detail, R.id.resi_receiver_name));
        assertEquals("JAKARTA PUSAT", text(detail, R.id.resi_from));
        assertEquals("DELIVERED", text(detail, R.id.resi_status));
        TableLayout manifest = detail.findViewById(R.id.tbl_manifest);
        assertEquals(4, manifest.getChildCount());
        TableRow first = (TableRow) manifest.getChildAt(0);
        assertEquals("10-12-2026 09:15", ((TextView) first.getChildAt(0)).getText().toString());
        assertEquals("SHIPMENT RECEIVED BY JNE COUNTER OFFICER", ((TextView) first.getChildAt(1)).getText().toString());
        assertEquals(detail.getResources().getColor(R.color.greyDark), ((ColorDrawable) first.getBackground()).getColor());
        assertEquals(detail.getResources().getColor(R.color.greyLight), ((ColorDrawable) manifest.getChildAt(1).getBackground()).getColor());

        ArrayList<ResiDatabaseData> saved = new DataBaseHelper(detail).getResi();
        assertEquals(1, saved.size());
        assertEquals("CGK1234567890", saved.get(0).getResi());
        assertEquals("Budi Santoso", saved.get(0).getReceiver());
        assertEquals("jne", saved.get(0).getCourier());

        track(cek, "CGK1234567890", "Kain batik");
        assertEquals(1, new DataBaseHelper(detail).getResi().size());

        // a date that is not year-month-day is shown as the courier writes it
        TableLayout other = track(cek, "BDO5566778899", "").findViewById(R.id.tbl_manifest);
        assertEquals("16/12/2026 13:20", ((TextView) ((TableRow) other.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void historyRowTracksAgainAndItsLabelCanBeEditedAndTheRowDeleted() throws Exception {
        AppHost.startServer();
        MainActivity main = startApp();
        main.findViewById(R.id.cek_resi).performClick();
        ActivityController<CekResiActivity> controller = Robolectric.buildActivity(CekResiActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        CekResiActivity cek = controller.get();
        track(cek, "SBY9876543210", "Kue ulang tahun");
        controller.pause().stop().restart().start().resume().visible();
        RecyclerView history = cek.findViewById(R.id.rv_resi);
        View row = row(history);
        assertEquals("Kue ulang tahun", text(row, R.id.tv_label));

        row.performClick();
        Intent again = shadowOf(cek).getNextStartedActivity();
        assertEquals("SBY9876543210", again.getStringExtra(ResiDetailActivity.EXTRA_RESI));
        assertEquals("jne", again.getStringExtra(ResiDetailActivity.EXTRA_COURIER));
        assertEquals("Kue ulang tahun", again.getStringExtra(ResiDetailActivity.EXTRA_LABEL));

        row.findViewById(R.id.btn_edit).performClick();
        DialogFragment edit = waitFor(() -> (DialogFragment) cek.getSupportFragmentManager().findFragmentByTag("edit_label"));
        Dialog dialog = waitFor(() -> edit.getDialog());
        EditText label = waitFor(() -> dialog.findViewById(R.id.edt_label));
        assertEquals("Kue ulang tahun", label.getText().toString());
        label.setText("  Kue ibu ");
        dialog.findViewById(R.id.btn_save).performClick();
        DataBaseHelper db = new DataBaseHelper(cek);
        assertEquals("Kue ibu", db.getResi().get(0).getReceiver());
        assertEquals("Kue ibu", text(row(history), R.id.tv_label));

        row(history).findViewById(R.id.btn_delete).performClick();
        assertEquals(0, db.getResi().size());
        assertEquals(0, history.getAdapter().getItemCount());
    }

    @Test
    public void trackingRefusesAnEmptyWaybillAndShowsServerAndConnectionFailures() throws Exception {
        AppHost.startServer();
        CekResiActivity cek = openCekResi(startApp());
        cek.findViewById(R.id.btn_resi_submit).performClick();
        assertEquals("Tidak boleh kosong", ((EditText) cek.findViewById(R.id.edt_resi)).getError().toString());
        assertNull(shadowOf(cek).getNextStartedActivity());

        assertEquals("Invalid waybill. Nomor resi tidak ditemukan untuk kurir ini.", failure(cek, "00012345678901"));
        AppHost.stopServer();
        try {
            assertEquals("Tidak ada Koneksi Internet", failure(cek, "CGK1234567890"));
            assertEquals("Gagal mandapatkan Data, Silahkan Coba Lagi", ShadowToast.getTextOfLatestToast());
        } finally {
            AppHost.startServer();
        }
        assertEquals(0, new DataBaseHelper(cek).getResi().size());
    }

    /** The history's first row, once the list has laid it out. */
    private static View row(RecyclerView history) {
        return waitFor(() -> history.findViewHolderForAdapterPosition(0)).itemView;
    }

    private static CekResiActivity openCekResi(MainActivity main) {
        main.findViewById(R.id.cek_resi).performClick();
        CekResiActivity cek = follow(main, CekResiActivity.class);
        Spinner couriers = cek.findViewById(R.id.kurir_resi);
        waitFor(() -> couriers.getSelectedView());
        return cek;
    }

    /** Submits a jne waybill with the label and waits for the shipment to show. */
    private static ResiDetailActivity track(CekResiActivity cek, String resi, String label) {
        ResiDetailActivity detail = submit(cek, resi, label);
        waitFor(() -> detail.findViewById(R.id.content_resi).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static String failure(CekResiActivity cek, String resi) {
        ResiDetailActivity detail = submit(cek, resi, "");
        TextView failed = detail.findViewById(R.id.tv_failed);
        waitFor(() -> failed.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.content_resi).getVisibility());
        return failed.getText().toString();
    }

    private static ResiDetailActivity submit(CekResiActivity cek, String resi, String label) {
        ((EditText) cek.findViewById(R.id.edt_resi)).setText(resi);
        ((EditText) cek.findViewById(R.id.resi_label)).setText(label);
        cek.findViewById(R.id.btn_resi_submit).performClick();
        return follow(cek, ResiDetailActivity.class);
    }
}
