/*
 * Runs MainActivity under Robolectric and checks its window setup, wake lock, idle loop, touches,
 * swipes, return animation, record-and-play cycle, menu dialogs and back key. Main-looper time
 * moves only through advance, but the idle loop and the recorder run on real threads. The tests
 * therefore poll with short sleeps until those threads catch up. Every test starts with an idle
 * animation running and no started activity queued.
 */
package com.rallefen.talking.bear.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.ads.AdView;
import com.laauggh.talking.bear.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	ActivityController<MainActivity> controller;
	MainActivity activity;
	GameView gameView;

	@Before
	public void start() throws Exception
	{
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// MainActivity opens DialogActivity in one start of three.
		shadowOf(activity).clearNextStartedActivities();
		// The scene is the first child of BgLayout.
		gameView = (GameView) ((ViewGroup) activity.findViewById(R.id.BgLayout)).getChildAt(0);
		// Waiting here means each test begins after the idle loop's first pick.
		awaitIdle();
	}

	@After
	public void stop()
	{
		// Pausing releases the wake lock before the next test builds a new activity.
		controller.pause();
	}

	@Test
	public void startsFullScreenWithSceneAndBannerAndKeepsTheScreenOnWhileResumed()
	{
		assertTrue(((ViewGroup) activity.findViewById(R.id.BgLayout)).getChildAt(0) instanceof GameView);
		assertTrue(((ViewGroup) activity.findViewById(R.id.AdsView)).getChildAt(0) instanceof AdView);
		// Full screen comes from CandroidActivity's setFullScreen.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
		// This is the latest lock made. After the resume a new lock exists, so it is read again.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		// A pause with no leave hint, as when the screen goes off, releases it too.
		controller.pause().resume();
		assertFalse(lock.isHeld());
		lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		// userLeaving runs onUserLeaveHint, which releases the lock too.
		controller.userLeaving();
		assertFalse(lock.isHeld());
	}

	@Test
	public void idleLoopPicksOneIdleAnimationAfterAnother() throws Exception
	{
		int first = awaitIdle();
		advance(400);
		// Start numbers only grow, so a larger one proves a later idle start.
		assertTrue(awaitIdle() > first);
	}

	@Test
	public void tapInABoxPlaysItsAnimationThenIdleResumes() throws Exception
	{
		// A press at 5,5 lies outside every area, so nothing stops and the idle loop keeps
		// running.
		touch(MotionEvent.ACTION_DOWN, 5, 5, 0);
		assertTrue(gameView.idleLoop.running);

		// Box centres in the 320x480 reference, areas 1 to 4.
		int[][] centres = { { 162, 157 }, { 161, 268 }, { 210, 363 }, { 115, 363 } };
		for (int area = 1; area <= 4; area++)
		{
			// The reference centres are scaled to the test screen. On 480x800, the centre 162,157
			// becomes 243,261.7.
			float x = centres[area - 1][0] * activity.getDisplayMetrics().widthPixels / 320f;
			float y = centres[area - 1][1] * activity.getDisplayMetrics().heightPixels / 480f;
			touch(MotionEvent.ACTION_DOWN, x, y, 0);
			// The UP also reaches onTouchEvent, which ignores it, so only one animation starts.
			touch(MotionEvent.ACTION_UP, x, y, 50);
			assertTrue(gameView.touchAnimations[area - 1].running);
			assertEquals(area + 2, gameView.animationState);
			// A touch stops recording until its animation ends.
			assertFalse(activity.recorder.isRunning());
			// This gives enough looper time for the tick to pass the touch animation's last frame.
			// The end then brings idle and recording back.
			advance(400);
			assertFalse(gameView.touchAnimations[area - 1].running);
			awaitIdle();
			assertTrue(activity.recorder.isRunning());
		}
	}

	@Test
	public void swipesPlayTheFlingAnimationsUnlessTooLong() throws Exception
	{
		// A rightward swipe plays the right fling and sets state 1. A leftward one plays the left
		// fling and sets state 2.
		swipe(60, 200);
		assertTrue(gameView.flingRightAnimation.running);
		assertEquals(1, gameView.animationState);
		assertFalse(activity.recorder.isRunning());
		advance(400);
		// Waiting for idle lets the fling's end enable swipes again before the next swipe.
		awaitIdle();

		swipe(200, 60);
		assertTrue(gameView.flingLeftAnimation.running);
		assertEquals(2, gameView.animationState);
		advance(400);
		awaitIdle();

		// The longest swipe of the three starts no fling.
		swipe(10, 300);
		assertFalse(gameView.flingRightAnimation.running);
	}

	@Test
	public void returnPlaysItsAnimationAndBlocksSwipesUntilItEnds()
	{
		// A full pause, stop, restart cycle plays the return animation.
		controller.pause().stop().restart().start().resume();
		assertTrue(gameView.restartAnimation.running);
		swipe(60, 200);
		assertFalse(gameView.flingRightAnimation.running);
		// When the return animation ends, ended() enables swipes again.
		advance(400);
		swipe(60, 200);
		assertTrue(gameView.flingRightAnimation.running);
	}

	@Test
	public void listensThenPlaysTheVoiceBackHigherThenIdles() throws Exception
	{
		// Recording is stopped first, so the new audio source is in place before a recorder reads.
		activity.stopRecording();
		int[] recorded = { 0 };
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource()
		{
			public int readInShortArray(short[] data, int offset, int size, boolean blocking)
			{
				// Half a second of voice, then silence.
				Arrays.fill(data, offset, offset + size, recorded[0] < 8192 ? (short)8000 : 0);
				recorded[0] += size;
				return size;
			}
		});
		int[] played = { 0 };
		// Counts every sample the app plays.
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> played[0] += data.length);
		activity.startRecording();
		// Polls up to about 3 s for the recorder's thread to stop by itself once the voice has
		// turned to silence.
		for (int i = 0; i < 300 && activity.recorder.isRunning(); i++)
			Thread.sleep(10);

		// Each runOneTask runs the next main-looper task in order. The first starts listening, the
		// next two leave talk running with listen stopped, and the last ends talk and brings back
		// idle and recording.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue(gameView.listenAnimation.running);
		shadowOf(Looper.getMainLooper()).runOneTask();
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue(gameView.talkAnimation.running);
		assertFalse(gameView.listenAnimation.running);
		// recorded includes silence, so this bound is loose. It rules out no playback, and it
		// rules out playback twice the length of the reads or longer.
		assertTrue(played[0] > 0 && played[0] < recorded[0] * 2);
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertFalse(gameView.talkAnimation.running);
		assertTrue(gameView.idleLoop.running);
		assertTrue(activity.recorder.isRunning());
	}

	@Test
	public void infoAndAboutDialogsCloseWithTheirButtons()
	{
		shadowOf(activity).clickMenuItem(R.id.info);
		Dialog info = ShadowDialog.getLatestDialog();
		assertTrue(info instanceof InfoDialog && info.isShowing());
		// Each dialog's own button dismisses it.
		info.findViewById(R.id.infoBtn).performClick();
		assertFalse(info.isShowing());

		shadowOf(activity).clickMenuItem(R.id.about);
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about instanceof AboutDialog && about.isShowing());
		about.findViewById(R.id.aboutBtn).performClick();
		assertFalse(about.isShowing());
	}

	@Test
	public void rateDialogRatesSharesAndCloses()
	{
		shadowOf(activity).clickMenuItem(R.id.rate);
		ShadowDialog.getLatestDialog().findViewById(R.id.rateBtn).performClick();
		// Rate opens the app's market page.
		assertEquals("market://details?id=com.laauggh.talking.bear", shadowOf(activity).getNextStartedActivity().getDataString());

		shadowOf(activity).clickMenuItem(R.id.rate);
		Dialog rate = ShadowDialog.getLatestDialog();
		rate.findViewById(R.id.shareBtn).performClick();
		// Share goes through a chooser, and the dialog closes after it.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Talking Bear"));
		assertFalse(rate.isShowing());

		shadowOf(activity).clickMenuItem(R.id.rate);
		rate = ShadowDialog.getLatestDialog();
		rate.findViewById(R.id.closeBtn).performClick();
		assertFalse(rate.isShowing());
		// Every earlier start has already been read, so a null here shows that close started
		// nothing.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void picturesItemOpensAShippedPicture() throws Exception
	{
		shadowOf(activity).clickMenuItem(R.id.picture);
		Intent pop = shadowOf(activity).getNextStartedActivity();
		assertEquals(PopActivity.class.getName(), pop.getComponent().getClassName());
		// Opening the asset proves the extra names a file that ships in assets. A missing file
		// would throw.
		activity.getAssets().open(pop.getStringExtra("bmpValue")).close();
	}

	@Test
	public void backKeyAsksAndNoKeepsTheAppRunning()
	{
		// A down then an up, as in a real key press, brings up the exit question.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling lets the work queued by the click finish before the checks run.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());
	}

	private void advance(long millis)
	{
		// Moves the main looper's clock and runs whatever falls due, including the 150 ms ticks.
		// Real threads keep their own pace.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * The idle loop runs on its own thread: waits for its pick and returns the newest start of an
	 * idle animation that runs.
	 */
	private int awaitIdle() throws InterruptedException
	{
		// Gives up after 300 tries of 10 ms, about 3 s, and the assert below then reports the
		// failure.
		for (int i = 0; i < 300 && !(gameView.idleLoop.running && gameView.idleLoop.actionDone); i++)
			Thread.sleep(10);
		// A startNumber of 0 means the animation never started, so a result above 0 proves that an
		// idle animation runs.
		int newest = 0;
		for (BearAnimation idle : new BearAnimation[] { gameView.idleAnimation, gameView.occasionalIdleAnimation, gameView.rareIdleAnimation })
		{
			if (idle.running)
				newest = Math.max(newest, idle.startNumber);
		}
		assertTrue("an idle animation runs", newest > 0);
		return newest;
	}

	private void touch(int action, float x, float y, long time)
	{
		// downTime 0 and the given eventTime set the gesture's timing. The last argument is
		// metaState.
		gameView.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
	}

	private void swipe(float fromX, float toX)
	{
		// Down, move and up 50 ms apart at y 20 make a quick horizontal gesture for the scene's
		// detector.
		touch(MotionEvent.ACTION_DOWN, fromX, 20, 0);
		touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 20, 50);
		touch(MotionEvent.ACTION_UP, toX, 20, 100);
	}
}
