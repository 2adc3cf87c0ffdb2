/*
 * Feeds a list of ModelApp entries to an AdapterView and shows each one as an icon, with its app
 * name visible in the list layout or hidden in the grid layout. The constructor stores the
 * entries, a matching array of drawable ids and a mode. getView uses the mode to pick the layout
 * and fills it from the entry and icon at the same position.
 */
package com.velsavia.voicesearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsavia.voicesearch.Model.ModelApp;
import com.velsavia.voicesearch.R;

import java.util.ArrayList;

public class AdapterApp extends ArrayAdapter<ModelApp> {
    Context hostContext;
    int viewMode;
    /**
     * Drawable ids matched to entries by position, so the array needs at least as many items as
     * appModels.
     */
    int[] iconResIds;
    ArrayList<ModelApp> appModels = new ArrayList<>();

    public AdapterApp(Context context, int viewResourceId, ArrayList<ModelApp> modelApps,
                      int[] iconResIds, int mode) {
        super(context, viewResourceId, modelApps);
        this.iconResIds = iconResIds;
        this.viewMode = mode;
        this.hostContext = context;
        this.appModels = modelApps;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View result;
        TextView title;
        // Mode 0 selects the grid layout and hides the name, and any other value selects the list
        // layout.
        if (viewMode == 0) {
            // A new row is inflated on every call, and convertView is not reused.
            result = inflater.inflate(R.layout.voice_adapter_grid, null);
            title = (TextView) result.findViewById(R.id.setappname);
            title.setVisibility(View.GONE);
        } else {
            result = inflater.inflate(R.layout.voice_adapter_applist, null);
            title = (TextView) result.findViewById(R.id.setappname);
        }
        ImageView icon = (ImageView) result.findViewById(R.id.seticon);
        ModelApp model = appModels.get(position);
        title.setText(model.getAppname());
        icon.setImageResource(iconResIds[position]);
        return result;
    }
}
