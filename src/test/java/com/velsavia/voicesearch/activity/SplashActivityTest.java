/*
 * Follows the app's start-up path. The launcher intent resolves to SplashActivity, which shows the
 * loading indicator and, after five seconds of main-looper time, starts MainActivity and finishes.
 * The intent it started then builds a working main screen. Leaving the splash early must cancel
 * the delayed start.
 */
package com.velsavia.voicesearch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.velsavia.voicesearch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The splash, and the README's start command: the app started from its launcher, then its main
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void launcherShowsTheIndicatorThenStartsMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The launch intent's component proves the manifest makes SplashActivity the launcher
        // entry.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.avi).getVisibility());
        // Nothing starts before the delay has run.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Without both grants the main screen would hold back its grid adapter.
        shadowOf(app).grantPermissions(MainActivityTest.PERMISSIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(18, ((GridView) main.findViewById(R.id.gridview)).getAdapter().getCount());
    }

    @Test
    public void leavingTheSplashEarlyStartsNothingLater() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A back press before the delay must keep the posted start from firing later.
        splash.onBackPressed();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }
}
