/*
 * Edits load combinations stored through the content provider at VigasEntry.CONTENT_URI_CDC; each
 * row holds a label, three factors (muerta1, viva1, sismo1) and a labelcdc string built from them.
 * CDC_LOADER fills the upper list with each distinct label. Tapping a label stores it in SMLabel
 * and rebuilds CDC_ITEM_LOADER, which fills ListComb with that label's labelcdc strings. Tapping
 * one of those stores it in SelectedCombination and rebuilds BC_ITEM_LOADER, which copies the row
 * into the edit fields. Saving and deleting both find rows by the pair label and labelcdc.
 */
package com.example.android.vigas;

import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.example.android.vigas.Database.VigasContract.VigasEntry;
import com.example.android.vigas.Database.VigasDbHelper;

import java.util.ArrayList;

public class CombdCarga extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    //Adaptadores
    private PrincipalAdapter CDComb;
    //Contenedores
    private ArrayList<String> ListCDC = new ArrayList<>();
    /**
     * Backs the lower list through CDComb and holds the labelcdc strings of the label in SMLabel,
     * one per matching row. It is emptied whenever the chosen label changes or the screen starts.
     */
    private ArrayList<String> ListComb = new ArrayList<>();
    //Objetos Grafico
    private EditText EditMuerta, EditViva, EditSismo, EditLabel;
    //Cursor Adapter
    VigasCursorAdapter mCursorAdapter;
    VigasCursorAdapter mCursorAdapter1;
    //Cursor Loader
    private static final int CDC_LOADER = 0;
    /**
     * Along with CDC_LOADER and BC_ITEM_LOADER, this is one of the three ids onCreateLoader builds
     * a loader for; any other id gets null.
     */
    private static final int CDC_ITEM_LOADER = 1;
    private static final int CDC_DUPLICATE_LOADER = 2;

    private static final int BC_LOADER = 3;
    private static final int BC_ITEM_LOADER = 4;
    private static final int BC_DUPLICATE_LOADER = 5;

    /**
     * Both are read only inside onCreateLoader, so each must be set before its loader is destroyed
     * and re-created. SMLabel is used by CDC_ITEM_LOADER and BC_ITEM_LOADER, and
     * SelectedCombination by BC_ITEM_LOADER.
     */
    private String SelectedCombination;
    private String SMLabel;
    //Variables Posicion
    private int selectedPosition;
    private VigasDbHelper mDbHelper;
    private int cursorcount ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cdc);
        //No muestra el teclado al inicio
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ListComb.clear();
        //Posicion elemento seleccionado
        this.selectedPosition = -1;
        // The lower list shows ListComb with TextoHint as the row background. Changes to ListComb
        // appear only after CDComb.notifyDataSetChanged().
        CDComb= new PrincipalAdapter(this,ListComb,R.color.TextoHint);
        //Vincular interface
        EditViva = (EditText) findViewById(R.id.EditViva);
        EditMuerta = (EditText) findViewById(R.id.EditMuerta);
        EditSismo = (EditText) findViewById(R.id.EditSismo);
        EditLabel = (EditText) findViewById(R.id.Edit_CDCLabel);
        //Botones
        Button addButton = (Button) findViewById(R.id.Boton_anadir);
        FloatingActionButton addCdcButton = (FloatingActionButton) findViewById(R.id.addcdc);
        FloatingActionButton deleteCdcButton = (FloatingActionButton) findViewById(R.id.deletecdc);
        //Listas
        ListView listBcDatos = (ListView) findViewById(R.id.list_bcdatos);
        ListView listCdc= (ListView) findViewById(R.id.list_cdc);
        //Adaptadores
        mCursorAdapter = new VigasCursorAdapter(this, null);
        listBcDatos.setAdapter(CDComb);
        listCdc.setAdapter(mCursorAdapter);

        //Seleccionar un CDC; un segundo toque sobre el mismo elemento lo confirma
        listCdc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int icombi, long l) {
                // selectedPosition is -1 when no label is chosen, so the first tap on any row only
                // selects it. A second tap on the same row stores its position in
                // MainActivity.icombi and closes the activity; that position counts distinct
                // labels in label ASC order.
                if(CombdCarga.this.selectedPosition==icombi){
                    MainActivity.icombi=icombi;
                    finish();
                }
                else{
                    //posicion as current
                    CombdCarga.this.selectedPosition = icombi;
                    // The previous label's combinations are cleared at once, so they don't stay on
                    // screen while the new query runs.
                    ListComb.clear();
                    CDComb.notifyDataSetChanged();
                    Cursor cursor = mCursorAdapter.getCursor();
                    // Positions in listCdc index the deduplicated MatrixCursor, so moving to
                    // icombi gives the label of the tapped row.
                    cursor.moveToPosition(icombi);
                    SMLabel=cursor.getString(cursor.getColumnIndex("label"));
                    Log.v("Selected",SMLabel);
                    // initLoader with an id that already exists keeps the old loader and its
                    // query, so that loader is destroyed first. The new one is then built in
                    // onCreateLoader with the SMLabel just set.
                    getLoaderManager().destroyLoader(CDC_ITEM_LOADER);
                    getLoaderManager().initLoader(CDC_ITEM_LOADER, null, CombdCarga.this);
                }
            }
        });

        //Combinaciones para cada SM seleccionado
        listBcDatos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // ListComb holds labelcdc strings; BC_ITEM_LOADER binds the chosen one to
                // "labelcdc=?".
                SelectedCombination=ListComb.get(i);
                getLoaderManager().destroyLoader(BC_ITEM_LOADER);
                getLoaderManager().initLoader(BC_ITEM_LOADER, null, CombdCarga.this);

            }
        });

        //Agregar un CDC
        addCdcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops the loader that copies a combination into the fields, so a later tap on a
                // combination creates it afresh from SelectedCombination.
                getLoaderManager().destroyLoader(BC_ITEM_LOADER);
                // All four fields must be non-empty; insertCDC repeats this check before writing.
                if (EditViva.getText().length() == 0 || EditLabel.getText().length() == 0||EditMuerta.getText().length() == 0 || EditSismo.getText().length() == 0) {
                    Toast.makeText(CombdCarga.this, getResources().getString(R.string.ItCombi), Toast.LENGTH_SHORT).show();
                    return;
                } else {

                    insertCDC();
                    // The labels re-sort after a save, so the selected position is dropped.
                    CombdCarga.this.selectedPosition = -1;
                }
            }
        });

        //Borrar un solo CDC
        deleteCdcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getLoaderManager().destroyLoader(BC_ITEM_LOADER);
                if (EditLabel.getText().length() == 0) {
                    Toast.makeText(CombdCarga.this, getResources().getString(R.string.SECombi), Toast.LENGTH_SHORT).show();
                    return;
                } else if (EditLabel.getText().toString().trim().equals("Ninguna/None")) {
                    Toast.makeText(CombdCarga.this, getResources().getString(R.string.ElCombi), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // deleteCDC rebuilds labelcdc from the numeric fields, so they must still hold
                    // the factors of the row to delete. The fields are cleared afterwards whether
                    // or not a row was removed.
                    deleteCDC();
                    EditLabel.setText("");
                    EditMuerta.setText("");
                    EditSismo.setText("");
                    EditViva.setText("");
                    CombdCarga.this.selectedPosition = -1;
                }
            }
        });

        //Boton para agregar un CDC
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLoaderManager().destroyLoader(BC_ITEM_LOADER);
                    // Same checks and save as the floating add button above.
                    if (EditViva.getText().length() == 0 || EditLabel.getText().length() == 0 ||EditMuerta.getText().length() == 0 || EditSismo.getText().length() == 0) {
                        Toast.makeText(CombdCarga.this, getResources().getString(R.string.ItCombi), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        insertCDC();
                        CombdCarga.this.selectedPosition = -1;
                }
            }
        });

        // Only the label list loads at start; the other two loaders start after a tap.
        getLoaderManager().initLoader(CDC_LOADER, null, this);
    }
    /**
     * Deletes every row whose label and labelcdc both match the fields, with labelcdc built
     * exactly as insertCDC builds it, so the two methods must stay in step. Because the key is
     * built from parsed doubles, entering 1.40, 1.7 and 0 gives 1.4D+1.7L+0.0E and still matches
     * the row saved from 1.4.
     */
    private void deleteCDC(){
        String label, labelcdc;

        String Mu,Vi,Sm;
        double muerta, viva, sismo;

        label = EditLabel.getText().toString().trim();

        Mu=EditMuerta.getText().toString().trim();
        Vi=EditViva.getText().toString().trim();
        Sm=EditSismo.getText().toString().trim();

        // A blank factor counts as 0. Otherwise a 0 is put in front before parsing, so .5 reads as
        // 0.5 and 2 as 2.0.
        if (!TextUtils.isEmpty(Mu))
            muerta=Double.parseDouble("0"+EditMuerta.getText().toString().trim());
        else
            muerta=0;

        if (!TextUtils.isEmpty(Vi))
            viva=Double.parseDouble("0"+EditViva.getText().toString().trim());
        else
            viva=0;

        if (!TextUtils.isEmpty(Sm))
            sismo=Double.parseDouble("0"+EditSismo.getText().toString().trim());
        else
            sismo=0;

        labelcdc = Double.toString(muerta)+"D+"+Double.toString(viva)+"L+"+ Double.toString(sismo)+"E";

        int rowsDeleted = getContentResolver().delete(VigasEntry.CONTENT_URI_CDC,
                "label=? AND labelcdc=?", new String[]{label,labelcdc});
        // Zero rows means no stored row had exactly this label and combination string.
        if (rowsDeleted == 0) {

            Toast.makeText(this, "Delete failed", Toast.LENGTH_SHORT).show();
        } else {

            Toast.makeText(this, getResources().getString(R.string.EcCombi), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Saves the fields as one combination row keyed by label plus labelcdc. A query counts
     * existing rows with that pair: with none the values are inserted, otherwise the matching rows
     * are updated, so saving the same label and factors again does not add a second row.
     */
    private void insertCDC(){
        String label, labelcdc;
        String Mu,Vi,Sm;
        double muerta, viva, sismo;

        label = EditLabel.getText().toString().trim();

        Mu=EditMuerta.getText().toString().trim();
        Vi=EditViva.getText().toString().trim();
        Sm=EditSismo.getText().toString().trim();

        if (!TextUtils.isEmpty(Mu))
            muerta=Double.parseDouble("0"+EditMuerta.getText().toString().trim());
        else
            muerta=0;

        if (!TextUtils.isEmpty(Vi))
            viva=Double.parseDouble("0"+EditViva.getText().toString().trim());
        else
            viva=0;

        if (!TextUtils.isEmpty(Sm))
            sismo=Double.parseDouble("0"+EditSismo.getText().toString().trim());
        else
            sismo=0;

        // The factors were parsed before this check, but nothing is written unless the label and
        // all three factor texts are non-empty.
        if (TextUtils.isEmpty(label) || TextUtils.isEmpty(Mu) || TextUtils.isEmpty(Vi) || TextUtils.isEmpty(Sm)) {

            Toast.makeText(this, getResources().getString(R.string.ItCombi), Toast.LENGTH_SHORT).show();
            return;
        }

        // Example: label A with factors 1.2, 1.6 and 0 gives labelcdc 1.2D+1.6L+0.0E, the string
        // shown in the lower list.
        labelcdc = Double.toString(muerta)+"D+"+Double.toString(viva)+"L+"+ Double.toString(sismo)+"E";

        ContentValues values = new ContentValues();
        values.put("label", label);

        values.put("labelcdc", labelcdc);
        values.put("muerta1", muerta);
        values.put("viva1", viva);
        values.put("sismo1", sismo);

        String [] projection = {"_id","label"};
        Cursor c= getContentResolver().query(VigasEntry.CONTENT_URI_CDC,projection,
                "label=? AND labelcdc=?",new String[]{label,labelcdc},
                null);
        // The cursor is needed only for its count, so it is closed before the write.
        int count=c.getCount();
        c.close();


        if(count==0) {
            Uri newUri = getContentResolver().insert(VigasEntry.CONTENT_URI_CDC, values);

            if (newUri == null) {
                Toast.makeText(this, "Error saving Comb. Load", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(this, "Comb. Load saved ", Toast.LENGTH_SHORT).show();

            }
        }else{
            int rowsUpdated = getContentResolver().update(VigasEntry.CONTENT_URI_CDC, values,
                    "label=? AND labelcdc=?",new String[]{label,labelcdc});
            if (rowsUpdated == 0) {

                Toast.makeText(this, "Update Failed", Toast.LENGTH_SHORT).show();
            } else {

                Toast.makeText(this, "Updated Successfully", Toast.LENGTH_SHORT).show();

            }
        }
    }


    @Override
    protected void onStart() {
        // Runs after onCreate and on each later start. It empties the combination list and clears
        // the selection, so the first tap on any label is treated as a new selection.
        ListComb.clear();
        CDComb.notifyDataSetChanged();
        this.selectedPosition = -1;
        super.onStart();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {

        String[] projection;
        String sortOrder;

        // Each query is built from the fields as they are when the loader is created, not when it
        // reloads.
        switch (i){

            // Only _id and label are fetched. onLoadFinished reads them by index 0 and 1, so their
            // order here matters.
            case CDC_LOADER:
                projection = new String[]{
                        "_id",
                        "label"
                };

                // This loader will execute the ContentProvider's query method on a background thread
                sortOrder= "label ASC";

                return new CursorLoader(this,   // Parent activity context
                        VigasEntry.CONTENT_URI_CDC,   // Provider content URI to query
                        projection,             // Columns to include in the resulting Cursor
                        null,                   // No selection clause
                        null,                   // No selection arguments
                        sortOrder);

            case CDC_ITEM_LOADER:
                projection = new String[]{
                        "_id",
                        "label",
                        "labelcdc",
                        "muerta1",
                        "viva1",
                        "sismo1",
                };

                // No sort order is given, so combinations appear in the order the provider returns
                // them.
                return new CursorLoader(this,   // Parent activity context
                        VigasEntry.CONTENT_URI_CDC,   // Provider content URI to query
                        projection,             // Columns to include in the resulting Cursor
                        "label=?",
                        new String[]{SMLabel},
                        null);

            case BC_ITEM_LOADER:
                projection = new String[]{
                        "_id",
                        "label",
                        "labelcdc",
                        "muerta1",
                        "viva1",
                        "sismo1",

                };

                // Matches one combination of the chosen label; if several rows share the pair,
                // onLoadFinished uses the first.
                return new CursorLoader(this,   // Parent activity context
                        VigasEntry.CONTENT_URI_CDC,   // Provider content URI to query
                        projection,             // Columns to include in the resulting Cursor
                        "labelcdc=? AND label=?",
                        new String[]{SelectedCombination,SMLabel},
                        null);

            default:
                return null;
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        switch (loader.getId()){
            // Rows arrive sorted by label ASC, so comparing each row with the previous label is
            // enough to drop repeats. The comparison keeps case, as the item query does, so labels
            // differing only in case stay apart.
            case CDC_LOADER:
                //Lista sin etiquetas repetidas
                String[] columns = {"_id","label"};
                MatrixCursor matrixCursor=new MatrixCursor(columns);

                String lblold="";
                if (cursor.moveToFirst()) {
                    do {
                        String itemvalue = cursor.getString(cursor.getColumnIndex("label"));
                        if (!itemvalue.equals(lblold)) {

                            // Each kept row carries the _id of the first row with that label. For
                            // sorted labels A, A, B the list gets A and B.
                            matrixCursor.addRow(new Object[]{cursor.getString(0), cursor.getString(1)});
                            lblold =cursor.getString(cursor.getColumnIndex("label"));

                        }
                    }while(cursor.moveToNext());
                }

                mCursorAdapter.changeCursor(matrixCursor);
                Log.v("Loader", "1");
                break;

            case CDC_ITEM_LOADER:
                Log.v("Loader", "ITEM LAODER");
                // Rebuilt from scratch on each delivery, so a reload never appends duplicates.
                ListComb.clear();
                if (cursor.moveToFirst()) {
                    do {
                        String labelcdc=cursor.getString(cursor.getColumnIndex("labelcdc"));
                        ListComb.add(labelcdc);
                    }while(cursor.moveToNext());
                }
                // Also called with no rows, so an emptied group clears the list on screen.
                CDComb.notifyDataSetChanged();

                break;

            case BC_ITEM_LOADER:

                // With no matching row the fields keep whatever they held.
                if (cursor.moveToFirst()) {
                    Double muerta = cursor.getDouble(cursor.getColumnIndex("muerta1"));
                    Double viva = cursor.getDouble(cursor.getColumnIndex("viva1"));
                    Double sismo = cursor.getDouble(cursor.getColumnIndex("sismo1"));
                    String label = cursor.getString(cursor.getColumnIndex("label"));

                    EditLabel.setText(label);
                    // Factors are written back with Double.toString, the same form insertCDC uses,
                    // so saving or deleting unchanged fields rebuilds the same labelcdc.
                    EditMuerta.setText(Double.toString(muerta));
                    EditViva.setText(Double.toString(viva));
                    EditSismo.setText(Double.toString(sismo));
                }
                Log.v("Item", "2");
                break;

        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Only the label list keeps a loader cursor. The other loaders copy their rows into
        // ListComb or the fields, so there is nothing to release for them.
        switch (loader.getId()){
            case CDC_LOADER:
                mCursorAdapter.changeCursor(null);
                break;
        }
    }

}
