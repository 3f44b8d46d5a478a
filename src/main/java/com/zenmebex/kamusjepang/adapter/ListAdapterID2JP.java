/*
 * Turns a list of Kamus entries into two-line rows. ArrayAdapter builds or reuses each row from
 * the platform's two-line layout, then getView overwrites both lines with the entry's fields.
 */
package com.zenmebex.kamusjepang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/** The search results: each row shows the headword and, below, its Japanese with the reading. */
public class ListAdapterID2JP extends ArrayAdapter<Kamus> {
    public ListAdapterID2JP(Context context, List<Kamus> listkamus) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, listkamus);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class recycles convertView and first puts the entry's toString into text1, so
        // both lines must be set again below.
        View view = super.getView(position, convertView, parent);
        Kamus kamus = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(kamus.getKata());
        ((TextView) view.findViewById(android.R.id.text2)).setText(kamus.getJapan_word() + "  " + kamus.getJapan_kanji());
        return view;
    }
}
