/*
 * Runs the app once under Robolectric against a local quiz server and reports what a user would
 * see: the toolbar title, every shown non-empty text under the main frame, and a PNG of the whole
 * window. The test starts the server first, then builds MainActivity through its full lifecycle
 * and drains the main looper before reading any view. Only after that does it render the decor
 * view into a bitmap, and it stops the server last. Native graphics mode and the fixed 360x640dp
 * xhdpi qualifiers give a screenshot that is really drawn and always the same size.
 */
package com.brivatix.pragueuniversity;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import quizserver.QuizServer;

/**
 * The README's start command (mvn test -Dtest=StartApp): starts the quiz server from stubs/, opens the app as a user
 * does, prints the toolbar title and the visible texts and writes target/screenshots/main_activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        QuizServer server = AppTestSupport.startServer();
        System.out.println("Quiz server at " + server.url());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs everything queued on the main looper during setup, so the views read below show the
        // state after that posted work rather than the state right after onResume.
        shadowOf(Looper.getMainLooper()).idle();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("Toolbar title: " + toolbar.getTitle());
        printTexts(activity.findViewById(R.id.main_frame_layout));

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which at xhdpi (density 2) and
        // 360x640dp is about 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/main_activity.png");
        // Creates target/screenshots when it does not exist yet, since FileOutputStream cannot
        // create missing parent directories.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen: " + out.getAbsolutePath());
        server.stop();
    }

    /**
     * Walks the tree depth-first and never descends into a TextView. isShown also requires every
     * ancestor to be visible, so texts inside hidden containers are left out, and plain non-group
     * views are skipped.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
