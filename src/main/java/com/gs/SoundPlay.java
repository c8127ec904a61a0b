/*
 * Loads short sounds into a pool of up to four simultaneous streams and plays them by ids the
 * caller chooses; initSounds must run before loadSfx or play.
 */
package com.gs;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * 按键音效
 */
public class SoundPlay {
	private SoundPool mSoundPool;
	private final SparseIntArray mSounds = new SparseIntArray();

	public void initSounds(Context context) {
		mSoundPool = new SoundPool.Builder().setMaxStreams(4).build();
	}

	public void loadSfx(Context context, int rawId, int id) {
		// Maps the caller's id to the pool's sample id. SoundPool loads asynchronously, so a play
		// right after this call may be silent.
		mSounds.put(id, mSoundPool.load(context, rawId, 1));
	}

	public void play(int id, int loop) {
		mSoundPool.play(mSounds.get(id), 1f, 1f, 1, loop, 1f);
	}
}
