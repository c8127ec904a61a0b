/*
 * playUrl creates a MediaPlayer on the surface and prepares it asynchronously. onPrepared starts
 * playback, hides the loading image and starts a once-a-second update of the seek bar and time
 * text on the main looper. stop cancels that update and releases the player. After that, play,
 * pause and seeks do nothing until playUrl runs again.
 */
package com.lantario.video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Plays a video on the surface, keeps the progress bar and the time text current and hides the
 * loading image once playing starts.
 */
public class Player implements MediaPlayer.OnPreparedListener {
	public MediaPlayer mediaPlayer;
	private SurfaceView surfaceView;
	private SeekBar seekBar;
	private TextView timeText;
	private ImageView loading;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable updateProgress = new Runnable() {
		@Override
		public void run() {
			// A tick that arrives after stop has cleared the player ends the loop instead of
			// rescheduling.
			if (mediaPlayer == null) {
				return;
			}
			int position = mediaPlayer.getCurrentPosition();
			int duration = mediaPlayer.getDuration();
			// A duration of zero or less, reported when the length is not known, would divide by
			// zero, so only the time text is updated.
			if (duration > 0) {
				// Scaled to the bar's max in long arithmetic so the product cannot overflow int:
				// with max 100, 30 s of 120 s gives 100 × 30000 / 120000 = 25.
				seekBar.setProgress((int) ((long) seekBar.getMax() * position / duration));
			}
			timeText.setText(format(position) + "/" + format(duration));
			// Reschedules itself; the loop runs until stop removes it.
			handler.postDelayed(this, 1000);
		}
	};

	public Player(Activity activity, SurfaceView surfaceView, SeekBar seekBar, TextView timeText, ImageView loading) {
		this.surfaceView = surfaceView;
		this.seekBar = seekBar;
		this.timeText = timeText;
		this.loading = loading;
	}

	public void playUrl(String url) {
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDisplay(surfaceView.getHolder());
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			// A failure is only logged; no callback reports it to the caller.
			Log.e("Player", "playUrl " + url, e);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		loading.setVisibility(View.GONE);
		// Starts the tick loop, and the first update runs without delay.
		handler.post(updateProgress);
	}

	public boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	public void play() {
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	public void pause() {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
	}

	public void stop() {
		// Removing the tick first keeps it from reading a released player.
		handler.removeCallbacks(updateProgress);
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			// Cleared after release so that isPlaying, play, pause and seek see no player.
			mediaPlayer = null;
		}
	}

	public void forward(int sec) {
		// Seconds become milliseconds, and backword negates the same offset.
		seek(sec * 1000);
	}

	public void backword(int sec) {
		seek(-sec * 1000);
	}

	private void seek(int offset) {
		if (mediaPlayer != null) {
			int position = mediaPlayer.getCurrentPosition() + offset;
			// Clamped to the range 0 to duration: at 5 s, backword(10) seeks to 0.
			mediaPlayer.seekTo(Math.max(0, Math.min(position, mediaPlayer.getDuration())));
		}
	}

	private static String format(int millis) {
		int seconds = millis / 1000;
		// Minutes are not wrapped into hours: 3725000 ms gives 62:05, and a duration of -1 shows
		// as 00:00.
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
