/*
 * Inflates the force-entry layout and looks up its point-force, distributed-load and distance
 * fields, two load-type radio buttons and a spinner, keeping them in fields. No listeners,
 * adapters or values are set on them in this class.
 */
package com.example.android.vigas;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Spinner;

public class Fuerzas extends AppCompatActivity {
    ImageButton BackFuerzas;
    Spinner CNE020;
    //Tipo de carga
    RadioButton Viva,Muerta;
    //Valores Fuerzas
    EditText FuerzaPuntual,CargaDist,Distancia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuerzas);
        FuerzaPuntual=(EditText)findViewById(R.id.fuerzapuntual);
        Distancia=(EditText)findViewById(R.id.dist);
        CargaDist=(EditText)findViewById(R.id.Cdist);
        //Carga
        Viva=(RadioButton)findViewById(R.id.VivaButton);
        Muerta=(RadioButton)findViewById(R.id.MuertaButton);
        //Spinner
        CNE020=(Spinner)findViewById(R.id.Spin_Cargas);

    }
}
