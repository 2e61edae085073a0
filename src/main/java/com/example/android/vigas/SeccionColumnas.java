/*
 * Shows the saved column sections (a label, a base `bw` and a height `h`) from the content
 * provider as a list, and lets the user pick, edit, save or delete one. Two loaders share the
 * activity: `COLUMNAS_LOADER` feeds the label list through `VigasCursorAdapter`, while
 * `COLUMNAS_ITEM_LOADER` loads one row by `mCurrentURI` and copies it into the three edit fields.
 * Saving and deleting use the label as the key, matched against the trimmed text in the label
 * field rather than the row that was clicked.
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

public class SeccionColumnas extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>{

    private EditText labelEditText;
    private EditText baseEditText;
    private EditText alturaEditText;
    /**
     * Only read inside the delete handler, where it is set from the list's row count just before
     * use.
     */
    private int columnCount;
    VigasCursorAdapter mCursorAdapter;
    /**
     * Loader ids; `onCreateLoader`, `onLoadFinished` and `onLoaderReset` branch on them.
     */
    private static final int COLUMNAS_LOADER=0;
    private static final int COLUMNAS_ITEM_LOADER=1;
    /**
     * Content URI of the clicked row; set on each item click and read only by the item loader.
     */
    private Uri mCurrentURI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seccion_columnas);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        labelEditText=(EditText) findViewById(R.id.Label);
        baseEditText=(EditText) findViewById(R.id.Base);
        alturaEditText=(EditText) findViewById(R.id.Altura);
        FloatingActionButton addButton=(FloatingActionButton) findViewById(R.id.addcolumna);
        FloatingActionButton deleteButton=(FloatingActionButton) findViewById(R.id.deletecolumna);
        columnCount=0;

        final ListView listView=(ListView) findViewById(R.id.list_columnas);
        mCursorAdapter= new VigasCursorAdapter(this,null);
        listView.setAdapter(mCursorAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's `id` is the row's `_id` column, so for `id` 7 this URI points at
                // row 7 of the columns table.
                mCurrentURI= ContentUris.withAppendedId(VigasEntry.CONTENT_URI_COLUMNAS,id);
                // `initLoader` reuses an existing loader with the same id and ignores the new URI,
                // so the old item loader is destroyed first to make it query the newly clicked
                // row.
                getLoaderManager().destroyLoader(COLUMNAS_ITEM_LOADER);
                getLoaderManager().initLoader(COLUMNAS_ITEM_LOADER,null,SeccionColumnas.this);
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping the item loader before saving means a change to the provider cannot
                // make it reload the selected row and overwrite the fields the user just typed.
                getLoaderManager().destroyLoader(COLUMNAS_ITEM_LOADER);
                if ((labelEditText.getText().length()== 0)||(baseEditText.getText().length()== 0)||(alturaEditText.getText().length()== 0)){
                    Toast.makeText(SeccionColumnas.this,getResources().getString(R.string.Itsec),Toast.LENGTH_SHORT).show();
                }else{
                    // Prefixing "0" lets a leading dot parse: ".5" becomes "0.5", and "2.5"
                    // becomes "02.5", which is 2.5. A base or height equal to zero is rejected, so
                    // only nonzero sizes reach `insertColumna`.
                    if ((Double.parseDouble("0"+baseEditText.getText().toString())==0)||(Double.parseDouble("0"+alturaEditText.getText().toString())==0)){
                        Toast.makeText(SeccionColumnas.this,getResources().getString(R.string.Secciones2),Toast.LENGTH_SHORT).show();
                    }else{
                        insertColumna();
                    }
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLoaderManager().destroyLoader(COLUMNAS_ITEM_LOADER);
                if ((labelEditText.getText().length()== 0)||(baseEditText.getText().length()== 0)||(alturaEditText.getText().length()== 0)){
                    Toast.makeText(SeccionColumnas.this,getResources().getString(R.string.SEsec),Toast.LENGTH_SHORT).show();
                }else{
                    // The adapter count equals the number of rows in the list cursor. Deleting is
                    // allowed only when more than one section exists, so at least one always
                    // remains.
                    columnCount=listView.getAdapter().getCount();
                    if (columnCount>1){
                        deleteColumna();
                        labelEditText.setText("");
                        baseEditText.setText("");
                        alturaEditText.setText("");
                    }else{
                        Toast.makeText(SeccionColumnas.this, getResources().getString(R.string.D1sec), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        getLoaderManager().initLoader(COLUMNAS_LOADER,null,this);
    }

    /**
     * Inserts a new section when no row has this label, otherwise updates every row with that
     * label. This makes the label act as a unique key.
     */
    private void insertColumna(){
        String label=labelEditText.getText().toString().trim();
        String base=baseEditText.getText().toString().trim();
        String height=alturaEditText.getText().toString().trim();

        double bw= 0;
        double h= 0;
        // The sizes are parsed only when non-empty. The check below returns before they are used
        // if any field is blank after trimming, so a label made only of spaces is also refused.
        if (!TextUtils.isEmpty(height)) {
            h =Double.parseDouble("0"+height);
        }

        if(!TextUtils.isEmpty(base)) {
            bw =Double.parseDouble("0"+base);
        }

        if (TextUtils.isEmpty(base) || TextUtils.isEmpty(height) || TextUtils.isEmpty(label)) {
            Toast.makeText(SeccionColumnas.this,getResources().getString(R.string.Itsec), Toast.LENGTH_SHORT).show();
            return;
        }

        ContentValues values= new ContentValues();
        values.put("label",label);
        values.put("bw",bw);
        values.put("h",h);

        String[] projection= new String[]{"_id","label"};
        String Selection="label=?";
        String[] selectionArgs=new String[]{label};
        // Counts the rows that already carry this label to choose between insert and update. The
        // cursor is closed right after counting.
        Cursor comprobacionCursor= getContentResolver().query(VigasEntry.CONTENT_URI_COLUMNAS,projection,Selection,selectionArgs,null);
        int count= comprobacionCursor.getCount();
        comprobacionCursor.close();
        if(count==0){
            Uri newUri=getContentResolver().insert(VigasEntry.CONTENT_URI_COLUMNAS,values);
            if (newUri==null){
                Toast.makeText(this,"Error saving section.",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this,"Section saved. ",Toast.LENGTH_SHORT).show();
            }

        }else{

            int rowsUpdated= getContentResolver().update(VigasEntry.CONTENT_URI_COLUMNAS,values,Selection,selectionArgs);
            if (rowsUpdated==0){
                Toast.makeText(this,"Update Failed",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this,"Updated Successfully",Toast.LENGTH_SHORT).show();
            }
        }


    }

    private void deleteColumna(){
        // Deletes by the label currently typed, not by `mCurrentURI`. If no row has that label,
        // `rowsDeleted` is 0 and the failure toast is shown.
        int rowsDeleted= getContentResolver().delete(VigasEntry.CONTENT_URI_COLUMNAS,"label=?",new String[]{labelEditText.getText().toString().trim()});
        if (rowsDeleted==0){
            Toast.makeText(this, "Delete failed", Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(this, getResources().getString(R.string.Ecsec), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        columnCount=0;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id){
            case COLUMNAS_LOADER:
                String[] projection= new String[]{"_id","label"};
                String sortOrder="label ASC";
                // The list only needs `_id`, which `CursorAdapter` requires, and `label`, which is
                // what `bindView` shows. Labels are sorted ascending.
                return new CursorLoader(this,VigasEntry.CONTENT_URI_COLUMNAS,projection,null,null,sortOrder);
            case COLUMNAS_ITEM_LOADER:
                String[] projection2= new String[]{"_id","label","bw","h"};
                // `mCurrentURI` is always set by an item click before this loader is started.
                return new CursorLoader(this,mCurrentURI,projection2,null,null,null);
            default:
                return null;
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()){
            case COLUMNAS_LOADER:
                // `changeCursor` closes the previous cursor, so old list data is released as each
                // new query arrives.
                mCursorAdapter.changeCursor(data);
                Log.v("Loader","1");
                break;
            case COLUMNAS_ITEM_LOADER:
                // If the row no longer exists, `moveToFirst` is false and the fields keep their
                // current text. Loaded values are shown through `Double.toString`, so a stored 30
                // appears as "30.0".
                if (data.moveToFirst()){
                    String label= data.getString(data.getColumnIndex("label"));
                    Double base= data.getDouble(data.getColumnIndex("bw"));
                    Double altura=data.getDouble(data.getColumnIndex("h"));

                    labelEditText.setText(label);
                    baseEditText.setText(Double.toString(base));
                    alturaEditText.setText(Double.toString(altura));
                }
                Log.v("Item","2");
                break;
        }


    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case COLUMNAS_LOADER:
                // Only the list cursor is held by the adapter and must be dropped here; the item
                // cursor is only read inside `onLoadFinished`.
                mCursorAdapter.changeCursor(null);
                Log.v("Loader","1");
                break;
        }
    }
}
