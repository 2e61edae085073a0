/*
 * Shows a list of strings as rows inflated from R.layout.listprincipal. Each string is placed in
 * list_Textview on the background colour given by the caller, and reused row views are refilled
 * rather than inflated again.
 */
package com.example.android.vigas;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class PrincipalAdapter extends ArrayAdapter<String> {

    /**
     * A colour resource id, not a colour value; getView resolves it with ContextCompat on every
     * row.
     */
    private int mColor;

    public PrincipalAdapter (Activity actividad, ArrayList<String> ListaVigas, int color){
        // Layout id 0 is passed up because getView inflates its own rows.
        super(actividad,0,ListaVigas);
        mColor = color;
    }

    @NonNull
    @Override
    public View getView(int posicion, @Nullable View convertView, @NonNull ViewGroup parent) {

        if(convertView==null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listprincipal, parent, false);
        }

        String actualViga= getItem(posicion);
        TextView texto= (TextView) convertView.findViewById(R.id.list_Textview);
        texto.setText(actualViga);

        //El color de fondo es el recibido en el constructor
        int color = ContextCompat.getColor(getContext(), mColor);
        texto.setBackgroundColor(color);

        return convertView;
    }
}
