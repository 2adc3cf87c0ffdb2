/*
 * Drives MainActivity through Robolectric as a user would: granting or answering the permission
 * request, tapping grid and list items, playing back recognizer results, then reading the dialogs,
 * toasts and started intents. The static helpers startMain, answer, settings and drawn are reused
 * by SettingPageTest, SplashActivityTest and SearchMethodsTest. Preferences the activity reads at
 * start are written before startMain is called. MainActivity.flaglist is static and is not rebuilt
 * with the activity, so the @Before puts it back to grid mode.
 */
package com.velsavia.voicesearch.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velsavia.voicesearch.R;
import com.velsavia.voicesearch.receiver.LanguageDetailsChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBroadcastPendingResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The main screen: permissions, voice search, views, language and back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The order matters: answerPermissions sends its results in this order, and the first test
     * expects the activity to request exactly this array.
     */
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS};

    @Before
    public void gridMode() {
        // 0 starts the main screen in grid mode; the list test sets 1 to start in list mode.
        MainActivity.flaglist = 0;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The settings file that SettingPage writes and MainActivity reads. */
    public static SharedPreferences settings() {
        // A private file named by the app_name string, distinct from the "MyPref" file that holds
        // the language.
        return app().getSharedPreferences(app().getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    public static MainActivity startMain() {
        // With both permissions granted the gate passes at once, and setup() runs create, start
        // and resume so the grid has its adapter.
        shadowOf(app()).grantPermissions(PERMISSIONS);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Takes the next speech request and plays the recognizer's answer: the words, or no intent. */
    public static ShadowActivity.IntentForResult answer(MainActivity main, String... words) {
        ShadowActivity.IntentForResult speech = shadowOf(main).getNextStartedActivityForResult();
        // No words means no result intent at all, as a recognizer that returns nothing; the result
        // code is still RESULT_OK.
        Intent result = words.length == 0 ? null
                : new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(words)));
        shadowOf(main).receiveResult(speech.intent, Activity.RESULT_OK, result);
        return speech;
    }

    /** Plays the device's permission dialog: its answer comes back as the framework sends it. */
    static void answerPermissions(MainActivity main, int... results) {
        // These extras and the "@android:requestPermissions:" target are the form in which the
        // framework delivers a permission answer. Request code 123 is the code handed to the
        // activity's permission callback.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", PERMISSIONS)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(main).internalCallDispatchActivityResult("@android:requestPermissions:", 123, Activity.RESULT_OK, answer);
    }

    static int drawn(ImageView view) {
        // The resource id the drawable was created from, so views can be compared with R.drawable
        // or R.mipmap ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static int tap(MainActivity main, int viewId, int position) {
        ((AdapterView<?>) main.findViewById(viewId)).performItemClick(null, position, position);
        // The view is null and the id equals the position; the returned request code is that of
        // the speech request the tap started, which the tests expect to equal the position.
        return shadowOf(main).getNextStartedActivityForResult().requestCode;
    }

    @Test
    public void permissionGateAsksAgainUntilBothAreGranted() {
        // Built without granting, so the first request and the empty grid can be checked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest first = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, first.requestedPermissions);
        AdapterView<?> grid = main.findViewById(R.id.gridview);
        assertNull(grid.getAdapter());

        // The device can still show the request for a permission denied once.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        // With a rationale still possible, a partial grant makes the activity ask again, which is
        // seen as a new request object.
        answerPermissions(main, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        ShadowActivity.PermissionsRequest second = shadowOf(main).getLastRequestedPermission();
        assertNotSame(first, second);
        assertNull(grid.getAdapter());

        // Denied with "don't ask again": the device answers at once, so asking again would loop.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, false);
        // Without a rationale, the same partial grant brings no new request, so the last request
        // is still the second one.
        answerPermissions(main, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertSame(second, shadowOf(main).getLastRequestedPermission());
        assertNull(grid.getAdapter());

        answerPermissions(main, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        // Only after both permissions are granted does the grid get its adapter, with one cell for
        // each of the 18 services.
        assertEquals(18, grid.getAdapter().getCount());
    }

    @Test
    public void sortSwitchesGridAndListAndATapStartsVoiceSearchInEither() {
        MainActivity.flaglist = 1;
        MainActivity main = startMain();
        ListView list = main.findViewById(R.id.lsapp);
        AdapterView<?> grid = main.findViewById(R.id.gridview);
        ImageView sort = main.findViewById(R.id.btnsort);
        assertEquals(View.VISIBLE, list.getVisibility());
        // In list mode the sort button shows the thumb icon, meaning a switch to grid; in grid
        // mode it shows the list icon.
        assertEquals(R.drawable.thumb, drawn(sort));
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("Contacts", ((TextView) row.findViewById(R.id.setappname)).getText().toString());
        // List rows show the name with the l-prefixed icon, while grid cells hide the name and use
        // the plain icon.
        assertEquals(R.drawable.lcontact, drawn(row.findViewById(R.id.seticon)));
        assertEquals(2, tap(main, R.id.lsapp, 2));

        sort.performClick();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(R.drawable.list, drawn(sort));
        View icon = grid.getAdapter().getView(3, null, grid);
        assertEquals(View.GONE, icon.findViewById(R.id.setappname).getVisibility());
        assertEquals(R.drawable.contact, drawn(icon.findViewById(R.id.seticon)));
        assertEquals(5, tap(main, R.id.gridview, 5));

        sort.performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(4, tap(main, R.id.lsapp, 4));
    }

    @Test
    public void voiceSearchListsEveryAlternativeAndSearchesThePick() {
        // The language is read from "MyPref" and passed to the recognizer as EXTRA_LANGUAGE.
        app().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("langval", "fr-FR").commit();
        MainActivity main = startMain();
        ((AdapterView<?>) main.findViewById(R.id.gridview)).performItemClick(null, 1, 1);
        // Suggestions are on by default, so both alternatives go to a dialog instead of straight
        // to a search.
        ShadowActivity.IntentForResult speech = answer(main, "red shoes", "read shoes");
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());
        assertEquals("fr-FR", speech.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals(1, speech.requestCode);

        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("read shoes", ((TextView) row.findViewById(R.id.setappnamequick)).getText().toString());
        list.performItemClick(null, 1, 1);
        // Row 1 picks "read shoes", which is searched with the service at position 1, encoded as
        // read%20shoes; the dialog is then dismissed.
        assertEquals("https://www.amazon.com/s?k=read%20shoes", shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withSuggestionsOffTheFirstAlternativeIsSearchedAtOnceAndNoIntentSearchesNothing() {
        settings().edit().putBoolean("suggestion", false).commit();
        MainActivity main = startMain();
        main.speechBox(2);
        answer(main, "red shoes", "read shoes");
        // With suggestions off, the first alternative is used and the second is ignored.
        assertEquals("https://www.bing.com/search?q=red%20shoes", shadowOf(main).getNextStartedActivity().getDataString());

        main.speechBox(2);
        // A null result searches nothing, so the speech request is still the last activity
        // started.
        answer(main);
        // Started activities come back last first: the speech request is the last one started.
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void searchButtonStartsVoiceSearchForGoogle() {
        MainActivity main = startMain();
        main.findViewById(R.id.btnsearch).performClick();
        // The search button uses position 7, the same position the list gives to the Google web
        // search.
        assertEquals(7, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void languageButtonActsAtOnceAndWithoutARecognizerSaysSo() {
        MainActivity main = startMain();
        main.findViewById(R.id.langauge).performClick();
        // Runs the work posted to the main looper. With no recognizer answering on this test
        // device, the activity then shows the toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No Language Available In Your Device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languagePickedFromTheRecognizersListIsSavedAndUsed() {
        SharedPreferences myPref = app().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        myPref.edit().putInt("langpos", 1).commit();
        MainActivity main = startMain();
        Bundle languages = new Bundle();
        languages.putStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES, new ArrayList<>(Arrays.asList("en-US", "fr-FR", "hi-IN")));
        languages.putStringArrayList("android.speech.extra.SUPPORTED_LANGUAGE_NAMES", new ArrayList<>(Arrays.asList("English", "French", "Hindi")));
        LanguageDetailsChecker checker = new LanguageDetailsChecker();
        // The pending result is built through reflection with RESULT_OK, no data string, the
        // language bundle as extras and ordered set to true. onReceive then reads the languages as
        // a recognizer's ordered-broadcast reply.
        checker.setPendingResult(ReflectionHelpers.callStaticMethod(ShadowBroadcastPendingResult.class, "create",
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(String.class, null),
                ClassParameter.from(Bundle.class, languages), ClassParameter.from(boolean.class, true)));
        checker.onReceive(main, new Intent(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS));

        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        View saved = list.getAdapter().getView(1, null, list);
        assertEquals("French", ((TextView) saved.findViewById(R.id.txt_lang)).getText().toString());
        // The saved langpos of 1 marks French with radio_on; the other rows get radio_off.
        assertEquals(R.mipmap.radio_on, drawn(saved.findViewById(R.id.img_sel)));
        assertEquals(R.mipmap.radio_off, drawn(list.getAdapter().getView(0, null, list).findViewById(R.id.img_sel)));

        list.performItemClick(null, 2, 2);
        // Picking row 2 saves both its position and its code, "hi-IN", and later speech requests
        // use that code.
        assertEquals(2, myPref.getInt("langpos", 0));
        assertEquals("hi-IN", myPref.getString("langval", null));
        main.findViewById(R.id.btnsearch).performClick();
        assertEquals("hi-IN", shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }

    @Test
    public void quickStartListensForTheSavedServiceAtOnce() {
        settings().edit().putBoolean("quickstart", true).putInt("quickapp", 13).putBoolean("suggestion", false).commit();
        MainActivity main = startMain();
        // With quick start on, resuming the screen starts listening at once for quickapp 13, so
        // the request code is 13 and the words go to the Twitter search.
        assertEquals(13, answer(main, "weekend news").requestCode);
        assertEquals("https://twitter.com/search?q=weekend%20news", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void backLeavesOnlyOnASecondPressWithinTwoSeconds() {
        MainActivity main = startMain();
        main.onBackPressed();
        assertEquals("press double click to exit", ShadowToast.getTextOfLatestToast());
        // Two seconds pass, so the next press counts as a first press again and only toasts.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // The third press follows the second within the window, so the activity finishes.
        assertTrue(main.isFinishing());
    }
}
