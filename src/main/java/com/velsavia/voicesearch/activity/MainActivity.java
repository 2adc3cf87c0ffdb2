/*
 * Shows the search targets as a grid or a list and starts speech recognition for the one tapped,
 * using the tapped position as the request code. onActivityResult takes the recognized text,
 * either at once or through a suggestion dialog, and searchSpeechResult hands it to the
 * SearchMethods call for that position. init builds the views, the interstitial ad and the
 * preference readings. It runs when the storage and contacts permissions are already held, or
 * after the permission result allows it. The settings and language buttons may first show an
 * interstitial, and its close handler then performs that button's action. Language, suggestion and
 * quick-start settings come from two preference files, one of them also written by the settings
 * page.
 */
package com.velsavia.voicesearch.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.velsavia.voicesearch.Model.ModelApp;
import com.velsavia.voicesearch.R;
import com.velsavia.voicesearch.adapter.AdapterApp;
import com.velsavia.voicesearch.adapter.AdapterDialog;
import com.velsavia.voicesearch.adapter.LanguageAdapter;
import com.velsavia.voicesearch.constant.SearchMethods;
import com.velsavia.voicesearch.receiver.LanguageDetailsChecker;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    /**
     * Asked for together from onCreate and again from onRequestPermissionsResult; init waits until
     * the request result allows it.
     */
    private String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS};
    /**
     * onRequestPermissionsResult counts a grant only when the returned code matches this value.
     */
    private int Permission_Request_Code = 123;
    /**
     * init fills this with one ModelApp per appname_list entry, in the same order, so an item's
     * position is also its case in searchSpeechResult.
     */
    ArrayList<ModelApp> appList = new ArrayList<>();
    /**
     * Order is shared with appIcons, appListIcons and the cases in searchSpeechResult; the
     * settings page also stores positions in this list as "quickapp". Reordering one without the
     * others sends a spoken query to the wrong service.
     */
    public static String[] appname_list = new String[]{"My App", "Amazon", "Bing", "Contacts", "Drive", "Ebay", "Flipkart", "Google", "Google Image", "News", "Place", "PlayStore",
            "Translate", "Twitter", "Weather", "Wikipedia", "Yahoo", "Youtube"};

    /**
     * 0 shows the grid and 1 shows the list. Because it is static, it outlives this activity
     * within the process, so a new MainActivity opens in the mode last chosen.
     */
    public static int flaglist = 0;
    GridView gridView;

    /**
     * Refers to this activity, and serves as the Context inside anonymous listeners, where this
     * means the listener.
     */
    Context context = this;
    ImageView moreButton;
    ListView listView;
    /**
     * Opened on the "MyPref" file, which holds only the language code under langval and its row
     * under langpos.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Opened on the file named by the app_name string, which SettingPage writes with the
     * suggestion, quickstart and quickapp keys.
     */
    SharedPreferences appPrefs;
    SharedPreferences.Editor appPrefsEditor;
    /**
     * Sent as EXTRA_LANGUAGE on every recognition request. It starts as the saved langval, or
     * en-US, and sel_lang_dialog replaces it.
     */
    String language;
    /**
     * Set to true for two seconds after a first back press; a second press in that window leaves
     * the activity.
     */
    private boolean doubleBackToExitPressedOnce = false;


    ImageView sortButton;
    ImageView searchButton;

    SearchMethods searchMethods;
    private InterstitialAd mInterstitialAd;
    /**
     * Set just before each call to searchSpeechResult, which reads it here rather than taking it
     * as an argument.
     */
    String speechResult;
    boolean suggestionEnabled;
    boolean quickStart;


    /**
     * Written by the settings and language buttons before an ad may show; onAdClosed reads it to
     * choose the delayed action.
     */
    public int clickedButtonId;
    LanguageAdapter languageAdapter;
    ImageView languageButton;
    /**
     * Index of en-US in the supported language list. It is the highlighted row in sel_lang_dialog
     * when no langpos has been saved.
     */
    int selectedLangPos;

    /**
     * Grid-mode icons, one per appname_list entry and in the same order.
     */
    int appIcons[] = new int[]{
            R.drawable.my_apps,

            R.drawable.amazone,

            R.drawable.bing,

            R.drawable.contact,

            R.drawable.drive,

            R.drawable.ebay,

            R.drawable.flipkart,

            R.drawable.google,

            R.drawable.images,

            R.drawable.news,

            R.drawable.place,

            R.drawable.playstore,

            R.drawable.translate,

            R.drawable.twitter,

            R.drawable.weather,

            R.drawable.wikipedia,

            R.drawable.yahoo,

            R.drawable.youtube,
    };
    /**
     * List-mode icons, in the same order as appIcons and appname_list.
     */
    int appListIcons[] = new int[]{
            R.drawable.lmy_apps,

            R.drawable.lamazone,

            R.drawable.lbing,

            R.drawable.lcontact,

            R.drawable.ldrive,

            R.drawable.lebay,

            R.drawable.lflipkart,

            R.drawable.lgoogle,

            R.drawable.lgoogle_images,

            R.drawable.lnews,

            R.drawable.lplace,

            R.drawable.lplaystore,

            R.drawable.ltranslate,

            R.drawable.ltwitter,

            R.drawable.lweather,

            R.drawable.lwekipedia,

            R.drawable.lyahoo,

            R.drawable.lyoutube,
    };

    /**
     * onCreate calls this whether or not permissions are granted, so the banner loads even while
     * init is still waiting.
     */
    private void BannerAdd() {
        AdView adView = (AdView) findViewById(R.id.adView_grid);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    /**
     * Needs mInterstitialAd to exist already, so init calls it right after creating the ad and
     * setting its unit id.
     */
    private void InterstitialAdd() {
        // The button that opened the ad records itself in clickedButtonId. Closing the ad then
        // carries out that button's action, so the ad delays the action rather than replacing it.
        this.mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                switch (clickedButtonId) {
                    case R.id.btnmore:
                        startActivity(new Intent(MainActivity.this, SettingPage.class));
                        break;
                    case R.id.langauge:
                        // Asks the recognizer for its language details as an ordered broadcast; a
                        // new LanguageDetailsChecker receives the final result.
                        sendOrderedBroadcast(new Intent(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS), null, new LanguageDetailsChecker(), null, RESULT_OK, null, null);
                        break;

                }
                // Loads another ad after each close, so one can be ready for the next button
                // press.
                requestNewInterstitial();
            }


            // A failed load requests another one at once instead of waiting for a button press.
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                requestNewInterstitial();
            }
        });
    }

    /**
     * Returns true below Android 6.0, where permissions are granted at install, and also when
     * context or permissions is null. Otherwise it returns false at the first permission not yet
     * granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Starts a fresh load on the existing ad object. If none exists, it first creates one with the
     * same unit id that init uses.
     */
    private void requestNewInterstitial() {
        if (mInterstitialAd != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            this.mInterstitialAd.loadAd(adRequest);
        } else {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.intershial));
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * The request code is the app's position. onActivityResult passes it back to searchSpeechResult
     * to pick the search.
     */
    private void switchIntent(int position) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The language is read at call time, so a choice made in sel_lang_dialog applies to the
        // next request.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
        startActivityForResult(intent, position);
    }

    /**
     * Flips flaglist and swaps which view is visible. Each flip gives the shown view a new
     * AdapterApp with the matching icon array and mode.
     */
    void toggleView() {
        if (flaglist == 0) {
            sortButton.setImageResource(R.drawable.thumb);
            listView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            // Set before the adapter is built, so AdapterApp receives the new mode, 1.
            flaglist = 1;
            listView.setAdapter(new AdapterApp(context, R.layout.voice_adapter_applist, appList, appListIcons, flaglist));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    speechBox(position);
                }
            });

        } else {
            sortButton.setImageResource(R.drawable.list);

            // Set before building the grid adapter, so it receives mode 0 along with the grid
            // icons.
            flaglist = 0;
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);

            gridView.setAdapter(new AdapterApp(context, R.layout.voice_adapter_applist, appList, appIcons, flaglist));
            // The list's listener, set in init or above, also serves the grid, which init leaves
            // without one when it starts in list mode.
            gridView.setOnItemClickListener(listView.getOnItemClickListener());
        }
    }

    /**
     * Views and the ad object come first, then the preferences, because the quick-start branch and
     * the click listeners below rely on both.
     */
    public void init() {

        gridView = (GridView) findViewById(R.id.gridview);
        listView = (ListView) findViewById(R.id.lsapp);
        moreButton = (ImageView) findViewById(R.id.btnmore);
        sortButton = (ImageView) findViewById(R.id.btnsort);
        searchButton = (ImageView) findViewById(R.id.btnsearch);
        languageButton = (ImageView) findViewById(R.id.langauge);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.intershial));
        InterstitialAdd();

        // The button is 60/720 of the screen width and 60/1280 of its height, with integer
        // division. On a 1080×1920 screen that is 1080*60/720 = 90 by 1920*60/1280 = 90 pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(((getResources().getDisplayMetrics().widthPixels * 60) / 720), (getResources().getDisplayMetrics().heightPixels * 60) / 1280);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        moreButton.setLayoutParams(layoutParams);

        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        // en-US is used when no language has been saved yet.
        language = prefs.getString("langval", "en-US");
        prefsEditor = prefs.edit();


        // Same size as the settings button, placed to its left with a 10-pixel right margin.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(((getResources().getDisplayMetrics().widthPixels * 60) / 720), (getResources().getDisplayMetrics().heightPixels * 60) / 1280);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams2.addRule(RelativeLayout.LEFT_OF, R.id.btnmore);
        layoutParams2.setMargins(0, 0, 10, 0);
        sortButton.setLayoutParams(layoutParams2);


        appPrefs = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        appPrefsEditor = appPrefs.edit();

        // Suggestions default to on and quick start to off when the settings page has never saved
        // them.
        suggestionEnabled = appPrefs.getBoolean("suggestion", true);
        quickStart = appPrefs.getBoolean("quickstart", false);

        // Quick start opens recognition for the saved position without a tap. Its result comes
        // back later through onActivityResult, and by then searchMethods below has been created.
        if (quickStart) {
            // A position into appname_list saved by the settings page; 0 when nothing was saved.
            int quickApp = appPrefs.getInt("quickapp", 0);
            speechBox(quickApp);
        }

        searchMethods = new SearchMethods(context);
        for (String name : appname_list) {
            appList.add(new ModelApp(name));
        }
        // The starting mode comes from flaglist, which may still hold the value from an earlier
        // instance.
        if (flaglist == 0) {
            sortButton.setImageResource(R.drawable.list);
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);

            gridView.setAdapter(new AdapterApp(context, R.layout.voice_adapter_applist, appList, appIcons, flaglist));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    speechBox(position);
                }
            });
        } else {
            sortButton.setImageResource(R.drawable.thumb);
            listView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            listView.setAdapter(new AdapterApp(context, R.layout.voice_adapter_applist, appList, appListIcons, flaglist));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    speechBox(position);
                }
            });
        }
        sortButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                toggleView();

            }
        });
        // With an ad loaded, the settings page opens only after the ad closes. Otherwise it opens
        // now and a new ad is requested for next time.
        moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickedButtonId = R.id.btnmore;
                if (mInterstitialAd == null || !mInterstitialAd.isLoaded()) {
                    requestNewInterstitial();
                    startActivity(new Intent(MainActivity.this, SettingPage.class));
                } else {
                    mInterstitialAd.show();
                }
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Position 7 is Google in appname_list, so this button starts a Google voice
                // search.
                speechBox(7);
            }
        });
        // Same pattern as the settings button: show a loaded ad and defer the action, or request a
        // new ad and act at once.
        languageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clickedButtonId = R.id.langauge;
                if (mInterstitialAd == null || !mInterstitialAd.isLoaded()) {
                    requestNewInterstitial();
                    // The same language-details request that onAdClosed sends, made at once
                    // because no ad is ready.
                    sendOrderedBroadcast(new Intent(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS), null, new LanguageDetailsChecker(), null, RESULT_OK, null, null);
                } else {
                    mInterstitialAd.show();
                }
            }
        });
    }

    /**
     * resultCode is not checked, so any result that returns data is searched. Nothing happens when
     * the intent is null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent != null) {
            // With suggestions on, every recognized alternative is listed and the user's pick is
            // searched. With them off, the first result is used directly. Read again here, as the
            // settings page may have changed it since init.
            suggestionEnabled = appPrefs.getBoolean("suggestion", true);
            if (suggestionEnabled) {
                // The recognizer's alternatives for the utterance. Each one becomes a row in the
                // dialog, and the tapped row becomes speechResult.
                final ArrayList<String> results = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.voice_dialog_suggetion);
                RelativeLayout relativeLayout = (RelativeLayout) dialog.findViewById(R.id.laymain);
                // The dialog is 614/720 of the screen width by 723/1280 of its height. On
                // 1080×1920 that is 1080*614/720 = 921 by 1920*723/1280 = 1084 pixels, with the
                // fraction dropped.
                relativeLayout.setLayoutParams(new FrameLayout.LayoutParams(((getResources().getDisplayMetrics().widthPixels * 614) / 720), (getResources().getDisplayMetrics().heightPixels * 723) / 1280));
                ((ImageView) dialog.findViewById(R.id.btnclose)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ListView listView = (ListView) dialog.findViewById(R.id.list);
                listView.setAdapter(new AdapterDialog(context, R.layout.voice_dialog_list, results));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        speechResult = results.get(position);
                        // The request code is the position of the app the speech was started for.
                        MainActivity.this.searchSpeechResult(requestCode);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                // Without the dialog, only the first alternative is searched.
                speechResult = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0);
                this.searchSpeechResult(requestCode);
            }
        }
    }

    /**
     * The first press only shows a toast and sets the flag. The default back action runs only on a
     * second press within 2000 ms.
     */
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        } else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "press double click to exit", Toast.LENGTH_SHORT).show();
            // Clears the flag after two seconds, so a later single press starts the cycle again.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000L);
        }
    }

    /**
     * When permissions are missing, the views get no adapters or listeners until
     * onRequestPermissionsResult calls init.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.voice_activity_main);
        if (hasPermissions(this, PERMISSIONS)) {
            init();
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, this.Permission_Request_Code);
        }
        // Runs on both branches, since it needs only the content view set above.
        BannerAdd();
    }

    /**
     * init runs only when the number of granted results for code 123 equals the number of
     * permissions asked for; otherwise the same request is made again while the device can still
     * show it for a denied permission. Denied with "don't ask again", the device answers at once,
     * so no request is made. An interrupted request returns empty arrays, so 0 equals 0 and init
     * runs.
     */
    public void onRequestPermissionsResult(int requestcode, String[] permissions, int[] grantResults) {
        int granted = 0;
        boolean askAgain = false;
        for (int i = 0; i < grantResults.length; i++) {
            // A result counts as granted only under code 123. Any other result falls to the
            // rationale check, which decides whether to ask again.
            if (requestcode == this.Permission_Request_Code && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted++;
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                askAgain = true;
            }
        }
        // Compares with the permissions array the device returned rather than PERMISSIONS, which
        // is what lets an empty result equal zero.
        if (granted == permissions.length) {
            init();
        } else if (askAgain) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, this.Permission_Request_Code);
        }
    }

    /**
     * Each case number is the index of the same service in appname_list, from 0 (My App) to 17
     * (Youtube). Any other position does nothing.
     */
    public void searchSpeechResult(int position) {
        switch (position) {
            case 0:
                this.searchMethods.getApp(this.speechResult);
                return;
            case 1:
                this.searchMethods.searchAmazon(this.speechResult);
                return;
            case 2:
                this.searchMethods.searchBing(this.speechResult);
                return;
            case 3:
                this.searchMethods.getContact(this.speechResult);
                return;
            case 4:
                this.searchMethods.searchDrive(this.speechResult);
                return;
            case 5:
                this.searchMethods.searchEbay(this.speechResult);
                return;
            case 6:
                this.searchMethods.searchFlipkart(this.speechResult);
                return;
            case 7:
                this.searchMethods.searchGoogle(this.speechResult);
                return;
            case 8:
                this.searchMethods.searchImage(this.speechResult);
                return;
            case 9:
                this.searchMethods.searchNews(this.speechResult);
                return;
            case 10:
                this.searchMethods.searchPlaces(this.speechResult);
                return;
            case 11:
                this.searchMethods.searchPlaystore(this.speechResult);
                return;
            case 12:
                this.searchMethods.searchTranslate(this.speechResult);
                return;
            case 13:
                this.searchMethods.searchTwitter(this.speechResult);
                return;
            case 14:
                this.searchMethods.searchWeather(this.speechResult);
                return;
            case 15:
                this.searchMethods.searchWiki(this.speechResult);
                return;
            case 16:
                this.searchMethods.searchYahoo(this.speechResult);
                return;
            case 17:
                this.searchMethods.searchYoutube(this.speechResult);

                return;
            default:
                return;
        }
    }

    /**
     * Shows the recognizer's language names from LanguageDetailsChecker with the saved row
     * highlighted, then saves and applies the row the user taps.
     */
    public void sel_lang_dialog() {
        // If en-US is not in the list, selectedLangPos keeps its earlier value, which is 0 on
        // first use.
        for (int i = 0; i < LanguageDetailsChecker.supportedLanguages.size(); i++) {
            if (LanguageDetailsChecker.supportedLanguages.get(i).equals("en-US")) {
                this.selectedLangPos = i;
                break;
            }
        }
        // The saved langpos wins, and en-US's index is only the fallback.
        int savedLangPos = prefs.getInt("langpos", this.selectedLangPos);
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sel_lang_pop);
        ((LinearLayout) dialog.findViewById(R.id.mainlay)).setLayoutParams(new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 1019) / 1080, (getResources().getDisplayMetrics().heightPixels * 1274) / 1920));
        ListView listView = (ListView) dialog.findViewById(R.id.list);
        // Builds the rows from supportedLanguagesName, while the tap handler reads codes from
        // supportedLanguages, so both lists must share one order.
        this.languageAdapter = new LanguageAdapter(this, LanguageDetailsChecker.supportedLanguagesName, savedLangPos);
        listView.setAdapter(this.languageAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Updates the live language as well as the prefs, so the next recognition uses it
                // without reading the prefs again.
                language = LanguageDetailsChecker.supportedLanguages.get(position);
                prefsEditor.putInt("langpos", position);
                prefsEditor.putString("langval", LanguageDetailsChecker.supportedLanguages.get(position));
                // commit writes synchronously, so init in a later instance reads the new langval.
                prefsEditor.commit();
                dialog.cancel();
            }
        });
        // Scrolls the list so the saved language is in view when the dialog opens.
        listView.setSelection(savedLangPos);
        dialog.show();
    }

    /**
     * Every route into recognition passes through here: grid and list taps, the search button and
     * quick start.
     */
    public void speechBox(int position) {
        switchIntent(position);
    }


}
