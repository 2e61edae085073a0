package com.example.android.vigas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Results drawing of activity_resultados. It only reads the static fields Pprincipal leaves after
 * main_program and draws what Resultados.botonseleccionado asks for: 1 moments, 2 shear, 3 steel,
 * 4 tables. Everything is sized from getWidth()/getHeight(), so the same view can be drawn into a
 * Bitmap with view.draw(canvas) to make the PDF page.
 */
public class GraficaView extends View {
    /**
     * One Paint is shared by every helper, so each helper sets style, size and colour before
     * drawing instead of relying on what the previous call left.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int bc, hc;       // ancho y alto de la vista
    private float fuente;     // tamaño de letra base
    private double escalaX;   // pixeles por metro

    public GraficaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bc = getWidth();
        hc = getHeight();
        if (bc <= 0 || hc <= 0) { return; }
        canvas.drawColor(Color.WHITE);
        // Example: a 1040 x 520 view gives min(20, 23.1) = 20 px, so text follows the shorter side
        // in proportion.
        fuente = Math.min(hc / 26f, bc / 45f);
        int modo = Resultados.botonseleccionado;
        int[] titulos = {R.string.graf_titulo_momentos, R.string.graf_titulo_cortantes,
                R.string.graf_titulo_acero, R.string.graf_titulo_tablas};
        // Any value outside 1..4 falls back to the steel drawing.
        if (modo < 1 || modo > 4) { modo = 3; }
        int nv = Pprincipal.nv;
        // Sin análisis (nv = 0, Ssuma = 0) solo se dibuja el título
        boolean hayDatos = nv > 0 && nv + 1 < Pprincipal.StBTop1.length && Pprincipal.Ssuma > 0
                && Pprincipal.Sacum != null && Pprincipal.Sacum.length > nv;
        // The tables draw their own title at their scaled letter size, so they return before the
        // common title is written.
        if (modo == 4) {
            if (hayDatos) { tablas(canvas, getResources().getString(titulos[3])); }
            else { texto(canvas, getResources().getString(titulos[3]), bc / 40f, fuente * 1.5f, fuente, Color.BLACK); }
            return;
        }
        texto(canvas, getResources().getString(titulos[modo - 1]), bc / 40f, fuente * 1.5f, fuente, Color.BLACK);
        if (!hayDatos) { return; }
        // The beam fills 90 % of the width and px adds a 5 % margin, so it runs from 5 % to 95 %.
        // Example: bc = 1000 and Ssuma = 10 m give 90 px/m, from x = 50 to x = 950.
        escalaX = bc * 0.9 / Pprincipal.Ssuma;
        if (modo == 1) {
            // Moments take the station of each maximum from Xmumax. Positive values are drawn
            // under the axis.
            envolventes(canvas, Pprincipal.Mpdibujomax, Pprincipal.Mpdibujomin, Pprincipal.Mmax, Pprincipal.Mmin,
                    Pprincipal.Xmumax, Pprincipal.Mu_max[2], Pprincipal.Mu_min[2], R.string.graf_unidad_momento, R.string.graf_conv_momentos, 1f);
        } else if (modo == 2) {
            // Shear passes no stations, so each span's maximum is searched, and signo = -1 draws
            // positive shear above the axis.
            envolventes(canvas, Pprincipal.Vpdibujomax, Pprincipal.Vpdibujomin, Pprincipal.Vmax, Pprincipal.Vmin,
                    null, Pprincipal.Vu_max[2], Pprincipal.Vu_min[2], R.string.graf_unidad_cortante, R.string.graf_conv_cortantes, -1f);
        } else if (!Pprincipal.dibujaadiseno) {
            mensajes(canvas);
        } else {
            acero(canvas);
        }
    }

    /**
     * Eje, apoyos y la pareja de envolventes de cada tramo. signo = 1 dibuja los valores positivos
     * bajo el eje, -1 sobre él. La escala vertical es la del mayor de |maxTotal| y |minTotal|.
     * posMax da la estación del máximo; si es null se busca.
     */
    private void envolventes(Canvas canvas, double[][] emax, double[][] emin, double[] vmax, double[] vmin,
                             int[] posMax, double maxTotal, double minTotal, int unidad, int convencion, float signo) {
        String u = " " + getResources().getString(unidad);
        texto(canvas, getResources().getString(convencion) + "   " + getResources().getString(R.string.graf_maximo)
                + " " + r2(maxTotal) + u + "   " + getResources().getString(R.string.graf_minimo) + " "
                + r2(minTotal) + u, bc / 40f, fuente * 2.8f, fuente * 0.75f, Color.DKGRAY);
        // The axis sits at 55 % of the height and the largest value reaches 28 % of the height, so
        // curves stay between 27 % and 83 %.
        float y0 = hc * 0.55f;
        double tope = Math.max(Math.abs(maxTotal), Math.abs(minTotal));
        // A zero or infinite peak gives escY = 0, so the curves lie flat on the axis instead of
        // being scaled by a division by zero.
        double escY = (tope > 0 && !Double.isInfinite(tope)) ? hc * 0.28 / tope : 0;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1, hc / 300f));
        paint.setColor(Color.BLACK);
        canvas.drawLine(px(0), y0, px(Pprincipal.Ssuma), y0, paint);
        apoyos(canvas, y0);
        int[] colores = {Color.rgb(53, 97, 172), Color.rgb(240, 0, 0)};
        // Spans are numbered 1..nv. Each envelope has 11 stations, 0..10, and Xpdibujo measures
        // them from the span start Sacum[i].
        for (int i = 1; i <= Pprincipal.nv; i++) {
            double s0 = Pprincipal.Sacum[i];
            // estaciones del máximo y del mínimo
            int wMax = 0, wMin = 0;
            // The first station wins ties, so a flat envelope keeps its label at station 0.
            for (int w = 1; w <= 10; w++) {
                if (emax[i][w] > emax[i][wMax]) { wMax = w; }
                if (emin[i][w] < emin[i][wMin]) { wMin = w; }
            }
            // posMax is used only when it names a station in 0..10. Otherwise the searched station
            // stays.
            if (posMax != null && posMax[i] >= 0 && posMax[i] <= 10) { wMax = posMax[i]; }
            for (int k = 0; k <= 1; k++) {
                double[] e = (k == 0) ? emax[i] : emin[i];
                Path curva = new Path();
                // The path starts and ends on the axis, so the fill closes against the axis and
                // not across the curve.
                curva.moveTo(px(s0 + Pprincipal.Xpdibujo[i][0]), y0);
                for (int w = 0; w <= 10; w++) {
                    curva.lineTo(px(s0 + Pprincipal.Xpdibujo[i][w]), (float) (y0 + signo * e[w] * escY));
                }
                curva.lineTo(px(s0 + Pprincipal.Xpdibujo[i][10]), y0);
                paint.setStyle(Paint.Style.FILL);
                // An alpha of 50 keeps both fills visible where they overlap. The same path is
                // then stroked opaque.
                paint.setColor(Color.argb(50, Color.red(colores[k]), Color.green(colores[k]), Color.blue(colores[k])));
                canvas.drawPath(curva, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(colores[k]);
                canvas.drawPath(curva, paint);
                // valor extremo del tramo junto a su estación, del lado en que se dibuja
                int w = (k == 0) ? wMax : wMin;
                // The label shows vmax[i] or vmin[i], but it is placed at the height of station w
                // on the drawn envelope.
                double v = (k == 0) ? vmax[i] : vmin[i];
                float yc = (float) (y0 + signo * e[w] * escY);
                // The maximum's label goes on the side where signo pushes the curve and the
                // minimum's on the other. dir > 0 means 1.1 letters below the point, otherwise
                // 0.35 above.
                float dir = (k == 0) ? signo : -signo;
                String t = r2(v) + u;
                paint.setTextSize(fuente * 0.75f);
                // en los extremos del tramo el texto se corre hacia dentro
                float dx = (w == 0) ? 1 : (w == 10 ? -1 : 0);
                textoCentrado(canvas, t, px(s0 + Pprincipal.Xpdibujo[i][w]) + dx * (paint.measureText(t) / 2 + fuente * 0.2f),
                        yc + (dir > 0 ? fuente * 1.1f : -fuente * 0.35f), fuente * 0.75f, colores[k]);
            }
        }
    }

    /** Mensajes del diseño cuando no se pudo dibujar el acero. */
    private void mensajes(Canvas canvas) {
        String[] logs = {Pprincipal.LogFlexion1, Pprincipal.LogFlexion2, Pprincipal.LogFlexion3,
                Pprincipal.LogDFlexion1, Pprincipal.LogDFlexion2, Pprincipal.LogDFlexion3, Pprincipal.LogCorte1,
                Pprincipal.LogCorte2, Pprincipal.LogCorte3, Pprincipal.LogCorte4, Pprincipal.LogCorte5};
        // The first line is 3.2 letters down, below the title written at 1.5 letters.
        float y = fuente * 3.2f;
        paint.setTextSize(fuente * 0.8f);
        for (String log : logs) {
            String resto = s(log);
            // parte la línea para que quepa en el ancho
            while (resto.length() > 0 && y < hc) {
                int n = corte(resto, bc * 0.95f);
                texto(canvas, resto.substring(0, n), bc / 40f, y, fuente * 0.8f, Color.rgb(240, 0, 0));
                // trim drops the space the cut fell on, so the next line does not start with it.
                resto = resto.substring(n).trim();
                y += fuente * 1.1f;
            }
        }
    }

    /** Viga con el acero corrido, los bastones superiores e inferiores y los estribos. */
    private void acero(Canvas canvas) {
        int nv = Pprincipal.nv;
        // The beam band runs from 30 % to 50 % of the height. Continuous bars sit one eighth of
        // the depth in from each face, and extra bars two eighths.
        float yTop = hc * 0.30f, yBot = hc * 0.50f, rec = (yBot - yTop) / 8;
        texto(canvas, getResources().getString(R.string.graf_acero_corrido) + ": "
                + unir(Pprincipal.StBCan1, Pprincipal.StBCan2), bc / 40f, fuente * 2.8f, fuente * 0.8f, Color.BLACK);
        texto(canvas, getResources().getString(R.string.graf_leyenda_acero), bc / 40f, hc - fuente * 0.6f,
                fuente * 0.7f, Color.DKGRAY);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(220, 220, 220));
        canvas.drawRect(px(0), yTop, px(Pprincipal.Ssuma), yBot, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1, hc / 300f));
        paint.setColor(Color.BLACK);
        canvas.drawRect(px(0), yTop, px(Pprincipal.Ssuma), yBot, paint);
        apoyos(canvas, yBot);
        // acero corrido arriba y abajo en toda la longitud
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(Math.max(2, hc / 150f));
        canvas.drawLine(px(0), yTop + rec, px(Pprincipal.Ssuma), yTop + rec, paint);
        canvas.drawLine(px(0), yBot - rec, px(Pprincipal.Ssuma), yBot - rec, paint);
        // There are nv + 1 supports. The last one, i = nv + 1 at Ssuma, only gets its top-steel
        // label.
        for (int i = 1; i <= nv + 1; i++) {
            double xa = (i <= nv) ? Pprincipal.Sacum[i] : Pprincipal.Ssuma;
            String sup = unir(Pprincipal.StBTop1[i], Pprincipal.StBTop2[i]);
            // The label may use the shorter of the two spans next to the support. At the ends
            // Ssuma stands in for the missing neighbour, so the existing span wins. Example: S[1]
            // = 4 and S[2] = 6 give 0.9 x 4 m for support 2.
            double ancho = Math.min(i <= nv ? Pprincipal.S[i] : Pprincipal.Ssuma, i > 1 ? Pprincipal.S[i - 1] : Pprincipal.Ssuma);
            textoAjustado(canvas, sup, px(xa), yTop - fuente * 0.4f, (float) (ancho * escalaX * 0.9), Color.rgb(240, 0, 0));
            if (i > nv) { continue; }
            // a and e are the first and last stations, and the bar ends are clamped between them.
            double s0 = Pprincipal.Sacum[i], a = Pprincipal.Xpdibujo[i][0], e = Pprincipal.Xpdibujo[i][10];
            String supDer = unir(Pprincipal.StBTop1[i + 1], Pprincipal.StBTop2[i + 1]);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(2, hc / 150f));
            paint.setColor(Color.rgb(240, 0, 0));
            float ySup = yTop + 2 * rec;
            // LongTop: zona del tramo donde el acero superior cabe en el corrido; los bastones de
            // cada apoyo llegan hasta ella. LongTop[i][1] > Xpdibujo[i][10] marca bastón en todo el tramo.
            if (Pprincipal.LongTop[i][1] > e) {
                // The bar over the whole span is drawn only if either of its supports has top
                // bars.
                if (sup.length() + supDer.length() > 0) {
                    canvas.drawLine(px(s0), ySup, px(s0 + Pprincipal.S[i]), ySup, paint);
                }
            } else {
                // min and max make z0 <= z1 whatever order LongTop stores them in.
                double z0 = limitar(Math.min(Pprincipal.LongTop[i][0], Pprincipal.LongTop[i][1]), a, e);
                double z1 = limitar(Math.max(Pprincipal.LongTop[i][0], Pprincipal.LongTop[i][1]), a, e);
                if (sup.length() > 0) { canvas.drawLine(px(s0), ySup, px(s0 + z0), ySup, paint); }
                if (supDer.length() > 0) { canvas.drawLine(px(s0 + z1), ySup, px(s0 + Pprincipal.S[i]), ySup, paint); }
            }
            // LongBot: zona donde el acero inferior supera al corrido
            String inf = unir(Pprincipal.StBBot1[i], Pprincipal.StBBot2[i]);
            double b0 = limitar(Pprincipal.LongBot[i][0], a, e), b1 = limitar(Pprincipal.LongBot[i][1], a, e);
            float anchoTramo = (float) (Pprincipal.S[i] * escalaX * 0.95);
            // With b1 <= b0 no bar is drawn and the label goes to mid-span.
            if (inf.length() > 0 && b1 > b0) {
                canvas.drawLine(px(s0 + b0), yBot - 2 * rec, px(s0 + b1), yBot - 2 * rec, paint);
            }
            textoAjustado(canvas, inf, px(s0 + (b1 > b0 ? (b0 + b1) / 2 : Pprincipal.S[i] / 2)), yBot + fuente * 1.3f,
                    anchoTramo, Color.rgb(240, 0, 0));
            // estribos bajo el tramo, una línea por cada parte separada por comas; la parte que,
            // achicada como en textoAjustado, aún no cabe en el tramo se parte en los espacios,
            // como en mensajes
            int j = 0;
            // An empty stirrup note still yields one empty part, which the loop skips.
            for (String parte : estribos(i).split(",")) {
                String resto = parte.trim();
                paint.setTextSize(tamAjustado(resto, anchoTramo));
                // Splitting is decided at the shrunken size, but the cut is measured at 0.75
                // letters. textoAjustado may still shrink each piece.
                boolean partir = paint.measureText(resto) > anchoTramo;
                // Lines stop 1.5 letters above the bottom, leaving room for the legend at hc - 0.6
                // letters.
                while (resto.length() > 0 && yBot + fuente * (2.7f + j) < hc - fuente * 1.5f) {
                    int n = resto.length();
                    if (partir) {
                        paint.setTextSize(fuente * 0.75f);
                        n = corte(resto, anchoTramo);
                    }
                    // j is shared by all parts, so every part starts on its own line below the
                    // previous one.
                    textoAjustado(canvas, resto.substring(0, n), px(s0 + Pprincipal.S[i] / 2), yBot + fuente * (2.7f + j++),
                            anchoTramo, Color.rgb(53, 97, 172));
                    resto = resto.substring(n).trim();
                }
            }
        }
    }

    /** Datos de entrada y una fila por tramo, todo dentro de getWidth() x getHeight(). */
    private void tablas(Canvas canvas, String titulo) {
        int nv = Pprincipal.nv;
        String uM = " (" + getResources().getString(R.string.graf_unidad_momento) + ")";
        String uV = " (" + getResources().getString(R.string.graf_unidad_cortante) + ")";
        String[] entradas = {
                str(R.string.graf_concreto) + ": " + s(Pprincipal.L_Concreto),
                str(R.string.graf_acero) + ": " + s(Pprincipal.L_Acero),
                str(R.string.graf_acero_estribo) + ": " + s(Pprincipal.L_AEstribo),
                str(R.string.graf_seccion) + ": " + s(Pprincipal.L_Secciones),
                str(R.string.graf_norma) + ": " + s(Pprincipal.STNorma),
                str(R.string.graf_combinacion) + ": " + s(Pprincipal.STCombi),
                str(R.string.graf_peso_losa) + ": " + s(Pprincipal.PesoLosa),
                str(R.string.graf_ancho_colaborante) + ": " + r2(Pprincipal.AnchoColaborante) + " " + str(R.string.graf_unidad_longitud),
                str(R.string.graf_acero_corrido) + ": " + unir(Pprincipal.StBCan1, Pprincipal.StBCan2)};
        String[][] celdas = new String[nv + 1][];
        celdas[0] = new String[]{str(R.string.graf_col_tramo), str(R.string.graf_col_longitud) + " ("
                + str(R.string.graf_unidad_longitud) + ")", str(R.string.graf_col_mmax) + uM, str(R.string.graf_col_mmin) + uM,
                str(R.string.graf_col_vmax) + uV, str(R.string.graf_col_vmin) + uV, str(R.string.graf_col_inferior),
                str(R.string.graf_col_superior)};
        for (int i = 1; i <= nv; i++) {
            celdas[i] = new String[]{Integer.toString(i), r2(Pprincipal.S[i]), r2(Pprincipal.Mmax[i]), r2(Pprincipal.Mmin[i]),
                    r2(Pprincipal.Vmax[i]), r2(Pprincipal.Vmin[i]), unir(Pprincipal.StBBot1[i], Pprincipal.StBBot2[i]),
                    unir(Pprincipal.StBTop1[i], Pprincipal.StBTop2[i])};
        }
        String ultimo = str(R.string.graf_apoyo_final) + " " + (nv + 1) + ": "
                + unir(Pprincipal.StBTop1[nv + 1], Pprincipal.StBTop2[nv + 1]);
        // Entries are set in two columns. Nine entries make 5 rows.
        int filasEntrada = (entradas.length + 1) / 2;
        // título, encabezado de datos, datos en dos columnas, encabezado de resultados, tabla con
        // los estribos de cada tramo en la línea de abajo, último apoyo
        float linea = hc / (float) (filasEntrada + 2 * nv + 6);
        float t = linea * 0.7f;
        // ancho de cada columna medido con letra de tamaño t; si no cabe se reduce la letra
        paint.setTextSize(t);
        float sep = paint.measureText("  ");
        float[] anchos = new float[celdas[0].length];
        float total = 0;
        for (int c = 0; c < anchos.length; c++) {
            // Each column is as wide as its widest cell, header included.
            for (String[] fila : celdas) { anchos[c] = Math.max(anchos[c], paint.measureText(fila[c])); }
            total += anchos[c] + sep;
        }
        float maxEntrada = 0;
        for (String e : entradas) { maxEntrada = Math.max(maxEntrada, paint.measureText(e)); }
        // A stirrup line spans both entry columns, so half its width is compared against one
        // column.
        for (int i = 1; i <= nv; i++) { maxEntrada = Math.max(maxEntrada, paint.measureText(estribos(i)) / 2); }
        // The title is drawn at 1.3 t, so its width is counted at that size.
        float necesario = Math.max(Math.max(total, 2 * (maxEntrada + sep)),
                Math.max(paint.measureText(ultimo), paint.measureText(titulo) * 1.3f));
        // k only shrinks. Example: 1200 px needed in bc = 1000 gives k = 0.96 x 1000 / 1200 = 0.8.
        float k = Math.min(1f, bc * 0.96f / necesario);
        t *= k;
        sep *= k;
        // Once the letter has shrunk, the line spacing follows it, at no more than 1.7 letters.
        linea = Math.min(linea, t * 1.7f);
        float x0 = bc * 0.02f, y = linea;
        texto(canvas, titulo, x0, y, t * 1.3f, Color.BLACK);
        y += linea;
        texto(canvas, str(R.string.graf_datos), x0, y, t, Color.rgb(53, 97, 172));
        for (int j = 0; j < entradas.length; j++) {
            // j % 2 picks the column, starting at 48 % of the width, and j / 2 picks the row.
            texto(canvas, entradas[j], x0 + (j % 2) * bc * 0.48f, y + linea * (1 + j / 2), t, Color.BLACK);
        }
        y += linea * (filasEntrada + 1);
        texto(canvas, str(R.string.graf_resultados), x0, y, t, Color.rgb(53, 97, 172));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(220, 220, 220));
        // The grey band covers the header row, which the loop writes at y + linea.
        canvas.drawRect(x0, y + linea * 0.25f, x0 + total * k, y + linea * 1.25f, paint);
        for (int f = 0; f <= nv; f++) {
            y += linea;
            float x = x0;
            for (int c = 0; c < anchos.length; c++) {
                texto(canvas, celdas[f][c], x + sep / 2, y, t, Color.BLACK);
                // anchos was measured at the unscaled letter, so it is multiplied by k. sep was
                // already scaled.
                x += anchos[c] * k + sep;
            }
            // Every span row is followed by its stirrup line. The header row has none.
            if (f > 0) {
                y += linea;
                texto(canvas, estribos(f), x0 + sep / 2, y, t, Color.rgb(53, 97, 172));
            }
            paint.setColor(Color.GRAY);
            paint.setStrokeWidth(1);
            canvas.drawLine(x0, y + linea * 0.25f, x0 + total * k, y + linea * 0.25f, paint);
        }
        texto(canvas, ultimo, x0, y + linea, t, Color.rgb(240, 0, 0));
    }

    /** Triángulos de apoyo al inicio de cada tramo y al final de la viga. */
    private void apoyos(Canvas canvas, float y) {
        // The apex of each triangle touches y, and its base is 1.6 r below.
        float r = fuente * 0.45f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(255, 153, 51));
        for (int i = 1; i <= Pprincipal.nv + 1; i++) {
            float x = px(i <= Pprincipal.nv ? Pprincipal.Sacum[i] : Pprincipal.Ssuma);
            Path triangulo = new Path();
            triangulo.moveTo(x, y);
            triangulo.lineTo(x + r, y + 1.6f * r);
            triangulo.lineTo(x - r, y + 1.6f * r);
            triangulo.close();
            canvas.drawPath(triangulo, paint);
        }
    }

    private float px(double x) {
        return (float) (bc / 20.0 + x * escalaX);
    }

    private void texto(Canvas canvas, String t, float x, float y, float tam, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(tam);
        paint.setColor(color);
        canvas.drawText(t, x, y, paint);
    }

    /** Texto centrado en x sin salirse de la vista. */
    private void textoCentrado(Canvas canvas, String t, float x, float y, float tam, int color) {
        paint.setTextSize(tam);
        float m = paint.measureText(t) / 2;
        // The left edge is clamped to [0, bc - width]. Text wider than the view starts at 0.
        texto(canvas, t, Math.max(0, Math.min(x - m, bc - 2 * m)), y, tam, color);
    }

    /** Texto centrado que se achica hasta caber en ancho. */
    private void textoAjustado(Canvas canvas, String t, float x, float y, float ancho, int color) {
        textoCentrado(canvas, t, x, y, tamAjustado(t, ancho), color);
    }

    /** Tamaño con que textoAjustado dibuja t: se achica hasta caber en ancho, no menos de 0.35 fuente. */
    private float tamAjustado(String t, float ancho) {
        float tam = fuente * 0.75f;
        paint.setTextSize(tam);
        float m = paint.measureText(t);
        // Example: fuente = 20 gives 15. A 300 px text in 200 px drops to 10, never below 7. A
        // width of 0 or less keeps 15.
        return m > ancho && ancho > 0 ? Math.max(tam * ancho / m, fuente * 0.35f) : tam;
    }

    /** Caracteres de resto que caben en ancho con la letra actual, cortando en un espacio si hay. */
    private int corte(String resto, float ancho) {
        // At least one character is taken, so the calling loops always advance even if none fits.
        int n = Math.max(1, paint.breakText(resto, true, ancho, null));
        // The search starts at n itself, so a space just past the fitting characters also counts.
        int espacio = resto.lastIndexOf(' ', n);
        // The cut stays at n when the whole rest fits or no space follows position 0.
        return n < resto.length() && espacio > 0 ? espacio : n;
    }

    private String estribos(int i) {
        return str(R.string.graf_estribos) + ": " + s(Pprincipal.SCorte[i]);
    }

    private String str(int id) {
        return getResources().getString(id);
    }

    private static double limitar(double v, double a, double b) {
        return Math.max(a, Math.min(b, v));
    }

    /** Nulo como vacío (valor nunca calculado). */
    private static String s(String t) {
        return t == null ? "" : t;
    }

    private static String unir(String a, String b) {
        a = s(a);
        b = s(b);
        // " + " is written only when both parts are present.
        return (a.length() > 0 && b.length() > 0) ? a + " + " + b : a + b;
    }

    private static String r2(double x) {
        if (Double.isNaN(x) || Double.isInfinite(x)) { return ""; }
        // Example: 3.14159 gives round(314.159) / 100.0 = 3.14. NaN and infinities print as empty.
        return Double.toString(Math.round(x * 100) / 100.0);
    }
}
