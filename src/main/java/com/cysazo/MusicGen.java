package com.cysazo;

import android.media.SoundPool;

public class MusicGen {

	/**
	 * Plays the sound once at normal rate; stopNote needs the returned stream ID.
	 */
	public static int playNote(SoundPool sp, int note) {
		float leftvolume = 0.4f; //0 is MIN, 1 is MAX
		float rightvolume = 0.4f;//0 is MIN, 1 is MAX
		int streamID = sp.play(note, leftvolume, rightvolume, 0, 0, 1f);  
    return streamID;
	}
	
	public static void stopNote(SoundPool sp, int streamID) {		
		sp.stop(streamID);
	}
	
}
