/*
 * Lets the user browse, preview, pick, save and delete concrete or steel material records held by
 * the app's content provider. The static Tname decides which table is shown. A two-row type list
 * switches it and restarts the matching list loader, and insertMat, deleteMat and the row taps all
 * read it to choose between the concrete and steel URIs. A first tap on a material row loads its
 * stored values into the two edit fields through a detail loader. A second tap on the same row
 * writes that row's position into a MainActivity static and closes the screen. Saving and deleting
 * act on whatever the two fields hold.
 */
package com.example.android.vigas;

import android.app.LoaderManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.example.android.vigas.Database.VigasContract.VigasEntry;

import java.util.ArrayList;

public class materiales extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Loader ids: 0 and 2 feed the shared material list, and 1 fetches one row for the preview
     * fields; onCreateLoader and onLoadFinished switch on them.
     */
    private static final int CONCRETE_LOADER = 0;
    private static final int REBAR_LOADER = 2;
    private static final int MAT_ITEM_LOADER = 1;
   /**
    * Table key shared across instances, either "concreto" or "acero" once onCreate has run. It is
    * read there before any assignment, so it must already be non-null when the screen opens.
    */
   static String Tname;
    /**
     * One adapter serves both tables; the concrete and steel loaders each swap their cursor into
     * it.
     */
    VigasSecondaryCursorAdapter mCursorAdapter;
    private PrincipalAdapter Material;
    private EditText MElasticidad;
    private EditText Resist;
    /**
     * List position of the row currently previewed, or -1 when none is, so the next tap previews
     * instead of picking.
     */
    private int selectedIndex;
    /**
     * Row count read just before a delete; the delete goes ahead only when it is above 1.
     */
    private int contador;
    /**
     * Row URI built from the tapped item's id; the detail loader reads it when created, so it is
     * set before that loader starts.
     */
    private Uri mCurrentURI;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materiales);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ArrayList<String> Names=new ArrayList<String>();
        Names.add(getResources().getString(R.string.concreto));
        Names.add(getResources().getString(R.string.acero));

        // Any value other than the two keys falls back to concrete.
        if(!(Tname.equals("acero")||Tname.equals("concreto"))){
            Tname="concreto";
        }

        if(Tname.equals("concreto")){
            // initLoader hands back an existing loader with the same id unchanged, so both list
            // loaders are destroyed first to force a fresh query of the chosen table.
            getLoaderManager().destroyLoader(CONCRETE_LOADER);
            getLoaderManager().destroyLoader(REBAR_LOADER);
            getLoaderManager().initLoader(CONCRETE_LOADER, null, this);

            }
            else{
            getLoaderManager().destroyLoader(CONCRETE_LOADER);
            getLoaderManager().destroyLoader(REBAR_LOADER);
            getLoaderManager().initLoader(REBAR_LOADER, null, this);}

        selectedIndex =-1;
        contador=0;
        // Type list: row 0 is concrete and row 1 is steel, matching the two branches of the type
        // click handler below.
        Material= new PrincipalAdapter(this, Names, R.color.Button1);

        MElasticidad=(EditText)findViewById(R.id.EditModulo);
        Resist=(EditText)findViewById(R.id.EditResis);

        FloatingActionButton addbutton=(FloatingActionButton)findViewById(R.id.addmat);
        FloatingActionButton deletebutton=(FloatingActionButton)findViewById(R.id.deletemat);

        ListView listview = (ListView) findViewById(R.id.list_materiales);
        final ListView list = (ListView) findViewById(R.id.list_bmdatos);
        // Starts with no cursor; onLoadFinished supplies one once a list loader delivers.
        mCursorAdapter = new VigasSecondaryCursorAdapter(this,null);
        list.setAdapter(mCursorAdapter);


        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int typeindex, long id) {


                // Switching type clears the preview selection, since positions in the other table
                // point at different rows.
                if (typeindex==0){
                    selectedIndex =-1;
                    Tname="concreto";
                    getLoaderManager().destroyLoader(CONCRETE_LOADER);
                    getLoaderManager().destroyLoader(REBAR_LOADER);
                    getLoaderManager().initLoader(CONCRETE_LOADER, null, materiales.this);}

                else{
                    selectedIndex =-1;
                    Tname="acero";
                    getLoaderManager().destroyLoader(CONCRETE_LOADER);
                    getLoaderManager().destroyLoader(REBAR_LOADER);
                    getLoaderManager().initLoader(REBAR_LOADER, null, materiales.this);}


            }
        });



        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                if(Tname.equals("concreto")){

                    // A second consecutive tap on the same row confirms it. The value stored is
                    // its position in the label-sorted list, not the database id.
                    if (selectedIndex ==position) {

                        MainActivity.iconcreto=position;
                        materiales.this.finish();


                    } else {
                        selectedIndex = position;
                        mCurrentURI = ContentUris.withAppendedId(VigasEntry.CONTENT_URI_CONCRETO, id);
                        // Destroying the detail loader before initLoader makes it query the new
                        // row instead of returning the previous row's result.
                        getLoaderManager().destroyLoader(MAT_ITEM_LOADER);
                        getLoaderManager().initLoader(MAT_ITEM_LOADER, null, materiales.this);}}
                else{
                    if (selectedIndex ==position) {

                        // When MainActivity.acoestr is 1 the chosen steel goes to the stirrup
                        // slot, otherwise to the main steel slot.
                        if(MainActivity.acoestr==1){
                            MainActivity.iaceroEstribo=position;}
                        else{
                            MainActivity.iacero=position;}

                        materiales.this.finish();


                    } else {
                    selectedIndex = position;
                    mCurrentURI = ContentUris.withAppendedId(VigasEntry.CONTENT_URI_ACERO, id);
                    getLoaderManager().destroyLoader(MAT_ITEM_LOADER);
                    getLoaderManager().initLoader(MAT_ITEM_LOADER, null, materiales.this);}
                }

            }
        });


        addbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ending the detail loader first means no further result from it can rewrite the
                // fields the user is saving.
                getLoaderManager().destroyLoader(MAT_ITEM_LOADER);
                    // Both fields must be filled and nonzero; the "0" prefix lets a lone "." read
                    // as 0.
                    if(MElasticidad.getText().length()==0||
                            Resist.getText().length()==0){Toast.makeText(materiales.this,getResources().getString(R.string.Itmat),Toast.LENGTH_SHORT).show();}
                else
                    if (Double.parseDouble("0"+Resist.getText().toString())==0||
                            Double.parseDouble("0"+MElasticidad.getText().toString())==0){
                        Toast.makeText(materiales.this, getResources().getString(R.string.Materiales1), Toast.LENGTH_SHORT).show();}




                else{

                insertMat();
                // The list re-sorts after a save, so the previewed position is dropped.
                selectedIndex =-1;}}});


        deletebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
           // The fields identify the material to delete, so they must be filled, normally by
           // previewing a row first.
           if(MElasticidad.getText().length()==0||
                   Resist.getText().length()==0){Toast.makeText(materiales.this,getResources().getString(R.string.SEmat),Toast.LENGTH_SHORT).show();}
                else{
               contador=list.getAdapter().getCount();


                    // At least one material must remain, so deleting the only row is refused with
                    // a message.
                    if(contador>1) {
                        deleteMat();
                        // Clearing the fields makes a second press hit the empty-field message
                        // instead of targeting the row just removed.
                        MElasticidad.setText("");
                        Resist.setText("");
                        selectedIndex =-1;
                    }
                    else{
                        Toast.makeText(materiales.this,getResources().getString(R.string.D1mat),Toast.LENGTH_SHORT).show();
                    }



               }}});

        listview.setAdapter(Material);


    }


    /**
     * Saves the two fields as one material, inserting a new row or updating the one that already
     * has the same label. The label comes from the strength: an input of 250 gives Resistencia
     * 2500.0 and the label "250.0 kg/cm2". Two saves that differ only in E therefore share a
     * label, and the second updates the first.
     */
    private void insertMat(){

        String  MElasticidadText = MElasticidad.getText().toString().trim();
        String  ResistText= Resist.getText().toString().trim();

        // Values are stored scaled by 10
        double  Moduloelast = 0;
        if (!TextUtils.isEmpty(MElasticidadText)) {
            Moduloelast= Double.parseDouble("0" + MElasticidadText)*10;}

        double  Resistencia = 0;
        if (!TextUtils.isEmpty(ResistText)) {
            Resistencia=Double.parseDouble("0" + ResistText)*10;}


        // Repeats the empty-field check made by the add button, so a direct call also refuses
        // blank input.
        if (TextUtils.isEmpty(ResistText)||TextUtils.isEmpty(MElasticidadText)) {
            Toast.makeText(this,getResources().getString(R.string.Itmat), Toast.LENGTH_SHORT).show(); }

        else
        {
            String nombre= Double.toString(Resistencia/10)+" kg/cm2";
            ContentValues values= new ContentValues();
            values.put("label",nombre);
            values.put("E",Moduloelast);
            values.put("resistencia",Resistencia);

            Uri uri;
            if (Tname.equals("concreto")) {
                uri=VigasEntry.CONTENT_URI_CONCRETO;
            }
            else{
                uri=VigasEntry.CONTENT_URI_ACERO;
            }

            String[] projection = {
                    "_id",
                    "label"
            };
           // Counts rows already carrying this label in the current table to choose between insert
           // and update.
           Cursor cursor =getContentResolver().query(uri, projection,"label=?",new String[] {nombre}, null);
            int i =cursor.getCount();
            cursor.close();

            // A count of 0 inserts; otherwise every row with this label gets the new E and
            // strength.
            if (i==0){
                Uri newUri = getContentResolver().insert(uri, values);
            if (newUri == null) {
               Toast.makeText(this, "Error saving material.", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(this, "Material saved. ", Toast.LENGTH_SHORT).show();
            }
            }
            else {int rowsAffected =getContentResolver().update(uri, values, "label=?",new String[] {nombre});
                if (rowsAffected==0) {
                    Toast.makeText(this, "Update Failed", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this,"Updated Successfully", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }


    /**
     * Deletes from the current table the rows whose stored strength matches the field value scaled
     * by 10, passed as a string; typing 250 gives the argument "2500.0".
     */
    private void deleteMat() {

        Uri uri;
        if (Tname.equals("concreto")) {
            uri=VigasEntry.CONTENT_URI_CONCRETO;
        }
        else{
            uri=VigasEntry.CONTENT_URI_ACERO;
        }


        String  ResistText= Resist.getText().toString().trim();

        String  Col= Double.toString(Double.parseDouble("0"+ResistText)*10);

        int rowsDeleted=getContentResolver().delete(uri, "resistencia=?",new String[] {Col});

        // Zero rows deleted, for example when the field was edited to a strength no row has, is
        // reported as a failure.
        if (rowsDeleted==0){
        Toast.makeText(this,"Delete failed", Toast.LENGTH_SHORT).show();
    }
        else{
        Toast.makeText(materiales.this,getResources().getString(R.string.Ecmat), Toast.LENGTH_SHORT).show();
    }
}


    @Override
protected void onStart() {
    // Resets the preview on each start so the first tap after returning previews rather than
    // picks.
    selectedIndex =-1;
    contador=0;


    super.onStart();
}


    /**
     * Both list queries return only id and label sorted by label, the order that stored positions
     * refer to; the detail query reads the columns the preview needs from mCurrentURI.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {



        switch (id){

            case CONCRETE_LOADER:
                String[]projection={
                        "_id",
                        "label"
                };


                return new CursorLoader(this,
                        VigasEntry.CONTENT_URI_CONCRETO,
                        projection,
                        null,
                        null,
                        "label ASC");


            case MAT_ITEM_LOADER:


                String []projection2={
                        "_id",
                        "label",
                        "resistencia",
                        "E",
                };

                return new CursorLoader(
                        this,
                        mCurrentURI,
                        projection2,
                        null,
                        null,
                        null);


            case REBAR_LOADER:
                String[]projection3={
                        "_id",
                        "label"
                };

                return new CursorLoader(this,
                        VigasEntry.CONTENT_URI_ACERO,
                        projection3,
                        null,
                        null,
                        "label ASC");



            // An unknown id gets no loader.
            default:
                return null;
        }

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {


        switch (loader.getId()) {

            case CONCRETE_LOADER:


                // changeCursor closes the previous cursor, so switching tables releases the old
                // list data.
                mCursorAdapter.changeCursor(data);


            Log.v("Loader", "1");
                break;

            case REBAR_LOADER:


                mCursorAdapter.changeCursor(data);


                Log.v("Loader", "1");
                break;

            case MAT_ITEM_LOADER:

                // An empty result, such as a row deleted meanwhile, leaves the fields as they are.
                if (data.moveToFirst()) {

                    int index_Modulo = data.getColumnIndex("E");
                    int index_Resistencia = data.getColumnIndex("resistencia");

                    Double modulo = data.getDouble(index_Modulo);
                    Double resistencia = data.getDouble(index_Resistencia);

                    // Stored values are divided by 10 for display; a stored strength of 2500.0
                    // shows as 250.0.
                    MElasticidad.setText(Double.toString(modulo / 10));
                    Resist.setText(Double.toString(resistencia / 10));


                }


                Log.v("Item", "2");
                 break;

        }

    }

    /**
     * Only the list loaders put a cursor into the adapter; the detail loader's cursor is only read
     * in onLoadFinished, so it has no case here.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // If the loader is invalid, set the cursor to null
        switch (loader.getId()) {

            case CONCRETE_LOADER:
                mCursorAdapter.changeCursor(null);

            break;

            case REBAR_LOADER:
                mCursorAdapter.changeCursor(null);
            break;


        }



    }

}
