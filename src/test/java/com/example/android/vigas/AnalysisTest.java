/*
 * Robolectric tests that drive the app's screens through the App helper, run the beam analysis and
 * design, and then check both the static results Pprincipal keeps and the bitmaps GraficaView
 * draws from them. Most tests follow the same path: pick a code in Spin_Norma, build spans and
 * supports on Pprincipal, press Resultados_Button, then read Pprincipal's static fields or the
 * started Resultados activity. Those fields outlive each test in the same process, so freshSession
 * resets some of them first. The later tests go past the numbers into the results buttons, the PDF
 * export and its share intent.
 */
package com.example.android.vigas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageButton;

import com.example.android.vigas.Database.VigasContract.VigasEntry;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Native graphics make Bitmap pixels real, which the ink counts and pixel checks below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnalysisTest {

    /** Session state that a previous design in the same process leaves behind. */
    @Before
    public void freshSession() {
        // These statics would otherwise keep whatever an earlier test's design left, so results
        // could change with test order.
        Pprincipal.Ms1 = new double[32];
        Pprincipal.Ms2 = new double[32];
        Pprincipal.NumCapas = 1;
        Pprincipal.tipoviga = true;
    }

    /**
     * Uses the "Ninguna/None" code, two spans loaded with w, and returns the Resultados activity
     * the results button starts; Pprincipal's statics are filled by then.
     */
    private static Resultados analyse(MainActivity main, String w) {
        App.select(main, R.id.Spin_Norma, "Ninguna/None");
        Pprincipal p = App.twoSpans(main, w);
        App.click(p, R.id.Resultados_Button);
        return App.next(p, Resultados.class);
    }

    @Test
    public void twoEqualSpansGiveTheSupportMomentOfHandCalculation() {
        MainActivity main = App.start();
        analyse(main, "2");
        // dead load: 2 T/m2 over 1 m plus the self weight of V.30x.60m, 2400 x 0.3 x 0.6 = 0.432 T/m;
        // the governing ACI combination at the middle support is 1.4D. Shear deformation lowers
        // wL²/8 by about 1 %.
        double w = 2 + 0.432, handMoment = 1.4 * w * 5 * 5 / 8;
        assertEquals(-handMoment, Pprincipal.Mu_min[2], handMoment * 0.015);
        // The most negative moment of span 1 sits at the middle support, so the span minimum must
        // equal the support's Mu_min.
        assertEquals(Pprincipal.Mu_min[2], Pprincipal.Mmin[1], 1e-9);
        // Station 10 of span 1 and station 0 of span 2 are the same support, so the drawn
        // envelopes must meet there.
        assertEquals(Pprincipal.Mpdibujomin[1][10], Pprincipal.Mpdibujomin[2][0], 1e-9);
        // end shear of a propped span: 5wL/8 next to the middle support
        assertEquals(1.4 * 5 * w * 5 / 8, -Pprincipal.Vu_min[2], 1.4 * 5 * w * 5 / 8 * 0.015);
        // Two spans of 5 m give a total length of 10.
        assertEquals(10, Pprincipal.Ssuma, 0);
        assertTrue(Pprincipal.dibujaadiseno);
        // The design summaries use Φ for longitudinal bars and open stirrup notes with "[]".
        assertTrue(Pprincipal.StBCan1.contains("Φ"));
        assertTrue(Pprincipal.SCorte[1].startsWith("[]"));
        // resisting moment of the top steel over the end support: φ·As·fy·(d − a/2) with
        // a = As·fy/(0.85·fc·bw)
        double as = Pprincipal.AreaTopViga, a = as * Pprincipal.fy / (0.85 * Pprincipal.fc * 100 * Pprincipal.bw);
        assertEquals(0.9 * as * Pprincipal.fy * (Pprincipal.peralted - a / 2) / 1e5, Pprincipal.Mr1[3], 0.005);
    }

    /**
     * Turns off the automatic choice with NoButton, fixes the two bar sizes, and reruns the
     * analysis so the statics reflect the new design.
     */
    private static void designWithBars(Pprincipal p, String bar1, String bar2) {
        App.click(p, R.id.Acero_Button);
        AceroSeleccion a = App.next(p, AceroSeleccion.class);
        App.click(a, R.id.NoButton);
        App.select(a, R.id.Spin_Acero1, bar1);
        App.select(a, R.id.Spin_Acero4, bar2);
        App.click(a, R.id.Button_Aceptar);
        App.click(p, R.id.Resultados_Button);
        App.next(p, Resultados.class);
    }

    /** One span of 6 m, with the support tool picked. */
    private static Pprincipal oneSpanOf6m() {
        // Sets the length to 6 through tool 5 and a tap at half the width, then leaves tool 1
        // (supports) selected so callers can place supports next.
        Pprincipal p = App.launch(App.start(), "1", "1");
        App.tool(p, R.id.Longitud_Button, 5);
        App.type(p, R.id.LongitudTramo, "6");
        App.tap(p, 0.5f);
        App.tool(p, R.id.apoyo, 1);
        return p;
    }

    @Test
    public void chosenBarsAreTheOnlyOnesTheDesignUses() {
        Pprincipal p = oneSpanOf6m();
        App.tap(p, App.support(1, 1));
        App.tap(p, App.support(2, 1));
        // two 5/8 and two 1/2 bars give 6.56 cm2, less than the minimum 14/fy·bw·d = 8.1 cm2
        designWithBars(p, "1/2", "5/8");
        // Too little steel stops the drawing of the design and leaves the LOGDF1 message in
        // LogDFlexion1.
        assertFalse(Pprincipal.dibujaadiseno);
        assertEquals(p.getString(R.string.LOGDF1), Pprincipal.LogDFlexion1);
        designWithBars(p, "5/8", "3/4");
        assertTrue(Pprincipal.dibujaadiseno);
        // A passing design must clear the log left by the failed one, since the statics are
        // shared.
        assertEquals("", Pprincipal.LogDFlexion1);
        // Every bar string is either empty or one of the two chosen sizes; the last check makes
        // sure some continuous steel was still placed.
        for (String bars : new String[]{Pprincipal.StBCan1, Pprincipal.StBCan2, Pprincipal.StBBot1[1], Pprincipal.StBBot2[1]}) {
            assertTrue(bars, bars.isEmpty() || bars.endsWith("Φ 5/8") || bars.endsWith("Φ 3/4"));
        }
        assertFalse((Pprincipal.StBCan1 + Pprincipal.StBCan2).isEmpty());
    }

    @Test
    public void pointLoadOnASpanWithSupportWidthsFollowsStatics() {
        Pprincipal p = oneSpanOf6m();
        apoyos a = App.picker(p);
        // The width is typed before choosing row 0, so both tapped supports get 0.3 m and the
        // clear span becomes 5.7 m.
        App.type(a, R.id.AnchoApoyo, "0.3");
        App.row(a, R.id.list_apoyos, 0);
        App.tap(p, App.support(1, 1));
        App.tap(p, App.support(2, 1));
        App.tool(p, R.id.puntual, 2);
        App.type(p, R.id.fuerzapuntual, "10");
        App.type(p, R.id.dist, "1.81");
        App.tap(p, 0.5f);
        App.click(p, R.id.Resultados_Button);
        // simply supported over 6 m between support centres, self weight 0.432 T/m and 10 T at
        // 1.81 m; station 3 of the 5.7 m clear span lies at 0.15 + 1.71 = 1.86 m, past the load.
        // The point load's fixed-end moments leave out shear deformation: about 1 % off.
        double w = 0.432, x = 1.86, reaction = w * 3 + 10 * (6 - 1.81) / 6;
        // Reaction = 1.296 + 10 × 4.19 / 6 ≈ 8.279 T; the moment at 1.86 m ≈ 15.400 − 0.747 − 0.5
        // ≈ 14.152, so 1.4 × moment ≈ 19.81 T·m, with a 2 % tolerance.
        double moment = reaction * x - w * x * x / 2 - 10 * (x - 1.81);
        assertEquals(1.86, Pprincipal.Xpdibujo[1][3], 1e-9);
        assertEquals(1.4 * moment, Pprincipal.Mpdibujomax[1][3], 1.4 * moment * 0.02);
    }

    @Test
    public void analysisRefusesAZeroSpanAnUnstableBeamAndAMissingSection() {
        MainActivity main = App.start();
        Pprincipal p = App.launch(main, "2", "1");
        // With no supports yet, analysis is refused with the Estin message.
        App.click(p, R.id.Resultados_Button);
        assertEquals(p.getString(R.string.Estin), App.toast());
        App.tool(p, R.id.apoyo, 1);
        // Supports at both ends of the two spans fix stability, so the refusal now comes from the
        // lengths, giving Longs.
        App.tap(p, App.support(1, 2));
        App.tap(p, App.support(3, 2));
        App.click(p, R.id.Resultados_Button);
        assertEquals(p.getString(R.string.Longs), App.toast());
        assertNull(shadowOf(p).getNextStartedActivity());

        // no support, a hinge, then two embedded supports: the restraints count, yet the first
        // span turns freely and the stiffness matrix meets a negative pivot
        p = App.spans(App.launch(main, "3", "1"), 3, "5", "2");
        // Picker rows for the four supports in order: no support, hinge, then two embedded.
        int[] rows = {4, 2, 1, 1};
        for (int i = 1; i <= 4; i++) {
            apoyos a = App.picker(p);
            App.row(a, R.id.list_apoyos, rows[i - 1]);
            // The row is tapped a second time only when the first tap left the picker open.
            if (!a.isFinishing()) {
                App.row(a, R.id.list_apoyos, rows[i - 1]);
            }
            App.tap(p, App.support(i, 3));
        }
        App.click(p, R.id.Resultados_Button);
        assertEquals(p.getString(R.string.Estin), App.toast());
        assertNull(shadowOf(p).getNextStartedActivity());

        p = App.twoSpans(main, "1");
        // Removing the section row and zeroing bw leaves no section to analyse, so Secciones1 is
        // shown and no activity starts.
        p.getContentResolver().delete(VigasEntry.CONTENT_URI_SECCION, "label=?", new String[]{Pprincipal.L_Secciones});
        Pprincipal.bw = 0;
        App.click(p, R.id.Resultados_Button);
        assertEquals(p.getString(R.string.Secciones1), App.toast());
        assertNull(shadowOf(p).getNextStartedActivity());
    }

    @Test
    public void resultsButtonsSwitchTheDrawing() {
        Resultados r = analyse(App.start(), "2");
        GraficaView view = (GraficaView) r.findViewById(R.id.GraficaView);
        // The steel drawing (mode 3) is selected when results open.
        assertEquals(3, Resultados.botonseleccionado);
        int[] buttons = {R.id.Momentos_Button, R.id.Cortante_Button, R.id.Refuerzo_Button, R.id.Tablas_Button};
        Bitmap[] drawn = new Bitmap[4];
        for (int b = 0; b < 4; b++) {
            App.click(r, buttons[b]);
            assertEquals(b + 1, Resultados.botonseleccionado);
            drawn[b] = App.draw(view);
            // Samples every second pixel; more than 200 non-white samples means more than the
            // title was drawn.
            int ink = 0;
            for (int x = 0; x < drawn[b].getWidth(); x += 2) {
                for (int y = 0; y < drawn[b].getHeight(); y += 2) {
                    ink += drawn[b].getPixel(x, y) == Color.WHITE ? 0 : 1;
                }
            }
            assertTrue("view " + (b + 1), ink > 200);
            // Each mode must draw something different from all earlier ones.
            for (int c = 0; c < b; c++) {
                assertFalse(drawn[b].sameAs(drawn[c]));
            }
        }
        ImageButton moments = (ImageButton) r.findViewById(R.id.Momentos_Button);
        App.click(r, R.id.Momentos_Button);
        // The selected moments button swaps to its highlighted drawable.
        assertEquals(R.drawable.momentoseleccionado, shadowOf(moments.getDrawable()).getCreatedFromResId());
    }

    /** A slab design of n equal spans under a dead load w with the Viviendas code load, analysed. */
    private static Pprincipal slab(String section, int n, String length, String w) {
        MainActivity main = App.start();
        App.click(main, R.id.button_Nuevo);
        App.click(main, R.id.LosaRButton);
        App.select(main, R.id.Spin_Secciones, section);
        App.select(main, R.id.Spin_Norma, "Viviendas");
        App.type(main, R.id.NumTramos, Integer.toString(n));
        App.click(main, R.id.button_Launch);
        // Returns Pprincipal, leaving the started Resultados for the caller to fetch if it needs
        // the drawing.
        Pprincipal p = App.spans(App.next(main, Pprincipal.class), n, length, w);
        App.click(p, R.id.Resultados_Button);
        return p;
    }

    @Test
    public void slabBarsMixBothSizesToCoverEachSupport() {
        Pprincipal p = slab("Vigueta de 25cm", 2, "5", "0.4");
        // over the middle support 2.78 cm2: two 1/2 (2.58) fall short, one 3/8 and two 1/2 (3.29)
        // is the least that covers it; in the spans 1.55 cm2 takes one bar of each size (2.00)
        assertEquals(2.78, p.AreaAceroTop[1][10], 0.005);
        assertEquals("1 Φ 3/8|2 Φ 1/2", Pprincipal.StBTop1[2] + "|" + Pprincipal.StBTop2[2]);
        assertEquals(1.55, p.AreaMaximaPosi[1], 0.005);
        assertEquals("1 Φ 3/8|1 Φ 1/2", Pprincipal.StBBot1[1] + "|" + Pprincipal.StBBot2[1]);
        assertTrue(Pprincipal.dibujaadiseno);
    }

    @Test
    public void stirrupsFillTwiceTheDepthFromTheFaceOfAWideSupport() {
        MainActivity main = App.start();
        App.select(main, R.id.Spin_Norma, "Ninguna/None");
        Pprincipal p = App.twoSpans(main, "6");
        App.click(p, R.id.Acero_Button);
        AceroSeleccion s = App.next(p, AceroSeleccion.class);
        // SiButton with two layers keeps the automatic bar choice and only changes NumCapas.
        App.click(s, R.id.SiButton);
        App.select(s, R.id.Spin_NCapas, "2");
        App.click(s, R.id.Button_Aceptar);
        apoyos a = App.picker(p);
        // A 0.6 m width applies to all three supports tapped below.
        App.type(a, R.id.AnchoApoyo, "0.6");
        App.row(a, R.id.list_apoyos, 0);
        for (int i = 1; i <= 3; i++) {
            App.tap(p, App.support(i, 2));
        }
        App.click(p, R.id.Resultados_Button);
        assertTrue(Pprincipal.dibujaadiseno);
        // V.30x.60m: the first stirrup at 5 cm from the face, then 10 cm apart up to 2h = 120 cm
        assertTrue(Pprincipal.SCorte[1], Pprincipal.SCorte[1].startsWith("[]ø3/8: 1 @ 5cm, 12 @ 10.0 cm, "));
    }

    @Test
    public void steelViewKeepsEachSpansStirrupNoteInsideItsSpan() {
        Pprincipal p = slab("Vigueta de 20cm", 3, "4", "0.3");
        Bitmap b = App.draw(App.next(p, Resultados.class).findViewById(R.id.GraficaView));
        // No comma means span 2's stirrup note forms a single part in the steel view.
        assertEquals(-1, Pprincipal.SCorte[2].indexOf(','));
        // the notes stand under the beam, whose bottom is at half the height, and under the
        // supports' triangles; nothing is written across an inner support
        float fuente = Math.min(b.getHeight() / 26f, b.getWidth() / 45f), top = b.getHeight() / 2f + fuente * 1.6f;
        int ink = 0;
        for (int y = (int) top; y < top + fuente * 4; y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                ink += b.getPixel(x, y) == Color.WHITE ? 0 : 1;
            }
            for (int k = 2; k <= 3; k++) {
                // App.support is used here as a fraction of the width, giving the column of each
                // inner support, which must stay white over the whole band.
                assertEquals(Color.WHITE, b.getPixel(Math.round(b.getWidth() * App.support(k, 3)), y));
            }
        }
        assertTrue(ink > 100);
    }

    @Test
    public void tablesAreWrittenToAPdfThatIsShownAndShared() throws Exception {
        Resultados r = analyse(App.start(), "2");
        // Clearing the path means the PDF opened below must be the one this click writes.
        Resultados.FilePathResultados = null;
        App.click(r, R.id.Tablas_Button);
        assertEquals(r.getString(R.string.Wait), App.toast());
        // Lets the work queued after the Wait toast finish, so the file exists before it is
        // loaded.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        try (PDDocument pdf = PDDocument.load(Resultados.FilePathResultados)) {
            assertEquals(1, pdf.getNumberOfPages());
        }
        // Storage is marked mounted before pdfreader opens and shares the file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pdfreader reader = App.next(r, pdfreader.class);
        App.click(reader, R.id.ShareButton);
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri pdf = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a content URI from the app's file provider authority, pointing at
        // the same file name.
        assertEquals("content", pdf.getScheme());
        assertEquals(r.getString(R.string.vigasfile_provider_id), pdf.getAuthority());
        assertTrue(pdf.getPath().endsWith(Resultados.FilePathResultados.getName()));
        App.click(reader, R.id.Return_Button);
        assertTrue(reader.isFinishing());
    }
}
