/*
 * Robolectric tests that drive the beam editor and the screens it opens (support picker, bar
 * choice, seismic moments, forces) through the App helpers. Results are read from static fields
 * such as Pprincipal.S, Code0, wMuerta and TipoApoyo, so each check holds only after the tap or
 * click that writes it. Supports are also checked as pixels of the drawing, rendered into a
 * bitmap. Arrays indexed by span or support are read from 1, never 0.
 */
package com.example.android.vigas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics makes view.draw paint real pixels into the bitmap that underSupport reads; exact
 * colour comparisons depend on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeamEditorTest {

    /**
     * The colour expected inside a drawn support symbol; checks compare it for exact equality, so
     * it must follow the drawing's support colour.
     */
    private static final int APOYO = Color.rgb(255, 153, 51);

    /** Colour the drawing shows under support i of n spans, inside its support symbol. */
    private static int underSupport(Pprincipal p, int i, int spans) {
        View view = p.findViewById(R.id.ImageView_dibuja);
        // Same position rule that taps use: support 2 of 2 spans gives 0.05 + 0.9 * 1 / 2 = 0.5,
        // the middle of the view.
        int x = (int) (view.getWidth() * App.support(i, spans));
        // Just below the beam's axis: on a 1000 by 400 view, y = 200 + 20 + 33 = 253, a point
        // expected inside the symbol.
        int y = view.getHeight() / 2 + view.getHeight() / 20 + view.getWidth() / 30;
        return App.draw(view).getPixel(x, y);
    }

    @Test
    public void toolsAndTapsSetSpansSupportsAndLoads() {
        MainActivity main = App.start();
        Pprincipal p = App.launch(main, "2", "1.5");
        // A freshly launched editor has no support yet, so the middle pixel is not the support
        // colour.
        assertNotEquals(APOYO, underSupport(p, 2, 2));
        // twoSpans presses the new-design button again, so p is replaced by a second editor that
        // holds the two-span design.
        p = App.twoSpans(main, "2");
        assertEquals(5, Pprincipal.S[1], 0);
        assertEquals(5, Pprincipal.S[2], 0);
        assertEquals("F", Pprincipal.Code0[2]);
        assertEquals(APOYO, underSupport(p, 2, 2));
        assertEquals(2, Pprincipal.wMuerta[1], 0);

        // The live-load button switches the distributed tool to live load; the tap at 0.5 + 0.2 =
        // 0.7 lies between supports 2 and 3, so it writes wViva[2].
        App.click(p, R.id.VivaButton);
        App.type(p, R.id.Cdist, "0.4");
        App.tap(p, App.support(2, 2) + 0.2f);
        assertEquals(0.4, Pprincipal.wViva[2], 1e-9);
        // While a load tool is active, its field row is shown and the tool buttons are hidden.
        assertEquals(View.VISIBLE, p.findViewById(R.id.Linear_CargaDist).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.Linear_Botones).getVisibility());

        App.tool(p, R.id.puntual, 2);
        App.type(p, R.id.fuerzapuntual, "3");
        App.type(p, R.id.dist, "2");
        // 0.05 + 0.1 = 0.15 lies in span 1, so the load lands in the first slot of span 1.
        App.tap(p, App.support(1, 2) + 0.1f);
        assertEquals(3, Pprincipal.FuPuntual[1][1], 0);
        assertEquals(2, Pprincipal.DistanciaPuntual[1][1], 0);

        // In move mode the length field is ignored: a tap on span 1 with 7 typed leaves it at 5,
        // and the tool buttons come back.
        App.tool(p, R.id.Mover_Button, 4);
        App.type(p, R.id.LongitudTramo, "7");
        App.tap(p, App.support(1, 2) + 0.2f);
        assertEquals(5, Pprincipal.S[1], 0);
        assertEquals(View.VISIBLE, p.findViewById(R.id.Linear_Botones).getVisibility());
    }

    @Test
    public void pointLoadsStayInsideTheSpanAndAtMostFourASpan() {
        MainActivity main = App.start();
        Pprincipal p = App.twoSpans(main, "1");
        App.tool(p, R.id.puntual, 2);
        App.type(p, R.id.fuerzapuntual, "1");
        App.type(p, R.id.dist, "6");
        // A distance of 6 is past the 5 m span, so the load is refused with a toast and the slot
        // stays 0.
        App.tap(p, App.support(2, 2) + 0.1f);
        assertEquals(p.getString(R.string.dmt), App.toast());
        assertEquals(0, Pprincipal.FuPuntual[2][1], 0);
        App.type(p, R.id.dist, "1");
        App.tap(p, App.support(2, 2) + 0.1f);
        App.type(p, R.id.fuerzapuntual, "9");
        // A second load at the same distance of 1 replaces the first rather than filling slot 2.
        App.tap(p, App.support(2, 2) + 0.1f);
        assertEquals(9, Pprincipal.FuPuntual[2][1], 0);
        assertEquals(0, Pprincipal.FuPuntual[2][2], 0);
        // Distances 2, 3 and 4 fill slots 2 to 4; the tap at 5 finds the span full and is refused.
        for (int d = 2; d <= 5; d++) {
            App.type(p, R.id.dist, Integer.toString(d));
            App.tap(p, App.support(2, 2) + 0.1f);
        }
        assertEquals(p.getString(R.string.pafp), App.toast());
        assertEquals(4, Pprincipal.DistanciaPuntual[2][4], 0);

        // the editor left and opened again without a new design keeps the span's four loads
        p.finish();
        // Launch without the new-design button, unlike App.launch, so the stored design is not
        // reset.
        App.click(main, R.id.button_Launch);
        p = App.next(main, Pprincipal.class);
        App.type(p, R.id.fuerzapuntual, "7");
        App.type(p, R.id.dist, "4.5");
        // The span still holds four loads, so this load is refused and slot 1 keeps 9 at distance
        // 1.
        App.tap(p, App.support(2, 2) + 0.1f);
        assertEquals(9, Pprincipal.FuPuntual[2][1], 0);
        assertEquals(1, Pprincipal.DistanciaPuntual[2][1], 0);
    }

    @Test
    public void supportPickerSetsAColumnSupportThatATapPlaces() {
        MainActivity main = App.start();
        Pprincipal p = App.launch(main, "2", "1");
        apoyos a = App.picker(p);
        // The first tap on a picker row selects it and enables its fields; the second tap on the
        // same row confirms and closes.
        App.row(a, R.id.list_apoyos, 3);
        assertTrue(a.findViewById(R.id.Hpabj).isEnabled());
        App.type(a, R.id.Hpabj, "3");
        App.select(a, R.id.Spabj, "C25x40");
        App.row(a, R.id.list_apoyos, 3);
        assertTrue(a.isFinishing());
        assertEquals("Col", Pprincipal.TipoApoyo);
        assertEquals("C25x40", Pprincipal.Sabj);
        assertEquals("none", Pprincipal.Sarr);
        // aapoyo holds half the support width (a typed 0.3 gives 0.15 in supportPickerKinds), so
        // 0.125 is half of 0.25 taken from the chosen column.
        assertEquals(0.125, Pprincipal.aapoyo, 1e-9);
        // support(3, 2) = 0.95, the right end, so the column is placed at support 3.
        App.tap(p, App.support(3, 2));
        assertEquals("Col", Pprincipal.Code0[3]);
        assertEquals("C25x40", Pprincipal.LabelI[3]);
        assertEquals(3, Pprincipal.Hinf[3], 0);
    }

    @Test
    public void supportPickerKinds() {
        MainActivity main = App.start();
        Pprincipal p = App.launch(main, "2", "1");
        apoyos a = App.picker(p);
        App.row(a, R.id.list_apoyos, 3);
        // Confirming the column row with no height typed is refused with a toast, and the picker
        // stays open.
        App.row(a, R.id.list_apoyos, 3);
        assertEquals(a.getString(R.string.ENIAC), App.toast());
        assertFalse(a.isFinishing());
        App.type(a, R.id.AnchoApoyo, "0.3");
        App.type(a, R.id.Asentamiento, "0.01");
        App.row(a, R.id.list_apoyos, 0);
        App.row(a, R.id.list_apoyos, 0);
        assertEquals("F", Pprincipal.TipoApoyo);
        assertEquals(0.15, Pprincipal.aapoyo, 1e-9);
        assertEquals(0.01, Pprincipal.aasentamiento, 0);

        String[] kinds = {"E", "R"};
        // Rows 1 and 2 set supports E and R; each opens a fresh picker, and neither carries a
        // width, so aapoyo is 0.
        for (int row = 1; row <= 2; row++) {
            a = App.picker(p);
            App.row(a, R.id.list_apoyos, row);
            App.row(a, R.id.list_apoyos, row);
            assertEquals(kinds[row - 1], Pprincipal.TipoApoyo);
            assertEquals(0, Pprincipal.aapoyo, 0);
        }
        a = App.picker(p);
        // Row 4 closes the picker on its first tap, clears the support type and records 4 in
        // iapoyos.
        App.row(a, R.id.list_apoyos, 4);
        assertTrue(a.isFinishing());
        assertEquals("", Pprincipal.TipoApoyo);
        assertEquals(4, Pprincipal.iapoyos);
    }

    @Test
    public void barChoiceAutomaticOrTwoSizes() {
        MainActivity main = App.start();
        Pprincipal p = App.launch(main, "2", "1");
        App.click(p, R.id.Acero_Button);
        AceroSeleccion a = App.next(p, AceroSeleccion.class);
        // The No button means the bars are picked by hand: two sizes and a layer count.
        App.click(a, R.id.NoButton);
        App.select(a, R.id.Spin_Acero1, "5/8");
        App.select(a, R.id.Spin_Acero4, "3/4");
        App.select(a, R.id.Spin_NCapas, "2");
        App.click(a, R.id.Button_Aceptar);
        assertTrue(a.isFinishing());
        assertEquals("5/8", Pprincipal.AceroSeleccion1);
        assertEquals("3/4", Pprincipal.AceroSeleccion2);
        assertEquals(2, Pprincipal.NumCapas, 0);

        App.click(p, R.id.Acero_Button);
        a = App.next(p, AceroSeleccion.class);
        // The Yes button means automatic choice, which leaves both bar sizes empty.
        App.click(a, R.id.SiButton);
        App.select(a, R.id.Spin_NCapas, "1");
        App.click(a, R.id.Button_Aceptar);
        assertEquals("", Pprincipal.AceroSeleccion1 + Pprincipal.AceroSeleccion2);
        assertEquals(1, Pprincipal.NumCapas, 0);
    }

    @Test
    public void seismicEndMomentsPerBar() {
        MainActivity main = App.start();
        Pprincipal p = App.launch(main, "2", "1");
        App.click(p, R.id.Sismo_Button);
        // Kept as a controller so the screen can later be stopped and started again.
        ActivityController<MomentoSismo> screen = Robolectric.buildActivity(MomentoSismo.class,
                shadowOf(p).getNextStartedActivity()).setup();
        MomentoSismo m = screen.get();
        // Row 1 is bar 2: the toast names bar 2, and the moments land in Ms1[2] and Ms2[2].
        App.row(m, R.id.list_nudos, 1);
        App.type(m, R.id.M1, "-3");
        App.type(m, R.id.M2, "4");
        App.click(m, R.id.Nudos_Aceptar);
        assertEquals(m.getString(R.string.InMomento) + " 2", App.toast());
        assertEquals(-3, Pprincipal.Ms1[2], 0);
        assertEquals(4, Pprincipal.Ms2[2], 0);
        // Going to another row and back fills the fields from the stored moments.
        App.row(m, R.id.list_nudos, 0);
        App.row(m, R.id.list_nudos, 1);
        assertEquals("-3.0", App.text(m, R.id.M1));
        App.type(m, R.id.M1, "");
        // An empty field and a lone minus sign both store 0.
        App.type(m, R.id.M2, "-");
        App.click(m, R.id.Nudos_Aceptar);
        assertEquals(0, Pprincipal.Ms1[2] + Pprincipal.Ms2[2], 0);

        // left and shown again: Accept still writes the bar whose moments the fields show
        App.type(m, R.id.M1, "5");
        // After a stop and restart, Accept still writes bar 2, the row picked before, and leaves
        // bar 1 at 0.
        screen.pause().stop().restart().start().resume();
        App.click(m, R.id.Nudos_Aceptar);
        assertEquals(5, Pprincipal.Ms1[2], 0);
        assertEquals(0, Pprincipal.Ms1[1], 0);
    }

    @Test
    public void forcesScreenOpensWithItsLoadFields() {
        // Started on its own, with no intent extras, the forces screen shows all of its load
        // inputs.
        Fuerzas f = Robolectric.buildActivity(Fuerzas.class).setup().get();
        int[] fields = {R.id.fuerzapuntual, R.id.dist, R.id.Cdist, R.id.VivaButton, R.id.MuertaButton, R.id.Spin_Cargas};
        for (int id : fields) {
            assertNotNull(f.findViewById(id));
            assertEquals(View.VISIBLE, f.findViewById(id).getVisibility());
        }
    }
}
