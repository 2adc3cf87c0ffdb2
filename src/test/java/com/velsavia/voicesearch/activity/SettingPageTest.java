/*
 * Checks SettingPage against the same preferences file MainActivity reads, reusing
 * MainActivityTest's helpers. Each test reaches the page as a user does: start MainActivity, click
 * the more button, then build SettingPage from the very intent MainActivity started. Changes made
 * on the page are then checked both in the saved preferences and by starting a new MainActivity.
 */
package com.velsavia.voicesearch.activity;

import static com.velsavia.voicesearch.activity.MainActivityTest.drawn;
import static com.velsavia.voicesearch.activity.MainActivityTest.settings;
import static com.velsavia.voicesearch.activity.MainActivityTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.velsavia.voicesearch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings page, opened from the main screen's more button. */
@RunWith(RobolectricTestRunner.class)
public class SettingPageTest {
    @Before
    public void gridMode() {
        // Reset because flaglist is static and the pages are opened through MainActivity.
        MainActivity.flaglist = 0;
    }

    /** Opens the page as the more button on MainActivity does. */
    static SettingPage open() {
        MainActivity main = startMain();
        main.findViewById(R.id.btnmore).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingPage.class.getName(), page.getComponent().getClassName());
        // Building from the captured intent, rather than a new one, also checks the intent's
        // target class.
        return Robolectric.buildActivity(SettingPage.class, page).setup().get();
    }

    static String text(SettingPage page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static int suggestionImage(SettingPage page) {
        // The suggestion toggle shows its state as a background drawable, while the quick-start
        // toggle uses the image drawable that drawn() reads.
        return shadowOf(page.findViewById(R.id.setsuggestion).getBackground()).getCreatedFromResId();
    }

    @Test
    public void moreButtonOpensThePageShowingTheSavedSettings() {
        SettingPage page = open();
        // With nothing saved, the defaults show position 0 ("My App"), suggestions on and quick
        // start off.
        assertEquals("Quick Start with My App", text(page, R.id.btnquickstartselection));
        assertEquals(R.drawable.toggle_on, suggestionImage(page));
        assertEquals(R.drawable.toggle_off, drawn(page.findViewById(R.id.setquick)));

        // Written before open(), because each new page reads the settings only when it is built.
        settings().edit().putInt("quickapp", 13).putBoolean("suggestion", false).putBoolean("quickstart", true).commit();
        page = open();
        assertEquals("Quick Start with Twitter", text(page, R.id.btnquickstartselection));
        assertEquals(R.drawable.toggle_off, suggestionImage(page));
        assertEquals(R.drawable.toggle_on, drawn(page.findViewById(R.id.setquick)));
    }

    @Test
    public void togglesFlipAndSaveForMainActivity() {
        SettingPage page = open();
        page.findViewById(R.id.btnsuggestion).performClick();
        page.findViewById(R.id.btnquichstart).performClick();
        assertEquals(R.drawable.toggle_off, suggestionImage(page));
        assertEquals(R.drawable.toggle_on, drawn(page.findViewById(R.id.setquick)));
        assertFalse(settings().getBoolean("suggestion", true));
        assertTrue(settings().getBoolean("quickstart", false));

        MainActivity main = startMain();
        // Quick start is on and quickapp was never set, so listening begins for position 0, the
        // installed-app lookup. "calculator" matches no installed app, so the lookup toasts.
        assertEquals(0, MainActivityTest.answer(main, "calculator").requestCode);
        assertEquals("No app found named calculator", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quickStartRowPicksOneOfTheEighteenServices() {
        SettingPage page = open();
        page.findViewById(R.id.btnquickstartselection).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.list);
        assertEquals(18, list.getAdapter().getCount());
        // Each row of this dialog is itself a TextView holding the service name.
        TextView row = (TextView) list.getAdapter().getView(13, null, list);
        assertEquals("Twitter", row.getText().toString());
        list.performItemClick(row, 13, 13);
        assertEquals(13, settings().getInt("quickapp", 0));
        assertEquals("Quick Start with Twitter", text(page, R.id.btnquickstartselection));
        assertFalse(dialog.isShowing());

        page.findViewById(R.id.btnquickstartselection).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Closing without a pick leaves the saved service at 13.
        dialog.findViewById(R.id.btnclose).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(13, settings().getInt("quickapp", 0));
    }

    @Test
    public void backButtonClosesThePage() {
        SettingPage page = open();
        page.findViewById(R.id.btnback).performClick();
        assertTrue(page.isFinishing());
    }
}
