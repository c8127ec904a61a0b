/*
 * Plays a video full screen in landscape, controlled by key presses. onCreate reads videoUrl from
 * the intent extras, starts the loading animation, wires the seek bar to the Player's MediaPlayer
 * and creates the Player. A one-shot timer then posts message 1 after two seconds, so playback
 * starts on the main thread. Keys toggle pause or skip through Player and show the bottom bar.
 * startProgressHideListener restarts a five-second timer whose message 2 fades the bar out, unless
 * ShowToolBar has set needHide to false. Back stops the player and drops the reference.
 */
package com.lantario.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valrovo.mahjong.jdz.R;

import java.util.Timer;
import java.util.TimerTask;

public class YJVideoplayer extends Activity {

	private Timer hideBarTimer;
	/**
	 * True while a hide timer is pending; the timer's task clears it on the timer thread just
	 * before posting message 2.
	 */
	private boolean isSchedule;
	private String videoUrl;
	private Player player;
	private SurfaceView surfaceView;
	private SeekBar playProgress;
	private TextView timeProgress;
	/**
	 * Once ShowToolBar sets this false, the bar stays visible: hideBar and
	 * startProgressHideListener both return early, and nothing after onCreate sets it back to
	 * true.
	 */
	private boolean needHide;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoview);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		Intent intent = getIntent();
		// getExtras() must not be null, so the launching intent has to carry extras; if videoUrl
		// itself is absent, message 1 skips playback.
		videoUrl = intent.getExtras().getString("videoUrl");
		surfaceView = (SurfaceView) this.findViewById(R.id.play_surface_view);
		ImageView imageView = (ImageView) findViewById(R.id.loadding);
		// The image's drawable must be an AnimationDrawable or the cast throws; the same view is
		// later handed to Player.
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView
				.getDrawable();
		animationDrawable.start();
		playProgress = (SeekBar) this.findViewById(R.id.play_progress);
		playProgress
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					// Target position in milliseconds, recomputed while dragging and applied once,
					// when the drag stops.
					int progress;

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// 当拖动停止后，跳转到第progress毫秒播放
						if (player != null)
							player.mediaPlayer.seekTo(progress);
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						// 当拖动条开始拖动的时候调用

					}

					// Scales the bar value to the media duration. For example, duration 120000 ms,
					// max 100 and progress 25 give 120000*25/100 = 30000 ms. fromUser is ignored,
					// so progress set by code also updates the target.
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						// 拖动中
						this.progress = player.mediaPlayer.getDuration()
								* progress / seekBar.getMax();

					}
				});
		timeProgress = (TextView) this.findViewById(R.id.time_progress);
		player = new Player(this, surfaceView, playProgress, timeProgress,
				(ImageView) findViewById(R.id.loadding));
		// Timer(true) makes a daemon timer thread; its task only posts to handlerMessage, leaving
		// playback start to the main thread.
		Timer timer = new Timer(true);
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				handlerMessage.sendEmptyMessage(1);
			}
		};
		timer.schedule(task, 2000); // 延时2000ms后执行一次
		// Initial state: hiding is allowed and no timer is pending, so the bar fades five seconds
		// after start unless a key is pressed.
		needHide = true;
		isSchedule = false;
		hideBarTimer = null;
		startProgressHideListener();
	}

	/**
	 * Created on the main thread, so the timer tasks use it to move work there. Message 1 starts
	 * videoUrl when both the player and the URL exist; message 2 fades the bar.
	 */
	Handler handlerMessage = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (player != null) {
					if (videoUrl != null) {
						player.playUrl(videoUrl);
					}
				}
				break;
			case 2:
				hideBar();
				break;
			}
		}
	};

	private void startProgressHideListener() {
		if (!needHide) {
			return;
		}

		if (!isSchedule) {
			if (hideBarTimer != null) {
				hideBarTimer.cancel();
				hideBarTimer = null;
			}
		}
		// Cancelling any pending timer makes each call push the fade back a full five seconds; a
		// key at 3 s moves the fade from 5 s to 8 s.
		if (hideBarTimer != null) {
			hideBarTimer.cancel();
			hideBarTimer = null;
		}

		// new a timer
		hideBarTimer = new Timer(true);
		isSchedule = true;
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				isSchedule = false;
				handlerMessage.sendEmptyMessage(2);
			}
		};
		hideBarTimer.schedule(task, 5000);
	}

	public void ShowToolBar() {
		needHide = false;
		this.showBar();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the down action reacts. Enter and D-pad center toggle play and pause, while left
		// and right call backword(10) and forward(10). State exceptions from the player are
		// printed and swallowed.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_ENTER
					|| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
				try {
					if (player != null) {
						if (player.isPlaying()) {
							player.pause();
						} else {
							player.play();
						}
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			} else if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Back stops the player and nulls it, so later keys and the start message skip it;
				// the event then still goes to super.onKeyDown.
				if (player != null) {
					player.stop();
					player = null;
				}
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				if (player != null) {
					player.backword(10);
				}

			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				if (player != null) {
					player.forward(10);
				}
			}
			// Every key except back shows the bar and restarts the hide countdown.
			if (keyCode != KeyEvent.KEYCODE_BACK) {
				showBar();
				startProgressHideListener();
			}

		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Fades the bar in over one second only if it is INVISIBLE, so a GONE bar stays hidden.
	 * Visibility is set right after starting the animation, so later checks see the final state.
	 */
	public void showBar() {
		LinearLayout bbar = (LinearLayout) findViewById(R.id.bbar);
		if (bbar.getVisibility() == View.INVISIBLE) {
			AnimationSet set = new AnimationSet(true); // true to use
													   // AnimationSet's
													   // interpolator
			// 自定义动画
			AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
			// 设置动画持续时间
			alphaAnimation.setDuration(1000);
			// 自定义动画结束
			set.addAnimation(alphaAnimation);
			bbar.startAnimation(set);
			bbar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Does nothing while needHide is false; otherwise it mirrors showBar, fading out only a
	 * VISIBLE bar over one second.
	 */
	public void hideBar() {
		if (!needHide) {
			return;
		}
		LinearLayout bbar = (LinearLayout) findViewById(R.id.bbar);
		if (bbar.getVisibility() == View.VISIBLE) {
			AnimationSet set = new AnimationSet(true); // true to use
													   // AnimationSet's
													   // interpolator
			// 自定义动画
			AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
			// 设置动画持续时间
			alphaAnimation.setDuration(1000);
			// 自定义动画结束
			set.addAnimation(alphaAnimation);
			bbar.startAnimation(set);
			bbar.setVisibility(View.INVISIBLE);
		}
	}
}
