/*
 * Preloads every sound in SOUNDS into a SoundPool of at most four streams, keyed by resource id,
 * and plays the sound a gesture maps to. The dance start and the blow gesture post messages to the
 * activity's handler, so the UI thread does that work. Stream ids are kept in a list guarded by
 * its own lock, so that stopAll can stop them.
 */
package org.welletra.engine2d;

import android.content.Context;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseIntArray;

import com.welletra.tarabanya.R;
import com.welletra.tarabanya.TarabanyaActivity;

import java.util.ArrayList;
import java.util.Random;

/**
 * The gestures' sounds, in a SoundPool loaded from R.raw.
 */
public class SoundSystem extends BaseObject {
	private static final int[] SOUNDS = { R.raw.xryst, R.raw.batyt1, R.raw.smex, R.raw.sneg, R.raw.top,
			R.raw.pol, R.raw.chmok, R.raw.ou, R.raw.ydar1, R.raw.ydar2 };

	private final SoundPool mSoundPool = new SoundPool.Builder().setMaxStreams(4).build();
	private final SparseIntArray mSoundIds = new SparseIntArray();
	private final ArrayList<Integer> mStreams = new ArrayList<Integer>();
	private final Random mRandom = new Random();

	public SoundSystem() {
		// contextParameters must be in the registry before construction, because its context loads
		// every sound.
		Context context = sSystemRegistry.contextParameters.context;
		for (int resource : SOUNDS) {
			mSoundIds.put(resource, mSoundPool.load(context, resource, 1));
		}
	}

	/**
	 * Called when a fresh gesture starts: plays its sound, or tells the activity to start the
	 * dance music or show the drops. False when the gesture has nothing to play.
	 */
	public boolean playGesture(int id) {
		int sound;
		// id is an ActionType ordinal; a value outside the enum throws
		// ArrayIndexOutOfBoundsException.
		switch (GameObject.ActionType.values()[id]) {
		case MORKOVKA:
		case GRUSHA:
			sound = R.raw.xryst;
			break;
		case BATUT:
			sound = R.raw.batyt1;
			break;
		case SMEX:
			sound = R.raw.smex;
			break;
		case SNEG:
			sound = R.raw.sneg;
			break;
		case TOP:
			sound = R.raw.top;
			break;
		case METLA:
			sound = R.raw.pol;
			break;
		case RADOST:
			sound = R.raw.chmok;
			break;
		case OBIDA:
			sound = R.raw.ou;
			break;
		case YDAR:
			TarabanyaActivity.getInstance().getHandler().sendEmptyMessage(TarabanyaActivity.MSG_SHOW_KAPLI);
			sound = R.raw.ydar1;
			break;
		case NOGA_L:
		case NOGA_R:
			sound = R.raw.ydar2;
			break;
		case TANEC_START:
			Handler handler = TarabanyaActivity.getInstance().getHandler();
			Message msg = handler.obtainMessage(TarabanyaActivity.MSG_PLAY_SOUND);
			Bundle data = new Bundle();
			// Picks one of the two dance tracks at random; TANEC_START plays no sound through the
			// pool itself.
			data.putInt("sound", mRandom.nextBoolean() ? R.raw.music1 : R.raw.music2);
			msg.setData(data);
			handler.sendMessage(msg);
			return true;
		default:
			return false;
		}
		synchronized (mStreams) {
			// Plays once (loop 0) at full volume and normal rate, and keeps the stream id for
			// stopAll.
			mStreams.add(mSoundPool.play(mSoundIds.get(sound), 1.0f, 1.0f, 1, 0, 1.0f));
		}
		return true;
	}

	public void stopAll() {
		synchronized (mStreams) {
			for (int stream : mStreams) {
				mSoundPool.stop(stream);
			}
			mStreams.clear();
		}
	}
}
