package com.mivivel.santacountdown;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class ViewThread extends Thread {

	/****************
	 * Variables
	 ****************/
	ValentineWallpaper.ValentineEngine valentineEngine;
	Canvas c;
	private long mElapsed;
	private long mStartTime = System.currentTimeMillis();
	private SurfaceHolder mHolder;
	private boolean run;
	private boolean wait;

	/****************
	 * Functions
	 ****************/

	public ViewThread(ValentineWallpaper.ValentineEngine valentineEngine, SurfaceHolder surfaceHolder) {
		this.valentineEngine = valentineEngine;
		this.mHolder = surfaceHolder;

	}

	public void pauseThread() {
		// No notify is needed here; the loop checks the flag before its next frame.
		wait = true;

	}

	/** Start up again */
	public void resumeThread() {
		wait = false;
		// Resetting the start time keeps the paused duration out of the first elapsed value after
		// resuming.
		mStartTime = System.currentTimeMillis();

		synchronized (ViewThread.this) {

			notify();

		}
	}

	/**
	 * Set the state of the thread
	 * @param run
	 */
	public void setRunning(boolean run) {
		this.run = run;
	}

	public void stopThread() {
		this.run = false;
		this.wait = false;

		synchronized (ViewThread.this) {

			notify();

		}
	}

	/** @return the running */
	public boolean isRun() {
		return run;
	}

	/********************************************************************
	 * RUN my thread
	 ********************************************************************/
	@Override
	public void run() {

		while (run) {

			synchronized (ViewThread.this) {
				// The flag is checked inside the monitor because wait() requires holding it.
				if (wait) {
					try {

						wait();
					} catch (Exception e) {
					}
				}
			}
			c = mHolder.lockCanvas();

			// lockCanvas returns null while the surface is unavailable; it is tried once more at
			// once, and if still null the next loop pass tries again.
			if (c == null) {
				c = mHolder.lockCanvas();
			}
			if (c != null) {

				this.mElapsed = System.currentTimeMillis() - mStartTime;
				this.mStartTime = System.currentTimeMillis();
				// Errors from animate or draw are swallowed so the locked canvas is still
				// unlocked and posted.
				try{
					valentineEngine.animate(mElapsed, mHolder);
					valentineEngine.doDraw(mElapsed, c, mHolder);
					}catch (Exception e) {}

				try {
					mHolder.unlockCanvasAndPost(c);

				} catch (Exception e) {
				}

			}

		}

	}

}
