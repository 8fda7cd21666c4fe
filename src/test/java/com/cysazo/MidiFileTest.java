/*
 * Robolectric tests of the MIDI file written to a HappyNotes folder on external storage, both when
 * HappyNotesActivity pauses and when MidiFile is called directly. onlyFile and trackStarts parse
 * the result as a header and three tracks, and every test relies on setUp having mounted storage
 * at tempo 240. A write that can't reach storage must fail with IOException.
 */
package com.cysazo;

import static com.cysazo.HappyNotesActivityTest.SECOND_DOWN;
import static com.cysazo.HappyNotesActivityTest.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MidiFileTest {

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TempoSet.tempo = 240;
	}

	private static byte[] onlyFile() throws Exception {
		File[] files = new File(Environment.getExternalStorageDirectory(), "HappyNotes").listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName().endsWith(".mid"));
		return Files.readAllBytes(files[0].toPath());
	}

	/** Checks each track's tag, length field and end-of-track event; returns where each track's events start. */
	private static int[] trackStarts(byte[] data) {
		ByteBuffer buffer = ByteBuffer.wrap(data);
		int[] starts = new int[3];
		// The MThd header fills the first 14 bytes: tag, a four-byte length of 6 and six bytes of
		// fields.
		int position = 14;
		for (int i = 0; i < 3; i++) {
			assertEquals("MTrk", new String(data, position, 4, StandardCharsets.US_ASCII));
			// Each track opens with a four-byte tag and a four-byte length, so its events start 8
			// bytes on.
			starts[i] = position + 8;
			// ByteBuffer reads big-endian by default, the byte order MIDI lengths use.
			position = starts[i] + buffer.getInt(position + 4);
			// Every track must end with a zero delta and the end-of-track event.
			assertArrayEquals(new byte[] {0, (byte) 255, 47, 0}, Arrays.copyOfRange(data, position - 4, position));
		}
		// The three tracks must reach exactly the end of the file.
		assertEquals(data.length, position);
		return starts;
	}

	@Test
	public void pauseSavesBothFingersAsMidiFile() throws Exception {
		ActivityController<HappyNotesActivity> controller = Robolectric.buildActivity(HappyNotesActivity.class).setup();
		View view = controller.get().ourSurfaceView;
		touch(view, MotionEvent.ACTION_DOWN, 100, 400);
		Thread.sleep(600);
		touch(view, SECOND_DOWN, 100, 400, 100, 400);
		touch(view, MotionEvent.ACTION_MOVE, 100, 400, 100, 400);
		Thread.sleep(1100);
		touch(view, MotionEvent.ACTION_UP, 100, 400);
		controller.pause();

		byte[] data = onlyFile();
		ByteBuffer buffer = ByteBuffer.wrap(data);
		assertEquals("MThd", new String(data, 0, 4, StandardCharsets.US_ASCII));
		assertEquals(6, buffer.getInt(4));
		// Format 1, three tracks, 16 ticks per quarter note.
		assertEquals(1, buffer.getShort(8));
		assertEquals(3, buffer.getShort(10));
		assertEquals(16, buffer.getShort(12));
		int[] starts = trackStarts(data);
		// Reading four bytes from offset 3 and keeping the low 24 bits takes the bytes at offsets
		// 4 to 6; at 240 BPM they must hold 120000000 / 240 = 500000.
		assertEquals(120000000 / 240, buffer.getInt(starts[0] + 3) & 0xFFFFFF);
		assertArrayEquals(new byte[] {(byte) 128, 0, (byte) 0x90, 60, 127},
				Arrays.copyOfRange(data, starts[1], starts[1] + 5));
		assertEquals((byte) 0x91, data[starts[2] + 2]);
		// Steps five bytes at a time, two delta bytes and three event bytes, stopping before the
		// four-byte end-of-track.
		for (int i = starts[2]; i < data.length - 4; i += 5) {
			assertEquals(1, data[i + 2] & 0x0F);
		}
	}

	@Test
	public void callsWriteFirstNoteTrack() throws Exception {
		MidiFile mf = new MidiFile(new Vector<int[]>(), new Vector<int[]>());
		mf.noteOn(0, 60, 100);
		mf.noteOff(200, 60);
		mf.noteOnOffNow(4, 62, 90);
		mf.progChange(5);
		// A rest's duration moves into the next note's start; a trailing rest is dropped.
		mf.noteSequenceFixedVelocity(new int[] {64, 2, -1, 4, 65, 2, -1, 8}, 80);
		mf.writeToFile("calls.mid");

		byte[] data = onlyFile();
		int[] starts = trackStarts(data);
		int start = starts[1];
		// Traced from the calls: noteOff(200, 60) gives the delta bytes 129, 72, since 1 × 128 +
		// 72 = 200; noteOnOffNow gives an on at delta 0 and an off after 4; progChange gives a
		// one-byte zero delta, 0xC0, 5; in the sequence, the rest of 4 becomes 65's start delta
		// and the last rest of 8 leaves nothing.
		int[] expected = {128, 0, 0x90, 60, 100, 129, 72, 0x80, 60, 0, 128, 0, 0x90, 62, 90, 128, 4, 0x80, 62, 0,
				0, 0xC0, 5, 128, 0, 0x90, 64, 80, 128, 2, 0x80, 64, 0, 128, 4, 0x90, 65, 80, 128, 2, 0x80, 65, 0,
				0, 255, 47, 0};
		assertArrayEquals(MidiFile.intArrayToByteArray(expected), Arrays.copyOfRange(data, start, start + expected.length));
		// Track 1 must stop exactly where track 2's 8-byte header begins.
		assertEquals(start + expected.length, starts[2] - 8);
	}

	@Test
	public void unwritableStorageOrFolderFailsWithIOException() throws Exception {
		MidiFile mf = new MidiFile(new Vector<int[]>(), new Vector<int[]>());
		// With storage unmounted the write must fail.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertThrows(IOException.class, () -> mf.writeToFile("unmounted.mid"));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A file where the HappyNotes folder should be, so the MIDI file can't be created.
		Environment.getExternalStorageDirectory().mkdirs();
		new File(Environment.getExternalStorageDirectory(), "HappyNotes").createNewFile();
		assertThrows(IOException.class, () -> mf.writeToFile("blocked.mid"));
	}
}
