package com.dalrevo.ongkir;

import static com.dalrevo.ongkir.AppHost.startApp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ProgressBar;

import com.dalrevo.ongkir.Database.DataBaseHelper;
import com.dalrevo.ongkir.Preference.OngkirPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** The start imports the place lists once and opens the main menu, whose tiles open their screens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartImportsEveryPlaceAndALaterStartImportsNone() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.follow(splash, MainActivity.class);
        int lines = countLines(R.raw.city_data_dummy) + countLines(R.raw.sub_data_dummy);
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        assertEquals(lines, db.getPlace("").size());
        assertEquals("Coblong, Bandung", db.getPlace("Cob").get(0).getPlaceName());
        assertEquals("subdistrict", db.getPlace("Cob").get(0).getPlaceType());
        assertEquals(100, ((ProgressBar) splash.findViewById(R.id.progress_bar)).getProgress());
        assertEquals(false, new OngkirPreference(splash).isFirstRun());

        startApp();
        assertEquals(lines, db.getPlace("").size());
    }

    @Test
    public void eachTileOpensItsScreen() {
        MainActivity main = startApp();
        int[] tiles = {R.id.cek_ongkir, R.id.cek_resi, R.id.about, R.id.web_kurir};
        Class<?>[] screens = {CekOngkirActivity.class, CekResiActivity.class, InfoActivity.class, WebKurirActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.update).performClick();
        Intent update = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals(main.getString(R.string.app_url), update.getDataString());
    }

    private static int countLines(int raw) throws Exception {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().getResources().openRawResource(raw)))) {
            return (int) reader.lines().count();
        }
    }
}
