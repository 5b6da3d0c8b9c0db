/*
 * Renders the launched app's decor view to PNG files in Robolectric's native graphics mode. Before
 * the first shot, the translator is pointed at a local TranslationServer. The try-with-resources
 * closes the server when the test ends, whether it passes or throws.
 */
package org.telegram.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.telegram.Others.AppSettings;
import org.telegram.ScreenTest;

import translateserver.TranslationServer;

/**
 * Starts the app with the translation stand-in server and writes what it shows to
 * target/screens/home.png; with -Dscreen=N (or N,M,...) it then opens each home row N in turn and
 * writes screen-N.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenshotTest extends ScreenTest {

    @Test
    public void start() throws Exception {
        try (TranslationServer server = TranslationServer.start(0)) {
            launch();
            AppSettings.setTranslatorHost(server.getAddress());
            shoot("home");
            String screen = System.getProperty("screen");
            // Without the screen property only home.png is written. Each listed row is parsed as
            // an int, so a value that is not a number fails with NumberFormatException.
            for (String row : screen == null ? new String[0] : screen.split(",")) {
                open(Integer.parseInt(row));
                // One second of looper time lets the opened screen's delayed posts run before the
                // shot.
                idleFor(1000);
                shoot("screen-" + row);
                // No idle() follows, so the next open() relies on back having removed the screen
                // at once.
                activity.onBackPressed();
            }
        }
    }

    private void shoot(String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        // Sized to the laid-out decor view; a width or height of zero would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The path is relative to the working directory. mkdirs returns false when the folder
        // already exists, and that result is ignored.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
