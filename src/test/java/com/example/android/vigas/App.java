package com.example.android.vigas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Drives the app as a user does: fields, clicks, list rows, taps on the drawing. */
final class App {

    /**
     * Runs the main screen through create, start and resume, so its views and lists exist before
     * the first call.
     */
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The activity that {@code from} started last, created from the intent the app sent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // This takes the intent off the queue, so a second call sees the one started after it, or
        // null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new screen gets the app's own intent, so the extras the app sent reach it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void row(Activity a, int listId, int position) {
        AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
        // Lets the adapter fill first; until then the row being clicked may not exist.
        idle();
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        idle();
    }

    static void select(Activity a, int spinnerId, String item) {
        Spinner spinner = (Spinner) a.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Items are matched by their displayed text, so a changed label fails with the error
            // below, not with a wrong pick.
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(item + " is not in the list");
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Main screen filled and launched: the beam editor it opens. */
    static Pprincipal launch(MainActivity main, String spans, String width) {
        click(main, R.id.button_Nuevo);
        type(main, R.id.NumTramos, spans);
        type(main, R.id.AnchoColaborante, width);
        click(main, R.id.button_Launch);
        return next(main, Pprincipal.class);
    }

    /** Picks a tool of the beam editor unless it is already the active one. */
    static void tool(Pprincipal p, int id, int mode) {
        // A click on the tool that is already active does something else: for the support tool it
        // opens the picker.
        if (Pprincipal.iapoyosseleccionado != mode) {
            click(p, id);
        }
    }

    /** The support picker, opened by a second tap on the support tool. */
    static apoyos picker(Pprincipal p) {
        tool(p, R.id.apoyo, 1);
        click(p, R.id.apoyo);
        return next(p, apoyos.class);
    }

    /** A tap on the drawing at a fraction of its width, on the beam, then the frame it asks for. */
    static void tap(Pprincipal p, float fractionOfWidth) {
        DrawingView view = (DrawingView) p.findViewById(R.id.ImageView_dibuja);
        float x = view.getWidth() * fractionOfWidth, y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Draws the view once, which runs the drawing pass the tap requested.
        draw(view);
    }

    /** Support i (1-based) of n spans, as a fraction of the drawing's width. */
    static float support(int i, int spans) {
        // The supports are spread over the middle 90% of the width. With 2 spans: 0.05, 0.50 and
        // 0.95.
        return 0.05f + 0.9f * (i - 1) / spans;
    }

    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Two spans of 5 m on three fixed supports with a dead load of w T/m² over the width. */
    static Pprincipal twoSpans(MainActivity main, String w) {
        // Two spans with a collaborating width of 1, so the span loads equal w.
        return spans(launch(main, "2", "1"), 2, "5", w);
    }

    /** In the beam editor: n spans of one length on fixed supports, each with a dead load of w. */
    static Pprincipal spans(Pprincipal p, int n, String length, String w) {
        tool(p, R.id.Longitud_Button, 5);
        type(p, R.id.LongitudTramo, length);
        for (int i = 1; i <= n; i++) {
            // Adding 0.4/n stays inside span i, short of its far support at 0.9/n. With n = 2 the
            // taps land at 0.25 and 0.70.
            tap(p, support(i, n) + 0.4f / n);
        }
        tool(p, R.id.apoyo, 1);
        for (int i = 1; i <= n + 1; i++) {
            tap(p, support(i, n));
        }
        tool(p, R.id.distribuida, 3);
        type(p, R.id.Cdist, w);
        for (int i = 1; i <= n; i++) {
            tap(p, support(i, n) + 0.4f / n);
        }
        return p;
    }
}
