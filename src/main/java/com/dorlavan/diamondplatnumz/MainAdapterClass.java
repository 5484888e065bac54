package com.dorlavan.diamondplatnumz;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

// One row a title; a row's item is its title.
public class MainAdapterClass extends ArrayAdapter<String> {

    public MainAdapterClass(Context context, List<String> titles) {
        // The platform's one-line text row, showing each title as it stands.
        super(context, android.R.layout.simple_list_item_1, titles);
    }
}
