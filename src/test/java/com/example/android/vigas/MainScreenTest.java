/*
 * Drives the main screen under Robolectric through the App helper, then checks the results in
 * views, toasts and the static fields of Pprincipal and MainActivity. Each test starts its own
 * activity with App.start. Because the results land in static fields, each check reads them right
 * after the action that sets them. The items helper turns a spinner's entries into strings so that
 * list contents can be compared as text. The last test uses ToastListener on its own, with no
 * activity.
 */
package com.example.android.vigas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Reads each adapter entry through toString, so the array holds exactly getCount strings in
     * adapter order; the cast assumes id names a Spinner.
     */
    private static String[] items(MainActivity main, int id) {
        Spinner spinner = (Spinner) main.findViewById(id);
        String[] items = new String[spinner.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = spinner.getItemAtPosition(i).toString();
        }
        return items;
    }

    @Test
    public void startSeedsTheListsEachEndingWithItsEditor() {
        MainActivity main = App.start();
        // Each row is a spinner id, its expected entry count and the string resource its last
        // entry must match; for example, the concrete list has 9 entries ending with
        // R.string.ADConcreto.
        int[][] lists = {{R.id.Spin_Concreto, 9, R.string.ADConcreto}, {R.id.Spin_Acero, 4, R.string.ADAcero},
                {R.id.Spin_AceroEstribo, 4, R.string.ADAcero}, {R.id.Spin_Secciones, 7, R.string.ADSeccion},
                {R.id.Spin_Norma, 24, R.string.ADNorma}, {R.id.Spin_CDC, 4, R.string.ADCombinacion}};
        for (int[] list : lists) {
            String[] items = items(main, list[0]);
            assertEquals(list[1], items.length);
            // Every expected count is at least 4, so the count check fails before items.length - 1
            // could index an empty array.
            assertEquals(main.getString(list[2]), items[items.length - 1]);
        }
        assertEquals("175.0 kg/cm2", items(main, R.id.Spin_Concreto)[0]);
        String[] combinations = items(main, R.id.Spin_CDC);
        assertEquals("ACI 318 (14)", combinations[0]);
        assertEquals("NTE E-060", combinations[1]);
        assertEquals("Ninguna/None", combinations[2]);
    }

    @Test
    public void newDesignClearsTheFieldsAndTheSpans() {
        MainActivity main = App.start();
        App.launch(main, "2", "1");
        // A launch leaves Code0[3] as an empty string, which the later null check tells apart from
        // the cleared state.
        assertEquals("", Pprincipal.Code0[3]);
        App.type(main, R.id.PLosa, "0.3");
        App.click(main, R.id.button_Nuevo);
        assertEquals(main.getString(R.string.SHBTD), App.toast());
        // Joining the three field texts lets one assertion fail if any field kept its text.
        assertEquals("", App.text(main, R.id.NumTramos) + App.text(main, R.id.AnchoColaborante) + App.text(main, R.id.PLosa));
        assertNull(Pprincipal.Code0[3]);
    }

    @Test
    public void slabModeTakesTheWidthFromTheSectionAndBeamModeFreesIt() {
        MainActivity main = App.start();
        EditText width = (EditText) main.findViewById(R.id.AnchoColaborante);
        // Slab mode disables both the width and PLosa fields and fills the width from the selected
        // section: 0.3 by default, 0.4 after "Vigueta de 25cm" is picked.
        main.findViewById(R.id.LosaRButton).performClick();
        assertFalse(width.isEnabled());
        assertFalse(main.findViewById(R.id.PLosa).isEnabled());
        assertEquals("0.3", width.getText().toString());
        App.select(main, R.id.Spin_Secciones, "Vigueta de 25cm");
        assertEquals("0.4", width.getText().toString());
        assertFalse(Pprincipal.tipoviga);

        // Beam mode enables the width field again and blanks it, and tipoviga switches from false
        // to true.
        main.findViewById(R.id.VigaRButton).performClick();
        assertTrue(width.isEnabled());
        assertEquals("", width.getText().toString());
        assertTrue(Pprincipal.tipoviga);
    }

    @Test
    public void launchReadsTheCodeLoadAndCombinationAndRequestsAnAd() {
        MainActivity main = App.start();
        App.select(main, R.id.Spin_Norma, "Oficinas");
        // Clearing the interstitial first means the later non-null check proves that this launch
        // created one.
        MainActivity.mInterstitial = null;
        App.launch(main, "3", "2.5");
        assertEquals(3, Pprincipal.nv);
        assertEquals(2.5, Pprincipal.AnchoColaborante, 0);
        // wNorma 0.25 follows from the "Oficinas" selection, while numcombi and Combi come from
        // the combination list.
        assertEquals(0.25, Pprincipal.wNorma, 0);
        assertEquals(4, Pprincipal.numcombi);
        assertEquals(1.6, Pprincipal.Combi[4], 0);
        assertNotNull(MainActivity.mInterstitial);
    }

    @Test
    public void launchRefusesEmptyOrOutOfRangeFields() {
        MainActivity main = App.start();
        // Each row is a span count, a width and the name of the expected message: an empty field
        // gives ENNAC, and 21 or 0 spans or a zero width gives ENNTP.
        String[][] cases = {{"", "1", "ENNAC"}, {"2", "", "ENNAC"}, {"21", "1", "ENNTP"}, {"0", "1", "ENNTP"},
                {"2", "0", "ENNTP"}};
        for (String[] c : cases) {
            App.type(main, R.id.NumTramos, c[0]);
            App.type(main, R.id.AnchoColaborante, c[1]);
            App.click(main, R.id.button_Launch);
            String expected = c[2].equals("ENNAC") ? main.getString(R.string.ENNAC) : main.getString(R.string.ENNTP);
            // The message names the failing row as spans/width, and the null started activity
            // shows that the refused launch opened no screen.
            assertEquals(c[0] + "/" + c[1], expected, App.toast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void adListenerKeepsTheFailureReason() {
        ToastListener listener = new ToastListener(RuntimeEnvironment.getApplication());
        // A fresh listener reports an empty reason before any failure.
        assertEquals("", listener.getErrorReason());
        int[] codes = {AdRequest.ERROR_CODE_INTERNAL_ERROR, AdRequest.ERROR_CODE_INVALID_REQUEST,
                AdRequest.ERROR_CODE_NETWORK_ERROR, AdRequest.ERROR_CODE_NO_FILL, 99};
        // Code 99 comes after "No fill" and must give "", so each failure replaces the stored
        // reason instead of keeping the old one.
        String[] reasons = {"Internal error", "Invalid request", "Network Error", "No fill", ""};
        for (int i = 0; i < codes.length; i++) {
            listener.onAdFailedToLoad(codes[i]);
            assertEquals(reasons[i], listener.getErrorReason());
        }
    }
}
