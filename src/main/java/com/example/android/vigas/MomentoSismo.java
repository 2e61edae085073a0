/*
 * Shows one list row per entry from 1 to Pprincipal.nv and lets the user read and enter two
 * moments for each, stored straight in the static arrays Pprincipal.Ms1 and Ms2. Tapping a row
 * picks the array index and loads both values into the fields. The accept button parses the fields
 * back into that index. Index 0 is never used here, so both arrays need at least nv + 1 entries.
 */
package com.example.android.vigas;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class MomentoSismo extends AppCompatActivity {
    /**
     * Row texts for entries 1..nv, rebuilt by createList.
     */
    private ArrayList<String> ListNudos = new ArrayList<String>();
    //Posición actual
    private int posicion;
    //Adaptador
    private PrincipalAdapter Nudos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_momento_sismo);

        //No muestra el teclado al inicio
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //Crear listado
        createList();

        //Posición inicial
        posicion = 1;

        //Adaptadores
        Nudos =new PrincipalAdapter(this,ListNudos,R.color.Button1);

        //Vinculación de interface
        ListView listNudos= (ListView) findViewById(R.id.list_nudos);
        final EditText EditM1 = (EditText) findViewById(R.id.M1);
        final EditText EditM2 = (EditText) findViewById(R.id.M2);
        Button button = (Button) findViewById(R.id.Nudos_Aceptar);

        listNudos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View childView, int u, long l) {
                // Row u shows entry u+1, so the first row maps to index 1; for example, tapping
                // the third row reads Ms1[3] and Ms2[3].
                posicion=u+1;//1->te muestra el segundo apoyo//0->Te muestra el primero

                // A stored 0 is shown as an empty field, and saving an empty field stores 0, so
                // zero and blank round-trip.
                if(Pprincipal.Ms1[posicion] != 0)
                {   //Converitr y colocar valor
                    String Mc1String = Double.toString(Pprincipal.Ms1[posicion]);
                    EditM1.setText(Mc1String);
                }else{
                    EditM1.setText("");
                }

                if(Pprincipal.Ms2[posicion] != 0){
                    String Mc2String = Double.toString(Pprincipal.Ms2[posicion]);
                    EditM2.setText(Mc2String);
                }else{
                    EditM2.setText("");
                }

                Nudos.notifyDataSetChanged();
            }
        });

        //Boton Agregar
        button.setOnClickListener(new View.OnClickListener() {
            // Writes to the index in posicion, which is 1 until a row is tapped.
            @Override
            public void onClick(View view) {
                //Momento
                if(EditM1.getText().length() != 0){
                    //posible Error Double.parse
                    if (EditM1.getText().toString().equals("-.") || EditM1.getText().toString().equals("-")){
                        // A lone - or -. cannot be parsed as a number, so it is stored as 0.
                        Pprincipal.Ms1[posicion] = 0;
                    }
                    else{
                        // Text with a minus sign is parsed as typed, for example -2.5. Any other
                        // text gets a 0 in front so a leading point parses: .5 becomes 0.5 and 3
                        // becomes 3.0.
                        if (EditM1.getText().toString().contains("-"))
                            Pprincipal.Ms1[posicion] = Double.parseDouble(EditM1.getText().toString());
                        else
                            Pprincipal.Ms1[posicion] = Double.parseDouble("0"+EditM1.getText().toString());
                    }

                }else{
                    Pprincipal.Ms1[posicion]=0;
                }

                // The second moment follows the same rules into Ms2.
                if(EditM2.getText().length() != 0){
                    if (EditM2.getText().toString().equals("-.") || EditM2.getText().toString().equals("-")){
                        Pprincipal.Ms2[posicion] = 0;
                    }
                    else{
                        if (EditM2.getText().toString().contains("-"))
                        Pprincipal.Ms2[posicion] = Double.parseDouble(EditM2.getText().toString());
                        else
                        Pprincipal.Ms2[posicion] = Double.parseDouble("0"+EditM2.getText().toString());
                    }
                }else{
                    Pprincipal.Ms2[posicion]=0;
                }
                //Notificación
                Toast.makeText(MomentoSismo.this,getResources().getString(R.string.InMomento)+" "+Integer.toString(posicion),Toast.LENGTH_SHORT).show();
            }
        });

        listNudos.setAdapter(Nudos);
    }

    /**
     * Cleared first because onCreate and onStart both call it on the first start, which would
     * otherwise list every entry twice. It reads nv again on each call.
     */
    private void createList(){
        ListNudos.clear();
        for(int u=1;u<=Pprincipal.nv;u++)
            ListNudos.add((getResources().getString(R.string.Barra)+" "+Integer.toString(u)));
    }

    @Override
    protected void onStart() {
        super.onStart();
        createList();
        // posicion stays on the last tapped row, whose moments the fields still show; onCreate
        // starts it at bar 1.
    }
}
