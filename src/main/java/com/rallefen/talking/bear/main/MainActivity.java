/*
 * onCreate sets up the voice recorder and computes global scale factors against a 320x480
 * reference. It then builds the layout with a banner ad and the GameView and routes the view's
 * touches through GestureHandler; about 1 launch in 3 also opens DialogActivity. As the
 * RecordAndPlay listener, it switches GameView animations when recording or playback starts or
 * stops. The options menu opens the info, about, rate and random-picture screens, Back asks before
 * exiting, and a screen-bright wake lock is held between onResume and onPause or onUserLeaveHint.
 */
package com.rallefen.talking.bear.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.laauggh.talking.bear.R;
import com.rallefen.talking.bear.CandroidActivity;
import com.soundtouch.RecordAndPlay;
import com.soundtouch.RecordAndPlay.RPListener;

import java.io.IOException;
import java.util.Random;

public class MainActivity extends CandroidActivity implements RPListener 
{
    //Ads
	private Random random = new Random();

	/**
	 * Same test as GameLoopThread.oneIn: true about once in nb calls; an nb of zero throws
	 * ArithmeticException.
	 */
	public boolean oneIn(int nb){
		return (this.random.nextInt() % nb) == 0;
	}	
	
	//Record Voice
	public RecordAndPlay recorder;
	/**
	 * Recording start shows the listening animation and stops idle picks, so the idle loop starts
	 * no other animation over it.
	 */
	public void RP_OnStartRecord() {
		this.gameView.stopAnimations();
		this.gameView.listenAnimation.start();
		this.gameView.idleLoop.stopLoop();
	}

	public void RP_OnStopRecord() {
		
	}

	/**
	 * Playback start shows the talk animation with state 13, and idle picks stop while it plays.
	 */
	public void RP_OnStartPlay() {
		this.gameView.stopAnimations();
		this.gameView.talkAnimation.start();

		this.gameView.animationState = 13;
		
		this.gameView.idleLoop.stopLoop();
	}

	/**
	 * Playback end hands control back to GameView.startIdle.
	 */
	public void RP_OnStopPlay() {
		this.gameView.stopAnimations();
		this.gameView.startIdle();
	}

	public void RP_OnError() {
		
	}	
	
	/**
	 * Starts a new record-and-play cycle only when none is running, so calls made while busy are
	 * ignored.
	 */
	public void startRecording(){
		if (this.recorder != null){
			if (!this.recorder.isRunning())
				this.recorder.ReadyRecordAndPlay();
		}
	}
	
	/**
	 * Stops any recording or playback in progress; with no recorder it does nothing.
	 */
	public void stopRecording(){		
		if (this.recorder != null){
			this.recorder.StopRecordOrPlay();
		}
	}	
	
	public void showExitDialog() {
		new AlertDialog.Builder(this)
						.setTitle(getResources().getText(R.string.dialog_title))
						.setIcon(R.drawable.info)
						.setMessage(getResources().getText(R.string.dialog_message))
						.setPositiveButton(getResources().getText(R.string.dialog_positive), new ExitClickListener(this))
						.setNegativeButton(getResources().getText(R.string.dialog_negative), new CancelClickListener(this))
						.create()
						.show();
	}	
	
	private PowerManager.WakeLock wakeLock = null;
	
	private GameView gameView;

	protected void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);
		
		//Start Recorder 
		this.recorder = new RecordAndPlay(this);
		
		//Get display metrics
      	WindowManager w = getWindow().getWindowManager();
      	Display d = w.getDefaultDisplay();
      	// Fills the DisplayMetrics object from getDisplayMetrics(), the same object that is later
      	// handed to GameView.
      	d.getMetrics(this.getDisplayMetrics());
      	
      	float width = getWindowManager().getDefaultDisplay().getWidth();
      	float height = getWindowManager().getDefaultDisplay().getHeight();
      	
      	// Example: a 720x1280 display gives scaleX = 2.25 and scaleY ≈ 2.67; GestureHandler
      	// multiplies its fling distances by scaleX.
      	ScaleFactors.scaleX = width / 320;
      	ScaleFactors.scaleY = height / 480;
      	
		this.setFullScreen(true);		
		setContentView(R.layout.main);
		// Must follow setContentView, because AdHelper looks for the AdsView container in this
		// layout.
		AdHelper.showBannerAd(this);
		LinearLayout gameScene = (LinearLayout) this.findViewById(R.id.BgLayout);
		
		this.gameView = new GameView(this, this.getDisplayMetrics());
		gameScene.addView(this.gameView);
		// createTouchListener also stores the static detector that the returned listener depends
		// on.
		this.gameView.setOnTouchListener(GestureHandler.createTouchListener(this.gameView, this));
		
		//Random Ads
		if (this.oneIn(3)){
			this.stopRecording();
			Intent i = new Intent(this, DialogActivity.class);
			this.startActivity(i);		
		}
	}

	//Menu	
	private InfoDialog infoDialog;		
	private AboutDialog aboutDialog;	
	
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		super.onCreateOptionsMenu(menu);
		this.getMenuInflater().inflate(R.layout.menu, menu);
		return true;
	}

	
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		int itemId = item.getItemId();

		switch (itemId)
        {
			case R.id.info:
				// A new dialog is built on each selection, and the field keeps only the latest
				// one.
				this.infoDialog = new InfoDialog(this);
				this.infoDialog.show();
				break;
			case R.id.about:
				this.aboutDialog = new AboutDialog(this, R.layout.about);
				this.aboutDialog.show();
				break;
			case R.id.rate:
				new RateDialog(this).show();
				break;
			case R.id.picture:
				try
				{
					// Takes a random file from the assets pictures folder and passes its asset
					// path to PopActivity under bmpValue. An empty folder makes nextInt(0) throw
					// IllegalArgumentException; only the IOException from list is caught here.
					String[] pictures = this.getAssets().list("pictures");
					Intent pop = new Intent(this, PopActivity.class);
					pop.putExtra("bmpValue", "pictures/" + pictures[this.random.nextInt(pictures.length)]);
					this.startActivity(pop);
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				break;
		}

		// The superclass result is returned for every item, including those handled above.
		return super.onOptionsItemSelected(item);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back only opens the exit confirmation; the superclass onKeyDown is never called, so Back
		// does not finish the activity itself.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			this.showExitDialog();
		}

		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back from another screen plays the restart animation with state 12 and disables
		// swiping; idle picks are stopped so they do not start over it.
		this.gameView.idleLoop.stopLoop();
		this.gameView.restartAnimation.start();
		this.gameView.animationState = 12;
	
		this.gameView.swipeEnabled = false;
	}

	@Override
	protected void onUserLeaveHint() 
	{
		// Releases the lock as the user navigates away; setting the field to null stops onPause
		// from releasing it a second time.
		if (this.wakeLock != null)
        {
            this.wakeLock.release();
			this.wakeLock = null;
        }
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		
		// Recording stops and the wake lock is dropped each time the activity leaves the
		// foreground.
		this.stopRecording();
		if (this.wakeLock != null)
		{
			this.wakeLock.release();
			this.wakeLock = null;
		}
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		// Hardware volume keys adjust the media stream while this screen is shown.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		PowerManager pMgr = (PowerManager) getSystemService(POWER_SERVICE);
		// Keeps the screen bright while resumed. It is released in onUserLeaveHint or onPause.
		this.wakeLock = pMgr.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "LW");
		this.wakeLock.acquire();
	}
}
