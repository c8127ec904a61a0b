package com.lantario.video;

import static com.ixnonex.SdkHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valrovo.mahjong.jdz.R;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class YJVideoplayerTest {
	private static final String VIDEO = "http://127.0.0.1/video/rules.mp4";

	@Test
	public void theVideoPlaysAndTheKeysControlIt() throws Exception {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(120000, 0));
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false); // a TV remote
		YJVideoplayer screen = Robolectric.buildActivity(YJVideoplayer.class,
				new Intent().putExtra("videoUrl", VIDEO)).setup().get();
		View loading = screen.findViewById(R.id.loadding);
		View bar = screen.findViewById(R.id.bbar);
		Player player = player(screen);
		assertNull("plays after two seconds", player.mediaPlayer);

		waitFor(() -> player.isPlaying());
		assertEquals(View.GONE, loading.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30500));
		TextView time = screen.findViewById(R.id.time_progress);
		assertEquals("00:30/02:00", time.getText().toString());
		assertEquals("30 of 120 seconds", 25, ((SeekBar) screen.findViewById(R.id.play_progress)).getProgress() / 10);

		waitFor(() -> bar.getVisibility() == View.INVISIBLE);
		press(screen, KeyEvent.KEYCODE_ENTER);
		assertFalse(player.isPlaying());
		assertEquals(View.VISIBLE, bar.getVisibility());
		int before = player.mediaPlayer.getCurrentPosition();
		press(screen, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(before + 10000, player.mediaPlayer.getCurrentPosition());
		for (int i = 0; i < 6; i++) {
			press(screen, KeyEvent.KEYCODE_DPAD_LEFT);
		}
		assertEquals("clamped at the start", 0, player.mediaPlayer.getCurrentPosition());

		press(screen, KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(player.isPlaying());

		press(screen, KeyEvent.KEYCODE_BACK);
		assertNull("stopped and released", player.mediaPlayer);
		assertNull(player(screen));
	}

	private static void press(YJVideoplayer screen, int keyCode) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Player player(YJVideoplayer screen) throws Exception {
		Field field = YJVideoplayer.class.getDeclaredField("player");
		field.setAccessible(true);
		return (Player) field.get(screen);
	}
}
