/*
 * Collects the inputs for a continuous beam or slab run and hands them to the Pprincipal activity
 * through its static fields. On first launch insertDummy seeds the content provider with default
 * sections, columns, concrete and steel grades, load categories and load combinations.
 * LeerConcretoAcero then reads their labels into five lists that back the spinners, and each list
 * ends with one extra resource string whose selection starts another activity (materiales,
 * secciones, CargaNorma or CombdCarga). onStart refills those lists and reapplies the spinner
 * positions kept in static ints, so the spinners show the provider's current rows whenever the
 * activity becomes visible again. The launch button checks the span count and width, copies the
 * entries and selections into Pprincipal, reads the chosen wnorma value and combination factors,
 * starts Pprincipal and loads an interstitial ad.
 */
package com.example.android.vigas;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android.vigas.Database.VigasContract;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

/**
 * Diseño de Vigas
 */
public class MainActivity extends AppCompatActivity {


    /**
     * Spinner positions, stored as static ints so they outlive this activity instance; onStart
     * reapplies them after refilling the lists. Every selection listener writes iacero, iconcreto,
     * iseccion, inorma and icombi from the spinners' current positions, while iaceroEstribo is
     * written only by onCreate and the stirrup-steel listener.
     */
    static int iacero;
    static int icombi;
    static int iseccion;
    static int inorma;
    /**
     * Set to 1 when the stirrup spinner's trailing entry is picked and to 2 when the main steel
     * spinner's trailing entry is picked, just before materiales starts with Tname "acero";
     * onCreate starts it at 1.
     */
    static int acoestr;
    static int iconcreto;
    static int iaceroEstribo;


    /**
     * Static so it stays reachable after the launch handler returns; each accepted launch replaces
     * it with a new instance.
     */
    static InterstitialAd mInterstitial;

    /**
     * Label lists backing the spinners. The adapters keep references to these same list objects,
     * so LeerConcretoAcero clears and refills them in place and a notifyDataSetChanged call is
     * enough to show the new rows; assigning a new list object here would leave its adapter
     * showing the old one.
     */
    private ArrayList<String> ListConcreto = new ArrayList<>();
    private ArrayList<String> ListAcero = new ArrayList<>();
    private ArrayList<String> ListSecciones = new ArrayList<>();
    private ArrayList<String> ListNorma= new ArrayList<>();
    private ArrayList<String> ListCombi= new ArrayList<>();


    /**
     * Created once in onCreate and reused by onStart. AdaptAcero is set on both the main steel
     * spinner and the stirrup spinner, so both show the same steel labels.
     */
    private ArrayAdapter<String> AdaptAcero;
    private ArrayAdapter<String> AdaptConcreto;
    private ArrayAdapter<String> AdaptCombi;
    private ArrayAdapter<String> AdaptNorma;
    private ArrayAdapter<String> AdaptSecciones;

    /**
     * Span count parsed as a double for the range check in the launch handler; Pprincipal.nv later
     * receives the same text parsed as an int.
     */
    double nfinal;
    /**
     * Builds the form: seeds the provider on first run, fills the lists, attaches the adapters,
     * and registers the click and selection listeners. Radio state and spinner positions set here
     * are revised by onStart, which runs after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Keeps the soft keyboard hidden when the window first appears, even though the form opens
        // with editable fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Adnuncios
        MobileAds.initialize(MainActivity.this, "ca-app-pub-0000000000000000~0000000000");

        // TODO Pagado o Free
        Log.v("Paid","Free");

        // Botón
        TextView buttonLaunch = (TextView) findViewById(R.id.button_Launch);

        //ruta de almacenamiento intenos
        Log.v("String",getFilesDir().toString());

        // Because these fields are static, an earlier instance's values would otherwise carry
        // over; a fresh creation starts every spinner at position 0 and marks the stirrup spinner
        // in acoestr.
        iconcreto=0;
        iacero=0;
        iaceroEstribo=0;
        iseccion=0;
        inorma=0;
        icombi=0;
        acoestr=1;

        final EditText Ntramos=(EditText)findViewById(R.id.NumTramos);
        final EditText AnchoColab=(EditText)findViewById(R.id.AnchoColaborante);

        // Si es losa no debería aparecer el ancho colaborante

        final LinearLayout L_AnchoColab=(LinearLayout)findViewById(R.id.Layout_AnchoColaborante);

        final Spinner SConcreto=(Spinner)findViewById(R.id.Spin_Concreto);
        final Spinner SAcero=(Spinner)findViewById(R.id.Spin_Acero);
        final Spinner SSecc=(Spinner)findViewById(R.id.Spin_Secciones);
        final Spinner SNorma=(Spinner)findViewById(R.id.Spin_Norma);
        final Spinner SAEstribo=(Spinner)findViewById(R.id.Spin_AceroEstribo);
        final Spinner SCombDCar=(Spinner)findViewById(R.id.Spin_CDC);
        final RadioButton RViga=(RadioButton)findViewById(R.id.VigaRButton);
        final RadioButton RLosa=(RadioButton)findViewById(R.id.LosaRButton);
        final EditText PLosa=(EditText)findViewById(R.id.PLosa);
        Button buttonNuevo=(Button)findViewById(R.id.button_Nuevo);
        final LinearLayout L_PLosa=(LinearLayout)findViewById(R.id.Layout_PLosa);
        // This default is replaced in onStart, which checks the buttons from Pprincipal.tipoviga,
        // so the visible mode follows tipoviga rather than this call.
        RViga.setChecked(true);
        RLosa.setChecked(false);

        // Inserta los datos por defecto la primera vez
        insertDummy();
        // Lee los datos concreto, acero
        LeerConcretoAcero();
        // Trailing entries are appended after the provider labels, so each appears last in its
        // spinner. With the three seeded steel grades, ListAcero holds four items and position 3
        // is the ADAcero string. insertDummy has to run before LeerConcretoAcero on first launch,
        // or the lists would hold only these trailing entries.
        ListNorma.add(getResources().getString(R.string.ADNorma));
        ListCombi.add(getResources().getString(R.string.ADCombinacion));
        ListConcreto.add(getResources().getString(R.string.ADConcreto));
        ListAcero.add(getResources().getString(R.string.ADAcero));
        ListSecciones.add(getResources().getString(R.string.ADSeccion));
        //Inicializo los array adapters

        AdaptConcreto=new ArrayAdapter<String>(this,R.layout.spinner_item,ListConcreto);
        // Closed spinners draw with spinner_item while the open drop-down list uses
        // spinner_item_droplist.
        AdaptConcreto.setDropDownViewResource(R.layout.spinner_item_droplist);
        SConcreto.setAdapter(AdaptConcreto);

        AdaptAcero=new ArrayAdapter<String>(this,R.layout.spinner_item,ListAcero);
        AdaptAcero.setDropDownViewResource(R.layout.spinner_item_droplist);
        SAcero.setAdapter(AdaptAcero);

        AdaptSecciones=new ArrayAdapter<String>(this,R.layout.spinner_item,ListSecciones);
        AdaptSecciones.setDropDownViewResource(R.layout.spinner_item_droplist);
        SSecc.setAdapter(AdaptSecciones);

        AdaptNorma=new ArrayAdapter<String>(this,R.layout.spinner_item,ListNorma);
        AdaptNorma.setDropDownViewResource(R.layout.spinner_item_droplist);
        SNorma.setAdapter(AdaptNorma);

        AdaptCombi=new ArrayAdapter<String>(this,R.layout.spinner_item,ListCombi);
        AdaptCombi.setDropDownViewResource(R.layout.spinner_item_droplist);
        SCombDCar.setAdapter(AdaptCombi);

        // Sharing AdaptAcero means the stirrup spinner needs no list of its own, and the single
        // notifyDataSetChanged on AdaptAcero in onStart refreshes both steel spinners.
        SAEstribo.setAdapter(AdaptAcero);

        // Clears the three text fields and allocates fresh arrays in Pprincipal and DrawingView,
        // dropping data from an earlier run; spinner selections and the beam or slab mode are left
        // as they are. The launch loop indexes Code0 and the other support arrays from 1 to nv+1,
        // at most 21 under the 20-span limit, which the length of 32 covers.
        buttonNuevo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SHBTD toast is shown before the arrays are replaced below.
                Toast.makeText(MainActivity.this, getResources().getString(R.string.SHBTD), Toast.LENGTH_SHORT).show();

                //inicializar los arreglos
                //No puede existir un lugar 0 ni un lugar mayor a tantos apoyos tengas, por eso se suma 1
                // Código
                Pprincipal.Code0=new String[32];
                // Bajo Apoyo
                Pprincipal.bApoyo=new double[32];
                // Altura-metro de la cara inferior con una nueva sección
                Pprincipal.Hinf=new double[32];
                // Altura-metro de la sección superior
                Pprincipal.Hsup=new double[32];
                // Etiqueta superior
                Pprincipal.LabelS=new String[32];
                //Etiqueta inferior
                Pprincipal.LabelI=new String[32];
                //Area negativo en los apoyos
                Pprincipal.AsNud=new double[32];
                //Fuerza puntual
                Pprincipal.FuPuntual=new double[32][5];
                //Distancia de la fuerza puntual al nudo
                Pprincipal.DistanciaPuntual=new double[32][5];
                //Cargas puntuales contadas y dibujadas por tramo
                DrawingView.itramo=new int[30];
                // Per-span arrays of length 30 with five slots per span, the same inner size as
                // FuPuntual and DistanciaPuntual.
                DrawingView.fuerzapuntualdibujada=new int[30][5];
                //Peso Solo Viva
                Pprincipal.wViva=new double[30];
                //Peso Solo Muerta
                Pprincipal.wMuerta=new double[30];
                Pprincipal.S=new double[32];
                // Only the text fields are cleared; the width is not reloaded from the section
                // here, even in slab mode.
                Ntramos.getText().clear();
                AnchoColab.getText().clear();
                PLosa.getText().clear();


            }
        });

        // Leo el ancho de la sección inicial
        LeerSeccion(SSecc.getSelectedItem().toString(),AnchoColab);

        //Presiono Viga
        RViga.setOnClickListener(new View.OnClickListener() {
            // Beam-button click handler. Before it is attached, LeerSeccion has already written
            // the first section's width into the width field. The beam branch sets tipoviga true,
            // enables both fields and clears the width so it is typed in; the other branch applies
            // slab mode.
            @Override
            public void onClick(View v) {
                // In beam mode the width is user input, so any value copied earlier from a section
                // is cleared.
                if (RViga.isChecked()){
                    Pprincipal.tipoviga=true;
                    PLosa.setEnabled(true);

                    // Ancho colaborante
                    AnchoColab.setEnabled(true);
                    AnchoColab.getText().clear();
                    L_AnchoColab.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.EdidtextBG));
                    L_PLosa.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.EdidtextBG));

                } else {


                    // Slab mode: the width comes from the selected section through LeerSeccion and
                    // the slab weight field is disabled, with the EditTextBGFalse background on
                    // both field layouts.
                    Pprincipal.tipoviga=false;
                    AnchoColab.setEnabled(false);

                    // Modificares las dimensiones
                    LeerSeccion(SSecc.getSelectedItem().toString(),AnchoColab);

                    // Si no es viga, entonces es losa, por ende, el ancho colaborante no cuenta
                    L_AnchoColab.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.EditTextBGFalse));

                    // Deshabilito el peso de la losa
                    PLosa.setEnabled(false);
                    L_PLosa.setBackgroundColor(ContextCompat.getColor(MainActivity.this,R.color.EditTextBGFalse));

                }
            }
        });

        //Presiono Losa
        RLosa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is chosen from RViga's checked state, the same test the beam handler
                // uses, so both handlers apply identical settings for the same state.
                if (RViga.isChecked()){
                    Pprincipal.tipoviga=true;
                    PLosa.setEnabled(true);
                    AnchoColab.setEnabled(true);
                    AnchoColab.getText().clear();
                    L_AnchoColab.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.EdidtextBG));
                    L_PLosa.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.EdidtextBG));

                } else {

                    AnchoColab.setEnabled(false);
                    L_AnchoColab.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.EditTextBGFalse));

                    // tipoviga false is what onStart reads later to restore slab mode.
                    Pprincipal.tipoviga=false;

                    // Replaces whatever the width field held, typed or cleared in beam mode, with
                    // the selected section's width.
                    LeerSeccion(SSecc.getSelectedItem().toString(),AnchoColab);
                    PLosa.setEnabled(false);
                    L_PLosa.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.EditTextBGFalse));


                }
            }
        });

        // Botón para pasar a la siguiente actividad
        //launch Pprincipal.java
        buttonLaunch.setOnClickListener(new View.OnClickListener() {
            // Launch handler. An empty required field stops before anything is written; the range
            // check runs after Pprincipal.AnchoColaborante has already been assigned. Only input
            // passing both checks reaches the copying, the LeerNorma and LeerCDC reads and the
            // start of Pprincipal.
            @Override
            public void onClick(View v) {

                // Span count, width and the selected section label must all be non-empty text;
                // otherwise the ENNAC toast is shown and the handler ends.
                if (Ntramos.getText().length() == 0 || AnchoColab.getText().length() == 0 || SSecc.getSelectedItem().toString().length() == 0) {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.ENNAC), Toast.LENGTH_SHORT).show();

                } else {

                    // The raw span text is parsed twice: as a double into nfinal for the range
                    // check, and later as an int into Pprincipal.nv. For "3" both give 3.
                    String snv = Ntramos.getText().toString();

                    //Número de tramos
                    nfinal = Double.parseDouble(snv);

                    //Ancho colaborante
                    Pprincipal.AnchoColaborante = Double.parseDouble("0" + AnchoColab.getText().toString());

                    // Accepts a span count above 0 and at most 20 together with a width above
                    // zero. The width text was parsed with a leading "0" prepended, so ".3" is
                    // read as "0.3" and "0.25" as "00.25", both giving the plain value; a width of
                    // "0" fails and shows ENNTP.
                    if (!(nfinal > 0 && nfinal <= 20 && Pprincipal.AnchoColaborante > 0)) {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.ENNTP), Toast.LENGTH_SHORT).show();

                    } else {

                        // Carga con respecto al área de
                        // influencia
                        if(PLosa.getText().length()==0 ){
                            // With an empty slab weight the load is 0 and its label "0 T/m2";
                            // otherwise the same "0"-prefix parse applies, so "0.5" gives wViga
                            // 0.5 and PesoLosa "0.5 T/m2".
                            Pprincipal.wViga=0;
                            Pprincipal.PesoLosa="0 T/m2";
                        } else {
                            Pprincipal.wViga = Double.parseDouble("0" + PLosa.getText().toString());
                            Pprincipal.PesoLosa=Pprincipal.wViga+" T/m2";
                        }

                        // nv bounds the default-fill loop below; with nv 3 that loop visits
                        // indices 1 to 4.
                        Pprincipal.nv = Integer.parseInt(snv);

                        // Paso los ítems seleccionados en los spinner a los int
                        iacero=SAcero.getSelectedItemPosition();
                        // Positions are copied into the static ints so onStart can reselect the
                        // same entries when the user comes back from Pprincipal.
                        iconcreto=SConcreto.getSelectedItemPosition();
                        iseccion=SSecc.getSelectedItemPosition();
                        inorma=SNorma.getSelectedItemPosition();
                        icombi=SCombDCar.getSelectedItemPosition();

                        //Las variables que se pasan a la siguiente clase

                        Pprincipal.L_Acero=SAcero.getSelectedItem().toString();
                        // Selected labels go to Pprincipal as text; the stirrup label comes from
                        // SAEstribo, which lists the same steel labels as SAcero.
                        Pprincipal.L_AEstribo=SAEstribo.getSelectedItem().toString();
                        Pprincipal.L_Concreto=SConcreto.getSelectedItem().toString();
                        Pprincipal.L_Secciones=SSecc.getSelectedItem().toString();

                        // Algunas de las matrices tendrán en el nudo(vértice 0 y 1) #NV+1
                        for(int i=1;i<=Pprincipal.nv+1;i++){
                            // Me aseguro que no es una cadena vacía
                            // si es una cadena vacía almaceno valores por defecto
                            if(TextUtils.isEmpty(Pprincipal.Code0[i])){
                                // Reached for each index from 1 to nv+1 whose code is null or
                                // empty, since TextUtils.isEmpty treats both alike; that slot gets
                                // the code "", labels "none" and zero for bApoyo, Hsup and Hinf.
                                // Slots whose code is non-empty keep all their values.
                                Pprincipal.Code0[i]="";
                                Pprincipal.LabelS[i]="none";
                                Pprincipal.LabelI[i]="none";
                                Pprincipal.bApoyo[i]=0;
                                Pprincipal.Hsup[i]=0;
                                Pprincipal.Hinf[i]=0;
                            }
                        }
                        // The norm and combination labels are stored as text and also serve as
                        // lookup keys for the two reads below.
                        Pprincipal.STNorma=SNorma.getSelectedItem().toString();
                        Pprincipal.STCombi=SCombDCar.getSelectedItem().toString();

                        // Both reads run before startActivity, so wNorma, numcombi and Combi
                        // already hold the chosen values when Pprincipal is created.
                        LeerNorma(SNorma.getSelectedItem().toString());
                        LeerCDC(SCombDCar.getSelectedItem().toString());

                        // Variable que guarda el valor de los aceros seleccionados
                        Pprincipal.AceroSeleccion1="";
                        // Both selections start empty on every launch.
                        Pprincipal.AceroSeleccion2="";

                        // Con un Intent lanzar la actividad Pprincipal.class
                        Intent launchPmain = new Intent(MainActivity.this, Pprincipal.class);
                        // The intent carries only the target class; every input reaches Pprincipal
                        // through the static fields set above.
                        startActivity(launchPmain);

                        // TODO Pagado o Free
                        Log.v("Paid","Free");
                        // The ad is requested after Pprincipal has been started; loadAd returns at
                        // once and the load result reaches the ToastListener built with this
                        // activity.
                        mInterstitial = new InterstitialAd(MainActivity.this);
                        mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                        mInterstitial.setAdListener(new ToastListener(MainActivity.this){
                        });

                        // A default request built with no extra options.
                        AdRequest adRequest = new AdRequest.Builder()
                                .build();

                        mInterstitial.loadAd(adRequest);
                    }
                }
            }
        });
        // Stirrup-steel listener. Spinner also reports the initial selection after layout and any
        // position changed by setSelection in onStart, so the trailing-entry branch can fire
        // without a tap, for example when the steel table is empty and position 0 is the ADAcero
        // string.
        SAEstribo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selection;
                selection=parent.getItemAtPosition(position).toString();

                // Debo saber cual es el item seleccionado en cada uno de losspinner

                iacero=SAcero.getSelectedItemPosition();
                // Only this listener stores the stirrup position; the other listeners leave
                // iaceroEstribo as it was.
                iaceroEstribo=SAEstribo.getSelectedItemPosition();
                iconcreto=SConcreto.getSelectedItemPosition();
                iseccion=SSecc.getSelectedItemPosition();
                inorma=SNorma.getSelectedItemPosition();
                icombi=SCombDCar.getSelectedItemPosition();

                // Seleccionó el adaptador
                if(selection.equals(getResources().getString(R.string.ADAcero))){
                    // Guardo los seleccionados
                    iaceroEstribo=0;
                    // The position is reset to 0 so that, on return, onStart selects the first
                    // steel label instead of the trailing entry; acoestr 1 records that the
                    // stirrup spinner made this request.
                    acoestr=1;
                    // Leo los materiales
                    materiales.Tname="acero";
                    // Launch a Intent to launch a new activity
                    Intent launchmateriales=new Intent(MainActivity.this,materiales.class);
                    // materiales starts with Tname "acero", the same value the main steel listener
                    // sets, so in this class acoestr is what differs between the two requests.
                    startActivity(launchmateriales);

                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        // Concrete listener, same pattern: copy the positions, and on the trailing ADConcreto
        // entry reset iconcreto to 0 and start materiales with Tname "concreto".
        SConcreto.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selection;
                selection=parent.getItemAtPosition(position).toString();

                // Debo saber cual es el item seleccionado en cada uno de losspinner

                iacero=SAcero.getSelectedItemPosition();
                iconcreto=SConcreto.getSelectedItemPosition();
                iseccion=SSecc.getSelectedItemPosition();
                inorma=SNorma.getSelectedItemPosition();
                icombi=SCombDCar.getSelectedItemPosition();

                // Seleccionó el adaptador
                if(selection.equals(getResources().getString(R.string.ADConcreto))){
                    // Guardo los seleccionados
                    iconcreto=0;
                    // Leo los materiales
                    materiales.Tname="concreto";
                    // Launch a Intent to launch a new activity
                    Intent launchmateriales=new Intent(MainActivity.this,materiales.class);
                    // When this activity becomes visible again, onStart reloads ListConcreto from
                    // the provider, so the spinner shows the concrete table as it is then.
                    startActivity(launchmateriales);

                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Main steel listener; it shares ListAcero with the stirrup spinner, so both compare
        // against the same ADAcero string.
        SAcero.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selection;
                selection=parent.getItemAtPosition(position).toString();

                // Debo saber cual es el item seleccionado en cada uno de losspinner

                iacero=SAcero.getSelectedItemPosition();
                iconcreto=SConcreto.getSelectedItemPosition();
                iseccion=SSecc.getSelectedItemPosition();
                inorma=SNorma.getSelectedItemPosition();
                icombi=SCombDCar.getSelectedItemPosition();

                // Seleccionó el adaptador
                if(selection.equals(getResources().getString(R.string.ADAcero))){
                    // Guardo los seleccionados
                    iacero=0;
                    // acoestr 2 marks the main steel spinner as the origin of this materiales
                    // request, unlike the stirrup listener's 1.
                    acoestr=2;
                    // Leo los materiales
                    materiales.Tname="acero";
                    // Launch a Intent to launch a new activity
                    Intent launchmateriales=new Intent(MainActivity.this,materiales.class);
                    startActivity(launchmateriales);

                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Section listener. The trailing ADSeccion entry starts secciones; any other entry in slab
        // mode reloads the width from the newly chosen section, while in beam mode the typed width
        // is kept.
        SSecc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selection;
                selection=parent.getItemAtPosition(position).toString();

                // Debo saber cual es el item seleccionado en cada uno de losspinner

                iacero=SAcero.getSelectedItemPosition();
                iconcreto=SConcreto.getSelectedItemPosition();
                iseccion=SSecc.getSelectedItemPosition();
                inorma=SNorma.getSelectedItemPosition();
                icombi=SCombDCar.getSelectedItemPosition();

                // Seleccionó el adaptador
                if(selection.equals(getResources().getString(R.string.ADSeccion))){
                    // Guardo los seleccionados
                    iseccion=0;
                    //Launch los ajustes de las secciones
                    Intent launchSecciones=new Intent(MainActivity.this,secciones.class);
                    // iseccion was reset to 0 just before, so onStart reselects the first section
                    // label on return instead of the trailing entry.
                    startActivity(launchSecciones);

                } else {
                    //Se selecciona uno diferente
                    // Si es losa leo el ancho de la sección
                    if(RLosa.isChecked()){
                        // For "V.30x.60m" this writes 0.3, its bw, because its b is 0; for a
                        // "Vigueta" section it writes b, 0.4.
                        LeerSeccion(SSecc.getSelectedItem().toString(),AnchoColab);
                    }

                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Norm listener. The trailing ADNorma entry starts CargaNorma with inorma reset to 0; any
        // other entry only updates the stored positions, and its wnorma value is read later, at
        // launch, by LeerNorma.
        SNorma.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selection;
                selection=parent.getItemAtPosition(position).toString();

                // Debo saber cual es el item seleccionado en cada uno de losspinner

                iacero=SAcero.getSelectedItemPosition();
                iconcreto=SConcreto.getSelectedItemPosition();
                iseccion=SSecc.getSelectedItemPosition();
                inorma=SNorma.getSelectedItemPosition();
                icombi=SCombDCar.getSelectedItemPosition();

                // Seleccionó el adaptador
                if(selection.equals(getResources().getString(R.string.ADNorma))){
                    // Guardo los seleccionados
                    inorma=0;
                    //Launch los ajustes de la norma
                    Intent launchNorma=new Intent(MainActivity.this,CargaNorma.class);
                    startActivity(launchNorma);

                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Combination listener. The trailing ADCombinacion entry starts CombdCarga with icombi
        // reset to 0; any other entry takes effect at launch, when LeerCDC loads every row sharing
        // the chosen label.
        SCombDCar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selection;
                selection=parent.getItemAtPosition(position).toString();

                // Debo saber cual es el item seleccionado en cada uno de losspinner

                iacero=SAcero.getSelectedItemPosition();
                iconcreto=SConcreto.getSelectedItemPosition();
                iseccion=SSecc.getSelectedItemPosition();
                inorma=SNorma.getSelectedItemPosition();
                icombi=SCombDCar.getSelectedItemPosition();

                // Seleccionó el adaptador
                if(selection.equals(getResources().getString(R.string.ADCombinacion))){
                    // Guardo los seleccionados
                    icombi=0;
                    //Launch los ajustes de las combinaciones
                    Intent launchCombi=new Intent(MainActivity.this,CombdCarga.class);
                    startActivity(launchCombi);

                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    /**
     * Writes a section's width into the given field. Each row whose label equals Dato writes b, or
     * bw when b is 0, so with several matches the last row read wins and with none the field keeps
     * the "0" written first. For "Vigueta de 25cm" (b 0.40) the field shows "0.4"; for "V.30x.60m"
     * (b 0, bw 0.3) it shows "0.3".
     */
    private void LeerSeccion(String Dato,EditText Ancho){
        // A null label shows the ESE toast and leaves the field unchanged.
        if(Dato==null){
            Toast.makeText(this, getResources().getString(R.string.ESE), Toast.LENGTH_SHORT).show();
        } else {

            // Writing "0" before the query gives the field a defined value when no row matches.
            Ancho.setText(Integer.toString(0));
            double b,bw;
            String projection[]={
                    "label",
                    "b",
                    "bw",
            };
            String selection="label=?";
            String[] selectionArgs={Dato};
            // The label goes in as a selection argument rather than being joined into the
            // selection text, so labels containing quotes are still matched as plain text.
            Cursor c=getContentResolver().query(VigasContract.VigasEntry.CONTENT_URI_SECCION,projection,selection,selectionArgs,null);
            try{
                // A new cursor sits before its first row, so moveToNext visits every row and skips
                // the body entirely on an empty result.
                while (c.moveToNext()){
                    //Cogo las bases
                    b=c.getDouble(c.getColumnIndex("b"));
                    bw=c.getDouble(c.getColumnIndex("bw"));
                    // Base Vigas
                    if(b==0){
                        Ancho.setText( Double.toString(bw));
                    } else {
                        // Base de la losa
                        Ancho.setText( Double.toString(b));
                    }
                }
            } finally {
                // The finally block closes the cursor even if reading a column throws.
                c.close();
            }
        }
    }


    /**
     * Loads every combination row whose label equals Dato: numcombi gets the row count and Combi a
     * flat array with three factors per row, muerta1, viva1 and sismo1 at indices i*3, i*3+1 and
     * i*3+2. For the seeded "ACI 318 (14)" group numcombi is 4, Combi has 12 entries and the
     * second row read fills indices 3 to 5; "Ninguna/None" gives numcombi 1 and Combi {1, 1, 1}.
     */
    private void LeerCDC(String Dato){
        // A null label shows the ECCE toast, and numcombi and Combi keep their previous values.
        if(Dato==null){
            Toast.makeText(this, getResources().getString(R.string.ECCE), Toast.LENGTH_SHORT).show();
        } else {
            double m1,s1,v1;
            int i=0;
            String projection[]={
                    "label",
                    "muerta1",
                    "viva1",
                    "sismo1",
            };
            String selection="label=?";
            String[] selectionArgs={Dato};
            Cursor c=getContentResolver().query(VigasContract.VigasEntry.CONTENT_URI_CDC,projection,selection,selectionArgs,null);
            try{
                // Numero de combinaciones
                Pprincipal.numcombi=c.getCount();
                // Pprincipal.Combi MUERTA, VIVA , SISMO
                Pprincipal.Combi=new double[Pprincipal.numcombi*3];
                // Rows are taken in the provider's default order, as no sort order is passed to
                // this query.
                while (c.moveToNext()) {
                    //Cogo la combinación de cargas
                    m1=c.getDouble(c.getColumnIndex("muerta1"));
                    v1=c.getDouble(c.getColumnIndex("viva1"));
                    s1=c.getDouble(c.getColumnIndex("sismo1"));
                    // Almaceno los combinaciones en un vector
                    Pprincipal.Combi[i*3]=m1;
                    Pprincipal.Combi[i*3+1]=v1;
                    Pprincipal.Combi[i*3+2]=s1;
                    // i counts the rows read so far, giving each row its own block of three slots.
                    i++;
                }

            } finally {
                c.close();
            }
        }
    }

    /**
     * Sets Pprincipal.wNorma from the wnorma column of the row labelled Dato, for example 0.25 for
     * "Oficinas" and 0 for "Ninguna/None". With no matching row wNorma keeps its previous value;
     * with several, the last one read wins.
     */
    private void LeerNorma(String Dato){
        if(Dato==null){
            // A null label shows the ECNE toast and leaves wNorma unchanged.
            Toast.makeText(MainActivity.this, getResources().getString(R.string.ECNE), Toast.LENGTH_SHORT).show();
        } else {
            double wN;
            String projection[]={
                    "label",
                    "wnorma",
            };
            String selection="label=?";
            String[] selectionArgs={Dato};
            Cursor c=getContentResolver().query(VigasContract.VigasEntry.CONTENT_URI_NORMA,projection,selection,selectionArgs,null);
            try{
                while (c.moveToNext()) {
                    //Cogo la carga de la norma
                   wN=c.getDouble(c.getColumnIndex("wnorma"));
                    Pprincipal.wNorma=wN;
                }
            } finally {
                c.close();
            }
        }
    }

    // Leer Concreto Acero
    private void LeerConcretoAcero(){

        // Clearing first also removes the trailing entries the callers appended last time; without
        // it every call would stack another copy of the labels and of those entries onto the
        // lists.
        ListConcreto.clear();
        ListAcero.clear();
        ListSecciones.clear();
        ListCombi.clear();
        ListNorma.clear();

        // One projection holding only label serves all five queries, since each table is read here
        // for its labels alone.
        String projection[]={
                "label",
        };
        String[] selectionArgs = null;
        String selection = null;
        // Sorting by label orders each spinner alphabetically, and for the combination table it
        // also places rows sharing a label next to each other, which the de-duplication below
        // relies on.
        String sortOrder = "label ASC";
        Cursor c=getContentResolver().query(VigasContract.VigasEntry.CONTENT_URI_CONCRETO,projection,selection,selectionArgs,sortOrder);
        try{
            // The column index is looked up once per cursor rather than once per row.
            int iE=c.getColumnIndex("label");
            while (c.moveToNext()){
                //Cogo la etiqueta
                ListConcreto.add(c.getString(iE));
            }
        } finally {
            c.close();
        }

        // The variable c is reused; each previous cursor has been closed in its own finally block
        // before the next query opens.
        c=getContentResolver().query(VigasContract.VigasEntry.CONTENT_URI_ACERO,projection,selection,selectionArgs,sortOrder);
        try{
            int iE=c.getColumnIndex("label");
            while (c.moveToNext()){
                //Cogo la etiqueta
                ListAcero.add(c.getString(iE));

            }
        } finally {
            c.close();
        }

        c=getContentResolver().query(VigasContract.VigasEntry.CONTENT_URI_SECCION,projection,selection,selectionArgs,sortOrder);
        try{
            int iE=c.getColumnIndex("label");
            while (c.moveToNext()){
                //Cogo la etiqueta
                ListSecciones.add(c.getString(iE));

            }
        } finally {
            c.close();
        }

        // Combination rows repeat their label once per load case. The query is sorted by label, so
        // duplicates are adjacent, and a comparison with the previous label keeps one entry per
        // group, as CombdCarga lists them. For example, four "ACI 318 (14)" rows produce one list
        // entry.
        c=getContentResolver().query(VigasContract.VigasEntry.CONTENT_URI_CDC,projection,selection,selectionArgs,sortOrder);
        try {
            // moveToFirst returns false for an empty table, so the do-while body never reads from
            // an empty cursor and ListCombi stays empty until the trailing entry is added.
            if (c.moveToFirst()) {
                String Nom = "";
                // Solo se agrega cada etiqueta de combinación una vez
                do {
                    if (!(c.getString(c.getColumnIndex("label"))).equals(Nom)) {
                        ListCombi.add(c.getString(c.getColumnIndex("label")));
                        Nom = c.getString(c.getColumnIndex("label"));
                    }

                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }

        // Load-category labels, sorted the same way, so "Almacenaje" is listed before "Aulas".
        c=getContentResolver().query(VigasContract.VigasEntry.CONTENT_URI_NORMA,projection,selection,selectionArgs,sortOrder);
        try{
            int iE=c.getColumnIndex("label");
            while (c.moveToNext()){
                //Cogo la etiqueta
                ListNorma.add(c.getString(iE));
            }
        } finally {
            c.close();
        }
    }

    // Insertar datos en el Database
    private void insertDummy(){
        // Seeds the provider when the "my_first_time" flag has never been stored, since it
        // defaults to true. The flag is set false with commit, which writes synchronously, before
        // any insert runs, so later launches skip the whole block.
        SharedPreferences sharedpreferences=getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        if(sharedpreferences.getBoolean("my_first_time",true)){
            Log.d("Comments","First time");
            // Guardo el status
            sharedpreferences.edit().putBoolean("my_first_time", false).commit();

            // Dimensiones para Vigueta de h25
            ContentValues valores = new ContentValues();
            // Section rows hold label, b, h, bw and t in metres, matching their labels: "Vigueta
            // de 25cm" has h 0.25. The four "Vigueta" rows differ only in h and share b 0.40, bw
            // 0.10 and t 0.05, so LeerSeccion gives each of them a width of 0.4.
            valores.put("label", "Vigueta de 25cm");
            valores.put("b", 0.40);
            valores.put("h", 0.25);
            valores.put("bw", 0.10);
            valores.put("t", 0.05);
            // Envio al database
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_SECCION, valores);

            // Dimensiones para Vigueta de h20
            ContentValues valores1 = new ContentValues();
            valores1.put("label", "Vigueta de 20cm");
            valores1.put("b", 0.40);
            valores1.put("h", 0.20);
            valores1.put("bw", 0.10);
            valores1.put("t", 0.05);
            // Envio al database
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_SECCION, valores1);

            // Dimensiones para Vigueta de h30
            ContentValues valores2 = new ContentValues();
            valores2.put("label", "Vigueta de 30cm");
            valores2.put("b", 0.40);
            valores2.put("h", 0.30);
            valores2.put("bw", 0.10);
            valores2.put("t", 0.05);
            // Envio al database
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_SECCION, valores2);

            // Dimensiones para Vigueta de h17
            ContentValues valores3 = new ContentValues();
            valores3.put("label", "Vigueta de 17cm");
            valores3.put("b", 0.40);
            valores3.put("h", 0.17);
            valores3.put("bw", 0.10);
            valores3.put("t", 0.05);
            // Envio al database
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_SECCION, valores3);

            // Dimensiones para Viga Simple de 30 x 60 cm
            ContentValues valores4 = new ContentValues();
            // Both "V." rows set b to 0, which makes LeerSeccion use bw, 0.3, as the width.
            valores4.put("label", "V.30x.60m");
            valores4.put("b", 0);
            valores4.put("h", 0.60);
            valores4.put("bw", 0.3);
            valores4.put("t", 0);
            // Envio al database
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_SECCION, valores4);

            // Dimensiones para Viga Simple de 30 x 70 cm
            ContentValues valores5 = new ContentValues();
            valores5.put("label", "V.30x.70m");
            valores5.put("b", 0);
            valores5.put("h", 0.70);
            valores5.put("bw", 0.3);
            valores5.put("t", 0);
            // Envio al database
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_SECCION, valores5);

            // Dimensiones de las columnas
            // C20x20
            ContentValues valores6 = new ContentValues();
            // Column rows carry only label, bw and h and go to the columns table, which no method
            // in this class reads.
            valores6.put("label", "C20x20");
            valores6.put("bw", 0.2);
            valores6.put("h", 0.2);
            // Envio al database
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_COLUMNAS, valores6);

            // C20x40
            ContentValues valores7 = new ContentValues();
            valores7.put("label", "C20x40");
            valores7.put("bw", 0.2);
            valores7.put("h", 0.4);
            // Envio al database
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_COLUMNAS, valores7);

            // C20x60
            ContentValues valores8 = new ContentValues();
            valores8.put("label", "C20x60");
            valores8.put("bw", 0.2);
            valores8.put("h", 0.6);
            // Envio al database
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_COLUMNAS, valores8);

            // C25x25
            ContentValues valores9 = new ContentValues();
            valores9.put("label", "C25x25");
            valores9.put("bw", 0.25);
            valores9.put("h", 0.25);
            // Envio al database
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_COLUMNAS, valores9);

            // C25x40
            ContentValues valores10 = new ContentValues();
            valores10.put("label", "C25x40");
            valores10.put("bw", 0.25);
            valores10.put("h", 0.4);
            // Envio al database
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_COLUMNAS, valores10);

            // C30x60
            ContentValues valores11 = new ContentValues();
            valores11.put("label", "C30x60");
            valores11.put("bw", 0.3);
            valores11.put("h", 0.6);
            // Envio al database
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_COLUMNAS, valores11);

            // Dimensiones de Concreto y Acero
            // Concreto
            ContentValues valores12 = new ContentValues();
            // Concrete rows hold label, E and resistencia, with resistencia ten times the number
            // in the label (175.0 in the label, 1750 stored) and E rising with it, from 1980000
            // here to 3350000 for "500.0 kg/cm2".
            valores12.put("label", "175.0 kg/cm2");//f'c
            valores12.put("E", 1980000);//E
            valores12.put("resistencia", 1750);
            // Envio al database
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_CONCRETO, valores12);

            ContentValues valores13 = new ContentValues();
            valores13.put("label", "210.0 kg/cm2");
            valores13.put("E", 2170000);
            valores13.put("resistencia", 2100);
            // Envio al database
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_CONCRETO, valores13);

            ContentValues valores14 = new ContentValues();
            valores14.put("label", "280.0 kg/cm2");
            valores14.put("E", 2510000);
            valores14.put("resistencia", 2800);
            // Envio al database
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_CONCRETO, valores14);

            ContentValues valores15 = new ContentValues();
            valores15.put("label", "350.0 kg/cm2");
            valores15.put("E", 2800000);
            valores15.put("resistencia", 3500);
            // Envio al database
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_CONCRETO, valores15);

            ContentValues valores16 = new ContentValues();
            valores16.put("label", "380.0 kg/cm2");
            valores16.put("E", 2920000);
            valores16.put("resistencia", 3800);
            // Envio al database
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_CONCRETO, valores16);

            ContentValues valores17 = new ContentValues();
            valores17.put("label", "400.0 kg/cm2");
            valores17.put("E", 3000000);
            valores17.put("resistencia", 4000);
            // Envio al database
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_CONCRETO, valores17);

            ContentValues valores18 = new ContentValues();
            valores18.put("label", "450.0 kg/cm2");
            valores18.put("E", 3180000);
            valores18.put("resistencia", 4500);
            // Envio al database
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_CONCRETO, valores18);

            ContentValues valores19 = new ContentValues();
            valores19.put("label", "500.0 kg/cm2");
            valores19.put("E", 3350000);
            valores19.put("resistencia", 5000);
            // Envio al database
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_CONCRETO, valores19);

            // Acero

            ContentValues valores20 = new ContentValues();
            // Steel rows share E 20000000, and resistencia is again ten times the label value,
            // 28000 for "2800.0 kg/cm2".
            valores20.put("label", "2800.0 kg/cm2");//fy
            valores20.put("E", 20000000);//E
            valores20.put("resistencia", 28000);//fy
            // Envio al database
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_ACERO, valores20);

            ContentValues valores21 = new ContentValues();
            valores21.put("label", "3500.0 kg/cm2");
            valores21.put("E", 20000000);
            valores21.put("resistencia", 35000);
            // Envio al database
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_ACERO, valores21);

            ContentValues valores22 = new ContentValues();
            valores22.put("label", "4200.0 kg/cm2");
            valores22.put("E", 20000000);
            valores22.put("resistencia", 42000);
            // Envio al database
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_ACERO, valores22);

            // Load-category rows pair a label with the wnorma value that LeerNorma copies into
            // Pprincipal.wNorma; "Ninguna/None" carries 0.
            ContentValues c1 = new ContentValues();
            c1.put("label", "Ninguna/None");
            c1.put("wnorma",0);
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_NORMA, c1);

            ContentValues c2 = new ContentValues();
            c2.put("label", "Almacenaje");
            c2.put("wnorma",0.5);
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_NORMA, c2);

            ContentValues c3 = new ContentValues();
            c3.put("label", "Banos");
            c3.put("wnorma",0.3);
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_NORMA, c3);

            ContentValues c4 = new ContentValues();
            c4.put("label", "Biblioteca (Sala Lectura)");
            c4.put("wnorma",0.3);
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_NORMA, c4);

            ContentValues c5 = new ContentValues();
            c5.put("label", "Biblioteca (Corredores)");
            c5.put("wnorma",0.4);
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_NORMA, c5);

            ContentValues c6 = new ContentValues();
            c6.put("label", "Biblioteca (Almacenaje)");
            c6.put("wnorma",0.75);
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_NORMA, c6);

            ContentValues c7 = new ContentValues();
            c7.put("label", "Aulas");
            c7.put("wnorma",0.25);
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_NORMA, c7);

            ContentValues c8 = new ContentValues();
            c8.put("label", "Aulas (Talleres)");
            c8.put("wnorma",0.35);
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_NORMA, c8);

            ContentValues c9 = new ContentValues();
            c9.put("label", "Laboratorios");
            c9.put("wnorma",0.3);
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_NORMA, c9);

            ContentValues c10 = new ContentValues();
            c10.put("label", "Corredores Y Escaleras");
            c10.put("wnorma",0.4);
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_NORMA, c10);

            ContentValues c11 = new ContentValues();
            c11.put("label", "Garajes");
            c11.put("wnorma",0.25);
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_NORMA, c11);

            ContentValues c12 = new ContentValues();
            c12.put("label", "Hospitales (Salas/Lab)");
            c12.put("wnorma",0.3);
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_NORMA, c12);

            ContentValues c13 = new ContentValues();
            c13.put("label", "Hospitales (Cuartos)");
            c13.put("wnorma",0.2);
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_NORMA, c13);

            ContentValues c14 = new ContentValues();
            c14.put("label", "Hoteles (Almacenaje)");
            c14.put("wnorma",0.5);
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_NORMA, c14);

            ContentValues c15 = new ContentValues();
            c15.put("label", "Hoteles (Cuartos)");
            c15.put("wnorma",0.2);
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_NORMA, c15);

            ContentValues c16 = new ContentValues();
            c16.put("label", "Instituciones Penales");
            c16.put("wnorma",0.2);
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_NORMA, c16);

            ContentValues c17 = new ContentValues();
            c17.put("label", "Lugar De Asamblea");
            c17.put("wnorma",0.4);
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_NORMA, c17);

            ContentValues c18 = new ContentValues();
            c18.put("label", "Oficinas");
            c18.put("wnorma",0.25);
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_NORMA, c18);

            ContentValues c19 = new ContentValues();
            c19.put("label", "Oficinas (Sala de Archivo)");
            c19.put("wnorma",0.5);
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_NORMA, c19);

            ContentValues c20 = new ContentValues();
            c20.put("label", "Teatros");
            c20.put("wnorma",0.3);
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_NORMA, c20);

            ContentValues c21 = new ContentValues();
            c21.put("label", "Teatros (Escenario)");
            c21.put("wnorma",0.75);
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_NORMA, c21);

            ContentValues c22 = new ContentValues();
            c22.put("label", "Tiendas");
            c22.put("wnorma",0.5);
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_NORMA, c22);

            ContentValues c23 = new ContentValues();
            c23.put("label", "Viviendas");
            c23.put("wnorma",0.2);
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_NORMA, c23);

            // Combination rows: several may share one label, each holding one set of muerta1,
            // viva1 and sismo1 factors, while labelcdc stores them as text built with
            // Double.toString. This row's text is "1.0D+1.0L+1.0E", and the ACI row with 1.2 and
            // 1.6 gives "1.2D+1.6L+0.0E".
            ContentValues cdc1 = new ContentValues();
            cdc1.put("label", "Ninguna/None");
            cdc1.put("muerta1",1);
            cdc1.put("viva1",1);
            cdc1.put("sismo1",1);
            cdc1.put("labelcdc",
                    Double.toString(1.0)+"D+"+Double.toString(1.0)+"L+"+Double.toString(1.0)+"E");
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_CDC, cdc1);

            ContentValues cdc2 = new ContentValues();
            // The four "ACI 318 (14)" rows form one group: LeerConcretoAcero lists the label once
            // and LeerCDC loads all four.
            cdc2.put("label", "ACI 318 (14)");
            cdc2.put("muerta1",1.4);
            cdc2.put("viva1",0);
            cdc2.put("sismo1",0);
            cdc2.put("labelcdc",
                    Double.toString(1.4)+"D+"+Double.toString(0.0)+"L+"+Double.toString(0.0)+"E");
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_CDC, cdc2);

            ContentValues cdc3 = new ContentValues();
            cdc3.put("label", "ACI 318 (14)");
            cdc3.put("muerta1",1.2);
            cdc3.put("viva1",1.6);
            cdc3.put("sismo1",0);
            cdc3.put("labelcdc",
                    Double.toString(1.2)+"D+"+Double.toString(1.6)+"L+"+Double.toString(0.0)+"E");
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_CDC, cdc3);

            ContentValues cdc4 = new ContentValues();
            cdc4.put("label", "ACI 318 (14)");
            cdc4.put("muerta1",1.2);
            cdc4.put("viva1",1);
            cdc4.put("sismo1",1);
            cdc4.put("labelcdc",
                    Double.toString(1.2)+"D+"+Double.toString(1.0)+"L+"+Double.toString(1.0)+"E");
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_CDC, cdc4);

            ContentValues cdc5 = new ContentValues();
            cdc5.put("label", "ACI 318 (14)");
            cdc5.put("muerta1",0.9);
            cdc5.put("viva1",0);
            cdc5.put("sismo1",1);
            cdc5.put("labelcdc",
                    Double.toString(0.9)+"D+"+Double.toString(0.0)+"L+"+Double.toString(1.0)+"E");
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_CDC, cdc5);

            ContentValues cdc6 = new ContentValues();
            // Three "NTE E-060" rows, so choosing this label gives numcombi 3 and a Combi of nine
            // entries.
            cdc6.put("label", "NTE E-060");
            cdc6.put("muerta1",1.4);
            cdc6.put("viva1",1.7);
            cdc6.put("sismo1",0);
            cdc6.put("labelcdc",
                    Double.toString(1.4)+"D+"+Double.toString(1.7)+"L+"+Double.toString(0.0)+"E");
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_CDC, cdc6);

            ContentValues cdc7 = new ContentValues();
            cdc7.put("label", "NTE E-060");
            cdc7.put("muerta1",1.25);
            cdc7.put("viva1",1.25);
            cdc7.put("sismo1",1);
            cdc7.put("labelcdc",
                    Double.toString(1.25)+"D+"+Double.toString(1.25)+"L+"+Double.toString(1.0)+"E");
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_CDC, cdc7);

            ContentValues cdc8 = new ContentValues();
            cdc8.put("label", "NTE E-060");
            // 0.90 and 0.9 are the same double, so the stored text reads "0.9D+0.0L+1.0E".
            cdc8.put("muerta1",0.90);
            cdc8.put("viva1",0);
            cdc8.put("sismo1",1);
            cdc8.put("labelcdc",
                    Double.toString(0.9)+"D+"+Double.toString(0.0)+"L+"+Double.toString(1.0)+"E");
            getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_CDC, cdc8);
        }
    }


    /**
     * Runs after onCreate and again each time the activity becomes visible, such as after
     * returning from an activity it started. It restores the beam or slab mode from
     * Pprincipal.tipoviga, then refills the lists and reselects the stored positions; the views
     * are looked up again because onCreate kept them only in local variables.
     */
    @Override
    protected void onStart() {
        super.onStart();

        final EditText AnchoColab=(EditText)findViewById(R.id.AnchoColaborante);
        final Spinner SConcreto=(Spinner)findViewById(R.id.Spin_Concreto);
        final Spinner SAcero=(Spinner)findViewById(R.id.Spin_Acero);
        final Spinner SSecc=(Spinner)findViewById(R.id.Spin_Secciones);
        final Spinner SNorma=(Spinner)findViewById(R.id.Spin_Norma);
        final Spinner SCombDCar=(Spinner)findViewById(R.id.Spin_CDC);
        final Spinner SAEstribo=(Spinner)findViewById(R.id.Spin_AceroEstribo);

        final RadioButton RViga=(RadioButton)findViewById(R.id.VigaRButton);
        final RadioButton RLosa=(RadioButton)findViewById(R.id.LosaRButton);
        final EditText PLosa=(EditText)findViewById(R.id.PLosa);
        final LinearLayout L_PLosa=(LinearLayout)findViewById(R.id.Layout_PLosa);
        final LinearLayout L_AnchoColab=(LinearLayout)findViewById(R.id.Layout_AnchoColaborante);

        // Beam mode enables both fields but, unlike the beam click handler, keeps the width
        // already in the field instead of clearing it.
        if(Pprincipal.tipoviga){

            RViga.setChecked(true);
            RLosa.setChecked(false);
            // Ancho colaborante
            AnchoColab.setEnabled(true);
            L_AnchoColab.setBackgroundColor(ContextCompat.getColor(this, R.color.EdidtextBG));
            PLosa.setEnabled(true);
            L_PLosa.setBackgroundColor(ContextCompat.getColor(this, R.color.EdidtextBG));

        } else {

            RViga.setChecked(false);
            RLosa.setChecked(true);
            AnchoColab.setEnabled(false);

            // Modificares las dimensiones
            L_AnchoColab.setBackgroundColor(ContextCompat.getColor(this, R.color.EditTextBGFalse));
            // In slab mode the width is reloaded from the section still selected before the lists
            // are refreshed below.
            LeerSeccion(SSecc.getSelectedItem().toString(),AnchoColab);
            PLosa.setEnabled(false);
            L_PLosa.setBackgroundColor(ContextCompat.getColor(this, R.color.EditTextBGFalse));

        }

        // The stored indices are kept first, because each selection listener copies every
        // spinner's position into them. The lists are refilled and the adapters notified, and
        // then the kept indices are applied, so each points at the refilled contents.
        final int[] kept={iaceroEstribo,iconcreto,iacero,iseccion,inorma,icombi};

        LeerConcretoAcero();
        // The trailing entries are appended again after the refill, keeping each one last in its
        // list.
        ListNorma.add(getResources().getString(R.string.ADNorma));
        ListCombi.add(getResources().getString(R.string.ADCombinacion));
        ListConcreto.add(getResources().getString(R.string.ADConcreto));
        ListAcero.add(getResources().getString(R.string.ADAcero));
        ListSecciones.add(getResources().getString(R.string.ADSeccion));
        // Each adapter redraws from its refilled list; AdaptAcero covers both steel spinners.
        AdaptAcero.notifyDataSetChanged();
        AdaptConcreto.notifyDataSetChanged();
        AdaptCombi.notifyDataSetChanged();
        AdaptNorma.notifyDataSetChanged();
        AdaptSecciones.notifyDataSetChanged();

        // A stored 0, as set when a trailing entry was picked, selects the first provider label,
        // so coming back from the started activity does not land on the trailing entry again
        // unless that table is empty. setSelection can trigger the listeners when a position
        // changes.
        SAEstribo.setSelection(kept[0]);
        SConcreto.setSelection(kept[1]);
        SAcero.setSelection(kept[2]);
        SSecc.setSelection(kept[3]);
        SNorma.setSelection(kept[4]);
        SCombDCar.setSelection(kept[5]);
    }

}
