/*
 * Robolectric tests of the editor screens behind the main screen's spinners (materials, beam
 * sections, code loads, combinations) and of the column-section editor behind the support picker.
 * Each editor lists provider rows through CursorLoaders, fills its fields when a row is tapped,
 * adds or updates a row by label, deletes the row its fields describe, and treats a second tap on
 * the same row as a choice: it sets a static index in MainActivity and finishes. Results are
 * checked through the lists, the latest toast, and direct provider queries via stored. start must
 * run first, because it sets the loader executor and the static main controller that open and back
 * use.
 */
package com.example.android.vigas;

import static com.example.android.vigas.Database.VigasContract.VigasEntry.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class EditorsTest {

    /**
     * Field ids in the order that fields returns them and fill types into them; assertions list
     * values in this same order.
     */
    private static final int[] MAT = {R.id.EditModulo, R.id.EditResis};
    private static final int[] SEC = {R.id.Etiqueta, R.id.b, R.id.bw, R.id.h, R.id.t};
    private static final int[] COL = {R.id.Label, R.id.Base, R.id.Altura};
    private static final int[] NORMA = {R.id.EditLabel, R.id.EditCNV};
    private static final int[] CDC = {R.id.Edit_CDCLabel, R.id.EditMuerta, R.id.EditViva, R.id.EditSismo};

    /**
     * Reassigned by each start; back resumes this main screen after an editor closes.
     */
    private static ActivityController<MainActivity> main;

    /** The editors' CursorLoaders run on AsyncTask threads: run them inline, App.idle() delivers. */
    private static MainActivity start() {
        // Runs each AsyncTask body at once on the calling thread; the result still reaches the
        // screen only when the main looper runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    /**
     * Selecting the spinner's add-or-edit entry starts the editor; the main screen is paused and
     * stopped as it would be when covered, and the editor is then built from the intent it sent.
     */
    private static <T extends Activity> T open(int spinner, int entry, Class<T> type) {
        MainActivity m = start();
        App.select(m, spinner, m.getString(entry));
        main.pause().stop();
        return App.next(m, type);
    }

    /** The main screen shown again once the editor has closed: what the spinner shows then. */
    private static String back(Activity editor, int spinner) {
        // A choice made with a second tap has already finished the editor; otherwise back closes
        // it.
        if (!editor.isFinishing()) {
            editor.onBackPressed();
        }
        // the pick that opened the editor started it once in setSelection and again on layout
        while (shadowOf(main.get()).getNextStartedActivity() != null) { }
        // Brings the main screen back, then lets its loaders deliver, before checking that
        // returning does not reopen the editor.
        main.restart().start().resume();
        App.idle();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        // Returns what the spinner shows once the editor's choice, or the lack of one, has been
        // applied.
        return ((Spinner) main.get().findViewById(spinner)).getSelectedItem().toString();
    }

    private static SeccionColumnas openColumns() {
        apoyos a = App.picker(App.launch(start(), "2", "1"));
        // Picking the add-section entry in the picker's lower-section spinner opens the column
        // editor.
        App.select(a, R.id.Spabj, a.getString(R.string.ADSeccion));
        return App.next(a, SeccionColumnas.class);
    }

    private static List<String> rows(Activity a, int listId) {
        // Idles first so that any pending loader result reaches the adapter before rows are read.
        App.idle();
        ListView list = (ListView) a.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            // A row view is either a TextView or a group whose first child holds the text.
            texts.add(((TextView) (v instanceof TextView ? v : ((ViewGroup) v).getChildAt(0))).getText().toString());
        }
        return texts;
    }

    /** Column values of the provider rows with this label (every row when label is null). */
    private static List<Object> stored(Activity a, Uri uri, String column, String label) {
        List<Object> values = new ArrayList<>();
        try (Cursor c = a.getContentResolver().query(uri, new String[] {column},
                label == null ? null : "label=?", label == null ? null : new String[] {label}, null)) {
            while (c.moveToNext()) {
                // Text columns stay strings and all others become Double, so numeric results
                // compare against lists such as asList(0.25).
                values.add(c.getType(0) == Cursor.FIELD_TYPE_STRING ? c.getString(0) : (Object) c.getDouble(0));
            }
        }
        return values;
    }

    /** Leaves one row in the table; the editor's list loader reloads on the change. */
    private static void keepOnly(Activity a, Uri uri, String label) {
        // Deletes every row whose label differs; idling lets the editor's loader reload the list.
        a.getContentResolver().delete(uri, "label<>?", new String[] {label});
        App.idle();
    }

    private static List<String> fields(Activity a, int[] ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(App.text(a, id));
        }
        return texts;
    }

    private static void fill(Activity a, int[] ids, String... texts) {
        // texts must have at least as many entries as ids.
        for (int i = 0; i < ids.length; i++) {
            App.type(a, ids[i], texts[i]);
        }
    }

    private static void expect(Activity a, int button, int message) {
        App.click(a, button);
        // The message is read from the string resource, so the check follows the app's locale.
        assertEquals(a.getString(message), App.toast());
    }

    @Test
    public void materialsEditorSwitchesTypePreviewsSavesDeletesAndSelects() {
        materiales m = open(R.id.Spin_Acero, R.string.ADAcero, materiales.class);
        List<String> steels = asList("2800.0 kg/cm2", "3500.0 kg/cm2", "4200.0 kg/cm2");
        // The steel spinner entry opens the editor with the steel list; row 0 of the type list
        // switches to the 8 concretes, and row 1 back to steel.
        assertEquals(steels, rows(m, R.id.list_bmdatos));
        App.row(m, R.id.list_materiales, 0);
        assertEquals(8, rows(m, R.id.list_bmdatos).size());
        App.row(m, R.id.list_materiales, 1);
        assertEquals(steels, rows(m, R.id.list_bmdatos));

        App.row(m, R.id.list_bmdatos, 2);
        // Tapping a row fills the fields with its values.
        assertEquals(asList("2000000.0", "4200.0"), fields(m, MAT));
        App.type(m, R.id.EditModulo, "2100000");
        // The list label comes from the strength, so saving with the strength still at 4200
        // updates that row, not a new one.
        App.click(m, R.id.addmat);
        assertEquals("Updated Successfully", App.toast());
        // Stored values are ten times the typed ones: 2100000 becomes 2.1e7, and later 5000
        // becomes 50000.0.
        assertEquals(asList(2.1e7), stored(m, CONTENT_URI_ACERO, "E", "4200.0 kg/cm2"));

        fill(m, MAT, "2000000", "5000");
        App.click(m, R.id.addmat);
        // A new strength gets a new label and is added as the fourth row.
        assertEquals("5000.0 kg/cm2", rows(m, R.id.list_bmdatos).get(3));
        assertEquals(asList(50000.0), stored(m, CONTENT_URI_ACERO, "resistencia", "5000.0 kg/cm2"));
        // With the fields still holding the new material, delete removes it.
        expect(m, R.id.deletemat, R.string.Ecmat);
        assertEquals(steels, rows(m, R.id.list_bmdatos));

        fill(m, MAT, "2000000", "5000");
        App.click(m, R.id.addmat);
        App.row(m, R.id.list_bmdatos, 3);
        assertFalse(m.isFinishing());
        // A first tap on row 3 only fills the fields; the second chooses it, setting iacero to 3
        // and closing the editor.
        App.row(m, R.id.list_bmdatos, 3);
        assertEquals(3, MainActivity.iacero);
        assertTrue(m.isFinishing());
        // After returning, the main steel spinner shows the chosen material.
        assertEquals("5000.0 kg/cm2", back(m, R.id.Spin_Acero));
    }

    @Test
    public void materialsEditorRefusesEmptyZeroAndTheLastMaterial() {
        materiales m = open(R.id.Spin_Concreto, R.string.ADConcreto, materiales.class);
        // Empty fields are refused on both add and delete, each with its own message.
        expect(m, R.id.addmat, R.string.Itmat);
        expect(m, R.id.deletemat, R.string.SEmat);
        // A lone decimal point counts as zero or invalid, so the add is refused.
        fill(m, MAT, "2500000", ".");
        expect(m, R.id.addmat, R.string.Materiales1);
        App.click(m, R.id.deletemat);
        // The delete fails, and the concrete table still has its 8 rows.
        assertEquals("Delete failed", App.toast());
        assertEquals(8, stored(m, CONTENT_URI_CONCRETO, "label", null).size());

        App.row(m, R.id.list_materiales, 1);
        // With one steel left, deleting it is refused with the last-material message.
        keepOnly(m, CONTENT_URI_ACERO, "4200.0 kg/cm2");
        fill(m, MAT, "2000000", "4200");
        expect(m, R.id.deletemat, R.string.D1mat);
        assertEquals(asList("4200.0 kg/cm2"), stored(m, CONTENT_URI_ACERO, "label", null));
        // Nothing was chosen, so the main concrete spinner shows 175.0 kg/cm2 after return.
        assertEquals("175.0 kg/cm2", back(m, R.id.Spin_Concreto));
    }

    @Test
    public void beamSectionsEditorPreviewsSavesDeletesAndSelects() {
        secciones s = open(R.id.Spin_Secciones, R.string.ADSeccion, secciones.class);
        List<String> seeded = asList("V.30x.60m", "V.30x.70m", "Vigueta de 17cm",
                "Vigueta de 20cm", "Vigueta de 25cm", "Vigueta de 30cm");
        assertEquals(seeded, rows(s, R.id.list_secciones));
        App.row(s, R.id.list_secciones, 0);
        // Field order is label, b, bw, h, t.
        assertEquals(asList("V.30x.60m", "0.0", "0.3", "0.6", "0.0"), fields(s, SEC));

        fill(s, SEC, "V.25x.50m", "0", "0.25", "0.5", "0");
        App.click(s, R.id.addseccion);
        // A new label adds a seventh section.
        assertEquals(7, rows(s, R.id.list_secciones).size());
        assertEquals(asList(0.25), stored(s, CONTENT_URI_SECCION, "bw", "V.25x.50m"));
        expect(s, R.id.deleteseccion, R.string.Ecsec);
        assertEquals(seeded, rows(s, R.id.list_secciones));

        App.row(s, R.id.list_secciones, 1);
        // The second tap on the same row chooses it, setting iseccion to 1.
        App.row(s, R.id.list_secciones, 1);
        assertEquals(1, MainActivity.iseccion);
        assertTrue(s.isFinishing());
    }

    @Test
    public void beamSectionsEditorRefusesEmptyZeroAndTheLastAndUpdatesByLabel() {
        secciones s = open(R.id.Spin_Secciones, R.string.ADSeccion, secciones.class);
        expect(s, R.id.addseccion, R.string.Itsec);
        expect(s, R.id.deleteseccion, R.string.SEsec);
        fill(s, SEC, "V.30x.60m", "0", "0.35", "0", "0");
        // A height of zero is refused.
        expect(s, R.id.addseccion, R.string.Secciones3);

        // The same label with a new width updates that row; a single stored value shows that no
        // copy was added.
        fill(s, SEC, "V.30x.60m", "0", "0.35", "0.6", "0");
        App.click(s, R.id.addseccion);
        assertEquals(asList(0.35), stored(s, CONTENT_URI_SECCION, "bw", "V.30x.60m"));

        keepOnly(s, CONTENT_URI_SECCION, "V.30x.60m");
        // The last section left cannot be deleted.
        expect(s, R.id.deleteseccion, R.string.D1sec);
        assertEquals(asList("V.30x.60m"), stored(s, CONTENT_URI_SECCION, "label", null));
    }

    @Test
    public void columnSectionsEditorFromSupportPickerPreviewsSavesAndDeletes() {
        // Reached through the beam editor and its support picker, not from a main spinner.
        SeccionColumnas s = openColumns();
        List<String> seeded = asList("C20x20", "C20x40", "C20x60", "C25x25", "C25x40", "C30x60");
        assertEquals(seeded, rows(s, R.id.list_columnas));
        App.row(s, R.id.list_columnas, 5);
        assertEquals(asList("C30x60", "0.3", "0.6"), fields(s, COL));

        fill(s, COL, "C35x35", "0.35", "0.35");
        App.click(s, R.id.addcolumna);
        // The new column is appended as the seventh row.
        assertEquals("C35x35", rows(s, R.id.list_columnas).get(6));
        assertEquals(asList(0.35), stored(s, CONTENT_URI_COLUMNAS, "h", "C35x35"));
        // The delete message is the same string resource as in the beam-section editor.
        expect(s, R.id.deletecolumna, R.string.Ecsec);
        assertEquals(seeded, rows(s, R.id.list_columnas));
    }

    @Test
    public void columnSectionsEditorRefusesEmptyZeroAndTheLastAndUpdatesByLabel() {
        SeccionColumnas s = openColumns();
        expect(s, R.id.addcolumna, R.string.Itsec);
        expect(s, R.id.deletecolumna, R.string.SEsec);
        fill(s, COL, "C20x20", "0.2", "0");
        // A column height of zero is refused with its own message.
        expect(s, R.id.addcolumna, R.string.Secciones2);

        fill(s, COL, "C20x20", "0.25", "0.2");
        App.click(s, R.id.addcolumna);
        assertEquals(asList(0.25), stored(s, CONTENT_URI_COLUMNAS, "bw", "C20x20"));

        keepOnly(s, CONTENT_URI_COLUMNAS, "C20x20");
        expect(s, R.id.deletecolumna, R.string.D1sec);
        assertEquals(asList("C20x20"), stored(s, CONTENT_URI_COLUMNAS, "label", null));
    }

    @Test
    public void codeLoadsEditorSavesDeletesPreviewsAndSelects() {
        CargaNorma n = open(R.id.Spin_Norma, R.string.ADNorma, CargaNorma.class);
        // The code-load list starts with 23 rows.
        assertEquals(23, rows(n, R.id.list_CNV).size());

        fill(n, NORMA, "Gimnasio", "0.5");
        App.click(n, R.id.addCNV);
        assertTrue(rows(n, R.id.list_CNV).contains("Gimnasio"));
        assertEquals(asList(0.5), stored(n, CONTENT_URI_NORMA, "wnorma", "Gimnasio"));
        expect(n, R.id.deleteCNV, R.string.EcCarga);
        assertFalse(rows(n, R.id.list_CNV).contains("Gimnasio"));

        // Reset so that the check below shows the second tap wrote the value.
        Pprincipal.wNorma = 0;
        App.row(n, R.id.list_CNV, 1);
        assertEquals(asList("Aulas", "0.25"), fields(n, NORMA));
        // The second tap on Aulas chooses it: inorma becomes 1 and wNorma takes its 0.25.
        App.row(n, R.id.list_CNV, 1);
        assertEquals(1, MainActivity.inorma);
        assertEquals(0.25, Pprincipal.wNorma, 0);
        assertTrue(n.isFinishing());
    }

    @Test
    public void codeLoadsEditorRefusesEmptyAndNoneAndUpdatesByLabel() {
        CargaNorma n = open(R.id.Spin_Norma, R.string.ADNorma, CargaNorma.class);
        expect(n, R.id.addCNV, R.string.ItCarga);
        expect(n, R.id.deleteCNV, R.string.SECarga);

        // The row labelled "Ninguna/None" is found by its text, since its position depends on the
        // list's order.
        App.row(n, R.id.list_CNV, rows(n, R.id.list_CNV).indexOf("Ninguna/None"));
        assertEquals("Ninguna/None", App.text(n, R.id.EditLabel));
        // A trailing space does not get the "None" row past the refusal; it stays in the table.
        App.type(n, R.id.EditLabel, "Ninguna/None ");
        expect(n, R.id.deleteCNV, R.string.ElCarga);
        assertEquals(asList("Ninguna/None"), stored(n, CONTENT_URI_NORMA, "label", "Ninguna/None"));

        fill(n, NORMA, "Oficinas", "0.3");
        App.click(n, R.id.addCNV);
        // A single stored value for "Oficinas" shows that the add left one row for that label.
        assertEquals(asList(0.3), stored(n, CONTENT_URI_NORMA, "wnorma", "Oficinas"));
    }

    @Test
    public void combinationsEditorGroupsListsAddsDeletesAndSelects() {
        CombdCarga c = open(R.id.Spin_CDC, R.string.ADCombinacion, CombdCarga.class);
        List<String> groups = asList("ACI 318 (14)", "NTE E-060", "Ninguna/None");
        // The first list shows one entry per group label, not one per combination.
        assertEquals(groups, rows(c, R.id.list_cdc));
        App.row(c, R.id.list_cdc, 0);
        List<String> aci = asList("1.4D+0.0L+0.0E", "1.2D+1.6L+0.0E", "1.2D+1.0L+1.0E", "0.9D+0.0L+1.0E");
        assertEquals(aci, rows(c, R.id.list_bcdatos));
        App.row(c, R.id.list_bcdatos, 1);
        // Fields hold the group label, then the dead, live and seismic factors of the tapped
        // combination.
        assertEquals(asList("ACI 318 (14)", "1.2", "1.6", "0.0"), fields(c, CDC));

        // Adding under an existing group keeps the group list as it was and appends a fifth ACI
        // combination.
        fill(c, CDC, "ACI 318 (14)", "1", "1", "0");
        App.click(c, R.id.Boton_anadir);
        assertEquals(groups, rows(c, R.id.list_cdc));
        assertEquals("1.0D+1.0L+0.0E", rows(c, R.id.list_bcdatos).get(4));
        expect(c, R.id.deletecdc, R.string.EcCombi);
        assertEquals(aci, rows(c, R.id.list_bcdatos));

        App.row(c, R.id.list_cdc, 1);
        // Row 1 shows the NTE E-060 group's three combinations; a second tap on it chooses the
        // group, setting icombi to 1.
        assertEquals(3, rows(c, R.id.list_bcdatos).size());
        App.row(c, R.id.list_cdc, 1);
        assertEquals(1, MainActivity.icombi);
        assertTrue(c.isFinishing());
    }

    @Test
    public void combinationsEditorShowsNoStaleRowsWhenTheScreenReturns() {
        start();
        // Built directly, so that the screen can be stopped and restarted; start is still needed
        // for the inline loader executor.
        ActivityController<CombdCarga> screen = Robolectric.buildActivity(CombdCarga.class).setup();
        CombdCarga c = screen.get();
        ListView combinations = (ListView) c.findViewById(R.id.list_bcdatos);
        App.row(c, R.id.list_cdc, 0);
        assertEquals(4, combinations.getCount());
        screen.pause().stop().restart().start().resume();
        App.idle();
        // After the restart the list count matches the rows the adapter now builds, so rows from
        // before the restart are not left behind.
        assertEquals(rows(c, R.id.list_bcdatos).size(), combinations.getCount());
    }

    @Test
    public void combinationsEditorRefusesEmptyAndNoneAndDoesNotDuplicateARow() {
        CombdCarga c = open(R.id.Spin_CDC, R.string.ADCombinacion, CombdCarga.class);
        expect(c, R.id.addcdc, R.string.ItCombi);
        expect(c, R.id.deletecdc, R.string.SECombi);

        App.row(c, R.id.list_cdc, 2);
        App.row(c, R.id.list_bcdatos, 0);
        assertEquals("Ninguna/None", App.text(c, R.id.Edit_CDCLabel));
        App.type(c, R.id.Edit_CDCLabel, "Ninguna/None ");
        // As with code loads, a trailing space does not allow deleting the "None" row.
        expect(c, R.id.deletecdc, R.string.ElCombi);
        assertEquals(asList("Ninguna/None"), stored(c, CONTENT_URI_CDC, "label", "Ninguna/None"));

        fill(c, CDC, "NTE E-060", "1.4", "1.7", "0");
        // Factors that match an existing NTE E-060 combination update it: the group keeps 3 rows.
        App.click(c, R.id.addcdc);
        assertEquals("Updated Successfully", App.toast());
        assertEquals(3, stored(c, CONTENT_URI_CDC, "label", "NTE E-060").size());
    }
}
