/*
 * Builds a two-track MIDI file in memory and writes it to external storage. noteOn, noteOff,
 * progChange and the sequence helpers append event arrays to playEvents; no method here adds to
 * playEvents2. writeToFile then emits the fixed header, a tempo track whose value comes from the
 * static TempoSet.tempo, and each event list as its own track, copying every array byte by byte in
 * insertion order.
 */
package com.cysazo;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

public class MidiFile {
	int tempo;
	
	static final int[] header1 = {'M','T','h','d',0,0,0,6,0,1,0,3,0,16,'M','T','r','k'};
	/**
	 * Length of the tempo track body: the tempo event (4 bytes), three computed tempo bytes, the
	 * key signature (6), the time signature (8) and footer2 (4) add up to 25, so changing any of
	 * those arrays means changing this too.
	 */
	static final int[] sizeTempo = {0,0,0,25};
	static final int[] header2 = {'M','T','r','k'};
	static final int[] footer = {0,255,47,0};
	static final int[] footer2 = {0,255,47,0};
	
	static final int[] firstTrack ={0,255,32,1,0};
	static final int[] secondTrack ={0,255,32,1,1};
	static final int[] tempoEvent = {0,255,81,3,};
	static final int[] keySigEvent = {0,255,89,2,0,0};
	static final int[] timeSigEvent = {0,255,88,4,4,2,48,8};
	
	//note values
	static final int SEMIBREVE = 32;
	static final int MINIM = 16;
	static final int CROTCHET = 8;
	static final int QUAVER = 4;
	static final int SEMIQUAVER = 2;
	
	/**
	 * Both vectors are kept by reference, so events added through this object end up in the
	 * caller's first vector.
	 */
	public MidiFile(Vector<int[]> playEvent1, Vector<int[]> playEvent2) {
		playEvents = playEvent1;	
		playEvents2 = playEvent2;
	}
	
	protected Vector<int[]> playEvents;
	protected Vector<int[]> playEvents2;
	
	public void writeToFile(String filename) throws IOException {
		FileOutputStream fos = null;
		boolean mExternalStorageWriteable = false;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
		    // We can read and write the media
		    mExternalStorageWriteable = true;
		}
		
		if (mExternalStorageWriteable) {
			File root_dir = Environment.getExternalStorageDirectory();
			root_dir.mkdirs();
			File happynotes_directory = new File (root_dir, "/HappyNotes/");
			happynotes_directory.mkdirs();
			File outputfile = new File (happynotes_directory, filename);
			try {
				outputfile.createNewFile();
				fos = new FileOutputStream(outputfile);
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		} else {
			throw new IOException("External storage is not writable: " + state);
		}
		fos.write(intArrayToByteArray(header1));
		fos.write(intArrayToByteArray(sizeTempo));
		
		fos.write(intArrayToByteArray(tempoEvent));
		// Divides by the static tempo, which TempoSet keeps between 30 and 240; at 120 this gives
		// 1,000,000, written big-endian as 15, 66, 64.
		int temponumber = 120000000/TempoSet.tempo;
		fos.write((byte)(temponumber/65536));
		fos.write((byte)((temponumber%65536)/256));
		fos.write((byte)((temponumber%65536)%256));				
		fos.write(intArrayToByteArray(keySigEvent));
		fos.write(intArrayToByteArray(timeSigEvent));
		fos.write(intArrayToByteArray(footer2));
		fos.write(intArrayToByteArray(header2));
		
		int trackLength1, trackLength2;
		trackLength1 = trackLength2 = 0;
		
		for(int i=0; i<playEvents.size(); i++)
			trackLength1+=playEvents.elementAt(i).length;
		for(int i=0; i<playEvents2.size(); i++)
			trackLength2+=playEvents2.elementAt(i).length;
		
		// Each track length also counts the 4-byte footer written after its events.
		trackLength1 +=4;
		trackLength2 +=4;

		// The length goes out as two zero bytes followed by these two bytes; for example, 300
		// becomes 1 and 44.
		int trackLength1A = trackLength1/256;
		int trackLength1B = trackLength1-trackLength1A*256;
		
		fos.write(0);
		fos.write(0);
		fos.write((byte)trackLength1A);
		fos.write((byte)trackLength1B);
		
		for(int i=0; i<playEvents.size(); i++)
			fos.write(intArrayToByteArray(playEvents.elementAt(i)));
		
		fos.write(intArrayToByteArray(footer));
		fos.write(intArrayToByteArray(header2));
		
		int trackLength2A = trackLength2/256;
		int trackLength2B = trackLength2 - trackLength2A*256;
		
		fos.write(0);
		fos.write(0);
		fos.write((byte)trackLength2A);
		fos.write((byte)trackLength2B);
		
		for(int i=0; i<playEvents2.size(); i++)
			fos.write(intArrayToByteArray(playEvents2.elementAt(i)));
		
		fos.write(intArrayToByteArray(footer));
		fos.close();
	}
	
	//conversion of integer arrays into byte arrays
	protected static byte[] intArrayToByteArray(int[] ints) {
	    // Each int keeps only its low 8 bits, so 255 is written as 0xFF and 256 would become 0.
	    byte[] out = new byte[ints.length];
	    for (int i = 0; i < ints.length; i++) {
	    	out[i] = (byte) ints[i];
	    }
	    return out;
	}
	
	public void noteOn(int delta, int note, int velocity) {
	      // Delta is always split into two bytes: the first has its top bit set and carries
	      // delta/128, the second carries delta%128; for example, 200 gives 129 and 72, and 8
	      // gives 128 and 8.
	      int deltaA = delta/128 + 128;
	      int deltaB = delta % 128;
	      int[] data =  {deltaA, deltaB, 0x90, note, velocity};
	      playEvents.add(data);
	}
	
	public void noteOff(int delta, int note) {
		int deltaA = delta/128 + 128;
        int deltaB = delta % 128;
        int[] data = {deltaA, deltaB, 0x80, note, 0};
        playEvents.add(data);
    }
	
	public void progChange(int prog) {
		// Unlike the note events, this uses a single zero delta byte.
		int[] data = {0,0xC0, prog};
		playEvents.add(data);
	}
	
	public void noteOnOffNow(int duration, int note, int velocity) {
	      noteOn(0, note, velocity);
	      noteOff(duration, note);
	  }
	  
	  public void noteSequenceFixedVelocity(int[] sequence, int velocity) {
	      boolean lastWasRest = false;
	      int note;
	      int duration;
	      int restDelta = 0;
	      
	      // The sequence is read as note, duration pairs, so an odd length throws
	      // ArrayIndexOutOfBoundsException when reading the last duration.
	      for (int i=0; i < sequence.length; i += 2) {
	          note = sequence[i];
	          duration = sequence[i+1];

	          // A negative note is a rest: its duration adds to restDelta, which becomes the delay
	          // of the next noteOn. For example, {-1,8,60,4} yields noteOn(8,60,v) and then
	          // noteOff(4,60). Rests after the last note produce no event.
	          if (note < 0) {
	              restDelta += duration;
	              lastWasRest = true;
	          }
	          else {
	        	  if (lastWasRest) {
	                  noteOn(restDelta, note, velocity);
	                  noteOff(duration, note);
	              }
	              else {
	            	  noteOn(0, note, velocity);
	                  noteOff(duration, note);
	              }
	        	  restDelta = 0;
	              lastWasRest = false;
	          }
	      }
	  }
}
