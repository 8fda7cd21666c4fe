/*
 * A touch instrument that plays chord tones from a random four-chord progression and records what
 * it plays as two MIDI event lists. onTouch stores up to two finger positions in shared fields. A
 * background timer thread reads those fields on four beat grids: a finger's x band picks how often
 * it sounds, and its y band picks which tone of the current chord it plays. Each note is played on
 * the SoundPool through MusicGen and appended as note events to playEvents for the first finger or
 * playEvents2 for the second. The timer starts on the first touch; onPause stops and joins it,
 * closes the held notes, writes the lists through MidiFile, releases the pool and finishes.
 */
package com.cysazo;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

public class HappyNotesActivity extends Activity implements View.OnTouchListener {

	/**
	 * Polled by the timer loop and cleared by onPause to end it; volatile because two threads use
	 * it.
	 */
	volatile int timeCheck = 0;
	/**
	 * Timer phase: 0 before any touch, 1 asks the timer to seed its clocks, 2 once seeded and
	 * notes may play. It never goes back to 0, so later touches reuse the running clocks.
	 */
	volatile int actionDown = 0;
	/**
	 * Finger positions read by the timer; 10000 lies past every x band (the last ends at 800), so
	 * a parked finger plays nothing.
	 */
	float xpos = 10000, ypos = 10000;
	float xpos2 = 10000, ypos2 = 10000;
	long currentNoteInterval1 = 0, currentNoteInterval2 = 0, currentNoteInterval3 = 0, currentNoteInterval4 = 0;
	long current2NoteInterval1 = 0, current2NoteInterval2 = 0, current2NoteInterval3 = 0, current2NoteInterval4 = 0;
	/**
	 * Time each grid last fired; zero means not yet seeded.
	 */
	long currentInterval1 = 0, currentInterval2 = currentInterval1, currentInterval3 = currentInterval1, currentInterval4 = currentInterval1;

	/**
	 * Millisecond lengths of the four grids, each double the next: at a tempo of 120, interval4 is
	 * 125, interval3 250, interval2 500 and interval1 1000.
	 */
	long interval4 = 15000 / TempoSet.tempo;
	long interval3 = interval4 * 2;
	long interval2 = interval4 * 4;
	long interval1 = interval4 * 8;
	
	int musicPlay = -50;
	int musicPlay2 = -50;
	long previousNoteTime = 1;
	long previousNoteTime2 = 1;

	SoundPool sp;
	/**
	 * SoundPool sample ids; index i holds the sample for MIDI note i + 21, so note 60 sits at
	 * key[39].
	 */
	int[] key = new int[88];
	/**
	 * Pointer ids of the main and second finger; 11 in id2 means no second finger is tracked.
	 */
	int id = 00, id2 = 11;
	int id1;
	int pointerindex;
	int index1 = 0, index2 = 3, index3 = 4;

	int currentNote = 0, previousNote = 0, currentNote2 = 0, previousNote2 = 0;
	int noteDone, noteDone2;
	int note64;
	int har = 0;

	MyBringBackSurface ourSurfaceView;
	Thread timeTrack;

	long currentTime;

	/**
	 * Fourteen progressions, each starting on chord 1; the numbers select cases of chord(), and
	 * only 1, 2, 4, 5 and 6 occur.
	 */
	int[][] chords = {{1, 6, 4, 5}, {1, 2, 4, 5}, {1, 5, 1, 5}, {1, 1, 4, 5}, {1, 5, 4, 5}, {1, 4, 2, 5}, {1, 4, 5, 4},
			{1, 1, 5, 4}, {1, 4, 6, 5}, {1, 5, 6, 4}, {1, 6, 5, 4}, {1, 2, 1, 4}, {1, 6, 2, 5}, {1, 6, 2, 4}};
	int[] chordSequence;
	int chordNumber = 1;

	// Midi Creator Code
	final int SEMIQUAVER = 2;
	/**
	 * Event-time units, each twice the one before; recorded deltas are counted in these.
	 */
	final int QUAVER = 4;
	final int CROTCHET = 8;
	final int MINIM = 16;
	final int SEMIBREVE = 32;

	/**
	 * note1 and note2 hold the MIDI number each track is sounding, so the next event can close it.
	 */
	int note1On = 0, note2On = 0, delta1 = 0, delta2 = 0, rest = 0, note1 = 60, note2 = 60;
	int midiNote1 = 0, midiNote2 = 0, midiNote3 = 0, midiNote4 = 0;
	/**
	 * The counters count interval4 ticks; the current values store the count when that finger last
	 * started a note, and their difference gives the delta.
	 */
	int interval4counter = 1, interval4current = 1, interval4counter2 = 1, interval4current2 = 1;
	public Vector<int[]> playEvents;
	public Vector<int[]> playEvents2;
	/**
	 * Stays 1 until that finger's track gets its first note-on.
	 */
	int firstNote = 1, firstNote2 = 1;
	MidiFile mf;

	/**
	 * Builds the surface, loads the samples, picks a progression and starts the timer, which does
	 * nothing until the first touch sets actionDown.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Make the window full screen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ourSurfaceView = new MyBringBackSurface(this);
		ourSurfaceView.setOnTouchListener(this);
		setContentView(ourSurfaceView);

		// At most ten streams sound at once, on the music stream.
		sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		playEvents = new Vector<int[]>();
		playEvents2 = new Vector<int[]>();

		// Loads note21 to note108 by looking up the raw resource field of that name; a failed
		// lookup is logged and leaves that key at 0.
		for (int i = 0; i < 88; i++) {
			int notenumber = i + 21;
			String filename = "note" + notenumber;
			try {
				int rawId = R.raw.class.getField(filename).getInt(null);
				key[i] = sp.load(this, rawId, 1);
			} catch (Exception e) {
				Log.e("MyTag", "Failure to get raw id.", e);
			}
		}

		// Picks one of the 14 progressions and copies it, so the timer can cycle it with
		// chordCounter % 4.
		Random rnd = new Random();
		int x = rnd.nextInt(14);
		chordSequence = new int[4];
		
		for (int i = 0; i < 4; i++) {
			chordSequence[i] = chords[x][i];
		}
		
		chordNumber = chordSequence[0];

		timeCheck = 1;
		// The loop checks the clock on every pass without sleeping, for as long as timeCheck stays
		// 1.
		timeTrack = new Thread() {
			public void run() {

				// Counts interval1 firings; with {1, 6, 4, 5} the fifth firing is back on chord 1.
				int chordCounter = 0;
				while (timeCheck == 1) {
					currentTime = System.currentTimeMillis();
					if (actionDown == 1) {
						// Backdating each clock by its own interval makes all four fire on the
						// first pass after the touch instead of one interval later. This runs
						// once, as actionDown reaches 1 only once.
						if (currentInterval1 == 0) {
							currentInterval1 = currentTime - interval1;
						}
						if (currentInterval2 == 0) {
							currentInterval2 = currentTime - interval2;
						}
						if (currentInterval3 == 0) {
							currentInterval3 = currentTime - interval3;
						}
						if (currentInterval4 == 0) {
							currentInterval4 = currentTime - interval4;
						}
						actionDown = 2;
					}

					if (actionDown == 2) {
						// Interval 1
						if (currentInterval1 + interval1 <= currentTime) {
							currentInterval1 += interval1;
							// The chord changes only here, once per interval1.
							chordNumber = chordSequence[chordCounter % 4];
							if (note1On == 1) {
								// Fingers left of x 200 sound only on interval1; the later
								// branches take 200 to 400, 400 to 600 and 600 to 800, so moving
								// right makes a finger play more often.
								if (xpos < 200) {
									noteDone = 1;
									currentNote = noteON(previousNote, ypos, chordNumber);
									previousNote = currentNote;
									// Sixteenth ticks since this finger's last note, each one
									// SEMIQUAVER long. Four ticks give 8 (CROTCHET).
									delta1 = (interval4counter - interval4current) * SEMIQUAVER;
									// Only the recording's first note has no note to close. Later
									// notes, also after a new touch, first end the held note with
									// the elapsed delta, then start the new one at delta 0.
									if (firstNote == 1) {
										note1 = (midiNote(ypos, chordNumber));
										midiNoteOn1(delta1, note1, 127);
										firstNote = 0;
									} else {
										midiNoteOff1(delta1, note1);
										note1 = (midiNote(ypos, chordNumber));
										midiNoteOn1(0, note1, 127);
									}
									interval4current = interval4counter;
								}

								// The second finger is heard only while note1On is set, and
								// records on its own list and channel.
								if (xpos2 < 200) {
									noteDone2 = 1;
									currentNote2 = noteON(previousNote2, ypos2, chordNumber);
									previousNote2 = currentNote2;
									delta2 = (interval4counter2 - interval4current2) * SEMIQUAVER;
									if (firstNote2 == 1) {
										note2 = (midiNote(ypos2, chordNumber));
										midiNoteOn2(delta2, note2, 127);
										firstNote2 = 0;
									} else {
										midiNoteOff2(delta2, note2);
										note2 = (midiNote(ypos2, chordNumber));
										midiNoteOn2(0, note2, 127);
									}
									interval4current2 = interval4counter2;
								}
							}
						chordCounter++;	
						}

						// Interval 2
						if (currentInterval2 + interval2 <= currentTime) {
							currentInterval2 += interval2;
							if (note1On == 1) {
								// noteDone keeps a finger to one note per pass even if its x moves
								// into another band mid-pass.
								if (xpos >= 200 && xpos < 400 && noteDone != 1) {
									noteDone = 1;
									currentNote = noteON(previousNote, ypos, chordNumber);
									previousNote = currentNote;
									delta1 = (interval4counter - interval4current) * SEMIQUAVER;
									if (firstNote == 1) {
										note1 = (midiNote(ypos, chordNumber));
										midiNoteOn1(delta1, note1, 127);
										firstNote = 0;
									} else {
										midiNoteOff1(delta1, note1);
										note1 = (midiNote(ypos, chordNumber));
										midiNoteOn1(0, note1, 127);
									}
									interval4current = interval4counter;
								}
								if (xpos2 >= 200 && xpos2 < 400 && noteDone2 != 1) {
									noteDone2 = 1;
									currentNote2 = noteON(previousNote2,
											ypos2, chordNumber);
									previousNote2 = currentNote2;

									delta2 = (interval4counter2 - interval4current2) * SEMIQUAVER;
									if (firstNote2 == 1) {
										note2 = (midiNote(ypos2, chordNumber));
										midiNoteOn2(delta2, note2, 127);
										firstNote2 = 0;
									} else {
										midiNoteOff2(delta2, note2);
										note2 = (midiNote(ypos2, chordNumber));
										midiNoteOn2(0, note2, 127);
									}
									interval4current2 = interval4counter2;
								}
								if (delta1 == CROTCHET) {
									rest = CROTCHET;
								}
							}
						}

						// Interval 3
						if (currentInterval3 + interval3 <= currentTime) {

							currentInterval3 += interval3;
							if (note1On == 1) {
								if (xpos >= 400 && xpos < 600 && noteDone != 1) {
									noteDone = 1;
									currentNote = noteON(previousNote, ypos, chordNumber);
									previousNote = currentNote;
									delta1 = (interval4counter - interval4current) * SEMIQUAVER;
									if (firstNote == 1) {
										note1 = (midiNote(ypos, chordNumber));
										midiNoteOn1(delta1, note1, 127);
										firstNote = 0;
									} else {
										midiNoteOff1(delta1, note1);
										note1 = (midiNote(ypos, chordNumber));
										midiNoteOn1(0, note1, 127);
									}
									interval4current = interval4counter;
								}
								if (xpos2 >= 400 && xpos2 < 600 && noteDone2 != 1) {
									noteDone2 = 1;
									currentNote2 = noteON(previousNote2,
											ypos2, chordNumber);
									previousNote2 = currentNote2;
									delta2 = (interval4counter2 - interval4current2) * SEMIQUAVER;
									if (firstNote2 == 1) {
										note2 = (midiNote(ypos2, chordNumber));
										midiNoteOn2(delta2, note2, 127);
										firstNote2 = 0;
									} else {
										midiNoteOff2(delta2, note2);
										note2 = (midiNote(ypos2, chordNumber));
										midiNoteOn2(0, note2, 127);
									}
									interval4current2 = interval4counter2;
								}
								if (delta1 == QUAVER) {
									rest = QUAVER;
								}
							}
						}

						// Interval 4
						if (currentInterval4 + interval4 <= currentTime) {
							currentInterval4 += interval4;
							if (note1On == 1) {
								if (xpos >= 600 && xpos < 800 && noteDone != 1) {
									noteDone = 1;
									currentNote = noteON(previousNote, ypos, chordNumber);
									previousNote = currentNote;
									delta1 = (interval4counter - interval4current) * SEMIQUAVER;
									if (firstNote == 1) {
										note1 = (midiNote(ypos, chordNumber));
										midiNoteOn1(delta1, note1, 127);
										firstNote = 0;
									} else {
										midiNoteOff1(delta1, note1);
										note1 = (midiNote(ypos, chordNumber));
										midiNoteOn1(0, note1, 127);
									}
									interval4current = interval4counter;
								}
								if (xpos2 >= 600 && xpos2 < 800 && noteDone2 != 1) {
									noteDone2 = 1;
									currentNote2 = noteON(previousNote2,
											ypos2, chordNumber);
									previousNote2 = currentNote2;
									delta2 = (interval4counter2 - interval4current2) * SEMIQUAVER;
									if (firstNote2 == 1) {
										note2 = (midiNote(ypos2, chordNumber));
										midiNoteOn2(delta2, note2, 127);
										firstNote2 = 0;
									} else {
										midiNoteOff2(delta2, note2);
										note2 = (midiNote(ypos2, chordNumber));
										midiNoteOn2(0, note2, 127);
									}
									interval4current2 = interval4counter2;
								}
								if (delta1 == SEMIQUAVER) {
									rest = SEMIQUAVER;
								}
							}							
							// Both counters advance only after any note of this pass has read
							// them. Example: notes started at counts 5 and 7 give delta (7 - 5) *
							// 2 = 4, a QUAVER.
							interval4counter++;
							interval4counter2++;
						}
						// Cleared on every pass, whether or not a grid fired.
						noteDone = 0;
						noteDone2 = 0;
					}
				}
			}
		};
		timeTrack.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the timer and waits for it, so it neither records while the file is written nor
		// plays on the released pool. Then any held MIDI notes are ended.
		timeCheck = 0;
		try {
			timeTrack.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		midiNoteOff1(delta1, note1);
		midiNoteOff2(delta2, note2);
		// Both lists go to MidiFile, and the file is named by the current milliseconds, so each
		// pause writes a new file.
		mf = new MidiFile(playEvents, playEvents2);
		try {
			mf.writeToFile(System.currentTimeMillis() + ".mid");
		} catch (IOException e) {
			e.printStackTrace();
		}
		sp.release();
		sp = null;
		ourSurfaceView.pause();
		// clean up views
		unbindDrawables(ourSurfaceView);
		System.gc();
		// The activity finishes on every pause, so the next session starts with a new progression
		// and empty lists.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the surface resumes; the timer and pool come from onCreate, since every pause
		// finishes the activity.
		ourSurfaceView.resume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindDrawables(ourSurfaceView);
		System.gc();
		finish();
	}

	/**
	 * Detaches background drawable callbacks depth first, then empties each group, so the
	 * drawables no longer refer to the views.
	 */
	private void unbindDrawables(View view) {
		// Unbind the layout
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	/**
	 * Positions are read using the ids tracked before this event; id changes made in the switch
	 * apply from the next event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Only the first two pointer indexes are followed; findPointerIndex gives -1 for an id not
		// in the event, and then both fingers are parked at 10000.
		if (event.findPointerIndex(id) == 0
				|| event.findPointerIndex(id) == 1) {
			ourSurfaceView.x = event.getX(event.findPointerIndex(id));
			ourSurfaceView.y = event.getY(event.findPointerIndex(id));
			xpos = event.getX(event.findPointerIndex(id));
			ypos = event.getY(event.findPointerIndex(id));
			// har is 1 while a second finger is tracked.
			if (har == 1) {
				if (event.findPointerIndex(id2) == 0
						|| event.findPointerIndex(id2) == 1) {
					ourSurfaceView.sX = event.getX(event.findPointerIndex(id2));
					ourSurfaceView.sY = event.getY(event.findPointerIndex(id2));
					xpos2 = event.getX(event.findPointerIndex(id2));
					ypos2 = event.getY(event.findPointerIndex(id2));
				} else {
					xpos = 10000;
					ypos = 10000;
					ourSurfaceView.x = 10000;
					ourSurfaceView.y = 10000;
					xpos2 = 10000;
					ypos2 = 10000;
					ourSurfaceView.sX = 10000;
					ourSurfaceView.sY = 10000;
				}
			}
		} else {
			xpos = 10000;
			ypos = 10000;
			ourSurfaceView.x = 10000;
			ourSurfaceView.y = 10000;
			xpos2 = 10000;
			ypos2 = 10000;
			ourSurfaceView.sX = 10000;
			ourSurfaceView.sY = 10000;
		}

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			index1 = event.getActionIndex();
			id = event.getPointerId(index1);
			musicPlay = 0;
			note1On = 1;
			// Only the first touch ever starts the timer, and only once the note is set up: the timer
			// plays on the pass that sees this.
			if (actionDown == 0) {
				actionDown = 1;
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A third finger is ignored while id2 holds a real id.
			if (id2 == 11) {
				index2 = event.getActionIndex();
				id2 = event.getPointerId(index2);
				musicPlay2 = 0;
				har = 1;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:

			int index_pointer_up = event.getActionIndex();
			int id_pointer_up = event.getPointerId(index_pointer_up);
			// Handles a lift of either tracked finger. The branch for whichever tracked id is 1
			// drops the second finger; if the main finger lifted, id takes the other's id so it
			// goes on driving track one. Example: id 0, id2 1, finger 0 lifts: id becomes 1 and
			// id2 returns to 11.
			if (id_pointer_up < 2) {
				if (id2 == 1) {
					musicPlay2 = -50;
					xpos2 = 10000;
					ypos2 = 10000;
					har = 0;
					ourSurfaceView.sX = 10000;
					ourSurfaceView.sY = 10000;
					if (event.findPointerIndex(id) == event.getActionIndex()) {
						id = id2;
					}
					id2 = 11;
				}
				if (id == 1) {
					musicPlay2 = -50;
					xpos2 = 10000;
					ypos2 = 10000;
					har = 0;
					ourSurfaceView.sX = 10000;
					ourSurfaceView.sY = 10000;
					if (event.findPointerIndex(id) == event.getActionIndex()) {
						id = id2;
					}
					id2 = 11;
				}
			}
			break;

		// The last finger up stops new notes and resets both ids to their start values; the timer
		// thread keeps running.
		case MotionEvent.ACTION_UP:
			musicPlay = -50;
			musicPlay2 = -50;
			note1On = 0;
			xpos = 10000;
			ypos = 10000;
			ourSurfaceView.x = 10000;
			ourSurfaceView.y = 10000;
			xpos2 = 10000;
			ypos2 = 10000;
			ourSurfaceView.sX = 10000;
			ourSurfaceView.sY = 10000;
			id = 0;
			id2 = 11;
			
			break;
		}

		
		return true;		
	}

	/**
	 * Stops the previously returned sample, plays the chord tone for the y band and returns its
	 * key value for the next call to stop. Seven bands of 57 px run top down from notes[6] to
	 * notes[0]; y 200 is below 228, so it takes notes[3], which for chord 1 is 72, played from
	 * key[51].
	 */
	private int noteON(int previous, float ypos, int chordNum) {

		int[] notes = chord(chordNum);
		int current = 0;
		
		
		// previous is 0 before a finger's first note, so nothing is stopped.
		if (previous != 0) {
			MusicGen.stopNote(sp, previous);
		}
		if (ypos < 57) {
			current = key[notes[6] - 21];
			MusicGen.playNote(sp, key[notes[6] - 21]);
		} else if (ypos < 114) {
			current = key[notes[5] - 21];
			MusicGen.playNote(sp, key[notes[5] - 21]);
		} else if (ypos < 171) {
			current = key[notes[4] - 21];
			MusicGen.playNote(sp, key[notes[4] - 21]);
		} else if (ypos < 228) {
			current = key[notes[3] - 21];
			MusicGen.playNote(sp, key[notes[3] - 21]);
		} else if (ypos < 285) {
			current = key[notes[2] - 21];
			MusicGen.playNote(sp, key[notes[2] - 21]);
		} else if (ypos < 342) {
			current = key[notes[1] - 21];
			MusicGen.playNote(sp, key[notes[1] - 21]);
		} else {
			current = key[notes[0] - 21];
			MusicGen.playNote(sp, key[notes[0] - 21]);
		}
		return current;
	}
	
	/**
	 * Uses the same y bands as noteON but returns the MIDI number for the event lists; y 30 gives
	 * notes[6].
	 */
	private int midiNote(float ypos, int chordNum) {
int note = 0;	
	int[] notes = chord(chordNum);
		
		if (ypos < 57) {
			note = notes[6];
		} else if (ypos < 114) {
			note = notes[5];
		} else if (ypos < 171) {
			note = notes[4];
		} else if (ypos < 228) {
			note = notes[3];
		} else if (ypos < 285) {
			note = notes[2];
		} else if (ypos < 342) {
			note = notes[1];
		} else {
			note = notes[0];
		}

		return note;
		
	}
	
	/**
	 * Fills seven MIDI numbers: slots 0 to 3 are fixed chord tones and slots 4 to 6 are upper
	 * tones drawn at random on every call, except for chord 5, which is fixed. Any other chordNum
	 * leaves all seven at 0.
	 */
	private int[] chord(int chordNum) {
		
		int[] notes = new int[7];
		
		switch(chordNum) {
		case 1:
			// C chord
			notes[0] = 60;
			notes[1] = 64;
			notes[2] = 67;
			notes[3] = 72;
			
			int arr1[]=new int[4];
			
			arr1[0] = 74;
			arr1[1] = 76;
			arr1[2] = 79;
			arr1[3] = 84;
			
			Random r1 = new Random();
	        int except1 = r1.nextInt(4);
	        int counter1 = 0;
	        // Copies the three candidates not excluded, in order, into slots 4 to 6, so they stay
	        // ascending; excluding index 2 leaves 74, 76, 84.
	        for (int i=0; i<4; i++) {
	            if (i != except1) {
	            	notes[counter1 + 4] = arr1[i];
	            counter1++;    
	            }	
	        }
			break;
		case 2:
			// Dm chord
			notes[0] = 62;
			notes[1] = 65;
			notes[2] = 69;
			notes[3] = 74;
			
			int arr2[]=new int[4];
			
			arr2[0] = 77;
			arr2[1] = 79;
			arr2[2] = 81;
			arr2[3] = 84;
			
			Random r2 = new Random();
	        int except2 = r2.nextInt(4);
	        int counter2 = 0;
	        for (int i=0; i<4; i++) {
	            if (i != except2) {
	            	notes[counter2 + 4] = arr2[i];
	    	        counter2++;    
	            }	
	        }
			break;
		case 4:
			// F chord
			notes[0] = 53;
			notes[1] = 57;
			notes[2] = 60;
			notes[3] = 65;
			
			int arr4[]=new int[5];
			
			arr4[0] = 67;
			arr4[1] = 69;
			arr4[2] = 72;
			arr4[3] = 74;
			arr4[4] = 76;
			
			Random r4 = new Random();
	        int except4a = r4.nextInt(5);
	        int except4b = except4a;
	        
	        // Redraws until the second excluded index differs from the first, so exactly three of
	        // the five remain; excluding 0 and 3 leaves 69, 72, 76.
	        while (except4b == except4a) {
	        	except4b = r4.nextInt(5);
	        }
	        int counter4 = 0;
	        for (int i=0; i<5; i++) {
	            if (i != except4a && i != except4b) {
	            	notes[counter4 + 4] = arr4[i];
	    	        counter4++;    
	            }	
	        }
			break;	
		case 5:
			// G chord
			notes[0] = 55;
			notes[1] = 59;
			notes[2] = 62;
			notes[3] = 67;
			notes[4] = 71;
			notes[5] = 72;
			notes[6] = 74;
			break;
		case 6:
			// Am chord
			notes[0] = 57;
			notes[1] = 60;
			notes[2] = 64;
			notes[3] = 69;
			
			int arr6[]=new int[4];
			
			arr6[0] = 72;
			arr6[1] = 74;
			arr6[2] = 76;
			arr6[3] = 79;
			
			Random r6 = new Random();
	        int except6 = r6.nextInt(4);
	        int counter6 = 0;
	        for (int i=0; i<4; i++) {
	            if (i != except6) {
	            	notes[counter6 + 4] = arr6[i];
	            counter6++;    
	            }	
	        }
			break;
	}
		return notes;
		
}
	
	 /**
	  * Appends a five-int note-on for track one: two delta bytes, status 0x90 (note-on, channel
	  * 0), note, velocity. The delta uses the MIDI two-byte variable-length form with the first
	  * byte's top bit set: delta 8 gives 128, 8 and delta 200 gives 129, 72. This form holds
	  * deltas from 0 to 16383.
	  */
	 public void midiNoteOn1(int delta, int note, int velocity)
	    {
		 int[] b = new int[5];
		 
		 b[0] = (delta) / 128 + 128;
	     b[1] = (delta) % 128;
	     b[2] = 0x90;
	     b[3] = note;
	     b[4] = velocity;
	     playEvents.add(b);
	    }
	   
	    /**
	     * Same layout with status 0x80, note-off on channel 0, and velocity 0.
	     */
	    public void midiNoteOff1(int delta, int note)
	    {
	    	 int[] b = new int[5];
	    	 
	    	 b[0] = (delta) / 128 + 128;
		     b[1] = (delta) % 128;
		     b[2] = 0x80;
		     b[3] = note;
		     b[4] = 0;
		     playEvents.add(b);
	    }
	    
	    /**
	     * Track-two note-on on channel 1 (status 0x91), appended to playEvents2.
	     */
	    public void midiNoteOn2(int delta, int note, int velocity)
	    {
	    	 int[] b = new int[5];
	    	 
	    	 b[0] = (delta) / 128 + 128;
		     b[1] = (delta) % 128;
		     b[2] = 0x91;
		     b[3] = note;
		     b[4] = velocity;
		     playEvents2.add(b);
	    }
	   
	    /**
	     * Track-two note-off, status 0x81, velocity 0.
	     */
	    public void midiNoteOff2(int delta, int note)
	    {
	    	 int[] b = new int[5];
	    	 
			 b[0] = (delta) / 128 + 128;
		     b[1] = (delta) % 128;
		     b[2] = 0x81;
		     b[3] = note;
		     b[4] = 0;
		     playEvents2.add(b);
	    }
	    
	    /**
	     * Program change on channel 0: three ints holding a one-byte zero delta, status 0xC0 and
	     * the program number, two shorter than the note events.
	     */
	    public void progChange1(int prog)
	    {
	    	int[] b = new int[3];
	    	
	    	b[0] = 0;
		    b[1] = 0xC0;
		    b[2] = prog;
		    playEvents.add(b);
	    }
	    
	    /**
	     * The same for track two, with status 0xC1 for channel 1.
	     */
	    public void progChange2(int prog)
	    {
	    	int[] b = new int[3];
	    	
	    	b[0] = 0;
		    b[1] = 0xC1;
		    b[2] = prog;
		    playEvents2.add(b);
	    }

}
