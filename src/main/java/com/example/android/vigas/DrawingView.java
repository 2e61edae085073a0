/*
 * Draws an interactive sketch of a continuous beam on a square grid, splitting it into
 * Pprincipal.nv equal spans and drawing supports, distributed loads, point loads and span lengths
 * from Pprincipal's arrays. onTouchEvent stores the last touch position in X and Y and requests a
 * redraw. onDraw then maps that position into drawing coordinates, tests it against the beam band
 * for the current Pprincipal.iapoyosseleccionado mode, writes the selected values into
 * Pprincipal's arrays, clears X and Y, and draws the whole beam from those arrays. In mode 4,
 * touches pan the view instead, and the nested ScaleListener changes the horizontal zoom.
 */
package com.example.android.vigas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Toast;

public class DrawingView extends View {
    private ScaleGestureDetector mScaleDetector;
    /**
     * Horizontal zoom, kept between 1 and 5 by ScaleListener. Stroke widths and marker half-widths
     * are divided by it so they keep their on-screen size after canvas.scale stretches x.
     */
    private float mScaleFactor = 1.f;
    /**
     * Divides vertical offsets the same way mScaleFactor divides horizontal ones. The canvas
     * itself is scaled only in x (y factor 1f), and this value starts at 1.
     */
    private float mScaleFactor1 = 1.f;
    /**
     * X position of each support in unzoomed canvas units, indices 1 to nv+1, rewritten on every
     * onDraw. With 31 slots, and 30 rows in itramo and fuerzapuntualdibujada, nv must stay at or
     * below 29.
     */
    static float[] coordapoyos = new float[31];
    /**
     * Pan offset in screen pixels, accumulated from drag deltas in mode 4 and applied with
     * translate before the zoom.
     */
    private float mPosX;
    private float mPosY;

    /**
     * Last position of the active pointer; each ACTION_MOVE pans by the difference from it.
     */
    private float mLastTouchX;
    private float mLastTouchY;
    private static final int INVALID_POINTER_ID = -1;


    /**
     * Focus of the latest pinch, used as the pivot of canvas.scale so zooming grows around the
     * fingers.
     */
    private float scalePointX;
    private float scalePointY;

    // The ‘active pointer’ is the one currently moving our object.
    private int mActivePointerId = INVALID_POINTER_ID;

    /**
     * Screen length of one span (Lx / nv), also used as the tap tolerance around a support.
     */
    float Longitud;
    /**
     * Raw view coordinates of the last touch, set by onTouchEvent and read by onDraw. After a
     * placement they are set to 0, which in the unpanned view lies above the beam band, so the
     * next redraw does not apply the same tap again.
     */
    float X;
    float Y;
    /**
     * Per support, Pprincipal.iapoyos + 1, recorded when a support is placed there.
     */
    int[] apoyodibujado = new int[31];
    /**
     * Number of point loads stored in each span. onDraw only adds while it is 3 or less, so slots
     * 1 to 4 are the only ones used.
     */
    static int[] itramo = new int[30];
    /**
     * [span][slot] flag: a 1 makes the draw loop render the point load held in that slot of
     * Pprincipal.FuPuntual / DistanciaPuntual.
     */
    static int[][] fuerzapuntualdibujada = new int[30][5];
    /**
     * Set to 1 when a new point load's distance equals one already in the span; ifrep then holds
     * that slot, so the load is overwritten rather than appended.
     */
    public static int fuerzarepetida;
    public static int ifrep;
    public static int hc; // ALTURA DEL CANVAS
    public static int bc; // ANCHURA DEL CANVAS

    /**
     * Constructor with an AttributeSet, used when the view is inflated from a layout; it wires the
     * pinch detector to ScaleListener.
     */
    public DrawingView(Context context, AttributeSet atrs) {
        super(context, atrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paired with canvas.restore() at the end, so the pan and zoom below apply only to this
        // drawing pass.
        canvas.save();
        // Translating before scaling keeps the pan in screen pixels, so it is not multiplied by
        // the zoom.
        canvas.translate(mPosX,mPosY);
        Paint paint = new Paint();
        // EVITO que las letras se reescalen al hacer zoom
        paint.setTextScaleX(1f/mScaleFactor);
        // No muesrto el segmento sobresalir al hacder zoom
        paint.setStrokeJoin(Paint.Join.ROUND);
        // ZOOMEO
        canvas.scale(mScaleFactor, 1f,scalePointX,scalePointY);
        // After translate and scale, the clip bounds give the visible area in drawing coordinates.
        // Tap positions are divided by the zoom and offset by r.left / r.top to land in the same
        // space; unpanned at zoom 1, a tap at x = 300 maps to 300.
        Rect r = canvas.getClipBounds();


        hc = canvas.getHeight(); // ALTURA DEL CANVAS
        bc = canvas.getWidth(); // ANCHURA DEL CANVAS
        // Sizes follow the canvas so the sketch fits any screen, with integer division. For hc =
        // 1440: stroke_medio 10, fuente 60, radioapoyos 40, grosor_linea 1. Any hc below 722 makes
        // grosor_linea 0, which Paint treats as a hairline.
        int stroke_medio = hc/144, fuente_grande=hc/24, fuente = hc/24, fuente_separacion= bc/230;
        int stroke_fino = stroke_medio/2;
        int radioapoyos=hc/36;
        int grosor_linea=hc/722;
        paint.setStyle(Paint.Style.STROKE);
        // DIBUJO LAS LINEAS VERTICALES

        paint.setColor(ContextCompat.getColor(getContext(), R.color.LINEAS));
        paint.setStrokeWidth(1);
        // Count of horizontal grid lines so that square cells of bc/20 cover the height. With hc =
        // 1080 and bc = 1920: 1080*20/1920 = 11 by integer division, plus 1 gives 12, so lines run
        // from y = 0 to 1152 in steps of 96.
        int altura_cuadros = hc * 20  / bc+1;
        // Vertical lines at bc*i/20 for i = 1 to 19. A width of 1/mScaleFactor keeps them one
        // pixel wide once x is zoomed.
        for (int i = 1; i <= 19; i++) {
            float xpos = bc * i / 20;
            paint.setStrokeWidth(1/mScaleFactor);
            canvas.drawLine(xpos, 0, xpos, hc, paint);
        }

        // Horizontal grid lines (xpos is a y value here). Width 1 suffices because y is never
        // scaled.
        for (int i = 0; i <= altura_cuadros; i++) {
            float xpos = bc * i / 20;
            paint.setStrokeWidth(1);
            canvas.drawLine(0, xpos, bc, xpos, paint);
        }

        paint.setColor(Color.rgb(160,160,160));

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(stroke_medio/mScaleFactor);
        // Beam body: a grey band from bc/20 to bc - bc/20 (90% of the width), hc/10 tall and
        // centred on hc/2.
        canvas.drawRect(bc / 20, (hc/2)-(hc/20)/mScaleFactor1, bc - bc / 20,(hc/2) + (hc /20)/mScaleFactor1,paint);
        paint.setColor(Color.rgb(0,0,0));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke_medio);
        // Thicker top and bottom edges, then the same rectangle again in STROKE style as an
        // outline.
        canvas.drawLine(bc / 20, (hc/2) + (hc /20)/mScaleFactor1, bc - bc / 20,(hc/2) + (hc/20)/mScaleFactor1,paint);
        canvas.drawLine(bc / 20, (hc/2) - (hc/20)/mScaleFactor1, bc - bc / 20,(hc/2) - (hc/20)/mScaleFactor1,paint);
        paint.setStrokeWidth(stroke_medio/mScaleFactor);
        canvas.drawRect(bc / 20, (hc/2)-(hc/20)/mScaleFactor1, bc - bc / 20,(hc/2) + (hc /20)/mScaleFactor1,paint);
        paint.setStyle(Paint.Style.FILL);

        // DIBUJO LOS APOYOS
        paint.setColor(Color.rgb(240,0,0));
        // Usable beam length, 90% of the width, computed in int first: bc = 1920 gives 1728.
        float Lx = bc *9/10;
        float anca0 = bc / 20; // ANCHO INICIAL 
        // CALCULO LA LONGITUD ENTRE APOYOS
        Longitud = Lx / Pprincipal.nv;
        // Places supports from bc/20 in steps of Lx/nv. For bc = 1920 and nv = 3 that is 96, 672,
        // 1248, 1824, each marked by a small square.
        for (int i = 1; i <= Pprincipal.nv + 1; i++) {
            coordapoyos[i]=anca0;
            canvas.drawRect(anca0-5/mScaleFactor, (hc/2)-5/mScaleFactor1, anca0+5/mScaleFactor, (hc/2)+5/mScaleFactor1, paint);
            anca0 += (Lx) / Pprincipal.nv;
        }
        // SE PULSÓ EL APOYO EN LA APP Y CON LA PANTALLA TÁCTIL SE ASIGNA EN DICH POSICIÓN
        // A VECES EL REGISTRO DEL CLICK ES ALGO IRREAL, Y POR ESO SE AMPLIA EL RANGO DE TOLERANCIA
        if (Pprincipal.iapoyosseleccionado == 1&&(Y/mScaleFactor1+r.top>=(hc/2-(hc/20)-(hc/40))&&Y/mScaleFactor1+r.top<=(hc/2+(hc/20)+(hc/40)))) {
            // Mode 1, placing a support: the tap must lie within Longitud/3 of a support. These
            // windows are narrower than the spacing, so at most one support matches (Longitud 576
            // gives ±192). The current support settings are copied into that index.
            for (int i = 1; i <= Pprincipal.nv + 1; i++) {
                if (X/mScaleFactor+r.left >= (coordapoyos[i] - Longitud / 3) && X/mScaleFactor+r.left <= (coordapoyos[i] + Longitud / 3)) {
                    Pprincipal.Code0[i] = Pprincipal.TipoApoyo;
                    Pprincipal.bApoyo[i] = Pprincipal.aapoyo;
                    Pprincipal.Hsup[i] = Pprincipal.harr;
                    Pprincipal.Hinf[i] = Pprincipal.habj;
                    Pprincipal.LabelS[i] = Pprincipal.Sarr;
                    Pprincipal.LabelI[i] = Pprincipal.Sabj;
                    apoyodibujado[i] = Pprincipal.iapoyos+1;
                    Pprincipal.AsNud[i]=Pprincipal.aasentamiento;
                    X=0;
                    Y=0;
                }
            }
        }
        // ACABO LA UBICACIÓN DE LOS APOYOS
        // UBICACIÓN DE LA FUERZA PUNTUAL
        if (Pprincipal.iapoyosseleccionado == 2&&(Y/mScaleFactor1+r.top>=(hc/2-(hc/20)-(hc/40))&&Y/mScaleFactor1+r.top<=(hc/2+(hc/20)+(hc/40)))) {
            // Mode 2, placing a point load: the tap must fall between supports i and i+1, and
            // parametrofuerza must be 1.
            for (int i = 1; i <= Pprincipal.nv; i++) {
                if (X/mScaleFactor+r.left >= (coordapoyos[i]) && X/mScaleFactor+r.left <= (coordapoyos[i + 1] ) && Pprincipal.parametrofuerza == 1) {
                    // GUARDO LA FUERZA PUNTUAL DIBUJADA en un array para luego ser dibujado en el cálculo si al evaluar la distancia el usuario no ha escrito una puntual fuera del segmento.
                    if (itramo[i] <= 3) {
                        // The entered distance must not exceed the span length S[i], and the span
                        // must have a nonzero length. Otherwise only a dmt toast is shown.
                        if (Pprincipal.S[i] >= Pprincipal.Ddrawing && Pprincipal.S[i] != 0) {

                            // Scans slots 1 to 4 for an equal distance; if several match, the last
                            // one wins.
                            fuerzarepetida = 0;
                            for (int y = 1; y <= 4; y++) {
                                if (Pprincipal.DistanciaPuntual[i][y] == Pprincipal.Ddrawing) {
                                    fuerzarepetida = 1;
                                    ifrep = y;
                                }
                            }
                            // Appends at slot itramo+1, then counts it. With 2 loads already
                            // present, the new one goes to slot 3 and the count becomes 3.
                            if (fuerzarepetida == 0) {
                                Pprincipal.FuPuntual[i][itramo[i] + 1] = Pprincipal.Fdrawing;
                                Pprincipal.DistanciaPuntual[i][itramo[i] + 1] = Pprincipal.Ddrawing;
                                fuerzapuntualdibujada[i][itramo[i] + 1] = 1;
                                // NUMERO DE FUERZAS PUNUTALES QUE HAY EN UN SEGMENTO
                                itramo[i] += 1;
                                X=0;
                                Y=0;
                                // Cleared so further taps add nothing until parametrofuerza is set
                                // back to 1.
                                Pprincipal.parametrofuerza=0;

                            } else {
                                Pprincipal.FuPuntual[i][ifrep] = Pprincipal.Fdrawing;
                                Pprincipal.DistanciaPuntual[i][ifrep] = Pprincipal.Ddrawing;
                                fuerzapuntualdibujada[i][ifrep] = 1;
                                X=0;
                                Y=0;
                                Pprincipal.parametrofuerza=0;
                            }

                        } else {
                            Toast.makeText(getContext(),
                                    getResources().getString(R.string.dmt),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(),
                                getResources().getString(R.string.pafp),
                                Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }
        // EL USUARIO PULSÓ EL CLICK DE CARGA
        if (Pprincipal.iapoyosseleccionado == 3 && (Y/mScaleFactor1+r.top>=((hc/2)-(hc/20)-(hc/40))&&Y/mScaleFactor1+r.top<=((hc/2)+(hc/20)+(hc/40)))){
            for (int i = 1; i <= Pprincipal.nv ; i++) {
                if (X/mScaleFactor+r.left >= (coordapoyos[i]) && X/mScaleFactor+r.left <= (coordapoyos[i + 1]  ) && Pprincipal.parametroW == 1) {
                    if(Pprincipal.VoMdrawing == 1)
                    {
                        Pprincipal.wViva[i] = Pprincipal.Wdrawing * Pprincipal.AnchoColaborante;
                    }
                    else
                    {
                        Pprincipal.wMuerta[i] = Pprincipal.Wdrawing * Pprincipal.AnchoColaborante;
                    }
                    X=0;
                    Y=0;
                }
            }
        }

        // EL USUARIO PULSÓ EL CLICK DE Longitud DE VANO
        if (Pprincipal.iapoyosseleccionado == 5 &&(Y/mScaleFactor1+r.top>=(hc/2-(hc/20)-(hc/40)))&&(Y/mScaleFactor1+r.top<=(hc/2+(hc/20)+(hc/40)))) {
            // Mode 5: with parametroLong == 1, the tapped span's real length S[i] becomes
            // Ldrawing.
            for (int i = 1; i <= Pprincipal.nv; i++) {
                if (X/mScaleFactor+r.left >= (coordapoyos[i]) && X/mScaleFactor+r.left <= (coordapoyos[i + 1])) {
                    if (Pprincipal.parametroLong == 1) {
                        Pprincipal.S[i] = Pprincipal.Ldrawing;
                        X=0;
                        Y=0;
                    }
                }
            }
        }

        // DIBUJO LOS APOYOS

        for (int i = 1; i <= Pprincipal.nv + 1; i++) {
            // Supports never assigned get empty or "none" defaults here, so the equals checks
            // below do not hit a null string.
            if (Pprincipal.Code0[i] == null) {
                Pprincipal.Code0[i] = "";
                Pprincipal.LabelS[i] = "none";
                Pprincipal.LabelI[i] = "none";
                Pprincipal.bApoyo[i] = 0;
                Pprincipal.Hsup[i] = 0;
                Pprincipal.Hinf[i] = 0;
            }
            // "F" support: a filled triangle under the beam, apex at the beam's bottom edge, bc/20
            // deep and bc/20 wide before zoom, then outlined with a heavier base line.
            if (Pprincipal.Code0[i].equals("F")) {
                paint.setColor(Color.rgb(255, 153, 51));
                paint.setStyle(Paint.Style.FILL);
                Path triangulo = new Path();
                triangulo.moveTo(coordapoyos[i], (hc/2)+(hc/20)/mScaleFactor1);
                triangulo.lineTo(coordapoyos[i] + (bc/40)/mScaleFactor, (hc/2) + ((hc/20) +(bc/20))/mScaleFactor1);
                triangulo.lineTo(coordapoyos[i] - (bc/40)/mScaleFactor, (hc/2) + ((hc/20)+(bc/20))/mScaleFactor1);
                triangulo.lineTo(coordapoyos[i], (hc/2)+(hc/20)/mScaleFactor1);
                triangulo.close();
                canvas.drawPath(triangulo, paint);
                paint.setColor(Color.rgb(0,0,0));
                paint.setStrokeWidth(stroke_medio/mScaleFactor);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(triangulo, paint);
                paint.setStrokeWidth(stroke_medio);
                canvas.drawLine(coordapoyos[i] + (bc / 40)/mScaleFactor, (hc / 2) + ((hc / 20) + (bc / 20))/mScaleFactor1, coordapoyos[i] - (bc / 40)/mScaleFactor, (hc / 2) + ((hc / 20) + (bc / 20))/mScaleFactor1, paint);
            }
            // "E" support: a bc/40-wide block spanning the beam depth plus bc/80 above and below,
            // with heavier top and bottom edges.
            if (Pprincipal.Code0[i].equals("E")) {
                paint.setColor(Color.rgb(255, 153, 51));
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(coordapoyos[i]-(bc/80)/mScaleFactor, (hc/2)-((hc/20)+bc/80)/mScaleFactor1, coordapoyos[i]+(bc/80)/mScaleFactor, (hc/2)+((hc/20)+bc/80)/mScaleFactor1, paint);
                paint.setColor(Color.rgb(0,0,0));
                paint.setStrokeWidth(stroke_medio/mScaleFactor);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(coordapoyos[i]-(bc/80)/mScaleFactor, (hc/2)-((hc/20)+bc/80)/mScaleFactor1, coordapoyos[i]+(bc/80)/mScaleFactor, (hc/2)+((hc/20)+bc/80)/mScaleFactor1, paint);
                paint.setStrokeWidth(stroke_medio);
                canvas.drawLine(coordapoyos[i]-(bc/80)/mScaleFactor, (hc/2)-((hc/20)+bc/80)/mScaleFactor1, coordapoyos[i]+(bc/80)/mScaleFactor, (hc/2)-((hc/20)+bc/80)/mScaleFactor1, paint);
                canvas.drawLine(coordapoyos[i]-(bc/80)/mScaleFactor, (hc/2)+((hc/20)+bc/80)/mScaleFactor1, coordapoyos[i]+(bc/80)/mScaleFactor, (hc/2)+((hc/20)+bc/80)/mScaleFactor1, paint);
            }

            // "R" support: a circle of radius bc/80 on the beam axis.
            if (Pprincipal.Code0[i].equals("R")) {
                paint.setColor(Color.rgb(255, 153, 51));
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(coordapoyos[i], (hc / 2), (bc/80)/mScaleFactor, paint);
                paint.setColor(Color.rgb(0,0,0));
                paint.setStrokeWidth(stroke_medio/mScaleFactor);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(coordapoyos[i], (hc / 2), (bc/80)/mScaleFactor, paint);

            }

            // "Col" support: a grey column stub hc/10 tall above the beam when LabelS is not
            // "none", and below it when LabelI is not "none".
            if (Pprincipal.Code0[i].equals("Col")) {
                if (Pprincipal.LabelS[i].equals("none") == false) {
                    paint.setColor(Color.rgb(160,160,160));
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(coordapoyos[i]-(bc/80)/mScaleFactor, (hc/2)-((hc/20)+hc/10)/mScaleFactor1, coordapoyos[i]+(bc/80)/mScaleFactor, (hc/2)-(hc/20)/mScaleFactor1,paint);
                    paint.setColor(Color.rgb(0,0,0));
                    paint.setStrokeWidth(stroke_medio/mScaleFactor);
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawRect(coordapoyos[i]-(bc/80)/mScaleFactor, (hc/2)-((hc/20)+hc/10)/mScaleFactor1, coordapoyos[i]+(bc/80)/mScaleFactor, (hc/2)-(hc/20)/mScaleFactor1,paint);
                    paint.setStrokeWidth(stroke_medio);
                    canvas.drawLine(coordapoyos[i]-(bc/80)/mScaleFactor, (hc/2)-(hc/20)/mScaleFactor1, coordapoyos[i]+(bc/80)/mScaleFactor, (hc/2)-(hc/20)/mScaleFactor1,paint);
                    canvas.drawLine(coordapoyos[i]-(bc/80)/mScaleFactor, (hc/2)-(hc/10)/mScaleFactor1-(hc/20), coordapoyos[i]+(bc/80)/mScaleFactor, (hc/2)-((hc/20)+hc/10)/mScaleFactor1,paint);
                }
                if (Pprincipal.LabelI[i].equals("none") == false) {
                    paint.setColor(Color.rgb(160,160,160));
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(coordapoyos[i]-(bc/80)/mScaleFactor, ((hc/2)+(hc/20)/mScaleFactor1), coordapoyos[i]+(bc/80)/mScaleFactor, (hc/2)+((hc/20)+hc/10)/mScaleFactor1,paint);
                    paint.setColor(Color.rgb(0,0,0));
                    paint.setStrokeWidth(stroke_medio/mScaleFactor);
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawRect(coordapoyos[i]-(bc/80)/mScaleFactor, ((hc/2)+(hc/20)/mScaleFactor1), coordapoyos[i]+(bc/80)/mScaleFactor, (hc/2)+((hc/20)+hc/10)/mScaleFactor1,paint);
                    paint.setStrokeWidth(stroke_medio);
                    canvas.drawLine(coordapoyos[i]-(bc/80)/mScaleFactor, (hc/2)+(hc/20)/mScaleFactor1, coordapoyos[i]+(bc/80)/mScaleFactor, (hc/2)+(hc/20)/mScaleFactor1,paint);
                    canvas.drawLine(coordapoyos[i]-(bc/80)/mScaleFactor, (hc/2)+(hc/10)/mScaleFactor1+(hc/20), coordapoyos[i]+(bc/80)/mScaleFactor, (hc/2)+((hc/20)+hc/10)/mScaleFactor1,paint);
                }
            }
            //Tramos del Gráfico
            if (i != Pprincipal.nv + 1) {
                // Total dead load for the span: its own wMuerta plus Pmuerto plus wViga ×
                // AnchoColaborante. It is drawn only when nonzero.
                double Pm = Pprincipal.wMuerta[i];
                Pm = Pm+Pprincipal.Pmuerto+Pprincipal.wViga*Pprincipal.AnchoColaborante;
                if (Pm != 0) {
                    // MUEERTA
                    paint.setColor(Color.BLACK);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(stroke_fino/mScaleFactor);
                    float incremento = 0;
                    // Arrow count is ceil(22 × zoom / nv), spaced Longitud/(count−1) so the first
                    // arrow sits on support i and the last on i+1. For nv = 3 at zoom 1 that gives
                    // 8 arrows, Longitud/7 apart. The spacing is only computed for x ≠ 1, so a
                    // count of 1 draws one arrow without dividing by zero.
                    for (int x = 1; x<=Math.ceil(22*mScaleFactor/Pprincipal.nv);x++) {
                        if (x != 1) {
                            incremento += (float) (Longitud/(Math.ceil(22*mScaleFactor/Pprincipal.nv)-1));
                        }
                        // Dead-load shafts, hc/10 long, in a row starting hc/10 + radioapoyos
                        // above the beam's top edge.
                        canvas.drawLine(coordapoyos[i] + incremento, hc / 2 - (hc / 20) - (hc / 10) - radioapoyos, coordapoyos[i] + incremento, hc / 2 - (hc / 20) - (hc / 10) - (hc / 10) - radioapoyos, paint);
                        // DIBUJO LAS FLECHAS DE LAS CARGAS
                        paint.setStyle(Paint.Style.FILL);
                        Path triangulo = new Path();
                        // Downward arrowhead: 40/zoom wide and radioapoyos tall, tip at the bottom
                        // of the shaft.
                        triangulo.moveTo(coordapoyos[i]+ incremento , hc / 2 - (hc / 20) - (hc / 10)-radioapoyos);
                        triangulo.lineTo(coordapoyos[i] + incremento+(20/mScaleFactor) , hc / 2 - (hc / 20) - (hc / 10)-radioapoyos-radioapoyos);
                        triangulo.lineTo(coordapoyos[i] + incremento-(20/mScaleFactor) , hc / 2 - (hc / 20) - (hc / 10)-radioapoyos-radioapoyos);
                        triangulo.lineTo(coordapoyos[i]+ incremento , hc / 2 - (hc / 20) - (hc / 10)-radioapoyos);
                        triangulo.close();
                        canvas.drawPath(triangulo, paint);
                    }


                    paint.setTextSize(fuente_grande/mScaleFactor1);
                    // Dibujo el número y la carga de cada tramo
                    canvas.drawText(Double.toString(Math.round(Pm*1000)/1000.0) + " T/m", coordapoyos[i] + fuente_separacion, hc / 2 - (hc / 20)-(hc/10) - (hc/10) - radioapoyos, paint);
                }
                // Live load total, wViva plus wNorma × AnchoColaborante, drawn in blue in the row
                // just above the beam.
                Pm = Pprincipal.wViva[i];
                Pm = Pm+Pprincipal.wNorma*Pprincipal.AnchoColaborante;
                if (Pm != 0) {
                    // Viva
                    paint.setColor(Color.rgb(53,97,172));
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(stroke_fino/mScaleFactor);
                    float incremento = 0;
                    for (int x = 1; x<=Math.ceil(22*mScaleFactor/Pprincipal.nv);x++) {
                        if (x != 1) {
                            incremento += (float) (Longitud/(Math.ceil(22*mScaleFactor/Pprincipal.nv)-1));
                        }
                        canvas.drawLine(coordapoyos[i]+ incremento, hc / 2 - (hc / 20), coordapoyos[i]+ incremento , hc / 2 - (hc / 20) - (hc / 10), paint);//LLINEA
                        // DIBUJO LAS FLECHAS DE LAS CARGAS
                        paint.setStyle(Paint.Style.FILL);
                        Path triangulo = new Path();
                        triangulo.moveTo(coordapoyos[i]+ incremento , hc / 2 - (hc / 20));
                        triangulo.lineTo(coordapoyos[i] + incremento+(20/mScaleFactor) , hc / 2 - (hc / 20) - radioapoyos);
                        triangulo.lineTo(coordapoyos[i] + incremento-(20/mScaleFactor) , hc / 2 - (hc / 20) -radioapoyos);
                        triangulo.lineTo(coordapoyos[i]+ incremento , hc / 2 - (hc / 20));
                        triangulo.close();
                        canvas.drawPath(triangulo, paint);
                    }

                    paint.setTextSize(fuente_grande/mScaleFactor1);
                    // Dibujo el número y la carga de cada tramo
                    canvas.drawText(Double.toString(Math.round(Pm*1000)/1000.0) + " T/m", coordapoyos[i] +fuente_separacion , hc / 2 - (hc / 20) - (hc/10), paint);
                }
                // Point loads whose slot is flagged are drawn in a third row above the dead-load
                // row.
                for (int x = 1 ; x<=4;x++) {
                    if(fuerzapuntualdibujada[i][x] == 1)
                    {
                        paint.setColor(Color.BLACK);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(stroke_fino/mScaleFactor);
                        // Maps the load's distance in metres onto the screen span. A 2 m position
                        // in a 6 m span with Longitud 576 lands 192 units right of support i.
                        float incremento = Float.parseFloat(Double.toString((Pprincipal.DistanciaPuntual[i][x]*Longitud)/Pprincipal.S[i]));
                        canvas.drawLine(coordapoyos[i] + incremento, hc / 2 - (hc / 20) - (hc / 10) - radioapoyos-hc / 10- radioapoyos, coordapoyos[i] + incremento , hc / 2 - (hc / 20) - (hc / 10) - (hc / 10) - radioapoyos-hc / 10- radioapoyos, paint);
                        // DIBUJO LAS FLECHAS DE LAS CARGAS
                        paint.setStyle(Paint.Style.FILL);
                        Path triangulo = new Path();
                        triangulo.moveTo(coordapoyos[i]+ incremento , hc / 2 - (hc / 20) - (hc / 10)-radioapoyos-hc/ 10- radioapoyos);
                        triangulo.lineTo(coordapoyos[i] + incremento+(20/mScaleFactor) , hc / 2 - (hc / 20) -radioapoyos-(hc / 10)-radioapoyos-hc/ 10- radioapoyos);
                        triangulo.lineTo(coordapoyos[i] + incremento-(20/mScaleFactor) , hc / 2 - (hc / 20) -radioapoyos-(hc / 10)-radioapoyos-hc/ 10- radioapoyos);
                        triangulo.lineTo(coordapoyos[i]+ incremento , hc / 2 - (hc / 20) - (hc / 10)-radioapoyos-hc/ 10- radioapoyos);
                        triangulo.close();
                        canvas.drawPath(triangulo, paint);

                        paint.setTextSize(fuente_grande/mScaleFactor1);
                        // The force value is printed as stored, without rounding.
                        canvas.drawText(Double.toString(Pprincipal.FuPuntual[i][x])+" T" , coordapoyos[i] + incremento + fuente_separacion, hc / 2 - (hc / 20) -(hc / 10)-hc / 10- radioapoyos-hc/ 10- radioapoyos, paint);

                    }
                }
                // Dibujo la longitud de cada tramo
                paint.setColor(Color.BLACK);
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(grosor_linea);
                String tramo = Double.toString(Pprincipal.S[i]) + " m";
                paint.setTextSize(fuente);
                paint.setTextSize(fuente_grande/mScaleFactor1);
                // coordapoyos[i]/2 + (coordapoyos[i+1] − width)/2 equals the span midpoint minus
                // half the text width. Supports at 96 and 672 with 100-wide text give 334,
                // centring the label below the beam.
                canvas.drawText(tramo, coordapoyos[i] / 2 + ((coordapoyos[i + 1] - paint.measureText(tramo)) / 2), (hc/2) + (hc/20) + fuente , paint);
            }
        }
        // Undoes the pan and zoom set up at the start of onDraw.
        canvas.restore();
   }

    //PERMITE EL TOUCH
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //OBTENGO LA POSICIÓN DONDE EL USUARIO HA PULSADO
        X = event.getX();
        // Every touch stores its position whatever the mode; onDraw decides on the next redraw
        // whether it places anything.
        Y = event.getY();
        // The detector sees each event first, so isInProgress below knows whether a pinch is under
        // way.
        if (Pprincipal.iapoyosseleccionado == 4) { // EMPIEZO PINCH ZOOM
            mScaleDetector.onTouchEvent(event);

            final int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                // First finger down becomes the active pointer, and its position is the start for
                // drag deltas.
                case MotionEvent.ACTION_DOWN: {
                    final float x = event.getX();
                    final float y = event.getY();

                    mLastTouchX = x;
                    mLastTouchY = y;
                    mActivePointerId = event.getPointerId(0);
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    // Pans by the active pointer's movement unless a pinch is in progress. The
                    // last position is updated either way, so the pan does not jump when the pinch
                    // ends.
                    final int pointerIndex = event.findPointerIndex(mActivePointerId);
                    final float x = event.getX(pointerIndex);
                    final float y = event.getY(pointerIndex);

                    // Only move if the ScaleGestureDetector isn’t processing a gesture.
                    if (!mScaleDetector.isInProgress()) {
                        final float dx = x - mLastTouchX;
                        final float dy = y - mLastTouchY;
                        mPosX += dx;
                        mPosY += dy;

                    }
                    mLastTouchX = x;
                    mLastTouchY = y;
                    break;
                }

                // Lifting the last finger or cancelling ends the drag, leaving no active pointer.
                case MotionEvent.ACTION_UP: {
                    mActivePointerId = INVALID_POINTER_ID;
                    break;
                }

                case MotionEvent.ACTION_CANCEL: {
                    mActivePointerId = INVALID_POINTER_ID;
                    break;
                }

                // Decodes which pointer went up. If it was the active one, tracking moves to the
                // other of the first two pointers, and its position resets the baseline so the
                // view does not jump.
                case MotionEvent.ACTION_POINTER_UP: {
                    final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                            >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = event.getPointerId(pointerIndex);
                    if (pointerId == mActivePointerId) {
                        // This was our active pointer going up. Choose a new
                        // active pointer and adjust accordingly.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        mLastTouchX = event.getX(newPointerIndex);
                        mLastTouchY = event.getY(newPointerIndex);
                        mActivePointerId = event.getPointerId(newPointerIndex);
                    }
                    break;
                }
            }
            // Returning true keeps the rest of the gesture coming in mode 4.
            invalidate(); // FORCES CANVAS ZOOM
            return true;
        }
        else
        {
            // In the other modes, false is returned from ACTION_DOWN, so Android delivers no
            // further events for that gesture and each tap is seen only where it went down.
            invalidate(); // FORCES CANVAS ZOOM
            return false;
        }

    }

    /**
     * Pinch listener: it changes only the zoom and its pivot, which onDraw applies through
     * canvas.scale.
     */
    private class ScaleListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {

                // The zoom compounds across gesture steps, then is clamped to 1–5: a step of 1.5
                // from 4 gives 6, which is cut to 5.
                mScaleFactor *= detector.getScaleFactor();

            // Don’t let the object get too small or too large.
                mScaleFactor= Math.max(1f,Math.min(mScaleFactor, 5.0f));
                scalePointX = detector.getFocusX();
                scalePointY = detector.getFocusY();



            // Redraws at the new zoom; returning true makes the detector treat each step's factor
            // as applied.
            invalidate();

            return true;
        }
    }
}
