package com.meltevel.daily.fuelprice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.net.URI;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import pricesite.PriceSite;

/** Starts the price site stand-in once, and drives the app from its launcher. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static boolean siteStarted;
    /** The app's AsyncTasks wait here until waitUntil runs them. */
    static PausedExecutorService tasks;

    @BeforeClass
    public static void startPriceSite() throws Exception {
        synchronized (AppTestBase.class) {
            if (!siteStarted)
                PriceSite.start(URI.create(HelixTechnoHelper.price_site_url).getPort());
            siteStarted = true;
        }
    }

    @Before
    public void holdTasks() {
        tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
    }

    /** Starts the launcher, taps the entry with the given id and starts the screen it opens. */
    static <T extends Activity> T open(int entryId, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(entryId).performClick();
        assertEquals(R.anim.fadein, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
        return start(shadowOf(main).getNextStartedActivity(), screen);
    }

    static <T extends Activity> T start(Intent intent, Class<T> screen) {
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(screen.getName()));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the app's tasks and the main looper until the condition holds. */
    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            tasks.runAll();
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
        }
        throw new AssertionError("timed out");
    }
}
