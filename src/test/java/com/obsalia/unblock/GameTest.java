/*
 * Robolectric tests that start the game's Main activity through Play and check it from outside.
 * They sample pixel colours at cell centres of the rendered window, and they read the Global
 * counters after simulated taps and drags. Before each test, reset puts the static Global and
 * TypeGame fields back, so every test begins on level 1 with no score and the developer grid off.
 */
package com.obsalia.unblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Level 1 (level_00): player at row 2 cols 0-1, blocked by a two-cell piece at col 3 rows 1-2. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GameTest {
    /**
     * Opaque ARGB values compared with getPixel results, one for each kind of cell or area the
     * tests sample.
     */
    private static final int BOARD = 0xffd7ccc8;
    private static final int PLAYER = 0xffd32f2f;
    private static final int WOOD_H2 = 0xfff9a825;
    private static final int WOOD_H3 = 0xffef6c00;
    private static final int WOOD_V2 = 0xff1e88e5;
    private static final int WOOD_V3 = 0xff3949ab;
    private static final int OUT = 0xff43a047;

    @Before
    public void reset() {
        Global.levelIndex = 1;
        Global.scoreValue = 0;
        Global.isDeveloper = false;
        // Set to true on purpose, so that startShowsLevelOne can prove that starting the game
        // turns it off.
        TypeGame.isTextTop = true;
    }

    // Cell centres on 1080x1920: the board starts at (43, 463) and cells are 165 px.
    private static int x(int col) {
        // 82 is the integer half of a 165 px cell, so x(3) = 43 + 495 + 82 = 620.
        return 43 + 165 * col + 82;
    }

    private static int y(int row) {
        // For example, y(2) = 463 + 330 + 82 = 875.
        return 463 + 165 * row + 82;
    }

    private static int colour(View view, int row, int col) {
        // Renders a fresh screen on every call, so the colour reflects the latest move.
        return Play.screen(view).getPixel(x(col), y(row));
    }

    private static Bitmap movesPanel(View view) {
        // Play.screen draws a new bitmap on each call, so a crop taken before a move stays
        // unchanged and can be compared with one taken after.
        return Bitmap.createBitmap(Play.screen(view), 540, 1689, 432, 154);
    }

    @Test
    public void startShowsLevelOne() {
        View view = Play.start();
        assertEquals(1, Global.levelIndex);
        assertEquals(0, Global.scoreLevel);
        assertFalse(TypeGame.isTextTop);
        Bitmap screen = Play.screen(view);
        assertEquals(PLAYER, screen.getPixel(x(0), y(2)));
        assertEquals(PLAYER, screen.getPixel(x(1), y(2)));
        assertEquals(WOOD_V2, screen.getPixel(x(3), y(2)));
        // With six 165 px columns the board ends at x 1033, so x 1060 lies just past the right
        // edge on the player's row.
        assertEquals(OUT, screen.getPixel(1060, y(2)));
    }

    @Test
    public void dragMovesAPieceUntilAnotherHoldsItBack() {
        View view = Play.start();
        Bitmap moves = movesPanel(view);
        // A 165 px drag upwards moves the piece at col 3 from rows 1-2 to rows 0-1, which frees
        // row 2 of that column.
        Play.drag(view, x(3), y(2), x(3), y(1));
        assertEquals(1, Global.scoreLevel);
        assertFalse(moves.sameAs(movesPanel(view)));
        assertEquals(WOOD_V2, colour(view, 0, 3));
        assertEquals(BOARD, colour(view, 2, 3));
        // The three-cell piece at row 4 cols 2-4 stops against the piece at col 0.
        Play.drag(view, x(3), y(4), x(0), y(4));
        assertEquals(2, Global.scoreLevel);
        // scoreValue started at 0 in reset and has risen with each of the two counted moves.
        assertEquals(2, Global.scoreValue);
        assertEquals(WOOD_V3, colour(view, 4, 0));
        // The drag asked for three cells left, but the piece stopped one cell short, so it now
        // fills cols 1-3 and col 4 is empty.
        assertEquals(WOOD_H3, colour(view, 4, 1));
        assertEquals(BOARD, colour(view, 4, 4));
    }

    @Test
    public void emptyPressTapAndDragHeldInPlaceChangeNothing() {
        View view = Play.start();
        long time = SystemClock.uptimeMillis();
        // A down and an up at the same point, with no moves in between, must not count as a move.
        Play.touch(view, time, MotionEvent.ACTION_DOWN, x(4), y(5));
        Play.touch(view, time, MotionEvent.ACTION_UP, x(4), y(5));
        // Row 3 col 2 is an empty cell (the developer test sees the grid there), so this drag
        // starts on no piece.
        Play.drag(view, x(2), y(3), x(4), y(3));
        // The piece at row 5 cols 4-5 already stands against the right edge.
        Play.drag(view, x(4), y(5), x(5) + 60, y(5));
        // None of the three gestures counted as a move, and row 5 col 3 shows the right-hand piece
        // did not shift left either.
        assertEquals(0, Global.scoreLevel);
        assertEquals(BOARD, colour(view, 5, 3));
        assertEquals(WOOD_H2, colour(view, 5, 4));
    }

    @Test
    public void playerAtTheExitOpensTheNextLevel() {
        View view = Play.start();
        Play.drag(view, x(3), y(2), x(3), y(1));
        // Col 3 of row 2 is now clear, so the player can slide four cells right to the edge.
        Play.drag(view, x(1), y(2), x(5), y(2));
        assertEquals(2, Global.levelIndex);
        // On the new level the per-level counter starts at 0, while scoreValue keeps both moves.
        assertEquals(0, Global.scoreLevel);
        assertEquals(2, Global.scoreValue);
    }

    @Test
    public void developerGridIsDrawnUnderThePieces() {
        // Set before Play.start, which draws the first level, so the grid is already in that first
        // drawing.
        Global.isDeveloper = true;
        View view = Play.start();
        assertEquals(Color.BLUE, colour(view, 3, 2));
        // The player's cell still shows its own colour, so pieces are painted over the grid.
        assertEquals(PLAYER, colour(view, 2, 0));
    }

    @Test
    public void levelFortyOneReadsTheLastFile() {
        View view = Play.start();
        // Switches level after start without a new activity; the next capture must show level 41's
        // layout.
        Global.mag.showLevel(41);
        assertEquals(WOOD_V2, colour(view, 2, 0));
        assertEquals(PLAYER, colour(view, 2, 2));
    }
}
