/*
 * Lets the user choose a layer count of 1 to 3 and two bar sizes from spinners, or switch size
 * selection off with a yes/no radio pair that greys out both size spinners. Picking a size in the
 * first spinner rebuilds the second spinner's choices as that size and its neighbours. Pressing
 * the accept button writes the choices into static fields of Pprincipal and into this class's own
 * static positions, then closes the screen. onStart reads those statics back, so reopening shows
 * the last accepted state. onStart relies on the second-size adapter that onCreate builds.
 */
package com.example.android.vigas;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import java.util.ArrayList;

//This Activity manages all the parameters due to the bars configuration

public class AceroSeleccion extends AppCompatActivity {
    /**
     * Layer count converted to an int only to pick the layer spinner index.
     */
    int NumCapasInt;
    /**
     * These positions are static, so they outlive this activity and let onStart restore the
     * previous choice. iAc2 is a position inside the neighbour window built by List2, not inside
     * the full size list.
     */
    static int iAc1;
    static int iAc2;
    /**
     * Set to 1 when the accept button was pressed with the yes option checked, otherwise 0;
     * onStart uses it to re-check the matching radio button.
     */
    static int iButton;

    private ArrayAdapter<String> AdaptAcero1;
    private ArrayAdapter<String> AdaptAcero2;
    private ArrayAdapter<String> AdaptNCapas;
    private ArrayList<String> ListAcero1 = new ArrayList<>();
    private ArrayList<String> ListAcero2 = new ArrayList<>();
    private ArrayList<String> ListNCapas = new ArrayList<>();
    /**
     * Last position picked in the first size spinner.
     */
    int j;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acero_seleccion);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        final Spinner SAc1 = (Spinner) findViewById(R.id.Spin_Acero1);
        Button button = (Button) findViewById(R.id.Button_Aceptar);
        final Spinner SAc2 = (Spinner) findViewById(R.id.Spin_Acero4);
        final Spinner SNc = (Spinner) findViewById(R.id.Spin_NCapas);
        final RelativeLayout RAc2 = (RelativeLayout) findViewById(R.id.Acero2_Layout);
        final RelativeLayout RAc1 = (RelativeLayout) findViewById(R.id.Acero1_Layout);
        final RadioButton RSi = (RadioButton) findViewById(R.id.SiButton);
        RadioButton NoButton = (RadioButton) findViewById(R.id.NoButton);

        // Sets the spinners' enabled state to match whichever radio button the layout starts with
        // checked; onStart later applies the saved choice.
        if (RSi.isChecked()){
            SAc2.setEnabled(false);
            RAc2.setBackgroundColor(ContextCompat.getColor(this, R.color.EditTextBGFalse));
            SAc1.setEnabled(false);
            RAc1.setBackgroundColor(ContextCompat.getColor(this, R.color.EditTextBGFalse));
        }else{
            SAc2.setEnabled(true);
            RAc2.setBackgroundColor(ContextCompat.getColor(this, R.color.EdidtextBG));
            SAc1.setEnabled(true);
            RAc1.setBackgroundColor(ContextCompat.getColor(this, R.color.EdidtextBG));
        }

        // The lists must be filled before the adapters below wrap them. The second size list stays
        // empty until the first spinner reports a selection.
        List3Fill();
        List1Fill();


        AdaptAcero1 = new ArrayAdapter<>(this,R.layout.spinner_item,ListAcero1);
        AdaptAcero1.setDropDownViewResource(R.layout.spinner_item_droplist);
        SAc1.setAdapter(AdaptAcero1);

        AdaptAcero2 = new ArrayAdapter<>(this,R.layout.spinner_item,ListAcero2);
        AdaptAcero2.setDropDownViewResource(R.layout.spinner_item_droplist);
        SAc2.setAdapter(AdaptAcero2);

        AdaptNCapas = new ArrayAdapter<>(this,R.layout.spinner_item,ListNCapas);
        AdaptNCapas.setDropDownViewResource(R.layout.spinner_item_droplist);
        SNc.setAdapter(AdaptNCapas);


        SAc1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Rebuilds the second size list from the chosen position and notifies its adapter
                // so the spinner shows the new window; for example, position 2 gives 1/2, 5/8 and
                // 3/4.
                j=position;
                List2(j);
                AdaptAcero2.notifyDataSetChanged();
            }
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        button.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // The layer spinner holds "1", "2" or "3", so this stores 1.0, 2.0 or 3.0.
                Pprincipal.NumCapas = Double.parseDouble(SNc.getSelectedItem().toString());

                // With the yes option, the size choices are cleared to empty strings and position
                // 0 so no earlier size is carried over.
                if (RSi.isChecked()) {
                    Pprincipal.AceroSeleccion1 = "";
                    iAc1=0;
                    Pprincipal.AceroSeleccion2="";
                    iAc2=0;
                    iButton=1;
                } else {
                    Pprincipal.AceroSeleccion1 = SAc1.getSelectedItem().toString();
                    iAc1 = SAc1.getSelectedItemPosition();
                    Pprincipal.AceroSeleccion2 = SAc2.getSelectedItem().toString();
                    iAc2=SAc2.getSelectedItemPosition();
                    iButton=0;

                }

                AceroSeleccion.this.finish();

            }
        });


        RSi.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                SAc2.setEnabled(false);
                RAc2.setBackgroundColor(ContextCompat.getColor(AceroSeleccion.this, R.color.EditTextBGFalse));
                SAc1.setEnabled(false);
                RAc1.setBackgroundColor(ContextCompat.getColor(AceroSeleccion.this, R.color.EditTextBGFalse));

            }
        });

        NoButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                SAc2.setEnabled(true);
                RAc2.setBackgroundColor(ContextCompat.getColor(AceroSeleccion.this, R.color.EdidtextBG));
                SAc1.setEnabled(true);
                RAc1.setBackgroundColor(ContextCompat.getColor(AceroSeleccion.this, R.color.EdidtextBG));

            }
        });

        // NumCapas 1 to 3 maps to spinner index 0 to 2; for example, 2 selects index 1. A value of
        // 0 means no count was saved yet and falls back to the first entry.
        if(Pprincipal.NumCapas!=0) {
            NumCapasInt = (int) Pprincipal.NumCapas;
            SNc.setSelection(NumCapasInt - 1);
        }
        else{
            SNc.setSelection(0);
        }

    }

    /**
     * Six sizes in ascending order. List2 relies on exactly this count, since it treats position 5
     * as the last entry.
     */
    private void List1Fill(){
        ListAcero1.clear();
        ListAcero1.add("3/8");
        ListAcero1.add("1/2");
        ListAcero1.add("5/8");
        ListAcero1.add("3/4");
        ListAcero1.add("1");
        ListAcero1.add("1 3/8");

    }
    private void List2Fill(){
        ListAcero2.clear();
        ListAcero2.add("3/8");
        ListAcero2.add("1/2");
        ListAcero2.add("5/8");
        ListAcero2.add("3/4");
        ListAcero2.add("1");
        ListAcero2.add("1 3/8");
    }
    private void List3Fill(){
        ListNCapas.clear();
        ListNCapas.add("1");
        ListNCapas.add("2");
        ListNCapas.add("3");

    }

    /**
     * Same windowing as List2 but in the other direction, filling the first list from the second.
     */
    private void List1(int i){
        ListAcero1.clear();
        int a = i-1;
        int b = i+1;
        if(i==0) {
        }
        else{ListAcero1.add(ListAcero2.get(a));}

        ListAcero1.add(ListAcero2.get(i));

        if(i==5) {
        }
        else{ListAcero1.add(ListAcero2.get(b));}
    }

    /**
     * Builds the second list from the first list's entries at i-1, i and i+1, leaving out any
     * neighbour outside positions 0 to 5. For example, i=0 gives 3/8 and 1/2, i=5 gives 1 and 1
     * 3/8, and any middle i gives three entries. i must be within 0 to 5, and the first list must
     * still hold all six sizes.
     */
    private void List2(int i){
        ListAcero2.clear();
        int a = i-1;
        int b = i+1;
        if(i==0) {
        }
        else{ListAcero2.add(ListAcero1.get(a));}

        ListAcero2.add(ListAcero1.get(i));

        if(i==5) {
        }
        else{ListAcero2.add(ListAcero1.get(b));}
    }



    @Override
    protected void onStart() {
        super.onStart();
        final Spinner SAc1 = (Spinner) findViewById(R.id.Spin_Acero1);
        Button button = (Button) findViewById(R.id.Button_Aceptar);
        final Spinner SAc2 = (Spinner) findViewById(R.id.Spin_Acero4);
        final Spinner SNc = (Spinner) findViewById(R.id.Spin_NCapas);
        final RelativeLayout RAc2 = (RelativeLayout) findViewById(R.id.Acero2_Layout);
        final RelativeLayout RAc1 = (RelativeLayout) findViewById(R.id.Acero1_Layout);
        final RadioButton RSi = (RadioButton) findViewById(R.id.SiButton);
        RadioButton NoButton = (RadioButton) findViewById(R.id.NoButton);

        // Restores the layer count the same way onCreate does.
        if(Pprincipal.NumCapas!=0) {
            NumCapasInt = (int) Pprincipal.NumCapas;
            SNc.setSelection(NumCapasInt - 1);
        }
        else{
            SNc.setSelection(0);
        }

        // Re-applies the saved radio choice, enabling or disabling both size spinners to match.
        if (iButton==1){
            RSi.setChecked(true);
            SAc1.setEnabled(false);
            RAc1.setBackgroundColor(ContextCompat.getColor(this, R.color.EditTextBGFalse));
            SAc2.setEnabled(false);
            RAc2.setBackgroundColor(ContextCompat.getColor(this, R.color.EditTextBGFalse));
        }else{
            NoButton.setChecked(true);
            SAc2.setEnabled(true);
            RAc2.setBackgroundColor(ContextCompat.getColor(this, R.color.EdidtextBG));
            SAc1.setEnabled(true);
            RAc1.setBackgroundColor(ContextCompat.getColor(this, R.color.EdidtextBG));
            // Order matters here. The second list must be rebuilt for the saved first position
            // before its saved position is selected, because iAc2 indexes that window; selecting
            // it against a different window would point at a different size.
            SAc1.setSelection(iAc1);
            List2(iAc1);
            AdaptAcero2.notifyDataSetChanged();
            SAc2.setSelection(iAc2);

        }

    }
}
