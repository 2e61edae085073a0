/*
 * Shows the results PDF whose File is held in Resultados.FilePathResultados and lets the user
 * share it or leave. The viewer loads the file only when external storage is mounted, either
 * read-write or read-only. The share button wraps the same File in a FileProvider content URI and
 * grants the receiver read and write access. It then opens a chooser for an ACTION_SEND intent
 * with a subject and a three-line body from string resources. Returning sets
 * Resultados.botonseleccionado to 3 before finishing.
 */
package com.example.android.vigas;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

public class pdfreader extends AppCompatActivity {
    PDFView pdfView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfreader);

        ImageView sharebutton=(ImageView)findViewById(R.id.ShareButton);
        ImageView returnbutton=(ImageView)findViewById(R.id.Return_Button);

        returnbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Resultados.botonseleccionado=3;
                finish();

            }
        });




        sharebutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                File file=Resultados.FilePathResultados;

                // Another app needs a content URI, not a file path, to read the file; the
                // authority comes from a string resource and must match the provider the app
                // declares.
                Uri contentUri= FileProvider.getUriForFile(pdfreader.this,getString(R.string.vigasfile_provider_id),file);

                Intent calIntent = new Intent(android.content.Intent.ACTION_SEND);
                calIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                calIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                calIntent.setType("vnd.android.cursor.dir/email");
                calIntent.putExtra(Intent.EXTRA_STREAM,contentUri);
                calIntent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.Subject));
                calIntent.putExtra(Intent.EXTRA_TEXT, String.format(getResources().getString(R.string.Text1)+
                "\n"+getResources().getString(R.string.Text2) +"\n"+getResources().getString(R.string.Text3)));
                startActivity(Intent.createChooser(calIntent, "Send email..."));

            }
        });



        String state = Environment.getExternalStorageState();
        // Without mounted storage the view is left empty.
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {

            pdfView = (PDFView)findViewById(R.id.pdfreader);

         File file=Resultados.FilePathResultados;

           pdfView.fromFile(file).load();

        }

    }
}
