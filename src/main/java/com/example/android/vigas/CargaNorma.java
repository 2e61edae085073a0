/*
 * Manages named code-load values stored through a content provider with label and wnorma columns.
 * A list loader shows all rows sorted by label. Tapping a row once loads it into the two edit
 * fields through a single-row loader; tapping the same row again returns the edit field value to
 * Pprincipal.wNorma and the row position to MainActivity.inorma, then closes. The add button
 * counts rows with the typed label and then inserts a new row or updates the existing ones, while
 * the delete button removes rows with the typed label except the "Ninguna/None" entry.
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

import com.example.android.vigas.Database.VigasContract;
import com.example.android.vigas.Database.VigasDbHelper;

public class CargaNorma extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>{

    /**
     * Loader ids; onCreateLoader and onLoadFinished switch on them to tell the three queries
     * apart.
     */
    private static final int NORMA_LOADER = 0;
    private static final int NORMA_ITEM_LOADER = 1;
    private static final int NORMA_DUPLICATE_LOADER = 2;

    private VigasDbHelper mDbHelper;
    private EditText EditCNV;
    private EditText EditLabel;
    private Uri mCurrentNormaURI;
    VigasCursorAdapter mCursorAdapter;
    /**
     * Position of the row last loaded into the fields, or -1 when none; a tap on this same
     * position confirms the choice.
     */
    private int j;
    /**
     * Number of rows whose label equals the typed label; insertWNorma inserts when it is 0 and
     * updates otherwise.
     */
    private int cursorcount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wnorma);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        j=-1;
        EditCNV = (EditText) findViewById(R.id.EditCNV);
        EditLabel = (EditText) findViewById(R.id.EditLabel);
        FloatingActionButton addSample = (FloatingActionButton) findViewById(R.id.addCNV);
        FloatingActionButton deleteSample = (FloatingActionButton) findViewById(R.id.deleteCNV);
        ListView listView = (ListView) findViewById(R.id.list_CNV);

        // Starts without a cursor; the list loader supplies one in onLoadFinished.
        mCursorAdapter = new VigasCursorAdapter(this,null);
        listView.setAdapter(mCursorAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int inorma, long id) {

                // This is the second tap on the previewed row. The value comes from the edit
                // field, so any edit made after the preview is what gets returned.
                if(j==inorma) {
                    // Prefixing "0" lets an empty field parse as 0 and ".5" parse as 0.5, while
                    // "12" becomes "012" and still parses as 12.
                    Pprincipal.wNorma = Double.parseDouble("0" + EditCNV.getText().toString());
                    MainActivity.inorma = inorma;
                    CargaNorma.this.finish();
                }else{
                    j=inorma;
                    mCurrentNormaURI = ContentUris.withAppendedId(VigasContract.VigasEntry.CONTENT_URI_NORMA, id);
                    // The item loader is destroyed first because initLoader with an existing id
                    // reuses that loader and its old URI instead of querying the newly tapped row.
                    getLoaderManager().destroyLoader(NORMA_ITEM_LOADER);
                    getLoaderManager().initLoader(NORMA_ITEM_LOADER, null, CargaNorma.this);
                }
            }
        });

        addSample.setOnClickListener(new FloatingActionButton.OnClickListener() {

            public void onClick(View v) {
                // Stops the single-row loader so it cannot write the previewed row back into the
                // fields after this action.
                getLoaderManager().destroyLoader(NORMA_ITEM_LOADER);
                if ((EditCNV.getText().length() != 0)&&(EditLabel.getText().length() != 0) ){

                    String[] projection = {
                            "_id",
                            "label"
                    };
                    String mselection = "label=?";
                    String[] mselArgs = {EditLabel.getText().toString().trim()};

                    // Synchronous query for rows with the same label. cursorcount must be set here
                    // before insertWNorma reads it to choose between insert and update.
                    Cursor mCursor = getContentResolver().query(
                            VigasContract.VigasEntry.CONTENT_URI_NORMA,
                            projection,
                            mselection,
                            mselArgs,
                            null);
                    cursorcount = mCursor.getCount();
                    mCursor.close();
                    insertWNorma();
                    // The list re-sorts after a save, so the previewed position is dropped.
                    j=-1;
                }else{
                    Toast.makeText(CargaNorma.this, getResources().getString(R.string.ItCarga), Toast.LENGTH_SHORT).show();
                }
            }
        });

        deleteSample.setOnClickListener(new FloatingActionButton.OnClickListener() {

            public void onClick(View v) {
                getLoaderManager().destroyLoader(NORMA_ITEM_LOADER);
                if ((EditCNV.getText().length() != 0) && (EditLabel.getText().length() != 0)) {
                    // The "Ninguna/None" entry cannot be deleted; a toast is shown instead.
                    if(EditLabel.getText().toString().trim().equals("Ninguna/None")){
                        Toast.makeText(CargaNorma.this, getResources().getString(R.string.ElCarga), Toast.LENGTH_SHORT).show();
                    }else {
                        deleteWNorma();
                        EditCNV.setText("");
                        EditLabel.setText("");
                        j=-1;
                    }
                }else{
                    Toast.makeText(CargaNorma.this, getResources().getString(R.string.SECarga), Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Starts the list query; the list's first content arrives in onLoadFinished.
        getLoaderManager().initLoader(NORMA_LOADER, null, this);
    }


    /**
     * Saves the typed label and value using cursorcount from the add button's query: 0 inserts a
     * new row, and any other count updates every row with that label. Toasts report whether the
     * provider accepted the change.
     */
    private void insertWNorma() {

        String labelString = EditLabel.getText().toString().trim();
        String wnormaString = EditCNV.getText().toString().trim();
        double wnorma = 0;
        if (!TextUtils.isEmpty(wnormaString)) {
            // Same "0" prefix as the confirming tap, so "3" is stored as 3.0.
            wnorma = Double.parseDouble("0" + wnormaString);
        }

        if ((!TextUtils.isEmpty(labelString)) && (!TextUtils.isEmpty(wnormaString))) {

            ContentValues values = new ContentValues();
            values.put("label", labelString);
            values.put("wnorma", wnorma);

            Uri newUri;

            Log.v("Insert", Integer.toString(cursorcount));

            if(cursorcount==0) {
                newUri = getContentResolver().insert(VigasContract.VigasEntry.CONTENT_URI_NORMA, values);
                if (newUri == null) {
                    Toast.makeText(this, "Error saving Code Load", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Code Load saved ", Toast.LENGTH_SHORT).show();
                }
            }else{
                String mselection = "label=?";
                String[] mselArgs = {EditLabel.getText().toString().trim()};

                // Updates all rows matching the label, so if several rows share it they all get
                // the new value.
                int rowsAffected = getContentResolver().update(
                        VigasContract.VigasEntry.CONTENT_URI_NORMA,
                        values,
                        mselection,
                        mselArgs);

                // Zero rows changed means no row carried the label when the update ran.
                if (rowsAffected == 0) {
                    Toast.makeText(this, "Update Failed", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Updated Successfully", Toast.LENGTH_SHORT).show();
                }
            }
        }else{
            Toast.makeText(this, getResources().getString(R.string.ItCarga),Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Deletes every row with the typed label; a rowsDeleted of 0 means no row had that label.
     */
    private void deleteWNorma(){

        String mselection = "label=?";
        String[] mselArgs = {EditLabel.getText().toString().trim()};

        int rowsDeleted = getContentResolver().delete(
                VigasContract.VigasEntry.CONTENT_URI_NORMA,
                mselection,
                mselArgs);

        if (rowsDeleted == 0) {
            Toast.makeText(this, "Delete failed", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getResources().getString(R.string.EcCarga), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        // Any preview from before the activity was stopped is forgotten, so the next tap only
        // previews.
        j=-1;
        super.onStart();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Builds the query for each loader id; any id other than the three returns null.
        switch (id) {
            case NORMA_LOADER:

                String[] projection = {
                        "_id",
                        "label",
                        "wnorma"
                };

                // Sorting by label in ascending order fixes the row order that the list positions
                // refer to.
                return new CursorLoader(this,
                        VigasContract.VigasEntry.CONTENT_URI_NORMA,
                        projection,
                        null,
                        null,
                        "label ASC");

            case NORMA_ITEM_LOADER:

                String[] projectionitem = {
                        "_id",
                        "label",
                        "wnorma"
                };

                // mCurrentNormaURI is set by the row tap just before this loader is started.
                Log.v("Loader Item", mCurrentNormaURI.toString() );


                // The URI carries the row id, so no selection is needed.
                return new CursorLoader(this, mCurrentNormaURI,
                        projectionitem,
                        null,
                        null,
                        null);

            case NORMA_DUPLICATE_LOADER:

                String[] projectionduplica = {
                        "_id",
                        "label"
                };

                // Selects rows whose label equals the label field at the moment the loader is
                // created.
                String mselection = "label=?";
                String[] mselArgs = {EditLabel.getText().toString().trim()};


                return new CursorLoader(this, VigasContract.VigasEntry.CONTENT_URI_NORMA,
                        projectionduplica,
                        mselection,
                        mselArgs,
                        null);

        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        switch (loader.getId()) {
            // changeCursor swaps in the new cursor and closes the previous one.
            case NORMA_LOADER:

                // Update the list adapter with the new cursor of code loads
                mCursorAdapter.changeCursor(data);
                Log.v("Loader", "1");
                break;

            case NORMA_ITEM_LOADER:
                // An empty cursor leaves the fields as they were.
                if (data.moveToFirst()) {

                    double wnorma = data.getDouble(data.getColumnIndex("wnorma"));
                    String label = data.getString(data.getColumnIndex("label"));

                    // Double.toString writes a whole value such as 5 as "5.0".
                    EditCNV.setText(Double.toString(wnorma));
                    EditLabel.setText(label);

                }

                Log.v("Item", "2");
                break;

            case NORMA_DUPLICATE_LOADER:
                // Stores the duplicate count for insertWNorma.
                cursorcount = data.getCount();
                Log.v("Loader", Integer.toString(cursorcount));
                Log.v("Duplica", "3");
                break;
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Only the list adapter holds a loader cursor, so only its reset needs to release it.
        if(loader.getId()==NORMA_LOADER){
            mCursorAdapter.changeCursor(null);}
    }

}
