package com.dalrevo.ongkir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.function.Supplier;

import apiserver.ApiServer;

/**
 * Runs the app as its host does here: Robolectric launches SplashActivity and starts each screen
 * that the app opens. Its own test is the README's start command: it prints the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    private static HttpServer server;

    @Test
    public void start() {
        MainActivity main = startApp();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        System.out.println("Main menu: " + toolbar.getTitle());
        for (int id : new int[]{R.id.cek_ongkir, R.id.cek_resi, R.id.web_kurir, R.id.subs, R.id.update, R.id.about}) {
            ViewGroup tile = main.findViewById(id);
            System.out.println("  [" + ((TextView) tile.getChildAt(0)).getText() + "]");
        }
    }

    /** Launches SplashActivity and follows it to the main menu. */
    public static MainActivity startApp() {
        return follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
    }

    /** Waits until the activity has started a screen, checks that it is the expected one and starts it. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = waitFor(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Saves the activity's state and builds it again from that state, as a turn of the screen does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        Bundle state = new Bundle();
        new Instrumentation().callActivityOnSaveInstanceState(activity, state);
        return (T) Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup(state).get();
    }

    /** Idles the main looper, for at most 30 s, until the condition gives a value other than null or false. */
    public static <T> T waitFor(Supplier<T> condition) {
        long end = System.currentTimeMillis() + 30000;
        T value;
        while ((value = condition.get()) == null || Boolean.FALSE.equals(value)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return value;
    }

    /** Starts the API server replacement at BuildConfig.URL_API, unless it runs already. */
    public static void startServer() throws Exception {
        if (server == null) {
            server = ApiServer.start(URI.create(BuildConfig.URL_API).getPort());
        }
    }

    public static void stopServer() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
