package com.welletra.tarabanya;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

/**
 * Class plays audio.
 */

public class Playback extends Thread {

	public static final String TAG = Playback.class.getSimpleName();
	/**
	 * Static, so it is shared by all instances. It is true while a clip is playing, and clearing
	 * it during the write suppresses the end message.
	 */
	public static boolean isPlay = false;
	private Handler handler;
	private int size;
	private byte[] array;
	private static int FREQUENCY = 40000; 
	private static final int CHANNEL = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
	private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
	/**
	 * Field initializers run before the constructor, so this track is built at the initial
	 * FREQUENCY, then released and replaced by findAudioTrack.
	 */
	private int bufSize = AudioTrack.getMinBufferSize(FREQUENCY, CHANNEL, ENCODING);
	public static int DEFAULT_RATE = 50000;
	public AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_SYSTEM, FREQUENCY,CHANNEL, ENCODING, bufSize, AudioTrack.MODE_STREAM);
	private static int[] mSampleRates = new int[] { 44100, 22050, 16000, 11025, 8000 };

	public Playback(Handler handler){
		this.handler=handler;
		audioTrack.release();
		audioTrack=findAudioTrack();
	}

	/**
	 * Tries the default frequency, then twice the recording frequency, then the
	 * fallback sample rates; returns null if no track can be initialized.
	 */
	public AudioTrack findAudioTrack() {
		AudioTrack at=null;
		if (TarabanyaActivity.getInstance().getRate()==DEFAULT_RATE){
			bufSize = AudioTrack.getMinBufferSize(FREQUENCY, CHANNEL, ENCODING);
			if (bufSize!=AudioTrack.ERROR_BAD_VALUE){
				at = new AudioTrack(AudioManager.STREAM_SYSTEM, FREQUENCY,CHANNEL, ENCODING, bufSize, AudioTrack.MODE_STREAM);
				if (at.getState()==AudioTrack.STATE_INITIALIZED){
					return at;
				}
				at.release();
			}
		}	
		// FREQUENCY is static, so the rate chosen here also applies to later instances and to the
		// check in run.
		FREQUENCY = Record.FREQUENCY*2;
		bufSize = AudioTrack.getMinBufferSize(FREQUENCY, CHANNEL, ENCODING);
		if (bufSize!=AudioTrack.ERROR_BAD_VALUE){
			at = new AudioTrack(AudioManager.STREAM_SYSTEM, FREQUENCY,CHANNEL, ENCODING, bufSize, AudioTrack.MODE_STREAM);
			if (at.getState()==AudioTrack.STATE_INITIALIZED){
				return at;
			}
			at.release();
		}
		
		for (int rate : mSampleRates) {
			try {
				bufSize = AudioTrack.getMinBufferSize(rate, CHANNEL, ENCODING);
				if (bufSize!=AudioTrack.ERROR_BAD_VALUE){
					FREQUENCY=rate;
					at = new AudioTrack(AudioManager.STREAM_SYSTEM, FREQUENCY,CHANNEL, ENCODING, bufSize, AudioTrack.MODE_STREAM);
					if (at.getState()==AudioTrack.STATE_INITIALIZED){
						return at;
					}	
					at.release();
				}

			} catch (Exception e) {}
		}
		// With null, the first use in run throws, and the catch sends MSG_RECORD.
		return null;
    }
   
	/**
	 * Must be called before start. size is the number of bytes of array to write.
	 */
	public void setData(int size, byte[] array){
		this.size=size;
		this.array=array;
	}
	
	public void run() {
		try {
			// The user's rate is applied only when the track ended up on a fallback sample rate
			// and the user's rate is not the default.
			if (FREQUENCY!=40000 && FREQUENCY!=Record.FREQUENCY*2 && TarabanyaActivity.getInstance().getRate()!=DEFAULT_RATE)	
			 	audioTrack.setPlaybackRate(TarabanyaActivity.getInstance().getRate());
			isPlay=true;
			audioTrack.play();
			// MSG_SPEAK signals that playback started and MSG_RECORD that it ended. MSG_RECORD is
			// also sent on any failure.
			handler.sendEmptyMessage(TarabanyaActivity.MSG_SPEAK);
			sleep(300);
			// The track is released after one clip, so each Playback instance plays only once.
			audioTrack.write(array, 0, size);
			audioTrack.stop();
			audioTrack.release();
			if (isPlay)
				handler.sendEmptyMessage(TarabanyaActivity.MSG_RECORD);
			isPlay=false;
		} catch (Exception e) {
			if (audioTrack != null)
				audioTrack.release();
			isPlay=false;
			handler.sendEmptyMessage(TarabanyaActivity.MSG_RECORD);
		}
	}

}
