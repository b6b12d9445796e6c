// Stand-in for the engine com.mhm.arbgameengine, which can't be had: lays the game out on each size, shows bmpDraw and hands touches on.
package com.mhm.arbgameengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public abstract class ArbViewGame extends View {

    public ArbViewGame(Context context) {
        super(context);
        startViewGame(context);
        ArbGlobalGame.mag.view = this;
    }

    public abstract void startViewGame(Context context);

    public void hideNavigation() {
        setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN
                | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        ArbGlobalGame.animation.rectMain = new Rect(0, 0, w, h);
        ArbGlobalGame.bmpDraw = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        ArbGlobalGame.mag.reloadTypeGames();
        ArbGlobalGame.animation.startMath();
        ArbGlobalGame.mag.showLevel(ArbGlobalGame.levelIndex);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (ArbGlobalGame.bmpDraw != null) canvas.drawBitmap(ArbGlobalGame.bmpDraw, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // typeKeyboard TouchMove: down, move and up go to the animation.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ArbGlobalGame.animation.onDownEvent(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                ArbGlobalGame.animation.onMoveEvent(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                ArbGlobalGame.animation.onUpEvent(event.getX(), event.getY());
                break;
        }
        return true;
    }
}
