/*
 * Robolectric harness with two uses. Run alone as a test, it starts Main, can jump to a level, and
 * replays drags given as system properties. It prints level, moves and score after each step and
 * saves the final window as a PNG. Its static helpers start, drag, touch and screen are what
 * GameTest drives the game with. Touches go to the window's decor view, so they pass down the view
 * tree as real touches would.
 */
package com.obsalia.unblock;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the game as the host would: mvn -q test -Dtest=Play [-Ddeveloper=true] [-Dlevel=N]
 * [-Ddrags="x1,y1,x2,y2;..."], then writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Play {

    @Test
    public void play() throws Exception {
        // Boolean.getBoolean is true only when the property "developer" equals "true", ignoring
        // case; if it is missing, this gives false. It is read before start so the first drawn
        // level uses it.
        Global.isDeveloper = Boolean.getBoolean("developer");
        View view = start();
        if (System.getProperty("level") != null)
            Global.mag.showLevel(Integer.parseInt(System.getProperty("level")));
        report();
        // If no drags are given, the default "" splits into one blank entry, which is skipped.
        // Empty entries such as "a;;b" are skipped the same way.
        for (String drag : System.getProperty("drags", "").split(";")) {
            if (drag.isBlank()) continue;
            // Each entry needs four comma-separated pixel values x1,y1,x2,y2; with fewer, indexing
            // p throws ArrayIndexOutOfBoundsException.
            String[] p = drag.split(",");
            drag(view, Float.parseFloat(p[0]), Float.parseFloat(p[1]), Float.parseFloat(p[2]),
                    Float.parseFloat(p[3]));
            report();
        }
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // folder does not exist.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality value 100.
            screen(view).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file.getAbsolutePath());
    }

    private static void report() {
        System.out.println("level " + Global.levelIndex + " moves " + Global.scoreLevel
                + " score " + Global.scoreValue);
    }

    /** Launches Main and returns its window's view. */
    static View start() {
        // setup() runs the activity through create, start and resume and makes it visible. The
        // decor view is the window's root, so it receives the touches and draws the whole screen.
        return Robolectric.buildActivity(Main.class).setup().get().getWindow().getDecorView();
    }

    /** A finger's drag: down at the first point, five moves, up at the last. */
    static void drag(View view, float x1, float y1, float x2, float y2) {
        // Every event shares this down time, so together they form one gesture.
        long time = SystemClock.uptimeMillis();
        touch(view, time, MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 5; i++)
            touch(view, time, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
        touch(view, time, MotionEvent.ACTION_UP, x2, y2);
    }

    static void touch(View view, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool, so it must not be used after this.
        event.recycle();
    }

    static Bitmap screen(View view) {
        // Under the @Config qualifiers, 360x640 dp at xxhdpi (3 px per dp) gives 1080x1920 px, the
        // size GameTest's coordinates assume.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
