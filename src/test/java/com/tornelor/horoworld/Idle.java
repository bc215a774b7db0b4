package com.tornelor.horoworld;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Shadows;

/**
 * Runs the paused main looper until a condition holds: answers from the stand-ins arrive on
 * worker threads and reach their callbacks only when the main looper runs.
 */
public final class Idle {

	private Idle() {
	}

	public static void until(BooleanSupplier done) {
		for (int tries = 0; !done.getAsBoolean(); tries++) {
			if (tries == 1000) {
				throw new AssertionError("timed out");
			}
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
