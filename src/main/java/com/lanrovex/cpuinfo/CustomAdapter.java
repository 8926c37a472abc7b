/*
 * Adapts a list of Utils entries to ListView rows. Each row shows an entry's name and value in two
 * text views from the model layout and shows both in a toast when tapped. The list is held by
 * reference, so the row count and row contents follow whatever it holds when the ListView asks.
 */
package com.lanrovex.cpuinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class CustomAdapter extends BaseAdapter {

    Context context;
    ArrayList<Utils> utils;
    LayoutInflater inflater;


    public CustomAdapter(Context context, ArrayList<Utils> utils) {
        this.context = context;
        this.utils = utils;
    }

    @Override
    public int getCount() {
        return utils.size();

    }

    @Override
    public Object getItem(int position) {
        return utils.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list order doesn't
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched on the first row and reused for every later one.
        if (inflater == null)
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row is reused as it is; its texts and click listener are overwritten below,
        // so it never shows a previous entry.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.model, parent, false);
        }

        TextView name = convertView.findViewById(R.id.nameTxt);
        TextView command = convertView.findViewById(R.id.commandTxt);

        String cName = utils.get(position).getName();
        String cCommand = utils.get(position).getCommand();

        name.setText(cName);
        command.setText(cCommand);

        // The listener captures this row's name and value and replaces any listener left on a
        // recycled view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, cName + ": " + cCommand, Toast.LENGTH_LONG).show();
            }
        });

        return convertView;
    }
    
}
