/*
 * Full-screen activity where the user sets the static tempo in beats per minute before moving on
 * to HappyNotesActivity. Holding the up or down button starts a background thread that steps the
 * tempo once, waits 250 ms, then steps every 50 ms, pushing each value to the display through
 * runOnUiThread. Releasing or cancelling the touch clears the volatile timeCheck flag and joins
 * that thread. A dim-screen wake lock is taken in onCreate and released in onPause, which also
 * finishes the activity.
 */
package com.cysazo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class TempoSet extends Activity implements View.OnClickListener {
	
	Button buttonUp, buttonDown, buttonMusic;
	TextView tempoDisplay;
	/**
	 * Shared with MidiFile, which derives its tempo bytes from it; the guards in both touch loops
	 * keep it between 30 and 240.
	 */
	static int tempo = 120;
	/**
	 * Volatile so the timer thread sees the UI thread reset it to 0 and leaves its loop.
	 */
	static volatile int timeCheck = 0;
	/**
	 * Stays 0 until the first step of a hold, then becomes 1, which switches the delay from 250 ms
	 * to 50 ms.
	 */
	static int tempoCheck = 0;
	static int buttonnumber = 0;
	/**
	 * Holds only the latest timer thread; ACTION_UP joins whichever thread this points to.
	 */
	static Thread timer;
	Handler handler;
	PowerManager pm;
	PowerManager.WakeLock wl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
		wl.acquire();

		setContentView(R.layout.tempolayout);
		buttonUp = (Button) findViewById(R.id.buttonup);
		buttonDown = (Button) findViewById(R.id.buttondown);
		buttonMusic = (Button) findViewById(R.id.buttonmusic);
		tempoDisplay = (TextView) findViewById(R.id.tempodisplay);
		tempoDisplay.setText(tempo + " BPM");

		buttonMusic.setOnClickListener(this);
		
		buttonDown.setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) {

			switch(event.getAction()) {
			
			case MotionEvent.ACTION_DOWN :
				timeCheck = 1;
				tempoCheck = 0;
				timer = new Thread()
				{
					@Override
					public void run() 
					{
						while(timeCheck == 1)
						{
							try {
								// Steps down only from 31 or more, so the lowest reachable value
								// is 30; at 30 the loop keeps refreshing the display without
								// changing the tempo.
								if(tempo >=31 && tempo <=240)
								tempo--;
								runOnUiThread(new Runnable(){
									public void run() 
									{ 
									tempoDisplay.setText(tempo + " BPM");	
									buttonDown.setBackgroundResource(R.drawable.downpressed);
								    }
								 });
								if(tempoCheck == 0)
								{
								Thread.sleep(250);
								tempoCheck = 1;
							    }
								else
								{
							    Thread.sleep(50);	
								}								
								
							} catch (InterruptedException e) {
								e.printStackTrace();
							}						
					}					
				}
				};
				timer.start();
				break;
			
			case MotionEvent.ACTION_CANCEL :
			case MotionEvent.ACTION_UP :
				buttonnumber = 0;
				timeCheck = 0;
				tempoCheck = 0;
				buttonDown.setBackgroundResource(R.drawable.downunpressed);
				try {
					// Blocks the UI thread until the loop sees timeCheck at 0, which can take up
					// to the current sleep of 250 or 50 ms.
					timer.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				break;	
			}
			return true;
		}
		});
		
		buttonUp.setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) {

			switch(event.getAction()) {
			
			case MotionEvent.ACTION_DOWN :
				timeCheck = 1;
				tempoCheck = 0;
				timer = new Thread()
				{
					@Override
					public void run() 
					{
						while(timeCheck == 1)
						{
							try {
								// Steps up only from 239 or less, so the highest reachable value
								// is 240.
								if(tempo >=30 && tempo <=239)
								tempo++;
								runOnUiThread(new Runnable(){
									public void run() 
									{ 
									tempoDisplay.setText(tempo+ " BPM");
									buttonUp.setBackgroundResource(R.drawable.uppressed);
								    }
								 });
								if(tempoCheck == 0)
								{
								Thread.sleep(250);
								tempoCheck = 1;
							    }
								else
								{
							    Thread.sleep(50);	
								}								
								
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					};
				timer.start();
				break;
			
			case MotionEvent.ACTION_CANCEL :
			case MotionEvent.ACTION_UP :
				buttonnumber = 0;
				timeCheck = 0;
				tempoCheck = 0;
				buttonUp.setBackgroundResource(R.drawable.upunpressed);
				try {
					timer.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
					}
				break;	
			}
			return true;
		}
		});
	}
 
	@Override
	protected void onPause() {
		super.onPause();	
		// Ends a hold that is still down, since the activity finishes here.
		timeCheck = 0;
		unbindDrawables(findViewById(R.id.tlayout));
		System.gc();
		// Balances the acquire in onCreate; because finish follows, each pause ends this activity.
		wl.release();
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();	
		unbindDrawables(findViewById(R.id.tlayout));
		System.gc();
		finish();
	}
	
	private void unbindDrawables(View view) {
		// Works depth-first: it clears each background's callback, recurses into the children, and
		// removes a group's children only after each one has been visited.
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
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.buttonmusic:
			try {
				// A missing class is only logged, which leaves the user on this screen.
				Class ourClass2 = Class.forName("com.cysazo.HappyNotesActivity");
				Intent ourIntent2 = new Intent(TempoSet.this, ourClass2);
				startActivity(ourIntent2);
				// Finishing removes this screen from the back stack once the next activity has
				// been started.
				finish();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					}
				
		default:
			break;
		}	
	}
		
}
