/*
 * Lets the user pick a support type for the beam from a five-row list and publishes the choice
 * through static fields of Pprincipal before closing. The published values are type code, support
 * half-width, settlement, column heights and column sections. A tap on a row first switches which
 * inputs are enabled and colours their containers. A second tap on the same row writes the values
 * and calls finish(), except for the last row, which commits at once. The two section spinners are
 * filled from the column-section content provider, plus a final entry that opens SeccionColumnas,
 * and onStart reloads that list so a section created there appears on return.
 */
package com.example.android.vigas;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.android.vigas.Database.VigasContract.VigasEntry;
import com.example.android.vigas.Database.VigasDbHelper;

import java.util.ArrayList;

/**
 * Pantalla para insertar los diferentes tipos de apoyos
 *
 * Manage the variables aapoyo, Sabj, Sarr, habj, harr, iapoyos, aasentamiento that will be showed in Principal
 */

public class apoyos extends AppCompatActivity {    //Interfaz que introduce el tipo apoyos

    /**
     * Adapter shared by both section spinners; it wraps ListCSecciones itself, so refilling that
     * list and calling notifyDataSetChanged updates both spinners at once.
     */
    private ArrayAdapter<String> CSecciones;

    /**
     * Section labels read from the provider in label order, always followed by the ADSeccion entry
     * that LeerSecciones appends last.
     */
    private ArrayList<String> ListCSecciones = new ArrayList<String>();

    /**
     * Position of the list row tapped last; a tap commits only when it equals this value. It
     * starts at 0 because the screen opens with the row-0 inputs enabled, so the first tap on row
     * 0 commits immediately while rows 1 to 3 need two taps.
     */
    private int j;

    private VigasDbHelper mDbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apoyos);

        // Keeps the soft keyboard closed when the screen opens, even though editable fields are on
        // it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        final ListView LAPoyos;

        final EditText anchoapoyo;
        final EditText asentamiento;
        final EditText Hpabj;
        final EditText Hparr;

        final Spinner Spabj;
        final Spinner Sparr;

        final LinearLayout Lanchoapoyo;
        final LinearLayout LHpabj;
        final LinearLayout LHparr;
        final RelativeLayout LSpabj;
        final RelativeLayout LSparr;

        ListCSecciones.clear();

        // Fills ListCSecciones before the adapter is built on it; onStart runs after onCreate and
        // reads the list again.
        LeerSecciones();

        //Añadir el resto de secciones
        CSecciones = new ArrayAdapter<>(this,R.layout.spinner_item,ListCSecciones);


        // Row order fixes the positions tested in the click listener: Fijo is 0, Empotrado 1,
        // Rotula 2, placa 3 and SApoyo 4, so reordering these lines changes which branch each row
        // runs.
        final ArrayList<String> LabelsList =
                new ArrayList<String>();

        LabelsList.add(getString(R.string.Fijo));
        LabelsList.add(getString(R.string.Empotrado));
        LabelsList.add(getString(R.string.Rotula));
        LabelsList.add(getString(R.string.placa));
        LabelsList.add(getString(R.string.SApoyo));

        PrincipalAdapter adapter = new PrincipalAdapter(this, LabelsList,R.color.Button1);

        LAPoyos = (ListView) findViewById(R.id.list_apoyos);

        anchoapoyo = (EditText) findViewById(R.id.AnchoApoyo);
        asentamiento = (EditText) findViewById(R.id.Asentamiento);
        Hpabj = (EditText) findViewById(R.id.Hpabj);
        Hparr = (EditText) findViewById(R.id.Hparr);

        Spabj = (Spinner) findViewById(R.id.Spabj);
        Sparr = (Spinner) findViewById(R.id.Sparr);

        Spabj.setAdapter(CSecciones);
        Sparr.setAdapter(CSecciones);

        Lanchoapoyo = (LinearLayout) findViewById(R.id.Layout_AnchoApoyo);
        LHpabj = (LinearLayout) findViewById(R.id.Layout_Hpabj);
        LHparr = (LinearLayout) findViewById(R.id.Layout_Hparr);
        LSpabj = (RelativeLayout) findViewById(R.id.Layout_Spabj);
        LSparr = (RelativeLayout) findViewById(R.id.Layout_Sparr);


        //Escribe la clase de Iapoyo seleccionado, y abilita los editable text del mismo
        anchoapoyo.setEnabled(true);
        Hpabj.setEnabled(false);
        Hparr.setEnabled(false);
        Spabj.setEnabled(false);
        Sparr.setEnabled(false);

        // Enabled inputs get the EdidtextBG background and disabled ones EditTextBGFalse; this
        // starting state is the same one a tap on row 0 sets.
        Lanchoapoyo.setBackgroundColor(ContextCompat.getColor(this, R.color.EdidtextBG));
        LHpabj.setBackgroundColor(ContextCompat.getColor(this, R.color.EditTextBGFalse));
        LHparr.setBackgroundColor(ContextCompat.getColor(this, R.color.EditTextBGFalse));
        LSpabj.setBackgroundColor(ContextCompat.getColor(this, R.color.EditTextBGFalse));
        LSparr.setBackgroundColor(ContextCompat.getColor(this, R.color.EditTextBGFalse));

        j=0;

        // The drop-down layout is set and the adapter attached again so both spinners show
        // spinner_item_droplist in their open list.
        CSecciones.setDropDownViewResource(R.layout.spinner_item_droplist);
        Spabj.setAdapter(CSecciones);
        Sparr.setAdapter(CSecciones);

        // Each branch first sets the enabled inputs for its row; when j already equals that row
        // the values are written to Pprincipal and the activity finishes, otherwise j records the
        // row so the next tap on it commits.
        LAPoyos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                //Se define la variable iapoyos segun el tipo de id seleccionado
                if(position == 0){
                    anchoapoyo.setEnabled(true);
                    Hpabj.setEnabled(false);
                    Hparr.setEnabled(false);
                    Spabj.setEnabled(false);
                    Sparr.setEnabled(false);

                    Lanchoapoyo.setBackgroundColor(ContextCompat.getColor(apoyos.this, R.color.EdidtextBG));
                    LHpabj.setBackgroundColor(ContextCompat.getColor(apoyos.this, R.color.EditTextBGFalse));
                    LHparr.setBackgroundColor(ContextCompat.getColor(apoyos.this, R.color.EditTextBGFalse));
                    LSpabj.setBackgroundColor(ContextCompat.getColor(apoyos.this, R.color.EditTextBGFalse));
                    LSparr.setBackgroundColor(ContextCompat.getColor(apoyos.this, R.color.EditTextBGFalse));

                    if(j == 0){
                        Pprincipal.iapoyos = 0;
                        if(anchoapoyo.getText().length() != 0){
                            // The leading "0" lets an entry such as ".4" parse as 0.4 and leaves
                            // plain numbers unchanged: "30" becomes "030", parses as 30.0 and is
                            // halved to 15.0 in aapoyo.
                            Pprincipal.aapoyo = (Double.parseDouble("0"+ anchoapoyo.getText().toString()))/2;
                        }else{
                            Pprincipal.aapoyo = 0;
                        }
                        if(asentamiento.getText().length() != 0){
                            Pprincipal.aasentamiento = Double.parseDouble("0"+ asentamiento.getText().toString());
                        }else{
                            Pprincipal.aasentamiento = 0;
                        }
                        // Heights are zeroed and both section names set to "none" so values left
                        // in these static fields by an earlier choice are cleared.
                        Pprincipal.TipoApoyo = "F";
                        Pprincipal.habj = 0;
                        Pprincipal.harr = 0;
                        Pprincipal.Sabj = "none";
                        Pprincipal.Sarr = "none";
                        finish();
                    }
                    j = 0;
                }
                if(position == 1){
                    anchoapoyo.setEnabled(false);
                    Hpabj.setEnabled(false);
                    Hparr.setEnabled(false);
                    Spabj.setEnabled(false);
                    Sparr.setEnabled(false);

                    Lanchoapoyo.setBackgroundColor(ContextCompat.getColor(apoyos.this, R.color.EditTextBGFalse));
                    LHpabj.setBackgroundColor(ContextCompat.getColor(apoyos.this, R.color.EditTextBGFalse));
                    LHparr.setBackgroundColor(ContextCompat.getColor(apoyos.this, R.color.EditTextBGFalse));
                    LSpabj.setBackgroundColor(ContextCompat.getColor(apoyos.this, R.color.EditTextBGFalse));
                    LSparr.setBackgroundColor(ContextCompat.getColor(apoyos.this, R.color.EditTextBGFalse));

                    // This support has no width input, so aapoyo is set to 0 rather than read from
                    // the width field, which stays disabled for this row.
                    if(j == 1){
                        Pprincipal.iapoyos = 1;
                        Pprincipal.aapoyo = 0;
                        Pprincipal.TipoApoyo = "E";
                        Pprincipal.habj = 0;
                        Pprincipal.harr = 0;
                        Pprincipal.Sabj = "none";
                        Pprincipal.Sarr = "none";
                        if(asentamiento.getText().length() != 0){
                            Pprincipal.aasentamiento = Double.parseDouble("0"+ asentamiento.getText().toString());
                        }else{
                            Pprincipal.aasentamiento = 0;
                        }
                        finish();
                    }
                    j = 1;
                }
                if(position == 2){
                    anchoapoyo.setEnabled(false);
                    Hpabj.setEnabled(false);
                    Hparr.setEnabled(false);
                    Spabj.setEnabled(false);
                    Sparr.setEnabled(false);

                    Lanchoapoyo.setBackgroundColor(ContextCompat.getColor(apoyos.this, R.color.EditTextBGFalse));
                    LHpabj.setBackgroundColor(ContextCompat.getColor(apoyos.this, R.color.EditTextBGFalse));
                    LHparr.setBackgroundColor(ContextCompat.getColor(apoyos.this, R.color.EditTextBGFalse));
                    LSpabj.setBackgroundColor(ContextCompat.getColor(apoyos.this, R.color.EditTextBGFalse));
                    LSparr.setBackgroundColor(ContextCompat.getColor(apoyos.this, R.color.EditTextBGFalse));

                    // Same handling as row 1, differing only in the index and the type code "R".
                    if(j == 2){
                        Pprincipal.iapoyos = 2;
                        Pprincipal.aapoyo = 0;
                        Pprincipal.TipoApoyo = "R";
                        Pprincipal.habj = 0;
                        Pprincipal.harr = 0;
                        Pprincipal.Sabj = "none";
                        Pprincipal.Sarr = "none";
                        if(asentamiento.getText().length() != 0){
                            Pprincipal.aasentamiento = Double.parseDouble("0"+ asentamiento.getText().toString());
                        }else{
                            Pprincipal.aasentamiento = 0;
                        }
                        finish();
                    }
                    j = 2;
                }
                if(position == 3){
                    anchoapoyo.setEnabled(false);
                    // The plate row is the only one that enables both column heights and both
                    // section spinners, and it disables the width field.
                    Hpabj.setEnabled(true);
                    Hparr.setEnabled(true);
                    Spabj.setEnabled(true);
                    Sparr.setEnabled(true);

                    Lanchoapoyo.setBackgroundColor(ContextCompat.getColor(apoyos.this, R.color.EditTextBGFalse));
                    LHpabj.setBackgroundColor(ContextCompat.getColor(apoyos.this, R.color.EdidtextBG));
                    LHparr.setBackgroundColor(ContextCompat.getColor(apoyos.this, R.color.EdidtextBG));
                    LSpabj.setBackgroundColor(ContextCompat.getColor(apoyos.this, R.color.EdidtextBG));
                    LSparr.setBackgroundColor(ContextCompat.getColor(apoyos.this, R.color.EdidtextBG));

                    // Commits only when at least one column height is filled; otherwise a toast
                    // shows ENIAC, j stays 3 and the user can type a height and tap again.
                    if(j == 3){
                        Pprincipal.iapoyos = 3;
                        if(Hpabj.getText().length() != 0 || Hparr.getText().length() != 0) {
                            // aapoyo comes from the bw of the section selected in Spabj, halved by
                            // LeerSeccion, even when only the upper height is given.
                            LeerSeccion(Spabj.getSelectedItem().toString());
                            Pprincipal.TipoApoyo = "Col";
                            if (Hpabj.getText().length() != 0) {
                                // Each column side is stored only if its height was typed; an
                                // empty side gets height 0 and section "none" whatever its spinner
                                // shows. For example Hpabj "3" with Hparr empty gives habj 3.0,
                                // Sabj the selected label, harr 0 and Sarr "none".
                                Pprincipal.habj = Double.parseDouble("0" + Hpabj.getText().toString());
                                Pprincipal.Sabj = Spabj.getSelectedItem().toString();
                            } else {
                                Pprincipal.habj = 0;
                                Pprincipal.Sabj = "none";
                            }
                            if (Hparr.getText().length() != 0) {
                                Pprincipal.harr = Double.parseDouble("0" + Hparr.getText().toString());
                                Pprincipal.Sarr = Sparr.getSelectedItem().toString();
                            } else {
                                Pprincipal.harr = 0;
                                Pprincipal.Sarr = "none";
                            }
                            if(asentamiento.getText().length() != 0){
                                Pprincipal.aasentamiento = Double.parseDouble("0"+ asentamiento.getText().toString());
                            }else{
                                Pprincipal.aasentamiento = 0;
                            }
                            finish();
                        }else{
                            Toast.makeText(apoyos.this,getResources().getString(R.string.ENIAC),Toast.LENGTH_SHORT).show();
                        }
                    }
                    j = 3;
                }
                // Commits on the first tap whatever j holds, with an empty type code and zero
                // heights and settlement; aapoyo is not touched and keeps its previous value.
                if(position == 4){
                    Pprincipal.iapoyos = 4;
                    Pprincipal.TipoApoyo = "";
                    Pprincipal.habj = 0;
                    Pprincipal.Sabj = "none";
                    Pprincipal.harr = 0;
                    Pprincipal.Sarr = "none";
                    Pprincipal.aasentamiento =0;
                    finish();
                }
            }
        });

        LAPoyos.setAdapter(adapter);

        //Listeners abrir a la seleccion de una nueva seccion a traves del spinner
        Spabj.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing the ADSeccion entry, always the last item, opens SeccionColumnas to
                // define a new column section; ordinary section labels do nothing here.
                if(adapterView.getItemAtPosition(i).toString().equals(getResources().getString(R.string.ADSeccion))){
                    Intent launchSeccionColumnas = new Intent(apoyos.this, SeccionColumnas.class);
                    startActivity(launchSeccionColumnas);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same behaviour for the upper column spinner, which shares the adapter and its ADSeccion
        // entry.
        Sparr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(adapterView.getItemAtPosition(i).toString().equals(getResources().getString(R.string.ADSeccion))){
                    Intent launchSeccionColumnas = new Intent(apoyos.this, SeccionColumnas.class);
                    startActivity(launchSeccionColumnas);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Rebuilds ListCSecciones from the column-section provider; the finally block appends
     * ADSeccion after the rows, so the add-section option is present and last even when the query
     * returns no rows.
     */
    private void LeerSecciones(){
        String[] projection = {"_id",
                "label"
        };

        // Rows come back sorted by label from the query itself; only the label column is used for
        // the list.
        Cursor cursor = getContentResolver().query(VigasEntry.CONTENT_URI_COLUMNAS, projection,
                null,
                null,
                "label ASC"
        );
        try {
            ListCSecciones.clear();
            while(cursor.moveToNext()){
                int posIdCS = cursor.getColumnIndex("label");
                ListCSecciones.add(cursor.getString(posIdCS));

            }
        } finally {
            ListCSecciones.add(getResources().getString(R.string.ADSeccion));
            cursor.close();
        }
    }

    /**
     * Looks up the column section whose label equals seccion and sets Pprincipal.aapoyo to half
     * its bw; with several matches the last row read wins, and with none aapoyo keeps its previous
     * value.
     */
    private void LeerSeccion(String seccion){
        String[] projection = {"_id",
                "label",
                "bw"
        };

        String selection = "label=?";

        String[] selectionArgs = { seccion };

        Cursor cursor = getContentResolver().query(VigasEntry.CONTENT_URI_COLUMNAS, projection,selection,selectionArgs,null);

        try {
            while(cursor.moveToNext()){
                int posIdB = cursor.getColumnIndex("bw");
                // Halving matches the row-0 branch, which also stores half of the typed support
                // width.
                Pprincipal.aapoyo = cursor.getDouble(posIdB)/2;
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Runs after onCreate and again when the screen becomes visible after SeccionColumnas, so the
     * section list is refreshed each time.
     */
    @Override
    protected void onStart() {
        super.onStart();

        Spinner Spabj = (Spinner) findViewById(R.id.Spabj);
        Spinner Sparr = (Spinner) findViewById(R.id.Sparr);
        // Both spinners return to position 0 so neither stays on the ADSeccion entry that launched
        // SeccionColumnas.
        Spabj.setSelection(0);
        Sparr.setSelection(0);

        ListCSecciones.clear();

        LeerSecciones();

        // The list is refilled in place, so notifying the shared adapter is enough for both
        // spinners to show a newly added section.
        CSecciones.notifyDataSetChanged();
    }
}
