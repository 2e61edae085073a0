/*
 * Turns each cursor row into a `listprincipal` list item showing its `label` column. Row views are
 * inflated in `newView` and filled in `bindView`, and `SeccionColumnas` uses it for its section
 * list.
 */
package com.example.android.vigas;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

public class VigasCursorAdapter extends CursorAdapter {

    public VigasCursorAdapter(Context context, Cursor c) {
        super(context, c);
    }
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Passing `false` makes the list attach the view itself, while `parent` still supplies the
        // layout parameters.
        return LayoutInflater.from(context).inflate(R.layout.listprincipal,parent,false);

    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // The cursor must contain a `label` column.
        String label= cursor.getString(cursor.getColumnIndex("label"));
        TextView listTextView=(TextView) view.findViewById(R.id.list_Textview);
        listTextView.setText(label);
    }
}
