/*
 * Lists language names as rows, each with a radio icon that is on only for the row whose position
 * equals the index given at construction. getCount and getView read the shared language list,
 * while getItem and getItemId both return the position rather than the name. The icon is resized
 * to the screen each time a row is bound.
 */
package com.velsavia.voicesearch.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsavia.voicesearch.R;

import java.util.List;

public class LanguageAdapter extends BaseAdapter {
    Context appContext;
    LayoutInflater inflater = null;
    /**
     * Position of the row shown as selected; it is set only in the constructor.
     */
    int selectedIndex;
    private List<String> languages;

    public LanguageAdapter(Context context, List<String> languages, int index) {
        this.appContext = context;
        this.languages = languages;
        this.selectedIndex = index;
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.languages.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View result;
        if (convertView == null) {
            result = this.inflater.inflate(R.layout.item, null);
        } else {
            result = convertView;
        }

        TextView title = (TextView) result.findViewById(R.id.txt_lang);
        ImageView image = (ImageView) result.findViewById(R.id.img_sel);

        // Scale the selection icon relative to a 1080x1920 reference screen
        DisplayMetrics metrics = this.appContext.getResources().getDisplayMetrics();
        // Example: a 720x1280 screen gives 720*60/1080 = 40 and 1280*60/1920 = 40 pixels, and
        // integer division drops any fraction.
        int logoWidth = (metrics.widthPixels * 60) / 1080;
        int logoHeight = (metrics.heightPixels * 60) / 1920;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(logoWidth, logoHeight);
        // Keeps the resized icon centred in its RelativeLayout parent, since the new params
        // replace those from the layout file.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        image.setLayoutParams(params);
        title.setText(this.languages.get(position));
        if (this.selectedIndex == position) {
            image.setImageResource(R.mipmap.radio_on);
        } else {
            image.setImageResource(R.mipmap.radio_off);
        }
        return result;
    }
}
