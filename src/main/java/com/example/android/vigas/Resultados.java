/*
 * Shows a results screen whose buttons set a shared static selection code and ask GraficaView to
 * redraw, plus a button that closes the activity. The code starts at 3 in onCreate, and
 * cambiarimagen swaps each of the first three buttons between its normal and highlighted drawable.
 * Choosing 4 shows a wait toast. Half a second later, on the main thread through mHandler, the
 * view is rendered into a bitmap and wrapped in a one-page PDF, the file is stored in a static
 * field, and pdfreader is started.
 */
package com.example.android.vigas;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;

import java.io.File;
import java.io.IOException;

public class Resultados extends AppCompatActivity {

    /**
     * Static, so it is shared across instances and visible to other classes. Values 1 to 3 match
     * the Momentos, Cortantes and Refuerzo buttons, and 4 matches the tables button.
     */
    static int botonseleccionado;

    /**
     * Created together with the activity on the main thread, so runnables posted to it run on that
     * thread, where views can be drawn.
     */
    private Handler mHandler = new Handler();

    /**
     * Assigned only after a successful save, so if saving fails it keeps its previous value.
     */
    static File FilePathResultados;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultados);

        //Se inicializa con el boton de los resultados a acero seleccionados
        botonseleccionado=3;

        final ImageButton Momentos = (ImageButton) findViewById(R.id.Momentos_Button);
        final ImageButton Cortantes = (ImageButton) findViewById(R.id.Cortante_Button);
        final ImageButton Refuerzo = (ImageButton) findViewById(R.id.Refuerzo_Button);
        ImageButton tablas = (ImageButton) findViewById(R.id.Tablas_Button);
        ImageButton volver = (ImageButton) findViewById(R.id.Volver_Button);
        final GraficaView GView = (GraficaView) findViewById(R.id.GraficaView);

        // Called once before any click so the Refuerzo button already shows its highlighted image
        // for the starting value 3.
        cambiarimagen(Momentos,Cortantes,Refuerzo);

        Momentos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                botonseleccionado=1;
                // The redraw is requested after the value changes, so the next draw happens with
                // the new selection.
                GView.invalidate();
                cambiarimagen(Momentos,Cortantes,Refuerzo);
            }
        });
        Cortantes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                botonseleccionado=2;
                GView.invalidate();
                cambiarimagen(Momentos,Cortantes,Refuerzo);
            }
        });
        Refuerzo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                botonseleccionado=3;
                GView.invalidate();
                cambiarimagen(Momentos,Cortantes,Refuerzo);
            }
        });
        tablas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Indicamos que este es el boton seleccionado
                botonseleccionado=4;
                GView.invalidate();

                //Notificación de espera del proceso
                Toast.makeText(Resultados.this, getResources().getString(R.string.Wait), Toast.LENGTH_LONG).show();

                //Este codigo se lanza tras 0.5 segundos para la generación del documento PDF
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        createPDF();
                    }
                }, 500);

                //Se desmarcan los otros botones
                cambiarimagen(Momentos,Cortantes,Refuerzo);
            }
        });
        volver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Resultados.this.finish();
            }
        });
    }

    /**
     * For 1, 2 or 3, exactly one of the three buttons gets its highlighted drawable; for any other
     * value, such as 4, all three get their normal ones.
     */
    private void cambiarimagen(ImageButton B1, ImageButton B2, ImageButton B3){
        if (botonseleccionado != 1){
            B1.setImageResource(R.drawable.momento);
        }
        else {
            B1.setImageResource(R.drawable.momentoseleccionado);
        }
        if (botonseleccionado != 2){
            B2.setImageResource(R.drawable.corte);
        }
        else {
            B2.setImageResource(R.drawable.corteseleccionado);
        }
        if (botonseleccionado != 3){
            B3.setImageResource(R.drawable.resultadoacero);
        }
        else {
            B3.setImageResource(R.drawable.resultadoaceroseleccionado);
        }
    }

    /**
     * Draws the tables view as it stands into one PDF page, saves it under the external files
     * directory and opens it in pdfreader.
     */
    private void createPDF() {
        GraficaView GView = (GraficaView) findViewById(R.id.GraficaView);
        // The bitmap takes the view's current size. createBitmap throws if either side is zero,
        // for example before layout.
        Bitmap bitmap = Bitmap.createBitmap(GView.getWidth(), GView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill comes first because a new ARGB_8888 bitmap is transparent, and any area
        // the view leaves undrawn would stay that way.
        canvas.drawColor(Color.WHITE);
        GView.draw(canvas);

        PDFBoxResourceLoader.init(getApplicationContext());
        try {
            PDDocument document = new PDDocument();
            // The page size equals the bitmap size in PDF units. For example, a 1080x1920 view
            // gives a 1080x1920 page that the image drawn at 0,0 fills exactly.
            PDPage page = new PDPage(new PDRectangle(bitmap.getWidth(), bitmap.getHeight()));
            document.addPage(page);
            PDPageContentStream contenido = new PDPageContentStream(document, page);
            contenido.drawImage(LosslessFactory.createFromImage(document, bitmap), 0, 0);
            // The stream is closed before save so its drawing is written into the page.
            contenido.close();
            // The name is fixed, so each export overwrites the previous Resultados.pdf in the
            // app's external files directory.
            File file = new File(getExternalFilesDir(null), "Resultados.pdf");
            document.save(file);
            document.close();
            FilePathResultados = file;
            startActivity(new Intent(Resultados.this, pdfreader.class));
        } catch (IOException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

}
