/*
 * Turns a recognized phrase into an action on the device. Most methods append the URL-encoded text
 * to a fixed web or app address and open it with ACTION_VIEW. getApp and getContact instead look
 * the spoken name up among installed launchers or contacts, and show a toast through MyUtils when
 * nothing matches. Every call goes through the Context given to the constructor, which must
 * outlive the object.
 */
package com.velsavia.voicesearch.constant;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Runs the spoken text as a search in one service; MainActivity calls one method per position of
 * appname_list.
 */
public class SearchMethods {
    /**
     * Serves every startActivity, package lookup and contact query; it is set only by the
     * constructor.
     */
    Context context;

    public SearchMethods(Context context) {
        this.context = context;
    }

    /**
     * Opens the search address with the text URL-encoded at its end.
     */
    private void openSearch(String address, String text) {
        // Uri.encode turns spaces into %20 and "&" into %26, so "rock & roll" is appended as
        // "rock%20%26%20roll" and cannot break the query string.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address + Uri.encode(text))));
    }

    /**
     * Launches the installed launchable app whose label is the spoken name, ignoring case.
     */
    public void getApp(String name) {
        PackageManager packageManager = context.getPackageManager();
        // One intent does two jobs: first it is the query for launchable activities, then, with
        // the match's class set on it, it is the launch intent.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
            // Only the spoken name is trimmed, not the label, and the first match in the order the
            // query returns wins.
            if (info.loadLabel(packageManager).toString().equalsIgnoreCase(name.trim())) {
                context.startActivity(launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
        }
        // Reached when no label matched, including when the query finds no launchable activity at
        // all.
        MyUtils.Toast(context, "No app found named " + name);
    }

    /**
     * Opens the contact whose display name is the spoken name (LIKE ignores case).
     */
    public void getContact(String name) {
        // No wildcards are added to the argument, so the whole display name must match. Only the
        // _ID column is read.
        Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID},
                ContactsContract.Contacts.DISPLAY_NAME + " LIKE ?", new String[]{name.trim()}, null);
        // -1 marks no match, and it stays -1 when the resolver returns null or the cursor has no
        // row.
        long contactId = -1;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // When several contacts share the name, only the first row's id is used.
                contactId = cursor.getLong(0);
            }
            // The cursor is closed before any activity starts, on the match and the no-match path
            // alike.
            cursor.close();
        }
        if (contactId < 0) {
            MyUtils.Toast(context, "No contact found named " + name);
            return;
        }
        // The id is appended to the contacts URI; for example, id 7 opens .../contacts/7.
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId)));
    }

    public void searchAmazon(String text) {
        openSearch("https://www.amazon.com/s?k=", text);
    }

    public void searchBing(String text) {
        openSearch("https://www.bing.com/search?q=", text);
    }

    public void searchDrive(String text) {
        openSearch("https://drive.google.com/drive/search?q=", text);
    }

    public void searchEbay(String text) {
        openSearch("https://www.ebay.com/sch/i.html?_nkw=", text);
    }

    public void searchFlipkart(String text) {
        openSearch("https://www.flipkart.com/search?q=", text);
    }

    public void searchGoogle(String text) {
        openSearch("https://www.google.com/search?q=", text);
    }

    public void searchImage(String text) {
        openSearch("https://www.google.com/search?tbm=isch&q=", text);
    }

    public void searchNews(String text) {
        openSearch("https://news.google.com/search?q=", text);
    }

    public void searchPlaces(String text) {
        // A geo URI with 0,0 and a q parameter asks a map app to search for the text as a place.
        openSearch("geo:0,0?q=", text);
    }

    public void searchPlaystore(String text) {
        // The market scheme is handled by the store app, not a browser.
        openSearch("market://search?q=", text);
    }

    public void searchTranslate(String text) {
        openSearch("https://translate.google.com/?text=", text);
    }

    public void searchTwitter(String text) {
        openSearch("https://twitter.com/search?q=", text);
    }

    public void searchWeather(String text) {
        // The prefix already ends in an encoded space, so "paris" opens ...q=weather%20paris.
        openSearch("https://www.google.com/search?q=weather%20", text);
    }

    public void searchWiki(String text) {
        openSearch("https://en.wikipedia.org/w/index.php?search=", text);
    }

    public void searchYahoo(String text) {
        openSearch("https://search.yahoo.com/search?p=", text);
    }

    public void searchYoutube(String text) {
        openSearch("https://www.youtube.com/results?search_query=", text);
    }
}
