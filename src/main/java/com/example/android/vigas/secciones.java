/*
 * Lets the user browse, preview, pick, save and delete section records (label, b, bw, t, h) held
 * by the app's content provider. One loader fills the label-sorted list and a second fetches a
 * single row for the five edit fields. A first tap on a row previews it; a second tap on the same
 * row stores its list position in MainActivity.iseccion and closes the screen. Saving inserts or
 * updates the row keyed by label. Deleting removes the row whose label is in the field and refuses
 * to remove the last one.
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

public class secciones extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Loader ids: 0 fills the list, and 1 reads one row for the preview fields.
     */
    private static final int SECC_LOADER = 0;
    private static final int SECC_ITEM_LOADER = 1;
    VigasCursorAdapter mCursorAdapter;
    private EditText etiqueta;
    private EditText Bt;
    private EditText Bwt;
    private EditText Ht;
    private EditText Tt;
    /**
     * List position of the previewed row, or -1 when none is; a later tap on the same position
     * picks it.
     */
    private int j=-1;
    /**
     * URI of the tapped row, read by the detail loader when it is created.
     */
    private Uri mCurrentURI;
    /**
     * Row count checked before a delete; only a count above 1 lets it proceed.
     */
    private int contador;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secciones);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        contador=0;
        etiqueta = (EditText) findViewById(R.id.Etiqueta);
        Bt = (EditText) findViewById(R.id.b);
        Bwt = (EditText) findViewById(R.id.bw);
        Tt = (EditText) findViewById(R.id.t);
        Ht = (EditText) findViewById(R.id.h);

        FloatingActionButton addbutton=(FloatingActionButton)findViewById(R.id.addseccion);
        FloatingActionButton deletebutton=(FloatingActionButton)findViewById(R.id.deleteseccion);

        final ListView listview = (ListView) findViewById(R.id.list_secciones);
        mCursorAdapter = new VigasCursorAdapter(this,null);
        listview.setAdapter(mCursorAdapter);


        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int iseccion, long id) {


                // The value stored is the row's position in the label-sorted list, not its
                // database id.
                if (j==iseccion) {

                   MainActivity.iseccion=iseccion;
                    secciones.this.finish();


                } else {
                j=iseccion;
                mCurrentURI = ContentUris.withAppendedId(VigasEntry.CONTENT_URI_SECCION, id);
                // initLoader would return the existing detail loader with its old row, so it is
                // destroyed first to query the newly tapped one.
                getLoaderManager().destroyLoader(SECC_ITEM_LOADER);
                getLoaderManager().initLoader(SECC_ITEM_LOADER, null, secciones.this);
            }}});

        addbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ending the detail loader first means no further result from it can overwrite
                // what the user typed.
                getLoaderManager().destroyLoader(SECC_ITEM_LOADER);

                // All five fields must be non-empty; b and t may be zero, but bw and h must parse
                // to nonzero.
                if(etiqueta.getText().length()==0||
                        Bt.getText().length()==0||
                        Bwt.getText().length()==0||
                        Tt.getText().length()==0||
                        Ht.getText().length()==0){Toast.makeText(secciones.this,getResources().getString(R.string.Itsec),Toast.LENGTH_SHORT).show();}
                else
                    if (Double.parseDouble("0"+Bwt.getText().toString())==0||
                            Double.parseDouble("0"+Ht.getText().toString())==0){
                        Toast.makeText(secciones.this, getResources().getString(R.string.Secciones3), Toast.LENGTH_SHORT).show();}




                    else{
                        insertSeccion();
                        // The list re-sorts after a save, so the previewed position is dropped.
                        j=-1;}}});



        deletebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The detail loader is ended so it cannot refill the fields that are cleared after
                // a successful delete.
                getLoaderManager().destroyLoader(SECC_ITEM_LOADER);
                if(etiqueta.getText().length()==0||
                        Bt.getText().length()==0||
                        Bwt.getText().length()==0||
                        Tt.getText().length()==0||
                        Ht.getText().length()==0){Toast.makeText(secciones.this,getResources().getString(R.string.SEsec),Toast.LENGTH_SHORT).show();}
                        else{
                    contador=listview.getAdapter().getCount();


                    // At least one section must remain; with a single row the delete is refused.
                    if(contador>1) {
                        deleteSeccion();
                        etiqueta.setText("");
                        Bt.setText("");
                        Bwt.setText("");
                        Tt.setText("");
                        Ht.setText("");

                        j=-1;
                    }
                    else{
                        Toast.makeText(secciones.this,getResources().getString(R.string.D1sec),Toast.LENGTH_SHORT).show();
                    }



                }}});






        // Starts the list query; mCursorAdapter was created with no cursor and receives one in
        // onLoadFinished.
        getLoaderManager().initLoader(SECC_LOADER, null, this);

    }

    /**
     * Saves the five fields as one section without scaling. It inserts a new row, or updates the
     * existing row when one already has the same trimmed label. For example, saving label "V1"
     * twice with different h values leaves one row holding the second h.
     */
    private void insertSeccion(){

        String  etiquetaText = etiqueta.getText().toString().trim();
        String  BwtText = Bwt.getText().toString().trim();
        String  HtText = Ht.getText().toString().trim();
        String  BtText = Bt.getText().toString().trim();
        String  TtText = Tt.getText().toString().trim();

        double  H = 0;
        if (!TextUtils.isEmpty(HtText)) {
            H= Double.parseDouble("0" + HtText);}

        double  T = 0;
        if (!TextUtils.isEmpty(TtText)) {
            T= Double.parseDouble("0" + TtText);}

        double  Bw = 0;
        if (!TextUtils.isEmpty(BwtText)) {
            Bw= Double.parseDouble("0" + BwtText);}
        double  B = 0;
        if (!TextUtils.isEmpty(BtText)) {
            B= Double.parseDouble("0" + BtText);}


       // Repeats the add button's empty check so a direct call also refuses incomplete input.
       if (TextUtils.isEmpty(BtText)||TextUtils.isEmpty(HtText)||TextUtils.isEmpty(etiquetaText)||
               TextUtils.isEmpty(TtText)||TextUtils.isEmpty(BwtText)) {
            Toast.makeText(this, getResources().getString(R.string.Itsec), Toast.LENGTH_SHORT).show(); }
        else
        {

            ContentValues values= new ContentValues();
            values.put("label",etiquetaText);
            values.put("bw",Bw);
            values.put("h",H);
            values.put("b",B);
            values.put("t",T);



            String[] projection = {
                    "_id",
                    "label"
            };
            // Counts rows with this label to choose between insert and update.
            Cursor cursor =getContentResolver().query(VigasEntry.CONTENT_URI_SECCION, projection,"label=?",new String[] {etiquetaText}, null);
            int i =cursor.getCount();
            cursor.close();

            if (i==0) {

                Uri newUri = getContentResolver().insert(VigasEntry.CONTENT_URI_SECCION, values);
                if (newUri == null) {
                    Toast.makeText(this, "Error saving section.", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(this, "Section saved. ", Toast.LENGTH_SHORT).show();
                }
            }
            else
            {int rowsAffected =getContentResolver().update(VigasEntry.CONTENT_URI_SECCION, values, "label=?",new String[] {etiquetaText});
                if (rowsAffected==0) {
                    Toast.makeText(this, "Update Failed", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this,"Updated Successfully", Toast.LENGTH_SHORT).show();
                }
            }}
    }

    /**
     * Deletes every row whose label equals the trimmed label field. A label edited to one no row
     * has deletes nothing and is reported as a failure.
     */
    private void deleteSeccion() {

        int rowsDeleted=getContentResolver().delete(VigasEntry.CONTENT_URI_SECCION, "label=?",new String[] {etiqueta.getText().toString().trim()});

        if (rowsDeleted==0){
            Toast.makeText(this,"Delete failed", Toast.LENGTH_SHORT).show();
        }
        else{
            Toast.makeText(this,getResources().getString(R.string.Ecsec), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();

        // Each start clears the preview so the first tap previews rather than picks.
        j=-1;
        contador=0;}


    /**
     * The list query returns id and label sorted by label, the order that picked positions refer
     * to. The detail query reads the label and four dimensions of the row at mCurrentURI.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {



        switch (id){

            case SECC_LOADER:
                String[]projection={
                        "_id",
                        "label"
                };


                return new CursorLoader(this,
                        VigasEntry.CONTENT_URI_SECCION,
                        projection,
                        null,
                        null,
                        "label ASC");


            case SECC_ITEM_LOADER:


                String []projection2={
                        "_id",
                        "label",
                        "bw",
                        "b",
                        "t",
                        "h",
                };

                return new CursorLoader(
                        this,
                        mCurrentURI,
                        projection2,
                        null,
                        null,
                        null);


            default:
                return null;
        }

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {


        switch (loader.getId()) {

            case SECC_LOADER:


                mCursorAdapter.changeCursor(data);


                Log.v("Loader", "1");
                break;


            case SECC_ITEM_LOADER:

                // An empty result leaves the fields unchanged. Otherwise the stored values are
                // shown as they are, with no scaling, since insertSeccion saves them unscaled.
                if (data.moveToFirst()) {

                    int index_Label = data.getColumnIndex("label");
                    int index_Bw = data.getColumnIndex("bw");
                    int index_H = data.getColumnIndex("h");
                    int index_B = data.getColumnIndex("b");
                    int index_T = data.getColumnIndex("t");



                    String label = data.getString(index_Label);
                    Double bw = data.getDouble(index_Bw);
                    Double h = data.getDouble(index_H);
                    Double b = data.getDouble(index_B);
                    Double t= data.getDouble(index_T);



                    etiqueta.setText(label);
                    Bwt.setText(Double.toString(bw));
                    Ht.setText(Double.toString(h));
                    Bt.setText(Double.toString(b));
                    Tt.setText(Double.toString(t));




                }

                Log.v("Item", "2");
                break;
        }

    }

    /**
     * Only the list loader's cursor lives in the adapter, so it is the only one cleared here.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // If the loader is invalid, set the cursor to null
        if(loader.getId()==SECC_LOADER){mCursorAdapter.changeCursor(null);

        Log.v("Loader", "1");}

    }
}
