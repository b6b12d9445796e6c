// Stand-in for the engine com.mhm.arbgameengine, which can't be had: the hooks the game overrides and its drawing helpers.
package com.mhm.arbgameengine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

public class ArbAnimationEnemy {
    public Rect rectMain;
    public int holdLevel;
    protected boolean isVisibleAds;

    public void startMath() {
    }

    public void beforeLevelThread(int index, boolean orientationChange) {
    }

    public void afterLevelThread(int index, boolean orientationChange) {
    }

    public void drawLevel() {
    }

    public void onDownEvent(float x, float y) {
    }

    public void onMoveEvent(float x, float y) {
    }

    public void onUpEvent(float x, float y) {
    }

    public void setLevelBackground(Canvas canvas, int index) {
        canvas.drawColor(0xff1e2a2b);
    }

    public void addScoreValue(int value) {
        ArbGlobalGame.scoreValue += value;
    }

    public Bitmap getFileBitmap(String name) {
        return BitmapFactory.decodeResource(ArbGlobalGame.act.getResources(), ArbGlobalGame.act
                .getResources().getIdentifier(name, "drawable", ArbGlobalGame.act.getPackageName()));
    }

    public String getFileName(int index, int max) {
        int number = index % max;
        return (number < 10 ? "0" : "") + number;
    }

    public void inflateRect(Rect rect, int dx, int dy) {
        rect.inset(-dx, -dy);
    }

    public void drawText(Canvas canvas, Rect rect, String text, int value, int style, int align) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(rect.height());
        float y = rect.exactCenterY() - (paint.ascent() + paint.descent()) / 2;
        canvas.drawText(text + value, rect.exactCenterX(), y, paint);
    }

    public void showNextLevel() {
        ArbGlobalGame.mag.showLevel(ArbGlobalGame.levelIndex + 1);
    }

    public void setVisibilityAds(boolean visible) {
        isVisibleAds = visible;
    }

    public void addError(String code, Exception ex) {
        Log.e("ArbGame", "Error " + code, ex);
    }

    public void addMes(String text) {
        Log.d("ArbGame", text);
    }
}
