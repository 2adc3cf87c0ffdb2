/*
 * Lets the user switch suggestions and quick start on or off and choose the quick-start app,
 * committing each change at once. It writes the same preference file and keys that MainActivity
 * reads in init and onActivityResult. The app names are copied from MainActivity.appname_list, so
 * a chosen row position can be stored directly as quickapp and later used as a search case. A
 * banner ad loads when the page opens.
 */
package com.velsavia.voicesearch.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velsavia.voicesearch.R;
import com.velsavia.voicesearch.adapter.AdapterDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class SettingPage extends AppCompatActivity {


    private LinearLayout language;
    TextView suggestionImage;
    ImageView backButton;
    /**
     * Copies of the stored flags, flipped on each tap and written back right away.
     */
    boolean suggestionEnabled;
    boolean quickStartEnabled;

    TextView suggestionToggle;
    TextView quickStartToggle;
    TextView quickStartSelection;
    ImageView quickStartImage;
    String quickStartText;
    /**
     * Replaced in onCreate with a copy of MainActivity.appname_list; it serves both the label text
     * and the picker rows.
     */
    ArrayList<String> appNames = new ArrayList<String>();
    Context context = this;
    /**
     * Position in appNames of the saved quick-start app, read from quickapp with 0 as the default.
     */
    int quickAppIndex = 0;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    private void BannerAdd() {
        AdView adView = (AdView) findViewById(R.id.setting_banner);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    /**
     * Needs setContentView to have run first, since every view is looked up by id. The on-screen
     * back arrow behaves the same as the system back key.
     */
    void initViews() {
        suggestionToggle = (TextView) findViewById(R.id.btnsuggestion);
        this.language = (LinearLayout) findViewById(R.id.languge);
        suggestionImage = (TextView) findViewById(R.id.setsuggestion);
        quickStartToggle = (TextView) findViewById(R.id.btnquichstart);
        quickStartSelection = (TextView) findViewById(R.id.btnquickstartselection);
        quickStartImage = (ImageView) findViewById(R.id.setquick);
        backButton = (ImageView) findViewById(R.id.btnback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_setting_page);
        initViews();
        BannerAdd();
        // Copied from the shared list, so positions here are the same numbers MainActivity uses
        // for its searches.
        appNames = new ArrayList<String>(Arrays.asList(MainActivity.appname_list));

        // The file named by the app_name string, the same one MainActivity opens as appPrefs.
        prefs = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        prefsEditor = prefs.edit();
        quickStartEnabled = prefs.getBoolean("quickstart", false);
        quickAppIndex = prefs.getInt("quickapp", 0);
        suggestionEnabled = prefs.getBoolean("suggestion", true);
        // The label names the saved app. For example, quickapp 7 reads appNames.get(7) and gives
        // "Quick Start with Google".
        quickStartText = "Quick Start with " + appNames.get(quickAppIndex);
        quickStartSelection.setText(quickStartText);
        // The suggestion toggle changes a TextView background, while the quick-start toggle below
        // changes an ImageView image.
        if (suggestionEnabled) {
            suggestionImage.setBackgroundResource(R.drawable.toggle_on);
        } else {
            suggestionImage.setBackgroundResource(R.drawable.toggle_off);
        }
        if (quickStartEnabled) {
            quickStartImage.setImageResource(R.drawable.toggle_on);
        } else {
            quickStartImage.setImageResource(R.drawable.toggle_off);
        }
        // Flips the flag, swaps the toggle picture and commits. MainActivity reads suggestion
        // again on each recognition result, so the change applies to the next search.
        suggestionToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (suggestionEnabled) {
                    suggestionEnabled = !suggestionEnabled;
                    suggestionImage.setBackgroundResource(R.drawable.toggle_off);
                } else {
                    suggestionEnabled = !suggestionEnabled;
                    suggestionImage.setBackgroundResource(R.drawable.toggle_on);
                }
                prefsEditor.putBoolean("suggestion", suggestionEnabled);
                prefsEditor.commit();
            }
        });
        // MainActivity reads quickstart only in init, so this change applies the next time init
        // runs.
        quickStartToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quickStartEnabled) {
                    quickStartEnabled = !quickStartEnabled;
                    quickStartImage.setImageResource(R.drawable.toggle_off);
                } else {
                    quickStartEnabled = !quickStartEnabled;
                    quickStartImage.setImageResource(R.drawable.toggle_on);
                }
                prefsEditor.putBoolean("quickstart", quickStartEnabled);
                prefsEditor.commit();
            }
        });
        // Opens a picker that lists every app name; tapping a row saves it as the quick-start app.
        quickStartSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.voice_dialog_list);
                LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.laymain);
                // The picker is 614/720 of the width by 913/1280 of the height. On 1080×1920 that
                // is 921 by 1920*913/1280 = 1369 pixels, with the fraction dropped.
                layout.setLayoutParams(new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 614 / 720, getResources().getDisplayMetrics().heightPixels * 913 / 1280));
                ImageView closeButton = (ImageView) dialog.findViewById(R.id.btnclose);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ListView applist = (ListView) dialog.findViewById(R.id.list);
                // The same AdapterDialog class that MainActivity uses for recognition suggestions,
                // given a different row layout.
                applist.setAdapter(new AdapterDialog(context, R.layout.voice_adapter_quickapp, appNames));
                applist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        quickStartText = "Quick Start with " + appNames.get(position);
                        // Stores the row position, which MainActivity later passes to speechBox
                        // and searchSpeechResult as the case number.
                        prefsEditor.putInt("quickapp", position);

                        prefsEditor.commit();
                        // The label is updated only after the commit, so what it shows matches
                        // what was stored.
                        quickStartSelection.setText(quickStartText);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        this.language.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

            }
        });

    }
}
