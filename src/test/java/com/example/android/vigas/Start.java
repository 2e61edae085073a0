/*
 * Launches whichever activity the launcher intent names, walks its window's visible view tree into
 * a text outline, then draws the same window into a bitmap. The outline walk recurses through
 * ViewGroups. It reports spinners with the selected entry in brackets, edit fields with a disabled
 * mark and non-empty text views with a checked mark.
 */
package com.example.android.vigas;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (mvn -B test -Pstart): launches the app through its launcher intent, prints
 * what the first screen shows and writes target/start.png. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Resolving the launcher intent from the manifest means the test never names the activity
        // class. The class name is loaded by reflection, and the unchecked cast assumes it is an
        // Activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> main =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup runs create, start, resume and visible, so the view tree is built and attached
        // before it is printed and drawn.
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        System.out.println("Started " + main.getSimpleName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView());

        View root = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view's width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory. The try block closes the
        // stream even if compress throws, and the quality value has no effect on lossless PNG.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    private static void print(View view) {
        // Skipping a view that is not visible also skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < spinner.getCount(); i++) {
                // The selected entry is wrapped in brackets, as in " a [b] c".
                items.append(i == spinner.getSelectedItemPosition() ? " [" : " ")
                        .append(spinner.getItemAtPosition(i))
                        .append(i == spinner.getSelectedItemPosition() ? "]" : "");
            }
            System.out.println("  list:" + items);
        } else if (view instanceof EditText) {
            System.out.println("  field: \"" + ((EditText) view).getText() + "\""
                    + (view.isEnabled() ? "" : " (disabled)"));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText() + (view instanceof CompoundButton
                    && ((CompoundButton) view).isChecked() ? " (checked)" : ""));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
