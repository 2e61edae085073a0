/*
 * Drives a continuous-beam analysis and reinforced-concrete design screen. Mode buttons and
 * touches on the drawing copy loads and span lengths into static fields, and the results button
 * runs main_program. That method numbers the degrees of freedom (Codigos), assembles a banded
 * stiffness matrix (Rigideces), and builds one dead case plus one live case per span (fuerzas). It
 * solves all cases together (paso1, paso2, paso3) and forms factored moment and shear envelopes at
 * eleven stations per span (diagrama, Combina). refuerzo then sizes the bars and their cut-offs,
 * corte writes the stirrup layouts, and the results stay in static arrays before Resultados
 * starts.
 */
package com.example.android.vigas;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.example.android.vigas.Database.VigasContract;

/**
 * Almost all model and result data are static, so they persist for the life of the process and
 * outlast a recreated activity. Span and support indices start at 1, with supports numbered
 * 1..nv+1. Station indices run 0..10 along each clear span.
 */
public class Pprincipal  extends AppCompatActivity {
    /**
     * Labels of the two bar sizes chosen by refuerzo; they are used to build the bar strings such
     * as "2 Φ 5/8".
     */
    String Barra1;
    String Barra2;
    /**
     * Diameter of the smaller chosen bar, from sqrt(4·area/π); corte uses it to limit the stirrup
     * spacing near the supports.
     */
    static double Dbarramin;
    static String PesoLosa;
    /**
     * Bar areas, in the same order as the labels in AceroBarras. BarrasSeleccionadas rewrites all
     * eight slots before each design, so the search loops in refuerzo read whatever that call left
     * here.
     */
    double[] AreaBarras = {0.71, 0.71, 1.29, 1.99, 2.84, 5.10, 10.06, 10.06};
    String[] AceroBarras = {"3/8","3/8", "1/2", "5/8", "3/4", "1","1 3/8","1 3/8"};
    /**
     * Required top and bottom steel for each span (first index 1..nv) and each station (second
     * index 0..10). flexion fills them, and refuerzo then makes the two sides of every interior
     * support equal.
     */
    double[][] AreaAceroTop=new double[32][12];
    double[][] AreaAceroBot=new double[32][12];
    /**
     * Largest bottom-steel need of each span over its eleven stations.
     */
    double[] AreaMaximaPosi=new double[32];
    /**
     * Area of the continuous bar set found by the search in refuerzo. barrasacero subtracts it
     * from each need and adds it back into AreaTopViga and AreaBotViga.
     */
    double AreaCanastilla;
    /**
     * Largest area that flexion asked for at any station; it only grows, so refuerzo resets it to
     * 0 before the station loop.
     */
    double AreaMaximaAcero;
    /**
     * Minimum area set by the last flexion call; refuerzo later raises it to at least a third of
     * AreaMaximaAcero.
     */
    double AreaMinimaAcero;
    /**
     * Top and bottom areas provided by the last barrasacero call, continuous bars included;
     * refuerzo turns them into the resisting moments Mr1 and Mr2.
     */
    static double AreaTopViga;
    static double AreaBotViga;
    /**
     * Set when a span length is zero, when too few supports restrain the beam, or when paso1 meets
     * a negative pivot; main_program skips the rest of the run when it is set.
     */
    boolean error_flag;


    static double fc;
    static double b;
    static double h;
    static double bw;
    static double t;
    /**
     * Self-weight per unit length from MetradoPesoMuerto; fuerzas adds it to the dead load of
     * every span.
     */
    static double Pmuerto;
    /**
     * Seismic end moments per span, Ms1 at the left end and Ms2 at the right. diagrama uses only
     * their absolute values, so their sign has no effect here.
     */
    static double [] Ms1=new double[32];
    static double [] Vs1=new double[32];
    static double[] Ms2= new double[32];
    static double[] Vs2= new double[32];
    /**
     * Slot 1 receives each Combina result for one station. Slot 2 receives the beam-wide extremes
     * found by verMaxMinTramo.
     */
    static double[]Mu_max=new double [3];
    static double[]Vu_max=new double [3];
    static double[]Vu_min=new double [3];
    static double[]Mu_min=new double [3];
    /**
     * Per-span extremes of the envelope arrays, filled by verMaxMinTramo.
     */
    static double[]Mmax=new double[32];
    static double[]Vmax=new double[32];
    static double[]Mmin=new double[32];
    static double[]Vmin=new double[32];
    /**
     * Resisting moments for shear design: Mr1 at each support from the provided top steel, and Mr2
     * in each span from the provided bottom steel. Only the beam path in refuerzo sets them, and
     * corte reads both.
     */
    static double[]Mr1= new double[32];
    static double[]Mr2=new double[32];
    /**
     * Sacum[i] is the summed length of spans 1..i-1, which is the offset of span i from the left
     * end of the beam.
     */
    static double[]Sacum=new double[32];
    static double Vultimomaximo;
    static String AceroSeleccion1;
    static String AceroSeleccion2;
    /**
     * Station index (0..10) where each span's positive moment envelope peaks.
     */
    static int[]Xmumax=new int[32];
    /**
     * Number of bar layers. The width checks divide bar counts by it, which is why main_program
     * turns 0 into 1.
     */
    static double NumCapas;
    /**
     * Cut-off positions of the extra bars on the same axis as Xpdibujo. LongTop[i][0] and [1]
     * belong to the left and right top groups; LongBot[i][0] and [1] are the start and end of the
     * bottom group.
     */
    static double [][]LongTop=new double[32][2];
    static double [][]LongBot=new double[32][2];
    /**
     * True only when the flexure, bar-fit and shear flags all passed in the last run.
     */
    static boolean dibujaadiseno;
    /**
     * Effective depth from the last flexion call. Every station uses the same section, so the
     * value is the same whichever station set it.
     */
    static double peralted;
    /**
     * Values that the touch listener reads from the input fields; the parametro integers record
     * whether the matching field held any text.
     */
    static double Ldrawing;
    static double Ddrawing;
    static double Fdrawing;
    static double Wdrawing;
    static double VoMdrawing;

    // Variables para dibujar
    static double [][] Mpdibujomax=new double [32][12];
    static double [][] Mpdibujomin=new double[32][12];
    static double [][] Vpdibujomax=new double[32][12];
    static double [][] Vpdibujomin=new double[32][12];
    static double [][] Xpdibujo=new double[32][12];
    /**
     * Pass flags that main_program resets to true and the failing step clears: section data,
     * flexural capacity, bar search and fit, and shear.
     */
    boolean parametroseccion;
    boolean parametroflexion;
    boolean parametrodisenoflexion1;
    boolean parametrodisenoflexion2;
    boolean parametrocorte;
    //Fin Variables para dibujar
    static int indexC;
    /**
     * nv is the number of spans; nx is the number of free degrees of freedom counted by Codigos.
     */
    static int nv,nx;
    /**
     * E comes from the concrete row and Eacero from the main steel row, both read by propmat.
     */
    static double E,Eacero;
    /**
     * Clear length of the span being processed; RigidezViga writes it, and fuerzas, diagrama and
     * AsentamientoLoad read it.
     */
    static double L;
    /**
     * Scratch values rewritten by every propiedades or propiedadesCol call, so they must be read
     * right after the call that set them.
     */
    static double EI;
    static double GA;
    /**
     * Largest count of active degrees of freedom on any single span; it serves as the band width
     * of K.
     */
    static int Mb;

    /**
     * iapoyosseleccionado is the active editing mode, matching the buttons in onCreate: 1
     * supports, 2 point force, 3 distributed load, 4 move, 5 length, 0 none. iapoyos picks one of
     * five support icons.
     */
    static int iapoyos,iapoyosseleccionado;
    static double Ssuma;
    static double aapoyo;
    /**
     * True selects the beam path in refuerzo and corte. False selects the slab path, which uses
     * small bar indices, has no width check and does no stirrup layout.
     */
    static boolean tipoviga=true;
    static   int parametrofuerza,parametroLong,parametroW;
    static double fy, fy1;
    static String TipoApoyo,L_AEstribo,L_Acero,L_Concreto,L_Secciones,Sarr,Sabj;
    static String LogFlexion1,LogFlexion2,LogFlexion3,LogDFlexion1,LogDFlexion2,LogDFlexion3,LogCorte1,LogCorte2,LogCorte3,LogCorte4,LogCorte5;
    static String STNorma,STCombi;
    /**
     * Combi holds numcombi triples of factors, read by Combina as Combi[3i] for dead load,
     * Combi[3i+1] for live load and Combi[3i+2] for seismic load.
     */
    static int numcombi;
    static double[] Combi;

    static int [] indexV=new int[32];
    static int [] indexI=new int[32];
    static int [] indexS=new int[32];
    /**
     * code1[1][s] is the rotation seen by the span on the left of support s, code1[2][s] its
     * vertical displacement, and code1[3][s] the rotation seen by the span on the right; 0 means
     * restrained or absent.
     */
    static int[][]code1=new int[32][32];
    /**
     * code2[1..4][t] maps span t's local degrees of freedom (left translation, left rotation,
     * right translation, right rotation) to global numbers.
     */
    static int[][]code2=new int[32][32];
    /**
     * Rotation number that the column stiffness at each support is added to. Supports coded R, E
     * or A get 0, which sends their column term to K[0]; the solver never reads that slot.
     */
    static int []code3=new int[32];
    /**
     * Rigid end-zone lengths at the left (ri) and right (rj) of each span, filled by rirj from
     * bApoyo.
     */
    static double []ri=new double[32];
    static double []rj=new double[32];
    /**
     * Banded stiffness matrix. The diagonal of row i sits at K[i], and the term d columns to its
     * right sits at K[i+d·nx], so nx·Mb slots are used.
     */
    static double []K=new double[300];
    /**
     * Only logged in main_program; Combina takes its factors from Combi.
     */
    static double []C={0, 1.4, 1.7, 0, 1.25, 1.25, 1.00,0.9, 0, 1};

    /**
     * Tributary width that turns wViga and wNorma into line loads in fuerzas.
     */
    static double AnchoColaborante;

    static double wNorma,wViga;

    static double aasentamiento,habj,harr;
    /**
     * Extra live and dead line loads per span, added in fuerzas to the self-weight terms.
     */
    static double[] wViva= new double[30];
    static double[] wMuerta= new double[30];
    static double[] bApoyo=new double[32];
    /**
     * Vertical settlement at each support; fuerzas only uses the difference between the two ends
     * of each span.
     */
    static double[] AsNud=new double[32];
    /**
     * S[t] is the length of span t between support lines; its clear length is S[t]-ri[t]-rj[t].
     */
    static double[] S=new double[32];
    static double[] Hinf=new double[32];
    static double[] Hsup=new double[32];

    /**
     * Column section labels above (LabelS) and below (LabelI) each support; the value "none" means
     * there is no column.
     */
    static String[] LabelS=new String[32];
    static String[] LabelI=new String[32];
    /**
     * Support codes tested by Codigos, main_program and refuerzo: "Col", "E", "F", "A", "R" and
     * "".
     */
    static String[] Code0=new String[32];
    static String[] Label=new String[32];

    /**
     * Up to four point loads per span in slots 1..4: the force, and its distance from the span's
     * left support line.
     */
    static double[][] FuPuntual=new double[32][5];
    static double[][] DistanciaPuntual=new double[32][5];

    /**
     * Load matrix with one row per global degree of freedom. Column 0 is the dead case and column
     * t is live load on span t alone. paso2 and paso3 turn these values into displacements in
     * place.
     */
    static double[][]f=new double[70][32];
    /**
     * Fixed-end station diagrams (stations 0..10) per span: Md and Vd for the dead case, Ml and Vl
     * for live load on that span.
     */
    static double [][]Md=new double[32][32];
    static double [][]Vd=new double[32][32];
    static double [][]Ml=new double[32][32];
    static double [][]Vl=new double[32][32];
    /**
     * Scratch station arrays. wLoad, PLoad and AsentamientoLoad add into them, and diagrama reuses
     * them per load case, so each caller zeroes them first.
     */
    static double []M=new double[32];
    static double []V= new double[32];

    static String StBCan1,StBCan2;

    /**
     * Bar strings per support (top) and per span (bottom); a string is empty when its bar count is
     * zero.
     */
    static String [] StBTop1=new String[32];
    static String [] StBBot1=new String[32];
    static String [] StBTop2=new String[32];
    static String [] StBBot2=new String[32];
    /**
     * Stirrup layout text, or a message, for each span; corte writes it.
     */
    static String [] SCorte=new String[32];
    /**
     * Bar counts of each size in the continuous set; barrasacero includes them in its width check.
     */
    int ncan1,ncan2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pprincipal);
        // Keeps the keyboard from showing when the app loads up
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // finish() inside MetradoPesoMuerto does not return from onCreate, so the buttons below
        // are still wired even when a label is missing.
        MetradoPesoMuerto();
        final ImageButton BApoyos = (ImageButton) findViewById(R.id.apoyo);
        final ImageButton Bpuntual = (ImageButton) findViewById(R.id.puntual);
        final ImageButton Bdistribuida = (ImageButton) findViewById(R.id.distribuida);
        final ImageButton BMover = (ImageButton) findViewById(R.id.Mover_Button);
        final ImageButton BLongitud = (ImageButton) findViewById(R.id.Longitud_Button);
        ImageButton Resultados = (ImageButton) findViewById(R.id.Resultados_Button);
        ImageButton IBsalir=(ImageButton)findViewById(R.id.menu_principal);
        ImageButton Bseleccionadeacero=(ImageButton)findViewById(R.id.Acero_Button);
        ImageButton Bsismo=(ImageButton)findViewById(R.id.Sismo_Button);
        final DrawingView dibujar=(DrawingView)findViewById(R.id.ImageView_dibuja);
        // The mode lives in a static field, so the panels and icons come back as they were when
        // the activity is recreated.
        cambiarApoyo(BApoyos,Bpuntual,Bdistribuida,BLongitud,BMover);
        BApoyos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap selects support mode and resets the pending support to code "F"
                // with no columns. A second tap while the mode is active opens the support editor.
                if(iapoyosseleccionado!=1) {
                    iapoyosseleccionado = 1;
                    aapoyo=0;
                    TipoApoyo="F";
                    habj=0;
                    harr=0;
                    Sabj="none";
                    Sarr="none";
                    iapoyos=0;
                    cambiarApoyo(BApoyos,Bpuntual,Bdistribuida,BLongitud,BMover);
                }else {
                    Intent intent = new Intent(Pprincipal.this, apoyos.class);
                    startActivity(intent);
                }
            }
        });
        Bpuntual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(iapoyosseleccionado!=2) {
                    iapoyosseleccionado = 2;
                    cambiarApoyo(BApoyos, Bpuntual, Bdistribuida, BLongitud, BMover);
                }else{
                   // Tapping the active mode's button again returns to mode 0, which shows only
                   // the button row.
                   iapoyosseleccionado=0;
                    cambiarApoyo(BApoyos, Bpuntual, Bdistribuida, BLongitud, BMover);
                }
            }
        });
        Bdistribuida.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(iapoyosseleccionado!=3) {
                    iapoyosseleccionado = 3;
                    cambiarApoyo(BApoyos,Bpuntual,Bdistribuida,BLongitud,BMover);
                }else {
                    iapoyosseleccionado=0;
                    cambiarApoyo(BApoyos,Bpuntual,Bdistribuida,BLongitud,BMover);
                }
            }
        });
        BLongitud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(iapoyosseleccionado!=5) {
                    iapoyosseleccionado = 5;
                    cambiarApoyo(BApoyos,Bpuntual,Bdistribuida,BLongitud,BMover);
                }else { iapoyosseleccionado=0;cambiarApoyo(BApoyos,Bpuntual,Bdistribuida,BLongitud,BMover);
                }
            }
        });
        BMover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(iapoyosseleccionado!=4) {
                    iapoyosseleccionado = 4;
                    cambiarApoyo(BApoyos,Bpuntual,Bdistribuida,BLongitud,BMover);
                }else {
                    iapoyosseleccionado=0;cambiarApoyo(BApoyos,Bpuntual,Bdistribuida,BLongitud,BMover);
                }
            }
        });
        Bseleccionadeacero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(Pprincipal.this, AceroSeleccion.class);
                startActivity(intent);
            }
        });
        Bsismo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(Pprincipal.this,MomentoSismo.class);
                //Launches intent
                startActivity(intent);
            }
        });
        Resultados.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the whole analysis and design; main_program itself starts Resultados when
                // the run succeeds.
                main_program();

                    Log.v("Paid", "Free");

                    // The interstitial held by MainActivity is shown only when it reports that it
                    // has loaded; otherwise nothing is shown.
                    if (MainActivity.mInterstitial.isLoaded()) {
                        MainActivity.mInterstitial.show();
                }
                }
        });
            IBsalir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        // A touch listener runs before the view's own touch handling. Returning false leaves the
        // event to DrawingView after the field for the active mode has been copied into the static
        // drawing values.
        dibujar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (iapoyosseleccionado == 2) {
                    EditText Elongitud = (EditText) findViewById(R.id.fuerzapuntual);
                    EditText Edist=(EditText)findViewById(R.id.dist) ;
                    if (Elongitud.getText().length() != 0) {
                        // Prefixing "0" lets an entry such as ".5" parse as 0.5; an empty field
                        // never gets here because of the length check.
                        Fdrawing = Double.parseDouble("0" + Elongitud.getText().toString());
                        if(Edist.getText().length()!=0){
                            Ddrawing=Double.parseDouble("0"+Edist.getText().toString());
                        }else{
                            // A blank distance field places the force at 0.
                            Ddrawing=0;
                        }
                        parametrofuerza = 1;
                    } else {
                        parametrofuerza = 0;
                    }
                }
                if(iapoyosseleccionado==3){
                    EditText Elongitud = (EditText) findViewById(R.id.Cdist);
                    RadioButton Bcargaviva=(RadioButton) findViewById(R.id.VivaButton);
                    if (Elongitud.getText().length() != 0) {
                        Wdrawing= Double.parseDouble("0"+Elongitud.getText().toString());
                        // VoMdrawing is 1 when the live-load radio button is checked and 0
                        // otherwise.
                        if(Bcargaviva.isChecked()){
                            VoMdrawing=1;
                        }else{
                            VoMdrawing=0;
                        }
                        parametroW=1;
                    }else{
                        parametroW=0;
                    }
                }
                if(iapoyosseleccionado==5){
                    EditText Elongitud = (EditText) findViewById(R.id.LongitudTramo);
                    if (Elongitud.getText().length() != 0) {
                        Ldrawing=Double.parseDouble("0"+Elongitud.getText().toString());
                        parametroLong= 1;
                    }else{
                        parametroLong=0;
                    }
                }
                return false;
            }
        });
    }

    // Numeracion de los grados de libertad de vigas y columnas
    private void Codigos(){
        // Numbering goes support by support, and each free movement takes the next integer.
        // Example: two spans on three "F" supports give rotations 1, 2 and 3 at the three
        // supports, and nx = 3.
        nx =0;
        for(int i=1;i<=nv+1;i++){
            code1[1][i]=0;
            // A left-side rotation exists only from the second support onward, and never at a
            // support coded "E".
            if(i>1 && !Code0[i].equals("E")){nx++ ;code1[1][i]=nx ;}
            code1[2][i]=0;
            // Codes Col, E, F and A restrain vertical movement, so only the other codes get a
            // translation number.
            if(Code0[i].equals("Col")||Code0[i].equals("E")||Code0[i].equals("F")||Code0[i].equals("A")){

            }else{ nx++ ;code1[2][i]=nx ;}
            code1[3][i]=0;
            // By default the right-side rotation copies the left-side one, so both spans share the
            // rotation at the support. Codes A and R take a new number instead, which lets the two
            // sides rotate separately. The first support needs its own number unless it is coded
            // "E".
            if(i<=nv){ code1[3][i]=code1[1][i]; }
            if((i<=nv&&(Code0[i].equals("A")||Code0[i].equals("R")))||(i==1&&!Code0[i].equals("E"))){nx++ ;code1[3][i]=nx ;}
        }
        // Mb is the largest count of nonzero entries among the four of any span; in the
        // three-support example above each span has two, so Mb = 2.
        Mb=0;
        for(int i=1;i<=nv;i++){
            code2[1][i]=code1[2][i];
            code2[2][i]=code1[3][i];
            code2[3][i]=code1[2][i+1];
            code2[4][i]=code1[1][i+1];
            Log.v("CodigoViga", Double.toString(code2[1][i])+" "+Double.toString(code2[2][i])+" "+Double.toString(code2[3][i])+" "+Double.toString(code2[4][i])+" ");
            int cont =0;
            for(int k=1;k<=4;k++){
                if(code2[k][i]>0){cont=cont+1;}
            }
            if(cont>Mb){Mb=cont;}
        }
        // code3 takes the right-side rotation at supports 1..nv and the left-side one at the last
        // support, since no span lies to its right.
        for(int i=1;i<=nv;i++){
            code3[i]=code1[3][i];
        }
        code3[nv+1]=code1[1][nv+1];
        for(int i=1;i<=nv +1;i++){
            if(Code0[i].equals("R")||Code0[i].equals("E")||Code0[i].equals("A")){
                code3[i]=0;
            }
            Log.v("CodigoColumna",Double.toString(code3[i]));
        }
    }

    private void Rigideces(){
        double []K1=new double[11];
        double[] K2=new double[2];
        // Clears the band before assembly, because the terms below are added with +=.
        for(int i=1;i<=nx*Mb;i++){
            K[i]=0;//ponemos a cero toda la matriz.
        }
        // propmat must run first, since propiedades multiplies by E. The section is read
        // afterwards, so the EI and GA used by the span loop belong to the beam.
        propmat(L_Concreto,L_Acero,L_AEstribo);
        propiedades(L_Secciones);
        Log.v("EI",Double.toString(EI));
        Log.v("GA",Double.toString(GA));
        for(int t=1;t<=nv;t++){
            int k=0;
            double Ri=ri[t], Rj=rj[t];
            // Negative zone lengths count as zero for stiffness only; fuerzas and diagrama still
            // read ri and rj as stored.
            if(ri[t]<0){Ri=0;};if(rj[t]<0){Rj=0;}
            RigidezViga(S[t], Ri, Rj,EI,GA,K1);
            for (int ik=1; ik<=10;ik++){
                Log.v("RigViga",Double.toString(K1[ik]));
            }
            // Walks the lower triangle in the order RigidezViga packed it: row p holds
            // K1[k+1..k+p], and k grows by p, so row 4 starts at K1[7].
            for(int p=1;p<=4;p++){
                if(code2[p][t]>0){
                    for(int q=1;q<=p;q++){
                        if(code2[q][t]>0){
                            int c2;
                            // Posicion en la matriz de banda
                            if(code2[q][t]>code2[p][t]){
                                c2 = code2[p][t]+(code2[q][t]-code2[p][t])*nx ;
                            }
                            else {
                                c2 = code2[q][t] +(code2[p][t] -code2[q][t])*nx ;
                            }
                            K[c2]=K[c2]+K1[k+q];
                        }
                    }
                }
                k=k+p;
            }
        }
        // A column adds only rotational stiffness, on the diagonal of the support's rotation.
        // Upper columns pass GA = 0, so they ignore shear deformation, while lower columns include
        // it.
        for(int i=1;i<=nv+1;i++){
            if(!LabelS[i].equals("none")){
                propiedadesCol(LabelS[i]);
                RigidezColumna(Hsup[i], EI,0,K2);
                int l=code3[i];
                Log.v("RigColumnSup",Double.toString(K2[1]));
                K[l]=K[l]+K2[1];
            }
            if(!LabelI[i].equals("none")){
                propiedadesCol(LabelI[i]);
                RigidezColumna(Hinf[i],EI,GA,K2);
                int l=code3[i];
                K[l]=K[l]+K2[1];
                Log.v("RigColumnSup",Double.toString(K2[1]));
            }
        }
        for(int j=1;j<=nx*Mb;j++){
            Log.v("Rigideces",Double.toString(K[j]));
        }
    }

    /**
     * Packs the lower triangle of a span's 4×4 stiffness into F[1..10], with rigid end zones Ri
     * and Rj and a shear-deformation factor PL; the clear length is also left in the field L.
     * Example: EI = 1000, GA = 0, Lt = 5 and no zones give PL = 0, MR = 200, KI = 240 and KJ = 96,
     * so F[3] = 800 (4EI/L) and F[8] = 400 (2EI/L).
     */
    private void RigidezViga (double Lt, double Ri,double Rj,double EI,double GA,double[] F) {
        L=Lt-Ri-Rj;//Long. del tramo medida entre caras de apoyos.
        double PL=0;
        // With GA = 0 the factor stays 0, and the terms reduce to plain bending stiffness.
        if(GA>0){PL=12*EI/(GA*L*L);}// deformacion por corte
        // -----------------Matriz de rigideces--------------------
        double MR=EI/(L*(1+PL));

        double KI=6*MR/L;
        double KJ=(KI/L)*2;
        // The Ri and Rj terms carry the end forces from the faces to the support lines through the
        // rigid zones: each adds shear times offset to the rotational terms.
        double K11=KI+KJ*Ri;
        double K14=KI+KJ*Rj;
        double K22=(4+PL)*MR+(K11+KI)*Ri;
        double K33=-K11;
        double K18=(2-PL)*MR+KI*Ri+K11*Rj;
        double K34=-K14;
        double K44=(4+PL)*MR+Rj*(KI+K14);
        F[1]=KJ;F[6]=KJ;
        F[4]=-KJ;
        F[7]=K14;
        F[2]=K11;F[5]=K33;F[9]=K34;
        F[3]=K22;F[8]=K18;
        F[10]=K44;
    }

    /**
     * Rotational stiffness (4+PL)·EI/(Lw·(1+PL)), which is 4EI/Lw when GA is 0; only Kw[1] is
     * written.
     */
    private void RigidezColumna(double Lw,double EI,double GA,double[] Kw){
        double PL=0;
        if(GA>0){PL=12*EI/(GA*Lw*Lw);}
        Log.v("FunRigCol",Double.toString(EI)+" "+Double.toString(GA)+" "+Double.toString(Lw));
        Kw[1]=((4+PL)*EI)/(Lw*(1+PL));
    }

    private void fuerzas(){// Calculamos La FE de cada tramo.
        double[] Fe=new double[5];
        double[] FeL=new double[5];
        // Only EI and GA are needed from this call, and only by AsentamientoLoad.
        propiedades(L_Secciones);
        // Clears columns 0..22 of the first nx rows; the solver and diagrama read only columns
        // 0..nv.
        for(int i=1;i<=nx;i++){
            for(int w=0;w<=22;w++){
                f[i][w]=0;
            }
        }
        for(int t=1;t<=nv;t++){// Momentos y cortantes.
            L=S[t]-ri[t]-rj[t];
            for(int k=1;k<=4;k++){
                Fe[k]=0;
                FeL[k]=0;
            }
            // Dead line load is extra dead load, plus self-weight, plus wViga over the tributary
            // width. Live line load is extra live load plus wNorma over the same width.
            double Wd = wMuerta[t] + Pmuerto + wViga * AnchoColaborante;
            double WL = wViva[t] + wNorma * AnchoColaborante;
            Log.v("Wd",Double.toString(Wd));
            Log.v("WL",Double.toString(WL));
            for(int c=0;c<=10;c++){
                M[c]=0;
                V[c]=0;
            }
            double P,X;
            // The dead case sums the uniform load, up to four point loads and the relative
            // settlement into Fe and into the station arrays M and V.
            if(Wd!=0){wLoad(L, ri[t],rj[t], Wd, Fe);}
            for(int c=1;c<=4;c++){
                X=DistanciaPuntual[t][c];
                P=FuPuntual[t][c];
                if(P!=0){PLoad(L, ri[t],rj[t], P,X, Fe);}}
            if(AsNud[t+1]-AsNud[t]!=0){AsentamientoLoad(L,ri[t],rj[t], AsNud[t+1]-AsNud[t],EI,Fe,GA);}
            // Stores the dead diagrams, then clears M and V so that the live case starts from
            // zero.
            for(int M1=0;M1<=10;M1++){
                Md[t][M1]=M[M1];
                Vd[t][M1]=V[M1];
            }
            for(int c =0;c<=10;c++){M[c]=0;V[c]=0;}
            // Momentos en el tramo (Viva)

                if(WL!=0){wLoad(L, ri[t],rj[t], WL, FeL);}

            for(int M1=0;M1<=10;M1++){
                Ml[t][M1]=M[M1];
                Vl[t][M1]=V[M1];
            }
            // Assembly is by global number. The dead vector goes to column 0 and this span's live
            // vector to column t, so each span's live load is its own case for pattern
            // combinations.
            for(int c=1;c<=4;c++){
                int k=code2[c][t];
                if(k>0){
                    f[k][0]=f[k][0]+Fe[c];      // Carga muerta(fe)
                    f[k][t]=f[k][t]+FeL[c];   // Carga viva(fe)
                }
            }
        }

        for(int i=1;i<=nx;i++){
            for(int h=0;h<=22;h++){
                Log.v("Fuerzas",Double.toString(f[i][h]));
            }
        }
    }

    /**
     * Fixed-end forces from a relative settlement Ds of the right end, moved to the support lines
     * through zones a and b. End shears are ±12EI·Ds/(L³(1+PL)) and end moments 6EI·Ds/(L²(1+PL)).
     * Along the stations the shear is constant and the moment linear. PL reads the field L, which
     * fuerzas has just set to this same clear length.
     */
    private void AsentamientoLoad(double L1,double a, double b,double Ds,double EI,double[] f1,double GA){
        double PL=0;
        Log.v("EI",Double.toString(EI));
        if(GA>0){PL=12*EI/(GA*L*L);}
        double x=0;
        double use=L1/10;
        double h=L1;
        double L2=h*h;
        double Pd=12*EI*Ds/(L2*h*(1+PL));
        double Pc=6*EI*Ds/(L2*(1+PL));
        f1[1]=f1[1]-Pd;
        f1[2]=f1[2]-Pc-(Pd*a);
        f1[3]=f1[3]+Pd;
        f1[4]=f1[4]-Pc+(Pd*b);
        for(int y=0;y<=10;y++){
            V[y]=V[y]+Pd;
            M[y]=M[y] -Pc + (Pd*x);
            x=x+use;}
    }

    /**
     * Uniform load W on clear span L1 with zones a and b. End shears are W·L1/2 plus the load on
     * each zone; end moments are W·L1²/12 plus the moments of those forces about the support line.
     * Station values follow V = P1 − W·x and M = −P2 + P1·x − W·x²/2. Example: W = 10 and L1 = 6
     * give P1 = 30 and P2 = 30, and the midspan moment is −30 + 90 − 45 = 15.
     */
    private void wLoad(double L1,double a, double b,double W,double[] f1){// Calculo de Fe por carga distribuida.
        double P1=W*L1/2;
        double P2=P1*L1/6;
        double h22=0.5*W;
        double x=0;
        double use=L1/10;
        f1[1]=f1[1]-P1-W*a;
        f1[2]=f1[2]-P2-(P1*a) - (h22*a*a);
        f1[3]=f1[3]-P1-W*b;
        f1[4]=f1[4]+P2+(P1*b) + (h22*b*b);
        for(int y=0;y<=10;y++){
            V[y]=V[y]+P1-W*x;
            M[y]=M[y]-P2+(P1*x)-(h22*x*x);
            x=x+use;}
    }

    /**
     * Point load P at distance xx from the left support line. On a rigid zone it only adds its
     * force and moment to that end. Inside the clear span the fixed-end moments are P·a·b²/h² and
     * P·a²·b/h², with a = a_xx, and cd adds the moment difference over h. Example: P = 10, h = 4
     * and a_xx = 1 give cc = 5.625, tc = 1.875, cd = 8.4375 and td = 1.5625.
     */
    private void PLoad(double L1,double a, double b,double P, double xx,double[] h1){
        double h=L1;
        double cd, cc, td, tc,a_xx,x=0;
        double use=h/10;
        // A load on either rigid zone leaves the station diagrams unchanged; only the end terms
        // move.
        if(xx<=a) {// Si P se encuentra aplicada antes del tramo
            cd=-P;
            cc=-P*xx;
            h1[1]=h1[1]+cd;
            h1[2]=h1[2]+cc;}
        else if((a_xx=xx-a)>=h){ // P aplicada despues del tramo
            td=-P;
            tc=(P*(b+h-xx));
            h1[3]=h1[3]+td;
            h1[4]=h1[4]+tc;}
        else {// P aplicada dentro del tramo
            double sm1=P*h*(a_xx/h)*(1-(a_xx/h));
            cc=sm1*(1-(a_xx/h));
            tc=sm1*(a_xx/h);
            cd=P*(1-a_xx/h)+((cc-tc)/h);
            td=-cd+P;
            h1[1]=h1[1]-cd;
            h1[2]=h1[2]-cc-cd*a;
            h1[3]=h1[3]-td;
            h1[4]=h1[4]+tc+(td*b);
            for(int Y=0;Y<=10;Y++){
                V[Y]=V[Y]+cd;
                M[Y]=M[Y]-cc+(cd*x);
                // Past the load, at a_xx from the face, shear and moment jump.
                if(x>a_xx){
                    V[Y]=V[Y]-P;
                    M[Y]=M[Y]-(P*(x-a_xx));}
                x=x+use;}}
    }

    // Triangulacion de la matriz de rigidez en banda
    private void paso1() {
        // Forward elimination on the band. Each nonzero K[i+t·nx] gives a factor Alfa, and row i+t
        // is reduced by Alfa times row i. The off-diagonal terms of row i are kept, because paso2
        // rebuilds the same factors from them and paso3 back-substitutes with them.
        double pivote, Alfa;
        // k is how far the band reaches past the diagonal; it only shrinks near the last rows,
        // where fewer than Mb−1 rows remain.
        int k = Mb - 1;
        int c1, c2, c3;
        for (int i = 1; i <= nx - 1; i++) {
            pivote = K[i];
            if (pivote < 0) {
                // Shows the instability message and sets error_flag, which main_program checks
                // right after this call; a zero pivot is skipped without a message.
                Toast.makeText(Pprincipal.this,getResources().getString(R.string.Estin),Toast.LENGTH_LONG).show();
                error_flag=true;
                return;
            }
            if (pivote > 0) {

                if (k > nx - i) {
                    k = nx - i;
                }
                c1 = i;
                for (int t = 1; t <= k; t++) {
                    c1 = c1 + nx;
                    if (K[c1] != 0) {
                        Alfa = K[c1] / pivote;
                        // c2 walks row i from the eliminated column to the band edge while c3
                        // walks row i+t from its diagonal, both in steps of nx. Example with nx =
                        // 3, i = 1, t = 1, k = 1: K[2] −= K[4]·(K[4]/K[1]).
                        c2 = c1;
                        c3 = i + t;
                        for (int q = t; q <= k; q++) {
                            K[c3] = K[c3] - K[c2] * Alfa;
                            c2 = c2 + nx;
                            c3 = c3 + nx;
                        }
                    }
                }
            }
        }
    }

    // Reduccion de los vectores de fuerzas
    private void paso2(){ int k=Mb-1;
        int c1, c2;
        double pivote, Alfa;
        for(int i=1;i<=nx-1;i++){
            pivote=K[i];
            if(pivote>0){
                if(k>nx-i){k=nx-i;}
                c1=i;
                for(int t=1;t<=k;t++){
                    c1=c1+nx;
                    if(K[c1]!=0){
                        Alfa=K[c1]/pivote;
                        c2=i+t;
                        for(int q=0;q<=nv;q++){
                            f[c2][q]=f[c2][q]-f[i][q]*Alfa;
                        }
                    }
                }
            }
        }
    }

    // Sustitucion hacia atras
    private void paso3() {
        // Back substitution from the last row upward: row i subtracts K[i+t·nx]·f[i+t] for each
        // row already solved, then divides by its pivot. Afterward f[dof][q] is the displacement
        // or rotation of that degree of freedom under case q. Rows with a zero pivot keep their
        // reduced loads.
        int k = 0;
        int c1;
        for (int i = nx; i >= 1; i--) {
            if (K[i] != 0) {
                c1 = i;
                for (int t = 1; t <= k; t++) {
                    c1 = c1 + nx;
                    for (int q = 0; q <= nv; q++) {
                        f[i][q] = f[i][q] - K[c1] * f[i + t][q];
                    }
                }
                for (int q = 0; q <= nv; q++) {
                    f[i][q] = f[i][q] / K[i];
                }
            }
            // k grows by one per row until it reaches Mb−1, matching the band reach of the rows
            // already solved.
            if (k < Mb - 1) {
                k++;
            }
        }
    }

    /**
     * Turns the solved displacements into envelopes. Per span and load case, end displacements are
     * read by global number and moved to the faces, then multiplied by the clear-span stiffness to
     * give end moments F2 (left) and F1 (right). Station moments interpolate these linearly and
     * add the case's fixed-end diagram. Shear is (F2+F1)/L plus the fixed-end shear. Combina folds
     * the cases and the seismic term into factored extremes.
     */
    private void diagrama(){
        double []W=new double[50];// valores de rigidez por barra
        double[] Fe=new double[5];
        double[] F2=new double[32];
        double[] F1=new double[32];
        double x,ye;
        for(int t=1;t<=nv;t++){
            Log.v("Tramo",Integer.toString(t));
            L=S[t]-ri[t]-rj[t];
            propiedades(L_Secciones);
            // Zones are left out of this stiffness because the displacements are shifted to the
            // faces just below.
            RigidezViga(L, 0,0,EI,GA,W);
            for(int q=0;q<=nv;q++){
                for(int k=1;k<=4;k++){
                    Fe[k]=0;
                    int c1=code2[k][t];
                    // A restrained degree of freedom (global number 0) contributes zero
                    // displacement.
                    if(c1>0){Fe[k]=f[c1][q];}
                }
                // The face translation equals the support-line translation plus rotation times
                // zone length, with the sign set by which end it is.
                Fe[1]=Fe[1]+ri[t]*Fe[2];
                Fe[3]=Fe[3]-rj[t]*Fe[4];
                // Rows 2 and 4 of the packed symmetric matrix: F2 uses entries (2,1), (2,2),
                // (3,2), (4,2), and F1 uses (4,1), (4,2), (4,3), (4,4).
                F2[q]=W[2]*Fe[1]+W[3]*Fe[2]+W[5]*Fe[3]+W[8]*Fe[4];
                F1[q]=W[7]*Fe[1]+W[8]*Fe[2]+W[9]*Fe[3]+W[10]*Fe[4];
            }
            double ML,MuM,ks;
            ML=Math.abs(Ms1[t]);
            MuM=Math.abs(Ms2[t]);
            // The seismic shear is the sum of the end-moment magnitudes over the clear length, the
            // same at every station.
            ks=(ML+MuM)/L;
            for(int w=0;w<=10;w++) {
                ye=0.1*w;
                x=L*ye;

                Xpdibujo[t][w]=ri[t]+x;
                for (int q=0;q<=nv;q++){
                    M[q]=-(1-ye)* F2[q]+ye*F1[q];
                    if(q==0){M[q]=M[q]+Md[t][w];}
                    if(q==t){M[q]=M[q]+ Ml[t][w];}

                }
                // The seismic moment runs linearly from ML at the left face to −MuM at the right,
                // and only its magnitude is kept. Example: ML = 10, MuM = 6, ye = 0.5 give |5 − 3|
                // = 2.
                double Msismo=Math.abs((1-ye)*ML-ye*MuM);
                Combina(M,Msismo,Mu_max,Mu_min);
                // Only the positive part of the maximum and the negative part of the minimum are
                // stored; the other part is kept as 0.
                if(Mu_max[1]>0) {Mpdibujomax[t][w]= Mu_max[1];}
                else{Mpdibujomax[t][w]=0;}
                if(Mu_min[1]<0) {Mpdibujomin[t][w] = Mu_min[1];}
                else{Mpdibujomin[t][w]=0;}
            }
            for(int k=0;k<=10;k++) {
                for (int q=0;q<=nv;q++){
                    // This shear from end moments is the same at every station; only the fixed-end
                    // part changes along the span.
                    V[q]=(F2[q]+F1[q])/L;
                    if(q==0){V[q]=V[q]+Vd[t][k];}
                    if(q==t){V[q]=V[q]+ Vl[t][k];   }
                }
                Combina(V,ks,Vu_max,Vu_min);
                if(Vu_max[1]>0) {Vpdibujomax[t][k] = Vu_max[1];}else{Vpdibujomax[t][k]=0;}
                if(Vu_min[1]<0) {Vpdibujomin[t][k] = Vu_min[1];}else{Vpdibujomin[t][k]=0;}
            }
        }
    }

    /**
     * Factored extremes at one station. Re[0] is the dead value and Re[i] the value with live load
     * on span i only. Positive live parts add to PBV and negative ones to ANV, which loads just
     * the spans that worsen each side. Each combination gives Combi[3i]·D + Combi[3i+1]·live ±
     * Combi[3i+2]·seismic. Example: one combination (1.4, 1.7, 0), D = 10 and live values 4 and −1
     * give a maximum of 14 + 6.8 = 20.8 and a minimum of 14 − 1.7 = 12.3.
     */
    private void Combina(double []Re, double SismoV,double []MaxTemp, double []MinTemp){
        double ANV,PBV;
        ANV=0;
        PBV=0;
        for(int i=1; i<=nv; i++) if(Re[i]>0)PBV+=Re[i];
        else ANV+= Re[i];
        double AV=0;
        for(int i=1; i<=nv;i++) AV+=Re[i];
        if(AV < ANV)ANV=AV;
        if(AV > PBV)PBV=AV;

        double b2= Re[0];
        MaxTemp[1]=Combi[0]*b2+Combi[1]*PBV+Combi[2]*SismoV;
        MinTemp[1]=Combi[0]*b2+Combi[1]*ANV-Combi[2]*SismoV;
        for(int i=1;i<=numcombi-1;i++){
            MaxTemp[1]=Math.max(MaxTemp[1],Combi[i*3]*b2+Combi[i*3+1]*PBV+Combi[i*3+2]*SismoV);
            MinTemp[1]=Math.min(MinTemp[1],Combi[i*3]*b2+Combi[i*3+1]*ANV-Combi[i*3+2]*SismoV);
        }
    }

    /**
     * Redraws the mode bar from iapoyosseleccionado and iapoyos. All three input panels start
     * visible and are then hidden by mode. Modes 0, 1, 4 and 6 show only the button row, and mode
     * 5 adds the length panel. Modes 2 and 3 replace the button row with the point-force or
     * distributed-load panel. Each button shows its highlighted icon only while its mode is
     * active.
     */
    private void cambiarApoyo(final ImageButton BApoyos, final ImageButton Bpuntual, final ImageButton Bdistribuida, final ImageButton BLongitud, final ImageButton BMover) {
        final LinearLayout lpunt=(LinearLayout)findViewById(R.id.Linear_FuerzaPuntual);
        final LinearLayout ldist=(LinearLayout)findViewById(R.id.Linear_CargaDist);
        final LinearLayout lLongitud=(LinearLayout)findViewById(R.id.Linear_Longitud);
        final LinearLayout lbot=(LinearLayout)findViewById(R.id.Linear_Botones);
        lLongitud.setVisibility(View.VISIBLE);
        ldist.setVisibility(View.VISIBLE);
        lpunt.setVisibility(View.VISIBLE);
        if(iapoyosseleccionado==0||iapoyosseleccionado==1||iapoyosseleccionado==4||iapoyosseleccionado==6){
            lbot.setVisibility(View.VISIBLE);
            lLongitud.setVisibility(View.GONE);
            ldist.setVisibility(View.GONE);
            lpunt.setVisibility(View.GONE);
        }
        if(iapoyosseleccionado==5){
            lbot.setVisibility(View.VISIBLE);
            lLongitud.setVisibility(View.VISIBLE);
            ldist.setVisibility(View.GONE);
            lpunt.setVisibility(View.GONE);
        }

        if(iapoyos==0){
            if(iapoyosseleccionado!=1){
                BApoyos.setImageResource(R.drawable.apoyofijo);
            }else {
                BApoyos.setImageResource(R.drawable.apoyofijoseleccionado);
            }
        }
        if(iapoyos==1){
            if(iapoyosseleccionado!=1){
                BApoyos.setImageResource(R.drawable.apoyoempotrado);
            }else {
                BApoyos.setImageResource(R.drawable.apoyoempotradoseleccionado);
            }
        }
        if(iapoyos==2){
            if(iapoyosseleccionado!=1){
                BApoyos.setImageResource(R.drawable.apoyorotula);
            }else {
                BApoyos.setImageResource(R.drawable.apoyorotulaseleccionado);
            }
        }
        if(iapoyos==3){
            if(iapoyosseleccionado!=1){
                BApoyos.setImageResource(R.drawable.apoyocolumna);
            }else {
                BApoyos.setImageResource(R.drawable.apoyocolumnaseleccionado);
            }
        }
        if(iapoyos==4){
            if(iapoyosseleccionado!=1){
                BApoyos.setImageResource(R.drawable.noapoyo);
            }else {
                BApoyos.setImageResource(R.drawable.noapoyoseleccionado);
            }
        }

        if(iapoyosseleccionado!=2){
            Bpuntual.setImageResource(R.drawable.fuerzas);
        }else {
            lbot.setVisibility(View.GONE);
            lLongitud.setVisibility(View.GONE);
            ldist.setVisibility(View.GONE);
            lpunt.setVisibility(View.VISIBLE);
            Bpuntual.setImageResource(R.drawable.fuerzasseleccionada);
        }
        if(iapoyosseleccionado!=3){
            Bdistribuida.setImageResource(R.drawable.distribuida);
        }else {
            lbot.setVisibility(View.GONE);
            lLongitud.setVisibility(View.GONE);
            ldist.setVisibility(View.VISIBLE);
            lpunt.setVisibility(View.GONE);
            Bdistribuida.setImageResource(R.drawable.distribuidaseleccionado);
        }
        if(iapoyosseleccionado!=5) {
            BLongitud.setImageResource(R.drawable.longitud);
        }else {
            BLongitud.setImageResource(R.drawable.longitudseleccionado);

        }
        if(iapoyosseleccionado!=4) {
            BMover.setImageResource(R.drawable.mover);
        }else{
            BMover.setImageResource(R.drawable.moverseleccionado);
        }
    }

    /**
     * Reads the concrete, main steel and stirrup steel rows by label through the content provider.
     * If several rows match, the last one read wins; if none match, E, fc, Eacero, fy and fy1 keep
     * their earlier values. refuerzo divides fc, fy and fy1 by 10, so this call must precede it on
     * every run.
     */
    private void propmat(String LC, String L11, String l3){
        Cursor cursor;
        String[] PP = {"label", "E", "resistencia"};
        String selection =  "label=?";
        String[] selection_Args ={LC};
        cursor =getContentResolver().query(VigasContract.VigasEntry.CONTENT_URI_CONCRETO, PP, selection,selection_Args, null);
        try {

            while(cursor.moveToNext()){
                E=cursor.getDouble(cursor.getColumnIndex("E"));
                fc=cursor.getDouble(cursor.getColumnIndex("resistencia"));

            }
        }finally {
            cursor.close();
        }
        String[] selection_Args2 ={L11};
        cursor =getContentResolver().query(VigasContract.VigasEntry.CONTENT_URI_ACERO, PP, selection,selection_Args2, null);
        try {
            while(cursor.moveToNext()){
                Eacero=cursor.getDouble(cursor.getColumnIndex("E"));
                fy=cursor.getDouble(cursor.getColumnIndex("resistencia"));
            }
        }finally {
            cursor.close();
        }

        String[] selection_Args3 ={l3};
        cursor =getContentResolver().query(VigasContract.VigasEntry.CONTENT_URI_ACERO, PP, selection,selection_Args3, null);
        try {
            while(cursor.moveToNext()){


                fy1=cursor.getDouble(cursor.getColumnIndex("resistencia"));
            }
        }finally {
            cursor.close();
        }

    }

    /**
     * Reads b, h, bw and t by label and derives EI and GA for a T-shape; a zero flange width b
     * makes the section rectangular. EI uses the current E, so propmat must have run first for it
     * to be right. parametroseccion is false when bw or h is zero.
     */
    private void propiedades(String Lb){
        Cursor cursor;
        String[] PP = {"label", "b", "h", "bw", "t"};
        String selection = "label=?";
        String[] selection_Args = {Lb};
        cursor = getContentResolver().query(VigasContract.VigasEntry.CONTENT_URI_SECCION, PP, selection, selection_Args, null);
        try {

            while (cursor.moveToNext()) {

                b = cursor.getDouble(cursor.getColumnIndex("b"));
                t = cursor.getDouble(cursor.getColumnIndex("t"));
                bw = cursor.getDouble(cursor.getColumnIndex("bw"));
                h = cursor.getDouble(cursor.getColumnIndex("h"));
                if (b==0){
                    b=bw;
                }
            }
        } finally {
            cursor.close();
        }
        if(bw!=0 && h!=0){
            parametroseccion=true;
            double A1, A2, B1, C1, C2, c1, A, AT;
            // The second moment of area is taken about the top edge for the web plus the flange
            // overhang, then reduced by A·c1² to move it to the centroid c1. Example: b = bw =
            // 0.3, h = 0.5, t = 0 give A = 0.15, c1 = 0.25, C1 = 0.0125 and C2 = 0.009375, so I =
            // 0.003125 = 0.3·0.5³/12.
            A1 = bw * h;
            A2 = (b - bw) * t;
            A = A1 + A2;
            if (A >= 0) {
                B1 = A1 * (0.5 * h) + 0.5 * A2 * (t);
                c1 = B1 / A;
                C1 = (bw * h * h * h / 3) + A2 * t * t / 3;
                C2 = A * c1 * c1;
                AT = E * (C1 - C2);
                EI = AT;// Rigidez a la flexion
                A1 = bw * h;
                // Only a rectangular section divides the shear area by 1.2.
                if(b==bw){
                    A1=A1/1.2;
                }
                // Rigidez al corte
                GA = 0.4 * E * A1;
            }
            Log.v("E",Double.toString(E));
            Log.v("b",Double.toString(b));
            Log.v("bw",Double.toString(bw));
            Log.v("t",Double.toString(t));
            Log.v("h",Double.toString(h));
        }else{
            parametroseccion=false;
        }

    }

    /**
     * Reads a column's bw and h by label and writes EI = E·h·bw³/12 and GA = 0.4·E·bw·h/1.2 over
     * the beam values in the shared fields. With no matching row both sizes stay 0, so EI and GA
     * become 0. Example: bw = 0.3, h = 0.4 give I = 0.4·0.027/12 = 0.0009.
     */
    private void propiedadesCol(String Lb){
        Cursor cursor;
        double A1,A2,A,AT,b,h;
        String [] PP={"label","h","bw"};
        String selection =  "label=?";
        String[] selection_Args ={Lb};

        cursor =getContentResolver().query(VigasContract.VigasEntry.CONTENT_URI_COLUMNAS,PP,selection,selection_Args,null);
        A2=0;b=0;h=0;
        try {
            while (cursor.moveToNext()){
                b=cursor.getDouble(cursor.getColumnIndex("bw"));
                h=cursor.getDouble(cursor.getColumnIndex("h"));
            }
        }finally {
            cursor.close();
        }

        A1=b*h;
        A=A1+A2;
        AT=0;
        if(A>=0){
            AT=E*((A*b*b)/12);
            EI=AT;
            A1=b*h;
            // Rigidez al corte
            GA=0.4*E*(A1/1.2);

        }
        Log.v("E",Double.toString(E));
        Log.v("bww",Double.toString(b));
        Log.v("hh",Double.toString(h));


    }

    /**
     * Copies each support width into both adjacent zones: ri of the span that starts there and rj
     * of the span that ends there. Example: nv = 2 with widths 0.3, 0.4 and 0.3 gives ri = 0.3,
     * 0.4 and rj = 0.4, 0.3, with ri[3] set to 0.
     */
    private void rirj(){
        for(int i=1;i<=nv+1;i++){
            if(i==1){ri[i]=bApoyo[i];}
            else{rj[i-1]=bApoyo[i];if(i<nv+1){ri[i]=bApoyo[i];}}
        }
        ri[nv+1]=0;
    }

    /**
     * Designs the steel from the envelopes: required areas at every station, then equal areas
     * across each interior support. The beam path finds the smallest continuous bar set that fits
     * the web, adds extra bars per support and span, and places their cut-offs. The slab path
     * picks up to two bars of each of two sizes with fixed cut-off ratios. corte runs last for
     * every span.
     */
    private void refuerzo(){
        BarrasSeleccionadas();
        // fc, fy and fy1 are divided in place. They must have been read fresh by propmat earlier
        // in the same run, as Rigideces does, or they would be divided a second time.
        fc = fc/10;
        fy = fy/10;
        fy1 = fy1/10;
        AreaMaximaAcero=0;
        AreaCanastilla=0;
        // One-slot arrays act as output parameters for flexion.
        double[] AT=new double[1],AB=new double[1];
        for(int i=1;i<=nv;i++) {
            for (int j=0; j<=10;j++){
                    flexion(i, j, b, bw, h, t, AB, AT);
                    AreaAceroBot[i][j] = AB[0];
                    AreaAceroTop[i][j] = AT[0];
                Log.v("MomentoBot",Double.toString(Mpdibujomin[i][j]));
                Log.v("MomentoTop",Double.toString(Mpdibujomax[i][j]));
                Log.v("AreaBot",Double.toString(AreaAceroBot[i][j]));
                Log.v("AreaTop",Double.toString(AreaAceroTop[i][j]));
            }
        }
        if(parametroflexion) {
            for (int i = 1; i <= nv; i++) {
                AreaMaximaPosi[i] = 0;
                for (int j = 0; j <= 10; j++) {
                    if (AreaMaximaPosi[i] < AreaAceroBot[i][j]) {
                        AreaMaximaPosi[i] = AreaAceroBot[i][j];
                    }
                }
            }
            // At each interior support, the larger of the two adjacent end areas is copied to both
            // sides, top and bottom, so the support is designed for the worse side.
            for (int i = 1; i <= nv - 1; i++) {
                if (AreaAceroTop[i][10] < AreaAceroTop[i + 1][0]) {
                    AreaAceroTop[i][10] = AreaAceroTop[i + 1][0];
                } else {
                    AreaAceroTop[i + 1][0] = AreaAceroTop[i][10];
                }
                if (AreaAceroBot[i][10] < AreaAceroBot[i + 1][0]) {
                    AreaAceroBot[i][10] = AreaAceroBot[i + 1][0];
                } else {
                    AreaAceroBot[i + 1][0] = AreaAceroBot[i][10];
                }
            }
            // The continuous set must carry at least a third of the largest area required
            // anywhere.
            if (AreaMinimaAcero < AreaMaximaAcero / 3) {
                AreaMinimaAcero = AreaMaximaAcero / 3;
            }

            double ab;
            // Cantidades de barras: [0] arriba, [1] abajo
            int[] N1 = new int[2];
            int[] N2 = new int[2];
            Barra1="";
            Barra2="";
            double Db1=0;
            double Db2=0;

            if(tipoviga) {
                // 99999 stands for "nothing found yet"; any real set is smaller.
                double AreaBarra = 99999.0;
                double AreaBarraexat;
                int T1 = 0;
                int T2 = 0;
                parametrodisenoflexion1 = false;

                // Busqueda de la canastilla minima
                for (int t1 = 3; t1 <= 6; t1++) {

                    // Tries main size t1 (indices 3..6) with a second size k one step below, the
                    // same, or one step above, using 0 to 2 bars of each. A set must have at least
                    // two bars of one size. It is kept when its area is no larger than the best so
                    // far and not below AreaMinimaAcero.
                    for (int k = t1 - 1; k <= t1 + 1; k++) {
                        for (int j = 0; j <= 2; j++) {
                            for (int l = 0; l <= 2; l++) {
                                if(l >= 2 || j >= 2) {

                                    AreaBarraexat = AreaBarras[k] * l + AreaBarras[t1] * j;
                                    if (AreaBarraexat <= AreaBarra && AreaBarraexat >= AreaMinimaAcero) {
                                        // The width starts at 9.905. It adds the diameters
                                        // sqrt(4A/π) of the bars of each size in one layer, and
                                        // 2.54 for each gap between the bars of a layer; the sum
                                        // must stay under 100·bw. Example: two bars of area 1.99
                                        // in one layer give 9.905 + 2·1.592 + 2.54 = 15.63, which
                                        // fits when bw = 0.25.
                                        ab = 9.905;
                                        ab = ab + Math.ceil(j / NumCapas) * Math.sqrt((AreaBarras[t1] * 4 / 3.1415926))  ;
                                        ab = ab + Math.ceil(l / NumCapas) * Math.sqrt((AreaBarras[k] * 4 / 3.1415926))  ;
                                        int nb = j + l;
                                        ab = ab + (Math.ceil(nb / NumCapas) - 1) * 2.54;
                                        if (ab < 100 * bw) {
                                            parametrodisenoflexion1 = true;
                                            AreaBarra = AreaBarraexat;
                                            // When both indices carry the same label, as the
                                            // repeated table entries or an alternating user choice
                                            // can produce, all bars count as Barra1 and the next
                                            // table entry becomes Barra2 for the extra bars.
                                            if(AceroBarras[t1].equals(AceroBarras[k])){
                                                Barra1=AceroBarras[t1];
                                                Db1=AreaBarras[t1];
                                                Barra2=AceroBarras[t1 + 1];
                                                Db2=AreaBarras[t1 + 1];
                                                T1 = nb;
                                                T2 = 0;
                                            }else{
                                                Barra1=AceroBarras[t1];
                                                Db1=AreaBarras[t1];
                                                Barra2=AceroBarras[k];
                                                Db2=AreaBarras[k];
                                                T2 = l;
                                                T1 = j;
                                            }
                                        }else{l=11;}
                                    }
                                }
                            }
                        }
                    }
                }

                if (parametrodisenoflexion1) {
                    AreaCanastilla = AreaBarra;
                    Log.v("Canastilla", Double.toString(AreaCanastilla));
                    Log.v("Max", Double.toString(AreaMaximaPosi[1]));
                    Log.v("Barras", "B1 "+Barra1 +"B2 " +Barra2);
                    if (T1 == 0) {StBCan1 = "";} else {StBCan1 = T1 + " Φ " + Barra1; }
                    if (T2 == 0) {StBCan2 = "";} else {StBCan2 = T2 + " Φ " + Barra2;}
                    // The continuous-set counts are kept so that barrasacero can count these bars
                    // in its own width check.
                    ncan1 = T1;
                    ncan2 = T2;

                    for (int i = 1; i <= nv; i++) {
                        // Extra steel beyond the continuous set: the top need at the left support
                        // of span i and the span's peak bottom need. The provided totals come back
                        // in AreaTopViga and AreaBotViga.
                        barrasacero(AreaAceroTop[i][0] - AreaCanastilla, AreaMaximaPosi[i] - AreaCanastilla, N1, N2, Db1, Db2);

                        // Resisting moment of the provided steel: w = As·fy/(b·d·fc) with the 100
                        // width scale, then 0.9·b·d²·fc·w·(1 − 0.59w) rescaled by /100/1000. Top
                        // steel uses bw and bottom steel uses the flange width b.
                        double w = AreaTopViga * fy / bw / peralted / 100 / fc;
                        Mr1[i] =  1.0 * 0.9 * (bw) * 100 * peralted * peralted * fc * w * (1 - 0.59 * w) / 100 / 1000;
                        w = AreaBotViga * fy / b / peralted / 100 / fc;
                        Mr2[i] =  0.9 * (b) * 100 * peralted * peralted * fc * w * (1 - 0.59 * w) / 100 / 1000;

                        if (N1[0] == 0) {StBTop1[i] = "";} else {StBTop1[i] = N1[0] + " Φ " + Barra1;}

                        if (N2[0] == 0) {StBTop2[i] = "";} else {StBTop2[i] = N2[0] + " Φ " + Barra2;}
                        if (N1[1] == 0) {StBBot1[i] = "";} else {StBBot1[i] = N1[1] + " Φ " + Barra1;}
                        if (N2[1] == 0) {StBBot2[i] = "";} else {StBBot2[i] = N2[1] + " Φ " + Barra2;}
                    }
                    // The last support has no span to its right, so its top need comes from the
                    // end of span nv, and only the top result is used.
                    barrasacero(AreaAceroTop[nv][10] - AreaCanastilla, AreaMaximaPosi[nv] - AreaCanastilla, N1, N2, Db1, Db2);
                    double w = (AreaTopViga) * fy / (bw) / peralted / 100 / fc;
                    Mr1[nv + 1] =  1.0 * 0.9 * (bw) * 100 * peralted * peralted * fc * w * (1 - 0.59 * w) / 100 / 1000;

                    if (N1[0] == 0) {StBTop1[nv + 1] = "";} else {StBTop1[nv + 1] = N1[0] + " Φ " + Barra1;}

                    if (N2[0] == 0) {StBTop2[nv + 1] = "";} else {StBTop2[nv + 1] = N2[0] + " Φ " + Barra2;}


                    Dbarramin=Math.sqrt(4*Math.min(Db1,Db2)/3.14159265359);

                    // Cut-off lengths are worked out only while every bar search so far has fit
                    // the width.
                    if(parametrodisenoflexion2){
                        for(int i=1;i<=nv;i++) {
                            // d1 and d2 are the first and last stations where the continuous set
                            // alone covers the top need; both are 0 when no station qualifies. d3
                            // and d4 bound the stations whose bottom need reaches that area,
                            // widened by one station on each side.
                            double d1=Xpdibujo[i][0],d2=Xpdibujo[i][0],d3=Xpdibujo[i][0],d4=Xpdibujo[i][0];
                            int o1=0,o2=0;
                            for (int j = 0; j <=10; j++) {
                                if(AreaAceroTop[i][j]<=AreaCanastilla){
                                    if(o1!=0){
                                        d2=Xpdibujo[i][j];
                                    }else{
                                        d1=Xpdibujo[i][j];
                                        o1=1;
                                    }
                                }
                                if(j==10 && o1==0){
                                    d1=0.0;
                                    d2=0.0;
                                }
                                if(AreaAceroBot[i][j]>=AreaCanastilla){
                                    if(o2!=0){
                                        if(j==10){ d4=Xpdibujo[i][j]; }else{ d4=Xpdibujo[i][j+1]; }
                                    }else{
                                        if(j==0){d3=Xpdibujo[i][j];}else{d3=Xpdibujo[i][j-1];}
                                        o2=1;
                                    }
                                }
                            }
                            LongBot[i][0]=d3;
                            LongBot[i][1]=d4;
                            LongTop[i][0]=d1;
                            LongTop[i][1]=d2;
                            Log.v("LongBot1",Double.toString(LongBot[i][0]));
                            Log.v("LongBot2",Double.toString(LongBot[i][1]));
                            Log.v("Longtop1",Double.toString(LongTop[i][0]));
                            Log.v("Longtop2",Double.toString(LongTop[i][1]));

                            // Longitudes finales de los bastones
                            Log.v("LongBot1","LOS REALES");


                            // A bottom group found at only one station leaves d4 at the span
                            // start, so its end is set 0.2·Xpdibujo[i][10] past d3.
                            if(LongBot[i][1]==Xpdibujo[i][0]&& LongBot[i][0]!=Xpdibujo[i][0]){
                                LongBot[i][1]=LongBot[i][0]+(Xpdibujo[i][10])*0.2;
                            }
                            // Each group is lengthened by the effective depth (peralted/100, on
                            // the Xpdibujo scale) beyond where it stops being needed. It is then
                            // clamped: top groups never cross midspan, and the bottom group stays
                            // within stations 0..10.
                            if(LongBot[i][1]>Xpdibujo[i][0]){
                                LongBot[i][1]=LongBot[i][1]+((peralted)/100);
                            }
                            LongBot[i][0]=LongBot[i][0]-((peralted)/100);
                            if(LongTop[i][0]>Xpdibujo[i][0]){
                                LongTop[i][0]=LongTop[i][0]+((peralted)/100);
                            }
                            if(LongTop[i][1]<Xpdibujo[i][10]){
                                LongTop[i][1]=LongTop[i][1]-((peralted)/100);
                            }
                            if(LongTop[i][0]>=Xpdibujo[i][0]+((-Xpdibujo[i][0]+Xpdibujo[i][10])/2)){
                                LongTop[i][0]=Xpdibujo[i][0]+(-Xpdibujo[i][0]+Xpdibujo[i][10])/2;
                            }
                            if(LongTop[i][1]<=Xpdibujo[i][0]+((-Xpdibujo[i][0]+Xpdibujo[i][10])/2)){
                                LongTop[i][1]=Xpdibujo[i][0]+(-Xpdibujo[i][0]+Xpdibujo[i][10])/2;
                            }
                            if(LongBot[i][0]<Xpdibujo[i][0]){
                                LongBot[i][0]=Xpdibujo[i][0];
                            }
                            if(LongBot[i][1]>Xpdibujo[i][10]){
                                LongBot[i][1]=Xpdibujo[i][10];
                            }
                            // Next to an outer support coded "", the top need at the span's other
                            // end decides. If it exceeds the continuous area, the top bars span
                            // the whole length, with their end set just past station 10.
                            if(i==1&&Code0[i].equals("")&&AreaAceroTop[i][10]>AreaCanastilla){
                                LongTop[i][0]=Xpdibujo[i][0];
                                LongTop[i][1]=Xpdibujo[i][10]+0.001;
                            }
                            if(i==nv&&Code0[i+1].equals("")&&AreaAceroTop[i][0]>AreaCanastilla){
                                LongTop[i][0]=Xpdibujo[i][0];
                                LongTop[i][1]=Xpdibujo[i][10]+0.001;
                            }
                            // d2 left at the span start means no later covered station was found,
                            // so the right top group's value is pushed just past the span end.
                            if(d2==Xpdibujo[i][0]){
                                LongTop[i][1]=Xpdibujo[i][10]+0.001;
                            }

                            Log.v("LongBot1",Double.toString(LongBot[i][0]));
                            Log.v("LongBot2",Double.toString(LongBot[i][1]));
                            Log.v("Longtop1",Double.toString(LongTop[i][0]));
                            Log.v("Longtop2",Double.toString(LongTop[i][1]));

                        }
                    }
                }

            }
            if(!tipoviga) {
                Log.v("AreaMaxima",Double.toString(AreaMaximaAcero));
                parametrodisenoflexion1 = false;
                double AreaBarra = 99999.0;
                double AreaBarraexat;
                // The slab path uses main size index 1 or 2 with a neighbouring size, 0 to 2 bars
                // each, and keeps the smallest area not below AreaMaximaAcero. There is no width
                // check, and a set above the best area so far ends the inner loop.
                for (int t1 = 1; t1 <= 2; t1++) {

                    for (int k = t1 - 1; k <= t1 + 1; k++) {
                        for (int j = 0; j <= 2; j++) {
                            for (int l = 0; l <= 2; l++) {
                                AreaBarraexat = AreaBarras[k] * l + AreaBarras[t1] * j;
                                if (AreaBarraexat <= AreaBarra && AreaBarraexat >= AreaMaximaAcero) {
                                    parametrodisenoflexion1 = true;
                                    if(AceroBarras[t1].equals(AceroBarras[k])){
                                        Barra1=AceroBarras[t1];
                                        Db1=AreaBarras[t1];
                                        Barra2=AceroBarras[t1 + 1];
                                        Db2=AreaBarras[t1 + 1];
                                    }else{
                                        Barra1=AceroBarras[t1];
                                        Db1=AreaBarras[t1];
                                        Barra2=AceroBarras[k];
                                        Db2=AreaBarras[k];
                                    }
                                    AreaBarra = AreaBarraexat;
                                }else if(AreaBarraexat > AreaBarra){l=11;}
                            }
                        }
                    }
                }
                // With no separate fit test, the second design flag just follows the first.
                parametrodisenoflexion2=parametrodisenoflexion1;
                if (parametrodisenoflexion1) {
                    for (int i = 1; i <= nv; i++) {
                        // Slab bars are chosen for the full need; no continuous area is
                        // subtracted.
                        barrasacerolosa(AreaAceroTop[i][0], AreaMaximaPosi[i], N1, N2, Db1, Db2);

                        if (N1[0] == 0) {StBTop1[i] = "";} else {StBTop1[i] = N1[0] + " Φ " + Barra1;}
                        if (N2[0] == 0) {StBTop2[i] = "";} else {StBTop2[i] = N2[0] + " Φ " + Barra2;}
                        if (N1[1] == 0) {StBBot1[i] = "";} else {StBBot1[i] = N1[1] + " Φ " + Barra1;}
                        if (N2[1] == 0) {StBBot2[i] = "";} else {StBBot2[i] = N2[1] + " Φ " + Barra2;}
                    }
                    barrasacerolosa(AreaAceroTop[nv][10], AreaMaximaPosi[nv], N1, N2, Db1, Db2);
                    if (N1[0] == 0) {StBTop1[nv + 1] = "";} else {StBTop1[nv + 1] = N1[0] + " Φ " + Barra1;}
                    if (N2[0] == 0) {StBTop2[nv + 1] = "";} else {StBTop2[nv + 1] = N2[0] + " Φ " + Barra2;}
                    for (int i = 1; i <= nv; i++) {
                        // Bottom bars run the whole span, and the top values are fixed fractions
                        // of Xpdibujo[i][10]+rj[i]; with 5, LongTop becomes 2 and 1. An end span
                        // next to a support coded "" gets both top values equal to the full
                        // length.
                        LongBot[i][0] = Xpdibujo[i][0];
                        LongBot[i][1] = Xpdibujo[i][10];
                        LongTop[i][0] = (Xpdibujo[i][10]+rj[i])/2.5;
                        LongTop[i][1] = (Xpdibujo[i][10]+rj[i])/5;
                        if(i==1&&Code0[i].equals("")||i==nv&&Code0[i+1].equals("")){
                            LongBot[i][0] = Xpdibujo[i][0];
                            LongBot[i][1] = Xpdibujo[i][10];
                            LongTop[i][0] = Xpdibujo[i][10]+rj[i];
                            LongTop[i][1] = Xpdibujo[i][10]+rj[i];

                        }
                    }
                }
                //FIN FUNCION DE LA LOSA.
            }

        }
        for(int i=1; i<=nv; i++) {
            // refuerzo passes b before bw, so inside corte the parameter named b holds the web
            // width. corte reads Mr1, Mr2 and Dbarramin, which only the beam path above sets.
            corte(i,b,bw,h,t,SCorte);
            Log.v("Corte",SCorte[i]);
        }

    }

    /**
     * Refreshes AreaBarras and AceroBarras before each design. With no sizes chosen the default
     * tables return. Otherwise both chosen labels are looked up and written alternately, first
     * choice in even slots and second in odd ones. Example: "1/2" and "3/4" give areas 1.29, 2.84,
     * 1.29, 2.84 and so on. A label missing from the table gives area 0 and an empty label.
     */
    private void BarrasSeleccionadas(){
        double[] AreaBarritas = {0.71, 0.71, 1.29, 1.99, 2.84, 5.1, 10.06, 10.06};
        String[] AceroBarritas = {"3/8", "3/8", "1/2", "5/8", "3/4", "1", "1 3/8", "1 3/8"};

        if(AceroSeleccion2.equals("") && AceroSeleccion1.equals("")) {
            for(int i=0;i<=7;i++) {
                AreaBarras[i]=AreaBarritas[i];
                AceroBarras[i] = AceroBarritas[i];
            }
        } else {
            double AreaNueva1=0, AreaNueva2=0;
            String AceroNuevo1="", AceroNuevo2="";
            for(int i=0;i<=7;i++){
                if(AceroBarritas[i].equals(AceroSeleccion1)) {
                    AreaNueva1=AreaBarritas[i];
                    AceroNuevo1=AceroBarritas[i];
                }
                if(AceroBarritas[i].equals(AceroSeleccion2)) {
                    AreaNueva2=AreaBarritas[i];
                    AceroNuevo2=AceroBarritas[i];
                }
            }
            boolean Ab=true;
            for (int i=0;i<=7;i++) {
                if(Ab){
                    AreaBarras[i]=AreaNueva1;
                    AceroBarras[i]=AceroNuevo1;
                    Ab=false;
                }else{
                    AreaBarras[i]=AreaNueva2;
                    AceroBarras[i]=AceroNuevo2;
                    Ab=true;
                }
            }
        }
    }

    // AT area top, AB area bot; N1 y N2 devuelven las cantidades de cada barra ([0] arriba, [1] abajo)
    private void barrasacero(double AT, double AB, int[] N1, int[] N2,double Db1,double Db2){
        // For the top and the bottom separately, finds the smallest mix of up to 10 bars of each
        // of two sizes whose area covers the need, with a layer width (continuous bars included)
        // under 100·bw. Example: AT = 3, Db1 = 1.99, Db2 = 2.84 with room to spare picks two bars
        // of Db1 (3.98) over 1+1 (4.83) and 0+2 (5.68). A need at or below zero gives zero bars.
        double ab;
        boolean at1, ab1;
        double AreaBarra;
        double AreaMin = 99999.0;
        at1 = false;

        for (int j = 0; j <= 10; j++) {
            for (int l = 0; l <= 10; l++) {
                AreaBarra = l * Db2 + j * Db1;
                // Using <= lets a later j replace an equal area found earlier.
                if (AreaBarra <= AreaMin && AreaBarra >= AT) {
                    ab = 9.905 + Math.ceil((ncan1 + j) / NumCapas) * Math.sqrt(4 * Db1 / 3.1415926)
                            + Math.ceil((ncan2 + l) / NumCapas) * Math.sqrt(4 * Db2 / 3.1415926)
                            + (Math.ceil((j + l + ncan1 + ncan2) / NumCapas) - 1) * 2.54;
                    if (ab < 100 * bw) {
                        N1[0] = j;
                        N2[0] = l;
                        AreaMin = AreaBarra;
                        at1 = true;
                    }else {
                        // If a count of the second size is too wide, larger counts are wider
                        // still, so the inner loop ends.
                        l=11;}
                }
            }
        }
        // When nothing fits, AreaMin stays 99999, so the provided total becomes that plus the
        // continuous area, and at1 stays false.
        AreaTopViga=AreaMin+AreaCanastilla;
        ab1 = false;
        AreaMin = 99999.0;

        for (int j = 0; j <= 10; j++) {
            for (int l = 0; l <= 10; l++) {
                AreaBarra = j * Db1 + l * Db2;
                if (AreaBarra <= AreaMin && AreaBarra >= AB) {
                    ab = 9.905 + Math.ceil((ncan1 + j) / NumCapas) * Math.sqrt(4 * Db1 / 3.1415926)
                            + Math.ceil((ncan2 + l) / NumCapas) * Math.sqrt(4 * Db2 / 3.1415926)
                            + (Math.ceil((j + l + ncan1 + ncan2) / NumCapas) - 1) * 2.54;
                    if (ab < 100 * bw) {
                        Log.v("AreaBotCalc",Double.toString(AreaBarra));
                        N1[1] = j;
                        N2[1] = l;
                        AreaMin = AreaBarra;
                        ab1 = true;
                    } else {
                        l=11;
                    }
                }
            }
        }
        AreaBotViga=AreaMin+AreaCanastilla;
        // A failed fit on either face clears parametrodisenoflexion2; nothing here sets it back to
        // true.
        at1 = ab1 && at1;
        if (parametrodisenoflexion2) {
            parametrodisenoflexion2 = at1;
        }


    }
    /**
     * Slab version: up to 2 bars of each size, with no width check. A combination above the best
     * area so far ends the inner loop; one below the target goes on to more bars of the second
     * size.
     */
    private void barrasacerolosa(double AT, double AB, int[] N1, int[] N2,double D1,double d2){
        double AreaBarra;
        double AreaMin = 99999.0;

        for (int j = 0; j <= 2; j++) {
            for (int l = 0; l <= 2; l++) {
                AreaBarra = l * d2 + j * D1;
                // Example: AT = 1.0, D1 = 0.71, d2 = 1.29. j = 0, l = 1 gives 1.29; every later
                // set either falls short or exceeds it, so one bar of the second size remains.
                if (AreaBarra <= AreaMin && AreaBarra >= AT) {
                    N1[0] = j;
                    N2[0] = l;
                    AreaMin = AreaBarra;
                }else if (AreaBarra > AreaMin) {
                    l=11;}
            }
        }

        AreaMin = 99999.0;

        for (int j = 0; j <= 2; j++) {
            for (int l = 0; l <= 2; l++) {
                AreaBarra = j * D1 + l * d2;
                if (AreaBarra <= AreaMin && AreaBarra >= AB) {
                    Log.v("AreaBotCalc",Double.toString(AreaBarra));
                    N1[1] = j;
                    N2[1] = l;
                    AreaMin = AreaBarra;
                } else if (AreaBarra > AreaMin) {
                    l=11;
                }
            }
        }

    }

    /**
     * Writes span i's stirrup layout or a message into Cortante[i], and clears parametrocorte when
     * the span fails. Design happens at a critical section one effective depth from the face of
     * the end with the larger shear. Beams also consider the shear from end resisting moments and
     * space stirrups closer near the support; slabs only report where concrete alone stops being
     * enough. Spacings are in the units printed as cm.
     */
    private void corte(int i, double b1, double b, double h, double a1,String [] Cortante){
        double M1, M2, Vap, Vc, Vu, Vult, Vui, Vup, alfa, Xc;
        int ns;
        double rec, de, dm, bcm;
        boolean z;
        // Each end takes the larger of its support resisting moment and the span's bottom one. Vap
        // = |M1+M2|/S[i] is the shear that those end capacities imply. Example: M1 = 12, M2 = 8, S
        // = 5 give Vap = 4.
        M1 = Mr1[i];
        M2 = Mr1[i+1];
        if(M1<Mr2[i]){
            M1=Mr2[i];
        }
        if(M2<Mr2[i]){
            M2=Mr2[i];
        }
        // Cortante debido a los momentos resistentes en los extremos
        Vap = (M1 + M2) / S[i];
        if (Vap < 0) {
            Vap = -Vap;
        }
        // Uses the same cover rule as flexion, so de matches the depth used there.
        bcm = 100 * b;
        rec = 6+3*(NumCapas-1);
        if (100 * h <= 30) {
            rec = 3;
        }
        h=100*h;
        if(h>60){rec=h/10+3*(NumCapas-1);}
        de = h - rec;
        // ns sets the spacings tried: s2 = 5, 7.5, then 10, 15 and so on up to 5·ns. Example: de =
        // 44 gives ns = 4 and spacings 5, 7.5, 10, 15, 20.
        ns = (int) Math.floor(de / 10);
        Log.v("ns", Integer.toString(ns));
        if (ns < 1) {
            ns = 1;
        }

        // Espaciamientos posibles de estribos en cm
        double[] s2;
        s2 = new double[ns + 1];
        s2[0] = 5;
        s2[1] = 7.5;

        for (int j = 2; j <= ns; j++) {
            s2[j] = 5 * (j);
        }

        // sde steps de/4 down to a multiple of 5; de = 44 gives 10 and de = 70 gives 15.
        dm = de / 100;
        double de40 = de / 40;
        double sde = Math.round(de40);
        if (sde < de40) {
            sde = 10 * sde;
        } else {
            sde = 10 * sde - 5;
        }
        // sdb does the same with eight bar diameters, so Dbarramin = 1.592 gives 10; it is capped
        // at 30 below.
        double sdb = Math.round(Dbarramin * 0.8);
        if (sdb < Dbarramin * 0.8) {
            sdb = 10 * sdb;
        } else {
            sdb = 10 * sdb - 5;
        }
        sdb = Math.min(sdb, 30);
        // scon, the spacing near the supports, is the smallest of sde, 20 and sdb. It becomes 7.5
        // when the minimum of de/4, 8·Dbarramin and 20 lies strictly between 5 and 10.
        double scon = Math.min(Math.min(sde, 20), sdb);
        if (Math.min(de / 4, Math.min(8 * Dbarramin, 20)) > 5 && Math.min(de / 4, Math.min(8 * Dbarramin, 20)) < 10) {
            scon = 7.5;
        }

        // Vui and Vup are the shear magnitudes at the left and right ends; the larger one decides
        // which end is designed.
        if (Vpdibujomax[i][0] > -Vpdibujomin[i][0]) {
            Vui = Vpdibujomax[i][0];
        } else {
            Vui = -Vpdibujomin[i][0];
        }
        if (Vpdibujomax[i][10] > -Vpdibujomin[i][10]) {
            Vup = Vpdibujomax[i][10];
        } else {
            Vup = -Vpdibujomin[i][10];
        }

        Cortante[i]="-1";
        // Section check: the beam's largest shear minus 0.4505·√fc·b·d/1000 may not exceed
        // 2.12·√fc·b·d/1000. If it does, the else branch writes the NSPDC text and the span fails.
        if(!(Vultimomaximo-0.4505*Math.sqrt(fc)*bcm*de/1000 > 2.12*Math.sqrt(fc)*bcm*de/1000)){
            Cortante[i] = getResources().getString(R.string.NSPDCL);
            if(!tipoviga) {
                if(Vui>Vup) {
                    // Slab, left end: the envelope is interpolated between the two stations around
                    // the critical section, using the maximum or the minimum depending on which is
                    // larger in magnitude at the lower station. Setting w past the range ends the
                    // loop.
                    alfa=ri[i]+dm;
                    Vult = 0;
                    for (int w = 0; w <= 4; w++) {
                        if (alfa>= Xpdibujo[i][w]&&  alfa<= Xpdibujo[i][w+1]) {

                            if (Vpdibujomax[i][w] > -Vpdibujomin[i][w]) {
                                Vult =  Vpdibujomax[i][w]+ (alfa - Xpdibujo[i][w])*( Vpdibujomax[i][w] - Vpdibujomax[i][w+1])/( Xpdibujo[i][w] -  Xpdibujo[i][w+1]);
                            } else {
                                Vult=-(Vpdibujomin[i][w]+(alfa - Xpdibujo[i][w])*( Vpdibujomin[i][w] - Vpdibujomin[i][w+1])/( Xpdibujo[i][w] -  Xpdibujo[i][w+1]));
                            }
                            w = 13;
                        }
                    }

                    Vc = 0.4505 * Math.sqrt(fc) * bcm * de / 1000;
                    // When concrete alone carries the shear, the CC text is written. Otherwise the
                    // position where the envelope falls to Vc is written as a number.
                    if (Vc > Vult) {
                        Cortante[i]=getResources().getString(R.string.CC);
                        z=true;
                    }else {
                        for (int w = 0; w <= 4; w++) {
                            if(Vpdibujomax[i][w] > -Vpdibujomin[i][w]){
                                if(Vc<=Vpdibujomax[i][w]&&Vc>=Vpdibujomax[i][w+1]){
                                    Cortante[i]=Double.toString(ri[i]+(Xpdibujo[i][w]+(Vc-Vpdibujomax[i][w])*(Xpdibujo[i][w]-Xpdibujo[i][w+1])/(Vpdibujomax[i][w]-Vpdibujomax[i][w+1])));
                                    w = 13;
                                }
                            }
                            else if(Vc<=-Vpdibujomin[i][w]&&Vc>=-Vpdibujomin[i][w+1]){
                                Cortante[i]=Double.toString(ri[i]+(Xpdibujo[i][w]+(-Vc-Vpdibujomin[i][w])*(Xpdibujo[i][w]-Xpdibujo[i][w+1])/(Vpdibujomin[i][w]-Vpdibujomin[i][w+1])));
                                w = 13;
                            }
                        }
                        z=false;
                    }
                }else{
                    // Slab, right end: the same steps from S[i]−rj[i]−dm, scanning stations 9 down
                    // to 5.
                    alfa=S[i]-rj[i]-dm;
                    Vult = 0;
                    for (int w = 9; w >=5; w--) {
                        if (alfa>= Xpdibujo[i][w]&&  alfa<= Xpdibujo[i][w+1]) {
                            if (Vpdibujomax[i][w] > -Vpdibujomin[i][w]) {
                                Vult =  Vpdibujomax[i][w]+ (alfa - Xpdibujo[i][w])*( Vpdibujomax[i][w] - Vpdibujomax[i][w+1])/( Xpdibujo[i][w] -  Xpdibujo[i][w+1]);
                            } else {
                                Vult=-(Vpdibujomin[i][w]+(alfa - Xpdibujo[i][w])*( Vpdibujomin[i][w] - Vpdibujomin[i][w+1])/( Xpdibujo[i][w] -  Xpdibujo[i][w+1]));}w = -5;
                        }
                    }

                    Vc = 0.4505 * Math.sqrt(fc) * bcm * de / 1000;
                    if (Vc > Vult) {
                        Cortante[i]=getResources().getString(R.string.CC);
                        z=true;
                    }else {
                        for (int w = 9; w >=5; w--) {
                            if(Vpdibujomax[i][w] > -Vpdibujomin[i][w]){
                                if(Vc>=Vpdibujomax[i][w]&&Vc<=Vpdibujomax[i][w+1]){
                                    Cortante[i]= Double.toString(S[i]-rj[i]-(Xpdibujo[i][w]+(Vc-Vpdibujomax[i][w])*(Xpdibujo[i][w]-Xpdibujo[i][w+1])/(Vpdibujomax[i][w]-Vpdibujomax[i][w+1]))) ;
                                    w = -5;
                                }
                            }
                            else if(Vc>=-Vpdibujomin[i][w]&&Vc<=-Vpdibujomin[i][w+1]){
                                Cortante[i]=Double.toString(S[i]-rj[i]-(Xpdibujo[i][w]+(-Vc-Vpdibujomin[i][w])*(Xpdibujo[i][w]-Xpdibujo[i][w+1])/(Vpdibujomin[i][w]-Vpdibujomin[i][w+1])));
                                w = -5;
                            }
                        }
                        z=false;
                    }}
                Log.v("Corte", Cortante[i]);
                if (!Cortante[i].equals(getResources().getString(R.string.CC))&&!Cortante[i].equals(getResources().getString(R.string.NSPDCL))) {
                    // A numeric result is rounded up to one decimal and followed by the MVC text;
                    // for example 1.234 becomes 1.3.
                    Cortante[i] = Double.toString(Math.ceil(10* Double.parseDouble(Cortante[i]))/10)+getResources().getString(R.string.MVC);
                    z=true;
                }
            }else{
                z=false;
                Vult=0;
            }
            if(tipoviga) {
                if (Vui > Vup) {
                    alfa = ri[i] + dm;
                    for (int w = 0; w <= 4; w++) {
                        if (alfa >= Xpdibujo[i][w] && alfa <= Xpdibujo[i][w + 1]) {
                            double Vx;
                            if (Vpdibujomax[i][w] > -Vpdibujomin[i][w]) {
                                Vx = Vpdibujomax[i][w] + (alfa - Xpdibujo[i][w]) * (Vpdibujomax[i][w] - Vpdibujomax[i][w + 1]) / (Xpdibujo[i][w] - Xpdibujo[i][w + 1]);
                            } else {
                                Vx = -(Vpdibujomin[i][w] + (alfa - Xpdibujo[i][w]) * (Vpdibujomin[i][w] - Vpdibujomin[i][w + 1]) / (Xpdibujo[i][w] - Xpdibujo[i][w + 1]));
                            }
                            Log.v("Vultr", Double.toString(2 * Vap * alfa / S[i] + Vap));
                            Vult = Math.max(Vx, 2 * Vap * alfa / S[i] + Vap);
                            w = 13;
                        }
                    }
                    Log.v("Vult", Double.toString(Vult));
                    Vc = 0.4505 * Math.sqrt(fc) * bcm * de / 1000;
                    Log.v("Vc", Double.toString(Vc));

                    // When Vc exceeds the demand, the layout is one stirrup at 5, then enough at
                    // scon to cover 2h, then the rest at de/2 stepped to a multiple of 5 and
                    // capped at 60. Example: h = 50, scon = 10, de = 44 give 10 @ 10 and the rest
                    // @ 20.
                    if (Vc > Vult) {
                        double sm = de / 20;
                        long rs = Math.round(sm);
                        long smax = Math.min(rs < sm ? rs * 10 : rs * 10 - 5, 60);
                        Cortante[i] = "[]\u00f83/8: 1 @ 5cm, " + Integer.toString((int) Math.ceil((2 * h - 5) / scon)) + " @ " + Double.toString(scon) + " cm," + getResources().getString(R.string.Resto) + " @" + Long.toString(smax) + " cm";
                        z = true;
                    } else if (Vult<5*Vc){

                        // For a demand between Vc and 5·Vc, Sr is the spacing at which Vc plus
                        // fy1·1.2121·de/(s·1000) reaches Vult. Sg caps it at de/4 (at most 30)
                        // above 3·Vc, or at de/2 (at most 60) otherwise. Sa comes from the minimum
                        // stirrup area. smin is the smallest of these, capped by scon.
                        Cortante[i]="[]\u00f83/8: 1 @ 5cm, ";
                        double Sr=fy1*1.2121*de/((Vult-Vc)*1000);
                        Log.v("Sr",Double.toString(Sr));
                        double Sg;
                        if(Vult>3*Vc){
                            Sg=Math.min(de/4,30);
                        }else{
                            Sg=Math.min(de/2,60);
                        }
                        Log.v("Sg",Double.toString(Sg));
                        double Sa=Math.min(fy1*1.426/(3.5*bcm),1.426*fy1/(0.2*bcm*Math.sqrt(fc)));
                        Log.v("Sa",Double.toString(Sa));
                        double Ss=Math.min(Math.min(Sr,Sg),Sa);
                        Log.v("Ss",Double.toString(Ss));
                        double smin=Math.min(Ss,scon);
                        Log.v("SCON",Double.toString(scon));
                        // max1 and maxA are the largest s2 indices not above smin and scon
                        // respectively. Each becomes ns when every spacing qualifies, and max1 is
                        // 0 when even 7.5 is too wide.
                        int max1=1;
                        for (int t1=1; t1<=ns; t1++) {
                            if (s2[t1]>smin){
                                max1=t1-1;
                                t1=ns+4;
                            }
                            if(t1==ns){max1=t1;}
                        }
                        int maxA=1;
                        for (int t1=1; t1<=ns; t1++) {
                            if (s2[t1]>scon){
                                maxA=t1-1;
                                t1=ns+4;
                            }
                            if(t1==ns){maxA=t1;}
                        }
                        // When scon is not the widest spacing, zones are built outward. For each
                        // next spacing s2[j], Vu is its capacity and alfa is where the demand
                        // drops to Vu. Stirrups at the closer spacing s2[j−1] are placed up to
                        // alfa, counted from 5 past the face.
                        if(maxA!=ns) {
                            int maxA1=max1+1;
                            Xc=0;
                            for (int j = maxA1; j <=maxA+1; j++) {
                                Vu = Vc + fy1*1.2121*de/(s2[j]*1000);
                                Log.v("Vult diseno", Double.toString(Vu));
                                // If the face shear is already below Vu, the closer spacing is not
                                // needed and alfa stays at the face.
                                if (Vu<Math.max(Math.abs(Vpdibujomax[i][0]),Math.abs(Vpdibujomin[i][0]))){
                                    for (int w = 0; w <= 4; w++) {
                                        if (Vpdibujomax[i][w] > -Vpdibujomin[i][w]) {
                                            if(Vu<=Vpdibujomax[i][w]&&Vu>=Vpdibujomax[i][w+1]){
                                                double Xv = ri[i] + (Xpdibujo[i][w] + (Vu - Vpdibujomax[i][w]) * (Xpdibujo[i][w] - Xpdibujo[i][w + 1]) / (Vpdibujomax[i][w] - Vpdibujomax[i][w + 1]));
                                                double Vr=-(Vu-Vap);
                                                Log.v("Xultr", Double.toString(S[i]*Vr/2/Vap));
                                                // alfa takes the larger of the envelope position Xv
                                                // and Vr·S[i]/(2·Vap).
                                                alfa=Math.max(Xv,Vr*S[i]/2/Vap);
                                                w = 13;
                                            }
                                        } else if(Vu<=-Vpdibujomin[i][w]&&Vu>=-Vpdibujomin[i][w+1]){
                                            double Xv = ri[i] + (Xpdibujo[i][w] + (-Vu - Vpdibujomin[i][w]) * (Xpdibujo[i][w] - Xpdibujo[i][w + 1]) / (Vpdibujomin[i][w] - Vpdibujomin[i][w + 1]));
                                            double Vr=-(Vu-Vap);
                                            Log.v("Xultr", Double.toString(S[i]*Vr/2/Vap));
                                            alfa=Math.max(Xv,Vr*S[i]/2/Vap);
                                            w = 13;
                                        }
                                    }
                                }else{
                                    alfa=ri[i];
                                }
                                Log.v("X Vult diseno", Double.toString(alfa));
                                int W;
                                if (j==maxA1){
                                    // The first zone starts 5 past the face, and Xc is its end on
                                    // the ×100 scale. Example: alfa = 1.0, ri = 0.2, spacing 10
                                    // and h = 40 give W = ceil(75/10) = 8 and Xc = 105; since 105
                                    // − 20 = 85 is more than 80, the loop ends.
                                    W = (int) Math.ceil((alfa * 100 - ri[i] * 100 - 5) / s2[j - 1]);
                                    Xc = W * s2[j - 1] + ri[i] * 100 + 5;
                                    if(Xc-ri[i]*100>2*h){
                                        Cortante[i]+=Integer.toString(W)+" @ "+Double.toString(s2[j-1])+" cm, ";
                                        Log.v("NES1",Integer.toString(W));
                                        Log.v("Xc11",Double.toString(Xc));
                                        j=ns+4;
                                    }else{
                                        // Reaching the last confinement spacing before 2h raises
                                        // its count so the zone fills 2h from the face.
                                        if(j==maxA+1){
                                            W=(int) Math.ceil((2*h-5)/s2[j-1]);
                                            Xc=W*s2[j-1]+ri[i]*100+5;
                                            Cortante[i]+=Integer.toString(W)+" @ "+Double.toString(s2[j-1])+" cm, ";
                                            Log.v("NES2",Integer.toString(W));
                                            Log.v("Xc12",Double.toString(Xc));
                                        }else {
                                            Cortante[i] += Integer.toString(W) + " @ " + Double.toString(s2[j-1]) + " cm, ";
                                            Log.v("NES3",Integer.toString(W));
                                            Log.v("Xc13",Double.toString(Xc));
                                        }
                                    }
                                }else {
                                    // Later zones continue from the end Xc of the previous zone.
                                    W = (int) Math.ceil((alfa * 100 - Xc) / s2[j - 1]);
                                    Xc=s2[j-1]*W+Xc;
                                    if(Xc-ri[i]*100>2*h){
                                        Cortante[i]+=Integer.toString(W)+" @ "+Double.toString(s2[j-1])+" cm, ";
                                        Log.v("NES4",Integer.toString(W));
                                        Log.v("Xc14",Double.toString(Xc));
                                        j=ns+4;
                                    }else{
                                        if(j==maxA+1){
                                            // Alfa1 backs out the start of this zone so that its
                                            // count can be redone to reach 2h past the face.
                                            double Alfa1=Xc-W*(s2[j-1]);
                                            W=(int) Math.ceil((2*h+ri[i]*100-Alfa1)/s2[j-1]);
                                            Xc=W*s2[j-1]+Alfa1;
                                            Cortante[i]+=Integer.toString(W)+" @ "+Double.toString(s2[j-1])+" cm, ";
                                            Log.v("NES5",Integer.toString(W));
                                            Log.v("Xc15",Double.toString(Xc));
                                        }else {
                                            Cortante[i] += Integer.toString(W) + " @ " + Double.toString(s2[j-1]) + " cm, ";
                                            Log.v("NES6",Integer.toString(W));
                                            Log.v("Xc16",Double.toString(Xc));

                                        }
                                    }
                                }
                            }
                            // Beyond the confinement zones, each wider spacing adds stirrups only
                            // where the demand still needs them past Xc; the rest of the span uses
                            // s2[ns].
                            for (int j=maxA+2;j<=ns;j++){
                                Vu = Vc + fy1*1.2121*de/(s2[j]*1000);
                                Log.v("Vult diseno", Double.toString(Vu));
                                if (Vu<Math.max(Math.abs(Vpdibujomax[i][0]),Math.abs(Vpdibujomin[i][0]))){
                                    for (int w = 0; w <= 4; w++) {
                                        if (Vpdibujomax[i][w] > -Vpdibujomin[i][w]) {
                                            if(Vu<=Vpdibujomax[i][w]&&Vu>=Vpdibujomax[i][w+1]){
                                                double Xv = ri[i] + (Xpdibujo[i][w] + (Vu - Vpdibujomax[i][w]) * (Xpdibujo[i][w] - Xpdibujo[i][w + 1]) / (Vpdibujomax[i][w] - Vpdibujomax[i][w + 1]));
                                                double Vr=-(Vu-Vap);
                                                Log.v("Xultr", Double.toString(S[i]*Vr/2/Vap));
                                                alfa=Math.max(Xv,Vr*S[i]/2/Vap);
                                                w = 13;
                                            }
                                        } else if(Vu<=-Vpdibujomin[i][w]&&Vu>=-Vpdibujomin[i][w+1]){
                                            double Xv = ri[i] + (Xpdibujo[i][w] + (-Vu - Vpdibujomin[i][w]) * (Xpdibujo[i][w] - Xpdibujo[i][w + 1]) / (Vpdibujomin[i][w] - Vpdibujomin[i][w + 1]));
                                            double Vr=-(Vu-Vap);
                                            Log.v("Xultr", Double.toString(S[i]*Vr/2/Vap));
                                            alfa=Math.max(Xv,Vr*S[i]/2/Vap);
                                            w = 13;
                                        }
                                    }
                                }else{
                                    alfa=ri[i];
                                }
                                Log.v("X Vult diseno", Double.toString(alfa));
                                if(alfa*100>Xc){
                                    int W=(int) Math.ceil((alfa*100-Xc)/s2[j-1]);
                                    Xc=W*s2[j-1]+Xc;
                                    Cortante[i]+=Integer.toString(W)+" @ "+Double.toString(s2[j-1])+" cm, ";
                                    Log.v("NES9",Integer.toString(W));
                                    Log.v("Xc19",Double.toString(Xc));
                                }}
                            Cortante[i]+=getResources().getString(R.string.Resto)+" @ "+Double.toString(s2[ns])+" cm";
                        }
                        else{
                            // With maxA = ns, scon already allows the widest spacing, so only the
                            // rest line follows the single stirrup at 5.
                            Cortante[i] += getResources().getString(R.string.Resto) + " @ " +Double.toString(s2[ns])+" cm";

                        }
                        z = true;
                    }
                    else{
                        // A demand of 5·Vc or more cannot be met with stirrups, so the span fails.
                        Cortante[i] = getResources().getString(R.string.NSPDC);
                        z=false;
                    }
                }else{
                    // Right end, mirroring the left: the critical section is at S[i]−(rj[i]+dm),
                    // stations are scanned from 9 down to 5, and distances use rj instead of ri.
                    alfa=S[i]-(rj[i]+dm);
                    for (int w = 5; w <= 9; w++) {
                        if (alfa>= Xpdibujo[i][w]&&  alfa<= Xpdibujo[i][w+1]) {
                            double Vx;
                            if (Vpdibujomax[i][w] > -Vpdibujomin[i][w]) {
                                Vx =  Vpdibujomax[i][w]+ (alfa - Xpdibujo[i][w])*( Vpdibujomax[i][w] - Vpdibujomax[i][w+1])/( Xpdibujo[i][w] -  Xpdibujo[i][w+1]);
                            } else {
                                Vx=-(Vpdibujomin[i][w]+(alfa - Xpdibujo[i][w])*( Vpdibujomin[i][w] - Vpdibujomin[i][w+1])/( Xpdibujo[i][w] -  Xpdibujo[i][w+1]));
                            }
                            Log.v("Vultr", Double.toString(2 * Vap * alfa / S[i]+Vap));
                            Vult = Math.max(Vx, 2 * Vap * alfa / S[i] + Vap);
                            w = 13;
                        }
                    }
                    Log.v("Vult", Double.toString(Vult));
                    Vc = 0.4505 * Math.sqrt(fc) * bcm * de / 1000;
                    Log.v("Vc", Double.toString(Vc));

                    if (Vc > Vult) {
                        double sm = de / 20;
                        long rs = Math.round(sm);
                        long smax = Math.min(rs < sm ? rs * 10 : rs * 10 - 5, 60);
                        Cortante[i] = "[]\u00f83/8: 1 @ 5cm, " + Integer.toString((int) Math.ceil((2 * h - 5) / scon)) + " @ " + Double.toString(scon) + " cm," + getResources().getString(R.string.Resto) + " @" + Long.toString(smax) + " cm";
                        z = true;
                    } else if (Vult<5*Vc){

                        Cortante[i]="[]\u00f83/8: 1 @ 5cm, ";
                        double Sr=fy1*1.2121*de/((Vult-Vc)*1000);
                        Log.v("Sr",Double.toString(Sr));
                        double Sg;
                        if(Vult>3*Vc){
                            Sg=Math.min(de/4,30);
                        }else{
                            Sg=Math.min(de/2,60);
                        }
                        Log.v("Sg",Double.toString(Sg));
                        double Sa=Math.min(fy1*1.426/(3.5*bcm),1.426*fy1/(0.2*bcm*Math.sqrt(fc)));
                        Log.v("Sa",Double.toString(Sa));
                        double Ss=Math.min(Math.min(Sr,Sg),Sa);
                        Log.v("Ss",Double.toString(Ss));
                        double smin=Math.min(Ss,scon);
                        int max1=1;
                        for (int t1=1; t1<=ns; t1++) {
                            if (s2[t1]>smin){
                                max1=t1-1;
                                t1=ns+4;
                            }
                            if(t1==ns){max1=t1;}
                        }
                        int maxA=1;
                        for (int t1=1; t1<=ns; t1++) {
                            if (s2[t1]>scon){
                                maxA=t1-1;
                                t1=ns+4;
                            }
                            if(t1==ns){maxA=t1;}
                        }
                        if(maxA!=ns) {
                            int maxA1=max1+1;
                            Xc=0;
                            for (int j = maxA1; j <=maxA+1; j++) {
                                Vu = Vc + fy1*1.2121*de/(s2[j]*1000);
                                Log.v("Vult diseno", Double.toString(Vu));
                                if (Vu<Math.max(Math.abs(Vpdibujomax[i][10]),Math.abs(Vpdibujomin[i][10]))){
                                    for (int w = 9; w >=5; w--) {
                                        if (Vpdibujomax[i][w] > -Vpdibujomin[i][w]) {
                                            if(Vu>=Vpdibujomax[i][w]&&Vu<=Vpdibujomax[i][w+1]){
                                                double Xv = S[i]+rj[i] - (Xpdibujo[i][w] + (Vu - Vpdibujomax[i][w]) * (Xpdibujo[i][w] - Xpdibujo[i][w + 1]) / (Vpdibujomax[i][w] - Vpdibujomax[i][w + 1]));
                                                double Vr=-(Vu-Vap);
                                                Log.v("Xultr", Double.toString(S[i]*Vr/2/Vap));
                                                alfa=Math.max(Xv,Vr*S[i]/2/Vap);
                                                w=-5;
                                            }
                                        } else if(Vu>=-Vpdibujomin[i][w]&&Vu<=-Vpdibujomin[i][w+1]){
                                            double Xv = S[i]+rj[i] - (Xpdibujo[i][w] + (-Vu - Vpdibujomin[i][w]) * (Xpdibujo[i][w] - Xpdibujo[i][w + 1]) / (Vpdibujomin[i][w] - Vpdibujomin[i][w + 1]));
                                            double Vr=-(Vu-Vap);
                                            Log.v("Xultr", Double.toString(S[i]*Vr/2/Vap));
                                            alfa=Math.max(Xv,Vr*S[i]/2/Vap);
                                            w=-5;
                                        }
                                    }
                                }else{
                                    alfa=rj[i];
                                }
                                Log.v("X Vult diseno", Double.toString(alfa));
                                int W;
                                if (j==maxA1){
                                    W = (int) Math.ceil((alfa * 100 - rj[i] * 100 - 5) / s2[j - 1]);
                                    Xc = W * s2[j - 1] + rj[i] * 100 + 5;
                                    if(Xc-rj[i]*100>2*h){
                                        Cortante[i]+=Integer.toString(W)+" @ "+Double.toString(s2[j-1])+" cm, ";
                                        Log.v("NES11",Integer.toString(W));
                                        Log.v("Xc111",Double.toString(Xc));
                                        j=ns+4;
                                    }else{
                                        if(j==maxA+1){
                                            W=(int) Math.ceil((2*h-5)/s2[j-1]);
                                            Xc=W*s2[j-1]+rj[i]*100+5;
                                            Cortante[i]+=Integer.toString(W)+" @ "+Double.toString(s2[j-1])+" cm, ";
                                            Log.v("NES12",Integer.toString(W));
                                            Log.v("Xc112",Double.toString(Xc));
                                        }else {
                                            Cortante[i] += Integer.toString(W) + " @ " + Double.toString(s2[j-1]) + " cm, ";
                                            Log.v("NES13",Integer.toString(W));
                                            Log.v("Xc113",Double.toString(Xc));
                                        }
                                    }
                                }else {
                                    W = (int) Math.ceil((alfa * 100 - Xc) / s2[j - 1]);
                                    Xc=s2[j-1]*W+Xc;
                                    if(Xc-rj[i]*100>2*h){
                                        Cortante[i]+=Integer.toString(W)+" @ "+Double.toString(s2[j-1])+" cm, ";
                                        Log.v("NES14",Integer.toString(W));
                                        Log.v("Xc114",Double.toString(Xc));
                                        j=ns+4;
                                    }else{
                                        if(j==maxA+1){
                                            double Alfa1=Xc-W*(s2[j-1]);
                                            W=(int) Math.ceil((2*h+rj[i]*100-Alfa1)/s2[j-1]);
                                            Xc=W*s2[j-1]+Alfa1;
                                            Cortante[i]+=Integer.toString(W)+" @ "+Double.toString(s2[j-1])+" cm, ";
                                            Log.v("NES15",Integer.toString(W));
                                            Log.v("Xc115",Double.toString(Xc));
                                        }else {
                                            Cortante[i] += Integer.toString(W) + " @ " + Double.toString(s2[j-1]) + " cm, ";
                                            Log.v("NES16",Integer.toString(W));
                                            Log.v("Xc116",Double.toString(Xc));

                                        }
                                    }
                                }
                            }
                            for (int j=maxA+2;j<=ns;j++){
                                Vu = Vc + fy1*1.2121*de/(s2[j]*1000);
                                Log.v("Vult diseno", Double.toString(Vu));
                                if (Vu<Math.max(Math.abs(Vpdibujomax[i][10]),Math.abs(Vpdibujomin[i][10]))){
                                    for (int w = 9; w >=5; w--) {
                                        if (Vpdibujomax[i][w] > -Vpdibujomin[i][w]) {
                                            if(Vu>=Vpdibujomax[i][w]&&Vu<=Vpdibujomax[i][w+1]){
                                                double Xv = S[i]+rj[i]-(Xpdibujo[i][w] + (Vu - Vpdibujomax[i][w]) * (Xpdibujo[i][w] - Xpdibujo[i][w + 1]) / (Vpdibujomax[i][w] - Vpdibujomax[i][w + 1]));
                                                double Vr=-(Vu-Vap);
                                                Log.v("Xultr", Double.toString(S[i]*Vr/2/Vap));
                                                alfa=Math.max(Xv,Vr*S[i]/2/Vap);
                                                w=-5;
                                            }
                                        } else if(Vu>=-Vpdibujomin[i][w]&&Vu<=-Vpdibujomin[i][w+1]){
                                            double Xv = S[i]+rj[i] - (Xpdibujo[i][w] + (-Vu - Vpdibujomin[i][w]) * (Xpdibujo[i][w] - Xpdibujo[i][w + 1]) / (Vpdibujomin[i][w] - Vpdibujomin[i][w + 1]));
                                            double Vr=-(Vu-Vap);
                                            Log.v("Xultr", Double.toString(S[i]*Vr/2/Vap));
                                            alfa=Math.max(Xv,Vr*S[i]/2/Vap);
                                            w=-5;
                                        }
                                    }
                                }else{
                                    alfa=rj[i];
                                }
                                Log.v("X Vult diseno", Double.toString(alfa));
                                if(alfa*100>Xc){
                                    int W=(int) Math.ceil((alfa*100-Xc)/s2[j-1]);
                                    Xc=W*s2[j-1]+Xc;
                                    Cortante[i]+=Integer.toString(W)+" @ "+Double.toString(s2[j-1])+" cm, ";
                                    Log.v("NES111",Integer.toString(W));
                                    Log.v("Xc1111",Double.toString(Xc));
                                }}
                            Cortante[i]+=getResources().getString(R.string.Resto)+" @ "+Double.toString(s2[ns])+" cm";
                        }
                        else{
                            Cortante[i] += getResources().getString(R.string.Resto) + " @ " +Double.toString(s2[ns])+" cm";

                        }
                        z = true;
                    }
                    else{
                        Cortante[i] = getResources().getString(R.string.NSPDC);
                        z=false;
                    }
                }}
        }else {
            Cortante[i]=getResources().getString(R.string.NSPDC);
            z=false;
        }
        // parametrocorte can only go from true to false here, so one failing span marks the whole
        // run.
        if (parametrocorte) {
            parametrocorte = z;
        }
    }

    // ab recibe el acero inferior (momento positivo) y at el superior (momento negativo)
    private void flexion(int i, int j, double b1, double bw, double h, double t1, double[] ab, double[] at) {
        // Scales the section by 100 and the moments by 100000, then finds the bottom steel
        // (positive moment, width b1) and the top steel (negative moment, width bw). Below the
        // single-reinforcement limit it solves Mu = 0.9·As·fy·(d − As·fy/(1.7·fc·b)) for As. Above
        // that limit the excess over 0.9·fy·(d − rec) gives AsExtra, which is added to the tension
        // face and, divided by 0.85, placed on the other face; parametroflexion is then cleared.
        b1=100*b1;
        bw=100*bw;  h=100*h;
        double rec=6+3*(NumCapas-1);
        if(h<= 30){ rec=3; }
        if(h> 60){ rec=h/10+3*(NumCapas-1); }
        double peralte=h-rec;
        peralted=peralte;
        double a1 = fc * 0.9 * b1 * peralte * peralte;
        double a2 = fc * 0.9 * bw * peralte * peralte;
        double fyfc = fy / fc;
        double Mcomp = 0.9 * fy * (peralte - rec);
        // rowmin is the larger of 0.25·√fc/fy and 14/fy. ro acts as a mechanical ratio: romax =
        // ro·fc/fy turns it into an area ratio, and Db = ro·(1 − 0.59·ro) gives the moment limit.
        double rowmin = Math.max(0.25*Math.sqrt(fc)/fy, 14/fy);
        double ro = 0.5*(4400/(6090+fy));
        double romax = ro/fyfc;
        double AsmaxB = romax*b1*peralte;
        double Asmin = rowmin*bw*peralte;
        double Db = ro*(1-0.59*ro);
        double MmaxB = a1*Db;
        double MmaxBw = Db*a2;
        double AsComp = 0;
        double AsmaxBw = romax*bw*peralte;
        ab[0]=0; at[0]=0;
        double Mu = Mpdibujomax[i][j]*100000;
        if (Mu <= MmaxB) {
            ab[0] = (0.85 - Math.sqrt(0.7225 - Mu * 1.7 / a1)) / fyfc * b1 * peralte;
            // Below the minimum, a third more than the computed area is used, but never more than
            // Asmin. Example: with Asmin = 3, 2.0 becomes 2.67 and 2.5 becomes 3.
            if (ab[0] < Asmin) {
                ab[0] = ab[0] * 1.333;
                if (ab[0] > Asmin) {
                    ab[0] = Asmin;
                }
            }
        }else{
            parametroflexion=false;
            double AsExtra=(Mu-MmaxB)/Mcomp;
            ab[0]=AsmaxB+AsExtra;
            at[0]=AsExtra/0.85;
        }
        double MuNeg = -Mpdibujomin[i][j]*100000;
        double AsTop;
        if (MuNeg <= MmaxBw) {
            AsTop = (0.85 - Math.sqrt(0.7225 - 1.7 * MuNeg / a2)) / fyfc * bw * peralte;
            if (AsTop < Asmin) {
                AsTop = AsTop * 1.333;
                if (AsTop > Asmin) {
                    AsTop = Asmin;
                }
            }
        }else{
            parametroflexion=false;
            double AsExtra=(MuNeg-MmaxBw)/Mcomp;
            AsComp=AsExtra/0.85;
            AsTop=AsmaxBw+AsExtra;
        }
        // Each face keeps the larger of its own tension need and the compression steel required by
        // the opposite moment.
        if(AsTop>at[0]){ at[0]=AsTop; }
        if(AsComp>ab[0]){ ab[0]=AsComp; }
        if(AreaMaximaAcero<at[0]){ AreaMaximaAcero = at[0]; }
        if(AreaMaximaAcero<ab[0]){ AreaMaximaAcero = ab[0]; }
        AreaMinimaAcero=Asmin;

    }

    private void main_program(){

        // Runs one full analysis and design. The steps must stay in order: rirj before Rigideces
        // (ri, rj), Codigos before Rigideces (code2, nx, Mb), fuerzas after both, then paso1,
        // paso2 and paso3. diagrama comes before verMaxMinTramo, which must precede refuerzo
        // because corte reads Vultimomaximo. On success the warning texts are set from the flags
        // and Resultados starts.
        parametrocorte=true;
        parametroflexion=true;
        parametrodisenoflexion1=true;
        parametrodisenoflexion2=true;
        error_flag = false;
        // Restraint count: Col and F add 1, E adds 2, R subtracts 1, and other codes add nothing.
        // Below 2 the run gets the same message as a negative pivot.
        int nApoyos=0;
        for(int tr =1; tr<=nv; tr++){

            if(S[tr]==0) {
                error_flag = true;
                Toast.makeText(this, getResources().getString(R.string.Longs), Toast.LENGTH_SHORT).show();

            }
            if(Code0[tr].equals("Col")){nApoyos++;}
            if(Code0[tr].equals("E")){nApoyos=nApoyos+2;}
            if(Code0[tr].equals("R")){nApoyos--;}
            if(Code0[tr].equals("F")){nApoyos++;}
        }

        if(Code0[nv+1].equals("Col")){nApoyos++;}
        if(Code0[nv+1].equals("E")){nApoyos=nApoyos+2;}
        if(Code0[nv+1].equals("R")){nApoyos--;}
        if(Code0[nv+1].equals("F")){nApoyos++;}
        if(nApoyos<2){
            error_flag=true;
            Toast.makeText(this,getResources().getString(R.string.Estin),Toast.LENGTH_LONG).show();
        }
        // The width checks divide by the layer count, so 0 becomes 1.
        if(NumCapas==0){NumCapas=1;}
        Log.v("Numero de tramos",Integer.toString(nv));
        for(int i=0;i<=9;i++){
            Log.v("C",Double.toString(C[i]));
        }

        for(int i=1;i<=nv+1;i++){
            Log.v("AnchoApoyo",Double.toString(bApoyo[i]));
            Log.v("Code0",Code0[i]);
            Log.v("Hsup",Double.toString(Hsup[i]));
            Log.v("Hinf",Double.toString(Hinf[i]));
            Log.v("Ssup",LabelS[i]);
            Log.v("Sinf",LabelI[i]);
        }
        for (int i=1;i<=nv;i++){
            for (int j=1;j<=4;j++){
                Log.v("Fuerza y distancia",Double.toString(FuPuntual[i][j])+" "+Double.toString(DistanciaPuntual[i][j]));
            }
            Log.v("Muerta",Double.toString(wMuerta[i]));
            Log.v("Viva",Double.toString(wViva[i]));
            Log.v("Long",Double.toString(S[i]));
        }

        // Reads the section here only to set parametroseccion; Rigideces reads it again after
        // propmat has refreshed E.
        propiedades(L_Secciones);
        if(parametroseccion) {
            if (!error_flag) {
                rirj();
                Codigos();
                Rigideces();
                fuerzas();
                paso1();
                // A negative pivot marks the beam unstable: no results are shown.
                if(error_flag){return;}
                paso2();
                paso3();
                diagrama();
                verMaxMinTramo();
                refuerzo();
                Log.v("Fy", Double.toString(fy));
                Log.v("Fc", Double.toString(fc));
                LogFlexion1="";
                LogFlexion2="";
                LogFlexion3="";
                LogDFlexion1="";
                LogDFlexion2="";
                LogDFlexion3="";
                LogCorte1="";
                LogCorte2="";
                LogCorte3="";
                LogCorte4="";
                LogCorte5="";
                if(!parametroflexion) {
                    LogFlexion1 = getResources().getString(R.string.LOGF1);
                    LogFlexion2 = getResources().getString(R.string.LOGF2);
                    LogFlexion3 = getResources().getString(R.string.LOGF3);
                }
                if(!parametrodisenoflexion1||!parametrodisenoflexion2) {
                    LogDFlexion1 =getResources().getString(R.string.LOGDF1);
                    LogDFlexion2 =getResources().getString(R.string.LOGDF2);
                    LogDFlexion3 =getResources().getString(R.string.LOGDF3);
                }
                if(!parametrocorte){
                    LogCorte1=getResources().getString(R.string.LOGC1);
                    LogCorte2=getResources().getString(R.string.LOGC2);
                    LogCorte3=getResources().getString(R.string.LOGC3);
                    LogCorte4=getResources().getString(R.string.LOGC4);
                    LogCorte5=getResources().getString(R.string.LOGC5);
                }
                Log.v("Flexion",Boolean.toString(parametroflexion));
                Log.v("Corte",Boolean.toString(parametroflexion));
                Log.v("Diseno",Boolean.toString(parametrodisenoflexion1));
                Log.v("Diseno",Boolean.toString(parametrodisenoflexion2));
                // dibujaadiseno is true only when all four pass flags survived the run.
                if(parametrocorte&&parametrodisenoflexion2&&parametrodisenoflexion1&&parametroflexion){
                    dibujaadiseno=true;
                }else{
                    dibujaadiseno=false;
                }
                Intent intent= new Intent(Pprincipal.this,Resultados.class);
                startActivity(intent);
            }
        } else{
            Toast.makeText(this,getResources().getString(R.string.Secciones1),Toast.LENGTH_LONG).show();
        }

    }

    private void verMaxMinTramo(){
        // Collects per-span extremes of the envelopes and the station of the largest positive
        // moment, and the overall largest shear magnitude. It also fills each span's offset Sacum,
        // the total length Ssuma, and the beam-wide extremes in slot 2 of Mu_max, Vu_max, Mu_min
        // and Vu_min.
        Ssuma=0;
        Sacum=new double[nv+1];
        Vultimomaximo=0;
        for(int i=1;i<=nv;i++){
            Mmax[i]=Mpdibujomax[i][0];
            Vmax[i]=Vpdibujomax[i][0];
            Mmin[i]=Mpdibujomin[i][0];
            Vmin[i]=Vpdibujomin[i][0];
            Xmumax[i]=0;
            Ssuma=Ssuma+S[i];
            for(int j=0;j<=10;j++){
                // The largest shear magnitude is taken over stations 0..10; corte uses it for the
                // section limit.
                if(Vultimomaximo<Vpdibujomax[i][j]){ Vultimomaximo=Vpdibujomax[i][j]; }
                if(Vultimomaximo<-Vpdibujomin[i][j]){ Vultimomaximo=-Vpdibujomin[i][j]; }
                if(Mmax[i] < Mpdibujomax[i][j]) {
                    Mmax[i] = Mpdibujomax[i][j];
                    Xmumax[i]=j;
                }
                if(Vmax[i] < Vpdibujomax[i][j]) { Vmax[i]=Vpdibujomax[i][j]; }
                if(Mmin[i] > Mpdibujomin[i][j]) { Mmin[i]=Mpdibujomin[i][j]; }
                if(Vmin[i] > Vpdibujomin[i][j]) { Vmin[i]=Vpdibujomin[i][j]; }
            }
        }
        Mu_max[2]=Mmax[1];
        Vu_max[2]=Vmax[1];
        Mu_min[2]=Mmin[1];
        Vu_min[2]=Vmin[1];
        // Sacum[1] stays 0 because the array was just reallocated, and Sacum[i] sums spans 1..i−1.
        for(int i=2;i<=nv;i++){
            for(int j=1;j<i;j++) {
                Sacum[i]=Sacum[i]+S[j];
            }
            if(Mu_max[2]<Mmax[i]) { Mu_max[2]=Mmax[i]; }
            if(Vu_max[2]<Vmax[i]) { Vu_max[2]=Vmax[i]; }
            if(Vu_min[2]>Vmin[i]) { Vu_min[2]=Vmin[i]; }
            if(Mu_min[2]>Mmin[i]) { Mu_min[2]=Mmin[i]; }
        }
        Log.v("VULTIMO MAXIMO",Double.toString(Vultimomaximo));
    }


    private void MetradoPesoMuerto() {
        // Ends the activity with a message when L_Secciones, L_AEstribo, L_Acero or L_Concreto is
        // null. Otherwise it reads the section and sets Pmuerto = 2400·(bw·(h − t) + b·t), rounded
        // and divided by 1000. Example: bw = b = 0.3, h = 0.5, t = 0 give 360, so Pmuerto = 0.36.
        if(L_Secciones==null) {
            Toast.makeText(this, getResources().getString(R.string.ESE), Toast.LENGTH_SHORT).show();
            finish();
        } else if (L_AEstribo==null) {
            Toast.makeText(this, getResources().getString(R.string.EEE), Toast.LENGTH_SHORT).show();
            finish();
        } else if (L_Acero==null) {
            Toast.makeText(this, getResources().getString(R.string.EAE), Toast.LENGTH_SHORT).show();
            finish();
        } else if (L_Concreto==null) {
            Toast.makeText(this, getResources().getString(R.string.ECE), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            propiedades(L_Secciones);
            Log.v("Secciones",L_Secciones);
        Pmuerto = 2400 * (bw * (h - t) + b * t);
        Pmuerto=Math.round(Pmuerto)/1000.0;
            }
    }

    @Override
    protected void onStart() {
        // Runs each time the activity becomes visible, including after a screen started from here
        // closes. It redraws the drawing view, recomputes the self-weight from the current
        // section, and refreshes the mode panels and icons.
        super.onStart();
        final ImageButton BApoyos = (ImageButton) findViewById(R.id.apoyo);
        final ImageButton Bpuntual = (ImageButton) findViewById(R.id.puntual);
        final ImageButton Bdistribuida = (ImageButton) findViewById(R.id.distribuida);
        final ImageButton BLongitud = (ImageButton) findViewById(R.id.Longitud_Button);
        final ImageButton BMover = (ImageButton) findViewById(R.id.Mover_Button);
        final DrawingView dibujar=(DrawingView)findViewById(R.id.ImageView_dibuja);
        dibujar.invalidate();
        MetradoPesoMuerto();
        cambiarApoyo(BApoyos,Bpuntual,Bdistribuida,BLongitud,BMover);

    }

}
