/*
 * Working replacement for the SoundTouch record-and-play library, which no registry serves, written
 * for this app from its callers. It waits for a voice on the microphone (AudioRecord), records it
 * until a pause, and plays it back higher through AudioTrack by resampling it to fewer samples.
 */
package com.soundtouch;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

public class RecordAndPlay
{
	public interface RPListener
	{
		void RP_OnStartRecord();
		void RP_OnStopRecord();
		void RP_OnStartPlay();
		void RP_OnStopPlay();
		void RP_OnError();
	}

	static final int RATE = 16000;
	static final int CHUNK = 1024;
	// A chunk whose loudest sample passes LOUD is voice; QUIET_CHUNKS quiet chunks in a row end it.
	static final int LOUD = 2000;
	static final int QUIET_CHUNKS = 12;
	static final int MAX_CHUNKS = 160;
	// Playing back every PITCH-th sample at the same rate raises the voice.
	static final float PITCH = 1.5f;

	private final RPListener listener;
	// Listener calls change views, so they run on the main thread.
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile Thread worker;
	// Each start and stop counts one on. A worker runs, and its calls are made, while the count is its own.
	private volatile int generation;

	public RecordAndPlay(RPListener listener)
	{
		this.listener = listener;
	}

	public boolean isRunning()
	{
		return this.worker != null;
	}

	public void ReadyRecordAndPlay()
	{
		int mine = ++this.generation;
		this.worker = new Thread(() -> work(mine));
		this.worker.start();
	}

	/**
	 * Stops the worker, which releases AudioRecord and AudioTrack, and waits for it. No listener
	 * call follows.
	 */
	public void StopRecordOrPlay()
	{
		this.generation++;
		Thread stopped = this.worker;
		this.worker = null;
		try
		{
			if (stopped != null)
				stopped.join();
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}

	private void work(int mine)
	{
		int bufferSize = Math.max(CHUNK * 2, AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
		AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		AudioTrack track = null;
		try
		{
			if (record.getState() != AudioRecord.STATE_INITIALIZED)
			{
				end(mine, listener::RP_OnError);
				return;
			}
			record.startRecording();
			short[] voice = new short[CHUNK * MAX_CHUNKS];
			int length = 0;
			int quiet = 0;
			while (generation == mine && length < voice.length && quiet < QUIET_CHUNKS)
			{
				int read = record.read(voice, length, Math.min(CHUNK, voice.length - length));
				if (read < 0)
				{
					end(mine, listener::RP_OnError);
					return;
				}
				boolean loud = false;
				for (int i = length; i < length + read; i++)
					loud |= Math.abs(voice[i]) > LOUD;
				if (length == 0 && !loud)
					continue;
				if (length == 0)
					post(mine, listener::RP_OnStartRecord);
				length += read;
				quiet = loud ? 0 : quiet + 1;
			}
			record.stop();
			if (generation != mine)
				return;
			post(mine, listener::RP_OnStopRecord);

			// Dropping samples raises the pitch and also shortens playback by PITCH: 48000
			// recorded samples (3 s at 16000 Hz) give 32000 played (2 s). The SoundTouch library
			// itself can shift pitch while keeping tempo.
			byte[] pcm = new byte[(int)(length / PITCH) * 2];
			for (int i = 0; i < pcm.length / 2; i++)
			{
				short sample = voice[(int)(i * PITCH)];
				pcm[2 * i] = (byte)sample;
				pcm[2 * i + 1] = (byte)(sample >> 8);
			}
			track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
			post(mine, listener::RP_OnStartPlay);
			track.play();
			for (int offset = 0; offset < pcm.length && generation == mine; )
			{
				int written = track.write(pcm, offset, Math.min(CHUNK * 2, pcm.length - offset));
				if (written < 0)
				{
					end(mine, listener::RP_OnError);
					return;
				}
				offset += written;
			}
			// In streaming mode stop() lets what is written play out.
			track.stop();
			end(mine, listener::RP_OnStopPlay);
		}
		finally
		{
			record.release();
			if (track != null)
				track.release();
		}
	}

	/**
	 * Calls the listener on the main thread, unless this worker has been stopped by then.
	 */
	private void post(int mine, Runnable call)
	{
		handler.post(() -> {
			if (generation == mine)
				call.run();
		});
	}

	/**
	 * Ends this worker, so isRunning() is false when the listener's last call comes.
	 */
	private void end(int mine, Runnable call)
	{
		if (generation == mine)
		{
			worker = null;
			post(mine, call);
		}
	}
}
