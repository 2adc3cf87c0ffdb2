/*
 * Shows a list of app names for a dialog, one text row per name.
 */
package com.velsavia.voicesearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velsavia.voicesearch.R;

import java.util.ArrayList;

public class AdapterDialog extends ArrayAdapter<String> {
    Context dialogContext;
    ArrayList<String> quickAppNames = new ArrayList<>();

    public AdapterDialog(Context context, int viewResourceId, ArrayList<String> appNames) {
        super(context, viewResourceId, appNames);
        this.dialogContext = context;
        this.quickAppNames = appNames;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result;
        // Reuses the view that the AdapterView hands back when there is one, and inflates the
        // quick-app row only when there is none.
        if (convertView == null) {
            result = LayoutInflater.from(getContext()).inflate(R.layout.voice_adapter_quickapp, null);
        } else {
            result = convertView;
        }
        TextView title = (TextView) result.findViewById(R.id.setappnamequick);
        // Reads from the same list that was passed to ArrayAdapter in the constructor.
        title.setText(quickAppNames.get(position));
        return result;
    }
}
