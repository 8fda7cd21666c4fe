/*
 * Robolectric tests that feed HappyNotesActivity's surface view made-up multi-touch events, then
 * check the notes played through the shadow of sp and the events recorded in playEvents and
 * playEvents2. A recorded event is an int array read as two delta bytes, a status byte, a note and
 * a velocity, so 128, 0 is a zero delta and 0x90 or 0x91 is a note-on on channel 0 or 1. setUp
 * fixes the tempo before the activity is built, and tearDown pauses the activity after every test.
 */
package com.cysazo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HappyNotesActivityTest {

	/**
	 * The pointer index sits above ACTION_POINTER_INDEX_SHIFT, so these name a second or third
	 * finger going down and the second finger lifting.
	 */
	static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
	static final int THIRD_DOWN = MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
	static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

	ActivityController<HappyNotesActivity> controller;
	HappyNotesActivity activity;
	View view;

	@Before
	public void setUp() {
		// onPause saves the recording to external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The fastest tempo keeps the intervals short: interval1 is 500 ms.
		TempoSet.tempo = 240;
		controller = Robolectric.buildActivity(HappyNotesActivity.class).setup();
		activity = controller.get();
		view = activity.ourSurfaceView;
	}

	@After
	public void tearDown() {
		// Stops the timer and drawing threads.
		controller.pause();
	}

	/** Touches with one pointer per x, y pair, pointer ids 0, 1, 2 in order. */
	static void touch(View view, int action, float... xy) {
		// Coordinates come in x, y pairs; an odd trailing value is ignored.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Both times are 0 and both precisions 1; only the action, pointer ids and coordinates
		// vary between calls.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void oneFingerPlaysAndRecordsChordNotes() throws Exception {
		touch(view, MotionEvent.ACTION_DOWN, 100, 400);
		// At 240 BPM, 1300 ms spans more than two 500 ms intervals, enough for a note-on, its
		// note-off and the next note-on.
		Thread.sleep(1300);
		touch(view, MotionEvent.ACTION_UP, 100, 400);

		assertTrue(shadowOf(activity.sp).wasResourcePlayed(R.raw.note60));
		assertArrayEquals(new int[] {128, 0, 0x90, 60, 127}, activity.playEvents.get(0));
		assertEquals(0x80, activity.playEvents.get(1)[2]);
		assertEquals(60, activity.playEvents.get(1)[3]);
		assertEquals(0, activity.playEvents.get(2)[1]);
		assertEquals(0x90, activity.playEvents.get(2)[2]);
	}

	@Test
	public void secondFingerRecordsOnChannelOneAndThirdIsIgnored() throws Exception {
		touch(view, MotionEvent.ACTION_DOWN, 100, 400);
		// A pointer event lists every finger still down, so each later call repeats the earlier
		// pairs.
		touch(view, SECOND_DOWN, 100, 400, 100, 400);
		// The third finger is high on screen, where every chord's notes are above 62.
		touch(view, THIRD_DOWN, 100, 400, 100, 400, 100, 0);
		touch(view, MotionEvent.ACTION_MOVE, 100, 400, 100, 400, 100, 0);
		Thread.sleep(1200);
		touch(view, MotionEvent.ACTION_UP, 100, 400);

		assertEquals(0x91, activity.playEvents2.get(0)[2]);
		for (int[] event : activity.playEvents2) {
			// The low nibble of the status byte is the channel, so every second-finger event must
			// be on channel 1.
			assertEquals(1, event[2] & 0x0F);
			assertTrue(event[3] <= 62);
		}
	}

	@Test
	public void eachRecordedNoteIsClosedBeforeTheNextAcrossTouches() throws Exception {
		// The top band's note is drawn at random from the chord's upper notes; x 700 plays every sixteenth.
		for (int i = 0; i < 2; i++) {
			touch(view, MotionEvent.ACTION_DOWN, 700, 20);
			touch(view, SECOND_DOWN, 700, 20, 700, 20);
			touch(view, MotionEvent.ACTION_MOVE, 700, 20, 700, 20);
			Thread.sleep(500);
			touch(view, SECOND_UP, 700, 20, 700, 20);
			touch(view, MotionEvent.ACTION_UP, 700, 20);
			Thread.sleep(100);
		}

		for (Vector<int[]> events : Arrays.asList(activity.playEvents, activity.playEvents2)) {
			assertTrue(events.size() > 20);
			// Even slots must be note-ons, each followed by the note-off for the same note.
			for (int i = 0; i + 1 < events.size(); i += 2) {
				assertEquals(0x90, events.get(i)[2] & 0xF0);
				assertEquals(0x80, events.get(i + 1)[2] & 0xF0);
				assertEquals(events.get(i)[3], events.get(i + 1)[3]);
			}
		}
	}

	@Test
	public void fingerBeyondLastColumnPlaysNothing() throws Exception {
		touch(view, MotionEvent.ACTION_DOWN, 800, 400);
		Thread.sleep(700);
		touch(view, MotionEvent.ACTION_UP, 800, 400);

		assertTrue(activity.playEvents.isEmpty());
		// R.raw's fields are static ints, hence getInt(null).
		for (Field note : R.raw.class.getFields()) {
			assertFalse(shadowOf(activity.sp).wasResourcePlayed(note.getInt(null)));
		}
	}
}
