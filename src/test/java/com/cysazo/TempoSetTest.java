package com.cysazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TempoSetTest {

	TempoSet activity;

	@Before
	public void setUp() {
		TempoSet.tempo = 120;
		activity = Robolectric.buildActivity(TempoSet.class).setup().get();
	}

	@Test
	public void launcherStartsTempoScreen() throws Exception {
		// The launch intent the package manager gives for the package must name TempoSet.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.cysazo");
		assertEquals(TempoSet.class.getName(), launch.getComponent().getClassName());
		Activity launched = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		assertEquals("120 BPM", ((TextView) launched.findViewById(R.id.tempodisplay)).getText().toString());
	}

	@Test
	public void holdingUpOrDownStepsTempoBetween30And240() throws Exception {
		hold(activity.buttonUp, R.drawable.uppressed, R.drawable.upunpressed);
		int raised = TempoSet.tempo;
		assertTrue(raised > 120);
		assertEquals(raised + " BPM", activity.tempoDisplay.getText().toString());
		hold(activity.buttonDown, R.drawable.downpressed, R.drawable.downunpressed);
		assertTrue(TempoSet.tempo < raised);
		assertEquals(TempoSet.tempo + " BPM", activity.tempoDisplay.getText().toString());

		// At the limits a hold must leave the tempo unchanged: 240 going up, 30 going down.
		TempoSet.tempo = 240;
		hold(activity.buttonUp, R.drawable.uppressed, R.drawable.upunpressed);
		assertEquals(240, TempoSet.tempo);
		TempoSet.tempo = 30;
		hold(activity.buttonDown, R.drawable.downpressed, R.drawable.downunpressed);
		assertEquals(30, TempoSet.tempo);
	}

	private void hold(Button button, int pressed, int unpressed) throws InterruptedException {
		// The arguments are down time, event time, action, x, y and meta state.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Eight 50 ms sleeps, each followed by idling the main looper, let repeated steps fall due
		// and run while the button is held.
		for (int i = 0; i < 8; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(pressed, shadowOf(button.getBackground()).getCreatedFromResId());
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(unpressed, shadowOf(button.getBackground()).getCreatedFromResId());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void cancelledOrPausedHoldStopsStepping() throws Exception {
		activity.buttonUp.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// A cancel, like a lift, must restore the unpressed image and stop the stepping.
		activity.buttonUp.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
		assertEquals(R.drawable.upunpressed, shadowOf(activity.buttonUp.getBackground()).getCreatedFromResId());
		int cancelled = TempoSet.tempo;
		Thread.sleep(400);
		assertEquals(cancelled, TempoSet.tempo);

		// A second activity, paused 100 ms into a hold on the down button.
		ActivityController<TempoSet> controller = Robolectric.buildActivity(TempoSet.class).setup();
		controller.get().buttonDown.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Thread.sleep(100);
		controller.pause();
		int paused = TempoSet.tempo;
		Thread.sleep(400);
		assertEquals(paused, TempoSet.tempo);
	}

	@Test
	public void startOpensMusicScreenAndFinishes() {
		activity.buttonMusic.performClick();
		assertEquals(HappyNotesActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
