/*
 * Fills `listsecondary` list items with the `label` column of each cursor row, inflating views in
 * `newView` and setting their text in `bindView`. It works like `VigasCursorAdapter` but uses a
 * different row layout and text view.
 */
package com.example.android.vigas;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

public class VigasSecondaryCursorAdapter extends CursorAdapter {

    public VigasSecondaryCursorAdapter(Context context, Cursor c) {
        super(context, c);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.listsecondary,parent,false);

    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The column index is looked up again for each bound row, and the cursor must provide a
        // `label` column.
        int labelColumnIndex = cursor.getColumnIndex("label");
        String label = cursor.getString(labelColumnIndex);

        TextView listTextView=(TextView) view.findViewById(R.id.list_TextviewSecondary);
        listTextView.setText(label);
    }
}
