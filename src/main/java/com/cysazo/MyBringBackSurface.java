/*
 * Draws a background stretched over the whole canvas and the ball bitmap twice, centred on (x, y)
 * and on (sX, sY), over and over on a thread of its own. resume() raises isRunning and starts a
 * fresh thread running run(); pause() lowers it and waits for that thread to finish its frame, so
 * resume() must have been called first.
 */
package com.cysazo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The music screen: a ball under each finger (x, y and sX, sY) over the background, drawn by its
 * own thread between resume() and pause().
 */
public class MyBringBackSurface extends SurfaceView implements Runnable {

	/**
	 * Ball centres in canvas pixels; both balls start at 10000.
	 */
	float x = 10000, y = 10000, sX = 10000, sY = 10000;
	SurfaceHolder ourHolder;
	Thread ourThread;
	// Read by the drawing loop, so pause() must be seen there.
	volatile boolean isRunning = false;
	Bitmap background, ball;

	public MyBringBackSurface(Context context) {
		super(context);
		ourHolder = getHolder();
		background = BitmapFactory.decodeResource(getResources(), R.drawable.background);
		ball = BitmapFactory.decodeResource(getResources(), R.drawable.white_ball);
	}

	public void pause() {
		isRunning = false;
		try {
			ourThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void resume() {
		isRunning = true;
		// A new Thread each time, since a Thread that has finished can't be started again.
		ourThread = new Thread(this);
		ourThread.start();
	}

	@Override
	public void run() {
		while (isRunning) {
			// Null until the surface exists.
			Canvas canvas = ourHolder.lockCanvas();
			if (canvas == null) {
				// Tries again at once, without drawing, until a canvas is available.
				continue;
			}
			canvas.drawBitmap(background, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
			// Centres the bitmap on the point: a 40-pixel-wide ball at x 100 gets its left edge at
			// 80.
			canvas.drawBitmap(ball, x - ball.getWidth() / 2, y - ball.getHeight() / 2, null);
			canvas.drawBitmap(ball, sX - ball.getWidth() / 2, sY - ball.getHeight() / 2, null);
			ourHolder.unlockCanvasAndPost(canvas);
		}
	}
}
