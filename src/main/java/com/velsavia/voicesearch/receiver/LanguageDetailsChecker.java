/*
 * Handles the result of an ordered broadcast that asks the speech recognizer for its language
 * details. It reads the result extras and keeps any preferred language. When supported languages
 * are present, it stores their codes and display names in static lists and asks MainActivity to
 * show the language picker; otherwise it shows a toast.
 */
package com.velsavia.voicesearch.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.widget.Toast;

import com.velsavia.voicesearch.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class LanguageDetailsChecker extends BroadcastReceiver {
    private static final String TAG = "LanguageDetailsChecker";
    private String languagePreference;
    public static List<String> supportedLanguages;
    public static List<String> supportedLanguagesName;

    /**
     * Each new instance resets both static lists to empty, replacing whatever earlier broadcasts
     * stored.
     */
    public LanguageDetailsChecker() {
        supportedLanguages = new ArrayList<>();
        supportedLanguagesName = new ArrayList<>();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Passing true creates an empty Bundle when the result has no extras, so results is not
        // null.
        Bundle results = getResultExtras(true);
        if (results.containsKey(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE)) {
            languagePreference = results.getString(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE);
        }
        if (results.containsKey(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES)) {
            supportedLanguages = results.getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES);
            // The names list is null when the recognizer omits this key. The call that follows
            // casts context, so the receiver must run with a MainActivity context.
            supportedLanguagesName = results.getStringArrayList("android.speech.extra.SUPPORTED_LANGUAGE_NAMES");
            ((MainActivity) context).sel_lang_dialog();

        } else
            Toast.makeText(context, "No Language Available In Your Device", Toast.LENGTH_SHORT).show();


    }
}
