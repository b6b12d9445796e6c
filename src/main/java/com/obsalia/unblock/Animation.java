/*
 * Runs a sliding-block puzzle on a 6 by 6 board, drawn through the engine base class
 * ArbAnimationEnemy. startMath lays out the board, panels and cell rectangles once. For each
 * level, beforeLevelThread clears the grid, then afterLevelThread reads a file of piece ids, turns
 * runs of equal ids into pieces and places the exit beside the player's row. A piece is stored
 * only as the type of its first cell, the leftmost or topmost, and its other cells stay None, so
 * drawing, hit testing, blocking and moves all rebuild the full span from that head cell. The
 * touch down, move and up handlers record a drag, clamp the dragged piece against the board and
 * its neighbours while drawing, and snap it to a cell on release. A snap counts a move, and the
 * exit animation starts once the player fills the last two columns of the exit row.
 */
package com.obsalia.unblock;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.mhm.arbgameengine.ArbAnimationEnemy;
import com.mhm.arbgameengine.ArbGlobalGame;
import com.mhm.arbstandard.ArbConvert;
import com.mhm.arbstandard.ArbFile;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Every method here works on the same state: the cell grid, the single drag record, and the exit
 * row and exit offset, which also decide whether touch input is used.
 */
public class Animation extends ArbAnimationEnemy {
    /**
     * Indexed [row][column]. cell.length is the row count and cell[0].length the column count, and
     * both are 6 after startMath.
     */
    private TCell[][] cell;
    /**
     * One drag record, reused for every touch. Its fields mean something only while isEnable is
     * true.
     */
    private TDown down;
    //Bitmap
    private Bitmap bmpWoodPlayer;
    private Bitmap bmpLevelValues;
    private Bitmap bmpMoveValues;
    private Bitmap bmpLogoAds;
    private Bitmap bmpOut;
    private Bitmap bmpPlay;
    private Bitmap bmpWoodH2;
    private Bitmap bmpWoodH3;
    private Bitmap bmpBackValue;
    private Bitmap bmpWoodV2;
    private Bitmap bmpWoodV3;
    //Rect
    private Rect rectPlay;
    /**
     * The rects without Text hold the label images drawn in setLevelBackground. The Text rects
     * inside them are where drawLevel writes the level number and the move count.
     */
    private Rect rectLevelValues;
    private Rect rectMoveValues;
    private Rect rectOut;
    private Rect rectBackValue;
    private Rect rectValue;
    private Rect rectLevelValuesText;
    private Rect rectMoveValuesText;
    private Rect rectLogoAds;
    /**
     * Row of the player piece whose right side leads to the exit. It stays -1 until setOut finds a
     * Player head, and while it is -1 neither the exit bitmap nor the win check is used.
     */
    private int rowOut = -1;
    /**
     * Pixel offset of the exiting player. -1 means no exit animation; any other value makes
     * drawWood slide the player right and makes the touch handlers ignore input.
     */
    private int animationOut = -1;

    /**
     * Player and H2 span two cells across, H3 three across, V2 two down and V3 three down. None
     * marks an empty cell and also every non-head cell of a piece.
     */
    private enum TypeWood {None, Player, H2, H3, V2, V3}

    /**
     * One board square: its fixed screen rect, the piece id read from the level file, and the
     * piece type, which is set only on a piece's head cell.
     */
    private class TCell {
        public Rect rect;
        public TypeWood type = TypeWood.None;
        public int index = -1;

        /**
         * Resets the id and type but keeps rect, which startMath computes once and reuses for
         * every level.
         */
        public void clear() {
            type = TypeWood.None;
            index = -1;
        }
    }

    /**
     * Drag state: the head cell of the grabbed piece, the press point and the latest finger point.
     * The drag offset is moveX - x across and moveY - y down.
     */
    private class TDown {
        public boolean isEnable = false;
        public int row = -1;
        public int col = -1;
        public float x = -1f;
        public float y = -1f;
        public float moveX = -1f;
        public float moveY = -1f;
    }

    @Override
    public void startMath() {
        // The layout comes from rectMain: a margin of a 25th of the width on each side, a square
        // board centred vertically, and top and bottom bands two thirds as tall as the gap above
        // the board. Example: a 1000 by 1800 screen gives a margin of 40, a board of 40..960 by
        // 440..1360, and bands 293 pixels tall.
        try {
            Global.messageMain = "";
            cell = new TCell[6][6];
            down = new TDown();
            bmpPlay = getFileBitmap("back_play");
            bmpBackValue = getFileBitmap("back_value");
            bmpLogoAds = getFileBitmap("logo_ads");
            bmpWoodPlayer = getFileBitmap("player");
            bmpWoodH2 = getFileBitmap("wood_h_02");
            bmpWoodH3 = getFileBitmap("wood_h_03");
            bmpWoodV2 = getFileBitmap("wood_v_02");
            bmpWoodV3 = getFileBitmap("wood_v_03");
            bmpOut = getFileBitmap("out");
            int left, right, top, bottom, width, height;
            width = rectMain.width() / 25;
            left = width;
            right = rectMain.width() - width;
            width = right - left;
            top = (rectMain.height() - width) / 2;
            bottom = top + width;
            rectPlay = new Rect(left, top, right, bottom);
            width = (int) (top / 1.5);
            rectLogoAds = new Rect(0, 0, rectMain.width(), width);
            rectBackValue = new Rect(0, rectMain.height() - width, rectMain.width(), rectMain.height());
            int i = 0, j;
            // Each cell is a sixth of the board side. For the 920-pixel board above that is 153
            // pixels, and the 2 leftover pixels stay unused at the right and bottom.
            width = rectPlay.width() / cell.length;
            height = rectPlay.height() / cell[0].length;
            for (j = 0; j < cell.length; j++) {
                for (i = 0; i < cell[0].length; i++) {
                    // j walks rows, giving top, and i walks columns, giving left, so cell[j][i]
                    // matches the [row][column] order used everywhere else.
                    left = rectPlay.left + (i * width);
                    right = left + width;
                    top = rectPlay.top + (j * height);
                    // Bottom is set from width, not height, so every cell is square. getRect
                    // relies on this when it extends vertical pieces by the cell width.
                    bottom = top + width;
                    cell[j][i] = new TCell();
                    cell[j][i].rect = new Rect(left, top, right, bottom);
                }
            }
            bmpLevelValues = getFileBitmap("level_values");
            bmpMoveValues = getFileBitmap("move_values");
            // inflateRect gets negative amounts of a tenth of the band width and a quarter of its
            // height. The result is split into a level half on the left and a move-count half on
            // the right.
            rectValue = new Rect(rectBackValue);
            inflateRect(rectValue, rectBackValue.width() / -10, rectBackValue.height() / -4);
            top = rectValue.top;
            left = rectValue.left;
            width = rectValue.width() / 2;
            height = rectValue.height();
            rectLevelValues = new Rect(left, top, left + width, top + height);
            left = rectValue.left + rectValue.width() / 2;
            right = rectValue.right;
            rectMoveValues = new Rect(left, top, right, top + height);
            int rectLeft, rectTop;
            // With text on top, each text box loses a fifth of its width on each side and the
            // lower 40 percent of its height. Otherwise the level box gives up twice as much on
            // its right and the move box twice as much on its left, and both lose about a quarter
            // of their height at top and bottom.
            if (TypeGame.isTextTop) {
                rectLevelValuesText = new Rect(rectLevelValues);
                rectLeft = rectLevelValuesText.width() / 5;
                rectTop = (int) (rectLevelValuesText.height() / 2.5);
                rectLevelValuesText.left += rectLeft;
                rectLevelValuesText.right -= rectLeft;
                rectLevelValuesText.bottom -= rectTop;
                rectMoveValuesText = new Rect(rectMoveValues);
                rectMoveValuesText.left += rectLeft;
                rectMoveValuesText.right -= rectLeft;
                rectMoveValuesText.bottom -= rectTop;
            } else {
                rectLevelValuesText = new Rect(rectLevelValues);
                rectLeft = (int) (rectLevelValuesText.width() / 4.8);
                rectTop = (int) (rectLevelValuesText.height() / 3.8);
                rectLevelValuesText.left += (rectLeft);
                rectLevelValuesText.right -= (rectLeft * 2);
                rectLevelValuesText.top += rectTop;
                rectLevelValuesText.bottom -= rectTop;
                rectMoveValuesText = new Rect(rectMoveValues);
                rectMoveValuesText.left += (rectLeft * 2);
                rectMoveValuesText.right -= rectLeft;
                rectMoveValuesText.top += rectTop;
                rectMoveValuesText.bottom -= rectTop;
            }
            // The base startMath runs last, once every rect and bitmap above has been set.
            super.startMath();
        } catch (Exception ex) {
            addError(Meg.Error002, ex);
        }
    }

    @Override
    public void setLevelBackground(Canvas canvas, int index) {
        // Draws only the static panels: board back, value band, logo band and the two value
        // labels. Pieces, the exit and the numbers are drawn per frame in drawLevel.
        super.setLevelBackground(canvas, index);
        try {
            //bmpPlay
            canvas.drawBitmap(bmpPlay, null, rectPlay, null);
            //bmpBackValue
            canvas.drawBitmap(bmpBackValue, null, rectBackValue, null);
            //bmpLogoAds
            canvas.drawBitmap(bmpLogoAds, null, rectLogoAds, null);
            canvas.drawBitmap(bmpLevelValues, null, rectLevelValues, null);
            canvas.drawBitmap(bmpMoveValues, null, rectMoveValues, null);
        } catch (Exception ex) {
            addError(Meg.Error008, ex);
        }
    }

    @Override
    public void beforeLevelThread(int index, boolean orientationChange) {
        // Resets per-level state before the new level loads: the move count, the exit animation,
        // the exit row and the whole grid. If the next level file cannot be found, the board
        // therefore stays empty.
        super.beforeLevelThread(index, orientationChange);
        try {
            Global.scoreLevel = 0;
            animationOut = -1;
            //Disable Out Wood
            rowOut = -1;
            //Clear Cell
            for (int i = 0; i < cell[0].length; i++)
                for (int j = 0; j < cell.length; j++) {
                    cell[j][i].clear();
                }
            holdLevel = index;
            ArbGlobalGame.indexSeconds = 0;
        } catch (Exception ex) {
            addError(Meg.Error004, ex);
        }
    }

    @Override
    public void afterLevelThread(int index, boolean orientationChange) {
        super.afterLevelThread(index, orientationChange);
        // The level number is passed one lower. loadFileLevel turns that index into a raw resource
        // name.
        loadFileLevel(index - 1);
        Global.isPause = false;
        Global.isAnimation = true;
        setVisibilityAds(true);
    }

    /**
     * Called when a run ends at (row, col), the first cell past it. maxRow is the run length minus
     * one, so the head sits maxRow + 1 cells back. A horizontal pair with id 0 becomes the Player
     * and other horizontal pairs become H2. Horizontal triples become H3, and vertical pairs and
     * triples become V2 and V3. Any other run length sets nothing.
     */
    private void setWood(int row, int col, int maxRow, int index, boolean vertical) {
        if (vertical) {
            if (maxRow == 1)
                cell[row - 2][col].type = TypeWood.V2;
            else if (maxRow == 2)
                cell[row - 3][col].type = TypeWood.V3;
        } else {
            if (maxRow == 1) {
                if (index == 0) {
                    cell[row][col - 2].type = TypeWood.Player;
                } else {
                    cell[row][col - 2].type = TypeWood.H2;
                }
            } else if (maxRow == 2)
                cell[row][col - 3].type = TypeWood.H3;
        }
    }

    /**
     * Scans each row and then each column for runs of equal ids other than -1, and gives the first
     * cell of each run a piece type. maxCol counts repeats, so it ends at the run length minus
     * one.
     */
    private void convertWood() {
        int i, j, index, maxCol;
        for (i = 0; i < cell[0].length; i++) {
            for (j = 0; j < cell.length; j++) {
                cell[j][i].type = TypeWood.None;
            }
        }
        // Example, a row with ids -1,3,3,-1. At column 1 index becomes 3, at column 2 maxCol
        // becomes 1, and at column 3 the id changes, so setWood(j, 3, 1, 3, false) marks
        // cell[j][1] as H2.
        for (j = 0; j < cell.length; j++) {
            index = -1;
            maxCol = 0;
            for (i = 0; i < cell[0].length; i++) {
                // A cell id of -1 also matches the starting index of -1 here, but the -1 branch
                // further down sets maxCol back to 0.
                if (index == cell[j][i].index)
                    maxCol++;
                // A different id closes the previous run. This check must come before the next
                // step replaces index with the new id.
                if ((cell[j][i].index != index) && (maxCol > 0) && (index != -1)) {
                    setWood(j, i, maxCol, index, false);
                }
                if ((cell[j][i].index != -1) && (cell[j][i].index != index)) {
                    index = cell[j][i].index;
                    maxCol = 0;
                }
                if (cell[j][i].index == -1) {
                    index = -1;
                    maxCol = 0;
                }
            }
            // A run that reaches the last column is closed here. i already equals the column
            // count, so col - 2 or col - 3 in setWood still points at the head.
            if ((maxCol > 0) && (index != -1))
                setWood(j, i, maxCol, index, false);
        }
        // Within one column a horizontal piece shows only one cell, so its run has length one and
        // no vertical piece is made from it.
        for (i = 0; i < cell[0].length; i++) {
            maxCol = 0;
            index = -1;
            for (j = 0; j < cell.length; j++) {
                if (index == cell[j][i].index)
                    maxCol++;
                if ((cell[j][i].index != index) && (maxCol > 0) && (index != -1)) {
                    setWood(j, i, maxCol, index, true);
                }
                if ((cell[j][i].index != -1) && (cell[j][i].index != index)) {
                    index = cell[j][i].index;
                    maxCol = 0;
                }
                if (cell[j][i].index == -1) {
                    index = -1;
                    maxCol = 0;
                }
            }
            if ((maxCol > 0) && (index != -1))
                setWood(j, i, maxCol, index, true);
        }
    }

    /**
     * Reads one id per line and fills the grid row by row, six values to a row. A line that is not
     * a number becomes -1, an empty square. If no resource with that name exists, nothing is read.
     */
    private void loadFileLevel(int index) {
        String indexFile = getFileName(index, Const.maxFileLevel);//Get File Name
        // A "00" name for a positive index is replaced by the last file, maxFileLevel.
        if ((indexFile.equals("00")) && (index > 0)) indexFile = Integer.toString(Const.maxFileLevel);
        //--------Read File
        int fileID = ArbFile.getRawID(Global.act, "level_" + indexFile);
        if (fileID != 0) {
            InputStream is = Global.act.getResources().openRawResource(fileID);
            String buffer = null;
            BufferedReader mbr = new BufferedReader(new InputStreamReader(is));
            int i, j;
            i = 0;
            j = 0;
            try {
                while ((buffer = mbr.readLine()) != null) {
                    // A file with more than 36 lines indexes past the grid here, and the exception
                    // is handled by the catch below.
                    cell[i][j].index = ArbConvert.StrToInt(buffer, -1);
                    j++;
                    if (j >= cell[0].length) {
                        j = 0;
                        i++;
                    }
                }
                //Convert Wood
                convertWood();
                //Set Out
                setOut();
            } catch (Exception ex) {
                addError(Meg.Error003, ex);
            } finally {
                try {
                    // The reader is closed in finally, so it is closed whether parsing succeeded
                    // or threw.
                    mbr.close();
                } catch (Exception ex) {
                    addError(Meg.Error003, ex);
                }
            }
        }
    }

    /**
     * Uses the first Player head found in row-major order. The exit rect starts from the last cell
     * of that row, grows by a twentieth of the cell height above and below, and runs from 2 pixels
     * right of that cell to the screen edge. With the cell ending at 960 and the screen at 1000,
     * it spans 962 to 1000. If there is no Player, rowOut keeps the -1 set in beforeLevelThread.
     */
    private void setOut() {
        //Add Out Wood
        try {
            for (int j = 0; j < cell.length; j++)
                for (int i = 0; i < cell[0].length; i++) {
                    if (cell[j][i].type == TypeWood.Player) {
                        rectOut = new Rect(cell[j][cell[0].length - 1].rect);
                        int w = rectOut.height() / 20;
                        rectOut.top -= w;
                        rectOut.left = rectOut.right + 2;
                        rectOut.right = rectMain.right;
                        rectOut.bottom += w;
                        rowOut = j;
                        return;
                    }
                }
        } catch (Exception ex) {
            addError(Meg.Error014, ex);
        }
    }

    /**
     * A square counts as free only if it holds no piece head and is not covered by the tail of a
     * piece in the crossing direction. With vertical true it looks for horizontal heads one or two
     * columns to the left; otherwise it looks for vertical heads one or two rows up. A piece in
     * the same direction is caught at its head, and getRect gives the head's full span.
     */
    private boolean isTypeNone(int row, int col, boolean vertical) {
        boolean result = false;
        if (cell[row][col].type == TypeWood.None) {
            if (vertical) {
                result = true;
                //H2
                if (col >= 1)
                    if ((cell[row][col - 1].type == TypeWood.H2) || (cell[row][col - 1].type == TypeWood.Player))
                        result = false;
                if (col >= 1)
                    if (cell[row][col - 1].type == TypeWood.H3)
                        result = false;
                if (col >= 2)
                    if (cell[row][col - 2].type == TypeWood.H3)
                        result = false;
            } else {
                result = true;
                //V2
                if (row >= 1)
                    if (cell[row - 1][col].type == TypeWood.V2)
                        result = false;
                //V3
                if (row >= 1)
                    if (cell[row - 1][col].type == TypeWood.V3)
                        result = false;
                if (row >= 2)
                    if (cell[row - 2][col].type == TypeWood.V3)
                        result = false;
            }
        }
        return result;
    }

    /**
     * Moves var by the drag offset along the piece's own axis only, pushes it back inside
     * rectPlay, then stops it against the nearest blocking piece in the same row or column.
     * Example: an H2 head at column 1 with 153-pixel cells, dragged 200 right, gives 393..699. A
     * V2 head at column 4 starts at 652, so var is pulled back 47 to 346..652.
     */
    private void getWoodMove(Rect var, int row, int col) {
        if ((cell[row][col].type == TypeWood.Player)
                || (cell[row][col].type == TypeWood.H2)
                || (cell[row][col].type == TypeWood.H3)) {
            var.left = (int) (var.left + (down.moveX - down.x));
            var.right = (int) (var.right + (down.moveX - down.x));
            //move in index
            if (var.left < rectPlay.left) {
                int w = rectPlay.left - var.left;
                var.left += w;
                var.right += w;
            }
            if (var.right > rectPlay.right) {
                int w = var.right - rectPlay.right;
                var.left -= w;
                var.right -= w;
            }
            int colHold;
            colHold = col - 1;
            // The left scan returns at the first blocker it overlaps, so after a push from the
            // left the right scan never runs. The right scan starts at col + 1, and for a
            // multi-cell piece those are its own tail squares, which are None and count as free.
            while (colHold >= 0) {
                if ((!isTypeNone(row, colHold, false)) && (var.left <= getRect(cell[row][colHold]).right)) {
                    int w = getRect(cell[row][colHold]).right - var.left;
                    var.left += w;
                    var.right += w;
                    return;
                }
                colHold--;
            }
            colHold = col + 1;
            while (colHold < cell[0].length) {
                if ((!isTypeNone(row, colHold, false)) && (var.right >= getRect(cell[row][colHold]).left)) {
                    int w = var.right - getRect(cell[row][colHold]).left;
                    var.left -= w;
                    var.right -= w;
                    return;
                }
                colHold++;
            }
        }
        // The same steps on the vertical axis: moveY - y is used with the top and bottom edges,
        // and the scan runs over rows in the same column.
        if ((cell[row][col].type == TypeWood.V2) || (cell[row][col].type == TypeWood.V3)) {
            var.top = (int) (var.top + (down.moveY - down.y));
            var.bottom = (int) (var.bottom + (down.moveY - down.y));
            //move in index
            if (var.top < rectPlay.top) {
                int h = rectPlay.top - var.top;
                var.top += h;
                var.bottom += h;
            }
            if (var.bottom > rectPlay.bottom) {
                int h = var.bottom - rectPlay.bottom;
                var.top -= h;
                var.bottom -= h;
            }
            int rowHold;
            rowHold = row - 1;
            while (rowHold >= 0) {
                if ((!isTypeNone(rowHold, col, true)) && (var.top <= getRect(cell[rowHold][col]).bottom)) {
                    int h = getRect(cell[rowHold][col]).bottom - var.top;
                    var.top += h;
                    var.bottom += h;
                    return;
                }
                rowHold--;
            }
            rowHold = row + 1;
            while (rowHold < cell.length) {
                if ((!isTypeNone(rowHold, col, true)) && (var.bottom >= getRect(cell[rowHold][col]).top)) {
                    int h = var.bottom - getRect(cell[rowHold][col]).top;
                    var.top -= h;
                    var.bottom -= h;
                    return;
                }
                rowHold++;
            }
        }
    }

    private void drawWood(Canvas canvas, Bitmap bmp, Rect var, int row, int col) {
        // Only the piece under an active drag gets the offset; every other piece draws at its grid
        // position. getWoodMove changes var in place before it is drawn.
        if ((down.isEnable) && (down.row == row) && (down.col == col)) {
            getWoodMove(var, row, col);
        }
        canvas.drawBitmap(bmp, null, var, null);
    }

    /**
     * Expands a head cell's rect to the full piece. Player and H2 get one extra cell width to the
     * right and H3 two; V2 and V3 get the same downward. For None the single cell is returned. A
     * new Rect is returned each time, so the stored cell rect does not change.
     */
    private Rect getRect(TCell cell) {
        Rect result = new Rect(cell.rect);
        if (cell.type == TypeWood.Player) {
            result.right += result.width();
        } else if (cell.type == TypeWood.H2) {
            result.right += result.width();
        } else if (cell.type == TypeWood.H3) {
            result.right += (result.width() * 2);
        } else if (cell.type == TypeWood.V2) {
            result.bottom += result.width();
        } else if (cell.type == TypeWood.V3) {
            result.bottom += (result.width() * 2);
        }
        return result;
    }

    private void drawOut(Canvas canvas) {
        // The exit marker is drawn only after setOut has set a row for the current level.
        if (rowOut != -1) {
            try {
                if (rectOut != null) canvas.drawBitmap(bmpOut, null, rectOut, null);
            } catch (Exception ex) {
                addError(Meg.Error013, ex);
            }
        }
    }

    /**
     * Walks the head cells and draws each piece with its bitmap. During the exit animation the
     * player's offset grows each frame by a 25th of its width, which is 12 pixels for a 306-pixel
     * player. When its left edge passes the screen edge, the animation ends and the next level is
     * shown.
     */
    private void drawWood(Canvas canvas) {
        try {
            for (int j = 0; j < cell.length; j++)
                for (int i = 0; i < cell[0].length; i++) {
                    if (cell[j][i].type != TypeWood.None) {
                        Bitmap bmp = null;
                        if (cell[j][i].type == TypeWood.Player) {
                            bmp = bmpWoodPlayer;
                            if (animationOut != -1) {
                                Rect holdRect = getRect(cell[j][i]);
                                animationOut += holdRect.width() / 25;
                                holdRect.left += animationOut;
                                holdRect.right += animationOut;
                                drawWood(canvas, bmp, holdRect, j, i);
                                if (holdRect.left > rectMain.right) {
                                    // Setting this to -1 before showNextLevel stops the slide and
                                    // lets the touch handlers accept input again.
                                    animationOut = -1;
                                    showNextLevel();
                                }
                            } else {
                                drawWood(canvas, bmp, getRect(cell[j][i]), j, i);
                            }
                        } else {
                            if (cell[j][i].type == TypeWood.H2) bmp = bmpWoodH2;
                            else if (cell[j][i].type == TypeWood.H3) bmp = bmpWoodH3;
                            else if (cell[j][i].type == TypeWood.V2) bmp = bmpWoodV2;
                            else if (cell[j][i].type == TypeWood.V3) bmp = bmpWoodV3;
                            if (bmp != null) drawWood(canvas, bmp, getRect(cell[j][i]), j, i);
                        }
                    }
                }
        } catch (Exception ex) {
            addError(Meg.Error013, ex);
        }
    }

    /**
     * Developer overlay: fills the board, then colours each cell from a counter that steps once
     * per column and once per cell. Multiples of 3 are red, other even values green, and the rest
     * blue.
     */
    private void drawPath(Canvas canvas) {
        try {
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xff556d6f);
            canvas.drawRect(rectPlay, paint);
            int index = 0;
            for (int i = 0; i < cell[0].length; i++) {
                index++;
                for (int j = 0; j < cell.length; j++) {
                    index++;
                    if (index % 3 == 0) paint.setColor(Color.RED);
                    else if (index % 2 == 0) paint.setColor(Color.GREEN);
                    else paint.setColor(Color.BLUE);
                    canvas.drawRect(cell[j][i].rect, paint);
                }
            }
        } catch (Exception ex) {
            addError(Meg.Error012, ex);
        }
    }

    @Override
    public void drawLevel() {
        super.drawLevel();
        Canvas canvas;
        // A new Canvas wraps Global.bmpDraw on every frame. The exit is drawn first, then the
        // developer overlay if enabled, then the pieces, and the two numbers last.
        canvas = new Canvas(Global.bmpDraw);
        try {
            //Draw Wood Out
            drawOut(canvas);
            //Draw Path Developer
            if (Global.isDeveloper) drawPath(canvas);
            //Draw Wood
            drawWood(canvas);
            //Level Text
            drawText(canvas, rectLevelValuesText, "", Global.levelIndex, 7, 1);
            //Move Text
            drawText(canvas, rectMoveValuesText, "", Global.scoreLevel, 7, 1);
        } catch (Exception ex) {
            addError(Meg.Error001, ex);
        }
    }

    /**
     * Hit-tests the full span of each piece, the same spans getRect builds, in row-major order.
     * Returns the first head whose span contains the point, packed with Global.encodeNumber and
     * unpacked in downEvent. -1 means the press missed every piece.
     */
    private int getCell(float x, float y) {
        try {
            for (int j = 0; j < cell.length; j++)
                for (int i = 0; i < cell[0].length; i++) {
                    if (cell[j][i].type == TypeWood.Player) {
                        Rect holdRect = new Rect(cell[j][i].rect);
                        holdRect.right += holdRect.width();
                        if (Global.checkRect(holdRect, x, y)) {
                            return Global.encodeNumber(j, i);
                        }
                    } else if (cell[j][i].type == TypeWood.H2) {
                        Rect holdRect = new Rect(cell[j][i].rect);
                        holdRect.right += holdRect.width();
                        if (Global.checkRect(holdRect, x, y)) {
                            return Global.encodeNumber(j, i);
                        }
                    } else if (cell[j][i].type == TypeWood.H3) {
                        Rect holdRect = new Rect(cell[j][i].rect);
                        holdRect.right += holdRect.width() * 2;
                        if (Global.checkRect(holdRect, x, y)) {
                            return Global.encodeNumber(j, i);
                        }
                    } else if (cell[j][i].type == TypeWood.V2) {
                        Rect holdRect = new Rect(cell[j][i].rect);
                        holdRect.bottom += holdRect.width();
                        if (Global.checkRect(holdRect, x, y)) {
                            return Global.encodeNumber(j, i);
                        }
                    } else if (cell[j][i].type == TypeWood.V3) {
                        Rect holdRect = new Rect(cell[j][i].rect);
                        holdRect.bottom += (holdRect.width() * 2);
                        if (Global.checkRect(holdRect, x, y)) {
                            return Global.encodeNumber(j, i);
                        }
                    }

                }
        } catch (Exception ex) {
            addError(Meg.Error013, ex);
        }
        return -1;
    }

    /**
     * Returns false if square (rowMove, colMove) lies on any square of another piece, found from
     * that piece's head and type. The moving piece's own head at (rowSender, colSender) is
     * skipped. Only this one target square is tested, not the rest of the moving piece's span.
     */
    private boolean checkCell(int rowSender, int colSender, int rowMove, int colMove) {
        try {
            for (int j = 0; j < cell.length; j++)
                for (int i = 0; i < cell[0].length; i++) {
                    if ((j == rowSender) && (i == colSender))
                        continue;
                    if (cell[j][i].type == TypeWood.Player) {
                        if (((j == rowMove) && (i == colMove))
                                || ((j == rowMove) && ((i + 1) == colMove))
                        ) return false;
                    } else if (cell[j][i].type == TypeWood.H2) {
                        if (((j == rowMove) && (i == colMove))
                                || ((j == rowMove) && ((i + 1) == colMove))
                        ) return false;
                    } else if (cell[j][i].type == TypeWood.H3) {
                        if (((j == rowMove) && (i == colMove))
                                || ((j == rowMove) && ((i + 1) == colMove))
                                || ((j == rowMove) && ((i + 2) == colMove))
                        ) return false;
                    } else if (cell[j][i].type == TypeWood.V2) {
                        if (((j == rowMove) && (i == colMove))
                                || (((j + 1) == rowMove) && (i == colMove))
                        ) return false;
                    } else if (cell[j][i].type == TypeWood.V3) {
                        if (((j == rowMove) && (i == colMove))
                                || (((j + 1) == rowMove) && (i == colMove))
                                || (((j + 2) == rowMove) && (i == colMove))
                        ) return false;
                    }
                }
        } catch (Exception ex) {
            addError(Meg.Error013, ex);
        }
        return true;
    }

    /**
     * A drag starts only when the press hits a piece. moveX and moveY start at the press point, so
     * the offset is 0 until the first move. A miss clears isEnable, so later move and up events do
     * nothing.
     */
    private void downEvent(float x, float y) {
        int num;
        num = getCell(x, y);
        if (num != -1) {
            down.row = Global.decodeNumber(num, false);
            down.col = Global.decodeNumber(num, true);
            down.x = x;
            down.y = y;
            down.moveX = x;
            down.moveY = y;
            down.isEnable = true;
            addMes("-----downEvent");
            addMes("row: " + Integer.toString(down.row));
            addMes("col: " + Integer.toString(down.col));
        }
        else
            down.isEnable = false;
    }

    /**
     * Only stores the latest point and asks for a redraw. The piece's on-screen position is worked
     * out again from the offset in getWoodMove, so the grid does not change during the drag.
     */
    private void moveEvent(float x, float y) {
        if (down.isEnable) {
            down.moveX = x;
            down.moveY = y;
            //Redraw
            Global.mag.drawGame();
        }
    }

    /**
     * The level is won when the player head is in the second-to-last column of the exit row, so
     * the player's two squares fill the last two columns. Setting animationOut to 0 starts the
     * exit slide in drawWood and blocks touch input, and then drawGame is called 100 times.
     */
    private void checkEnd() {
        if (rowOut != -1) {
            if (cell[rowOut][cell[0].length - 2].type == TypeWood.Player) {
                animationOut = 0;
                for (int i = 0; i < 100; i++)
                    Global.mag.drawGame();
                return;
            }
        }
    }

    @Override
    public void addScoreValue(int value) {
        // Adds to both the overall score and the per-level count. Each successful snap in upEvent
        // adds 1.
        ArbGlobalGame.scoreValue += value;
        ArbGlobalGame.scoreLevel += value;
    }

    /**
     * On release, takes the piece's clamped drop rect and finds the square its leading edge falls
     * in: the left edge for horizontal pieces, the top edge for vertical ones. Only free squares
     * and the piece's own origin square in the same row or column are considered.
     */
    private void upEvent(float x, float y) {
        if (down.isEnable) {
            if (cell[down.row][down.col].type != TypeWood.None) {
                addMes("--------------upEvent");
                Rect var = getRect(cell[down.row][down.col]);
                getWoodMove(var, down.row, down.col);
                int rowHold, colHold, w;
                for (int j = 0; j < cell.length; j++)
                    for (int i = 0; i < cell[0].length; i++) {
                        //Horizontal Check
                        if (((isTypeNone(j, i, false)) || ((j == down.row) && (i == down.col)))
                                && ((cell[down.row][down.col].type == TypeWood.Player)
                                || (cell[down.row][down.col].type == TypeWood.H2)
                                || (cell[down.row][down.col].type == TypeWood.H3))
                        ) {
                            // If the left edge lands in the right half of this square and the next
                            // square is None, the head goes one square further. Example with
                            // 153-pixel cells: the square's left is 346 and half a cell is 76. A
                            // left edge at 430 moves to the next column; a left edge at 380 stays
                            // on this one.
                            if ((down.row == j) && (var.left >= cell[j][i].rect.left) && (var.left < cell[j][i].rect.right)) {
                                //COLS
                                colHold = i + 1;
                                if ((colHold < cell[0].length) && (cell[j][colHold].type == TypeWood.None)) {
                                    w = cell[j][i].rect.width() / 2;
                                    if ((var.left >= (cell[j][i].rect.left + w)) && (var.left <= cell[j][i].rect.right)) {
                                        addMes("-----OK1");
                                        if (checkCell(down.row, down.col, j, colHold)) {
                                            // A move copies only the type to the new head square
                                            // and clears the old one. The index values stay where
                                            // the level file put them.
                                            cell[j][colHold].type = cell[down.row][down.col].type;
                                            cell[down.row][down.col].type = TypeWood.None;
                                            down.isEnable = false;
                                            addScoreValue(1);
                                            Global.mag.drawGame();
                                            checkEnd();
                                            return;
                                        }
                                    }
                                }
                                // A drop in the left half of the origin square is not a move. The
                                // scan goes on and ends in the reset after the loops, so the piece
                                // is redrawn where it was.
                                if ((j != down.row) || (i != down.col)) {
                                    addMes("-----OK2");
                                    if (checkCell(down.row, down.col, j, i)) {
                                        cell[j][i].type = cell[down.row][down.col].type;
                                        cell[down.row][down.col].type = TypeWood.None;
                                        down.isEnable = false;
                                        addScoreValue(1);
                                        Global.mag.drawGame();
                                        checkEnd();
                                        return;
                                    }
                                }
                            }
                        }
                        //Vertical Check
                        if (((isTypeNone(j, i, true)) || ((j == down.row) && (i == down.col)))
                                && ((cell[down.row][down.col].type == TypeWood.V2)
                                || (cell[down.row][down.col].type == TypeWood.V3))
                        ) {
                            // The same snapping for vertical pieces, using the top edge and the
                            // square below instead of the square to the right.
                            if ((down.col == i) && (var.top >= cell[j][i].rect.top) && (var.top < cell[j][i].rect.bottom)) {
                                //ROWS
                                rowHold = j + 1;
                                if ((rowHold < cell.length) && (cell[rowHold][i].type == TypeWood.None)) {
                                    w = cell[j][i].rect.width() / 2;
                                    if ((var.top >= (cell[j][i].rect.top + w)) && (var.top <= cell[j][i].rect.bottom)) {
                                        addMes("-----OK5");
                                        if (checkCell(down.row, down.col, rowHold, i)) {
                                            cell[rowHold][i].type = cell[down.row][down.col].type;
                                            cell[down.row][down.col].type = TypeWood.None;
                                            down.isEnable = false;
                                            addScoreValue(1);
                                            Global.mag.drawGame();
                                            checkEnd();
                                            return;
                                        }
                                    }
                                }
                                if ((j != down.row) || (i != down.col)) {
                                    addMes("-----OK6");
                                    if (checkCell(down.row, down.col, j, i)) {
                                        cell[j][i].type = cell[down.row][down.col].type;
                                        cell[down.row][down.col].type = TypeWood.None;
                                        down.isEnable = false;
                                        addScoreValue(1);
                                        Global.mag.drawGame();
                                        checkEnd();
                                        return;
                                    }
                                }
                            }
                        }
                    }
            }
        }
        // No snap was found: the drag ends, no move is counted, and the redraw puts the piece back
        // at its unchanged head square.
        down.isEnable = false;
        Global.mag.drawGame();
        addMes("-----OK000000");
    }

    @Override
    public void onDownEvent(float x, float y) {
        // Input is ignored while the exit slide runs, so the grid cannot change under the
        // animation. The move and up handlers below use the same check.
        if (animationOut == -1) {
            super.onDownEvent(x, y);
            downEvent(x, y);
        }
    }

    @Override
    public void onMoveEvent(float x, float y) {
        if (animationOut == -1) {
            super.onMoveEvent(x, y);
            moveEvent(x, y);
        }
    }

    @Override
    public void onUpEvent(float x, float y) {
        if (animationOut == -1) {
            super.onUpEvent(x, y);
            upEvent(x, y);
        }
    }

}
