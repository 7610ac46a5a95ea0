package com.meltevel.daily.fuelprice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.net.URI;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pricesite.PriceSite;

/** Starts the price site stand-in once, and drives the app from its launcher. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static boolean siteStarted;

    @BeforeClass
    public static void startPriceSite() throws Exception {
        synchronized (AppTestBase.class) {
            if (!siteStarted)
                PriceSite.start(URI.create(HelixTechnoHelper.price_site_url).getPort());
            siteStarted = true;
        }
    }

    /** Starts the launcher, taps the entry with the given id and starts the screen it opens. */
    static <T extends Activity> T open(int entryId, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(entryId).performClick();
        return start(shadowOf(main).getNextStartedActivity(), screen);
    }

    static <T extends Activity> T start(Intent intent, Class<T> screen) {
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(screen.getName()));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, while the app's tasks run in the background. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }
}
