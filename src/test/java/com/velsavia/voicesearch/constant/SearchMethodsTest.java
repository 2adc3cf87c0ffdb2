/*
 * Reaches each SearchMethods call the way a user does: speechBox(position) starts the speech
 * request, and answer plays back the words. With suggestions turned off in @Before, the first
 * alternative goes straight to the search, and search() returns the intent it started. Positions 0
 * and 3 look names up on the device, so they get their own tests with a fake launcher entry and a
 * fake contacts provider. Every other position is checked against its address.
 */
package com.velsavia.voicesearch.constant;

import static com.velsavia.voicesearch.activity.MainActivityTest.answer;
import static com.velsavia.voicesearch.activity.MainActivityTest.settings;
import static com.velsavia.voicesearch.activity.MainActivityTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;

import com.velsavia.voicesearch.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The searches, each reached through the voice flow with suggestions off. */
@RunWith(RobolectricTestRunner.class)
public class SearchMethodsTest {
    MainActivity main;

    @Before
    public void start() {
        MainActivity.flaglist = 0;
        // Saved before startMain so the voice flow skips the suggestion dialog.
        settings().edit().putBoolean("suggestion", false).commit();
        main = startMain();
    }

    Intent search(int position, String words) {
        main.speechBox(position);
        answer(main, words);
        // When the search starts nothing, the speech request itself comes back; the negative cases
        // rely on that.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void everyWebPositionOpensItsOwnServiceWithTheEncodedWords() {
        // Indexed by list position; null marks the app and contact lookups, which build no
        // address.
        String[] expected = {null, "https://www.amazon.com/s?k=", "https://www.bing.com/search?q=", null,
                "https://drive.google.com/drive/search?q=", "https://www.ebay.com/sch/i.html?_nkw=",
                "https://www.flipkart.com/search?q=", "https://www.google.com/search?q=",
                "https://www.google.com/search?tbm=isch&q=", "https://news.google.com/search?q=", "geo:0,0?q=",
                "market://search?q=", "https://translate.google.com/?text=", "https://twitter.com/search?q=",
                "https://www.google.com/search?q=weather%20", "https://en.wikipedia.org/w/index.php?search=",
                "https://search.yahoo.com/search?p=", "https://www.youtube.com/results?search_query="};
        for (int position = 0; position < expected.length; position++) {
            if (expected[position] != null) {
                // The space and the "&" must both be encoded: "rock & roll" is expected as
                // rock%20%26%20roll.
                Intent intent = search(position, "rock & roll");
                assertEquals(Intent.ACTION_VIEW, intent.getAction());
                assertEquals(expected[position] + "rock%20%26%20roll", intent.getDataString());
            }
        }
    }

    @Test
    public void myAppLaunchesTheInstalledAppWithTheSpokenLabel() {
        ResolveInfo calculator = new ResolveInfo();
        // loadLabel returns this label, and getApp compares it ignoring case, so the spoken
        // "calculator" matches.
        calculator.nonLocalizedLabel = "Calculator";
        calculator.activityInfo = new ActivityInfo();
        calculator.activityInfo.packageName = "org.example.calc";
        calculator.activityInfo.name = "org.example.calc.Main";
        // Registered for the same launcher query that getApp makes.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), calculator);

        assertEquals("org.example.calc.Main", search(0, "calculator").getComponent().getClassName());

        // A name with no matching label launches nothing, so search() returns the speech request
        // and a toast names the word.
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, search(0, "weather").getAction());
        assertEquals("No app found named weather", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactsOpensTheContactWithTheSpokenName() {
        // Registering under the contacts authority sends getContact's query to the provider below.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);

        // The expected URI is the contacts URI plus "7", the same value ContentUris.withAppendedId
        // builds from id 7.
        assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7"), search(3, "ann lee").getData());

        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, search(3, "bob").getAction());
        assertEquals("No contact found named bob", ShadowToast.getTextOfLatestToast());
    }

    /** The device's contacts: one contact, Ann Lee, with id 7, found by a name given as an argument. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The projection is only _ID, so the one column holds the id.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Answers only a selection that ends in a placeholder, and compares ignoring case as
            // LIKE does, so "ann lee" matches and "bob" gets an empty cursor.
            if (selection.endsWith("?") && args[0].equalsIgnoreCase("Ann Lee")) {
                cursor.addRow(new Object[]{7L});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
