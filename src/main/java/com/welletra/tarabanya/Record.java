package com.welletra.tarabanya;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Capture thread: each session waits for sound above the threshold, collects chunks into array,
 * then hands the bytes to the handler. Messages sent: MSG_ANIMATION when capture triggers,
 * MSG_RECORD on an exception, MSG_PLAYBACK with the recorded data.
 */
public class Record extends Thread
{
	public static final String DATA_ARRAY = "array";
	public static final String DATA_SIZE = "size";
	public static final int SIZE = 1000000;
	public static final String TAG = Record.class.getSimpleName();
	public static int DEFAULT_LP = 73;
	public static int FREQUENCY = 24050; // задаём частоту записи в герцах, с ней нужно экспериментировать
	public static int CHANNEL = AudioFormat.CHANNEL_CONFIGURATION_STEREO; // канал записи (стерео)
	public static int ENCODING = AudioFormat.ENCODING_PCM_16BIT; // формат данных. Можно изменить на 8-ми битный
	private static int[] mSampleRates = new int[] { 44100, 22050, 16000, 11025, 8000 }; // желательные варианты частот для записи голоса

	private byte[] array = new byte[SIZE];
	private int offset = 0;
	private int count_time = 0;
	private int bufferSize, count_lp; // размер выделяемого для записи буфера, если меньше 0, значит что-то не так с параметрами записи
	private byte[] buffer_lp;
	private AudioRecord rec = null; 
	private byte[] buffer; // буфер для записи куска оцифрованного голоса перед обработкой
	private Handler handler; // ссылка на Activity для вывода сообщений и примититивной связи с ней
	private Timer recordTimer = new Timer();
	private volatile boolean isStop = false;
	public boolean isAnimate = true;
	public volatile boolean isRec = false;
	public volatile boolean isStartRecord = false; // true - идёт запись голоса (изначально false - запись не ведётся)
	public volatile boolean runRec = false;
	public boolean isRecord = false;
	public volatile boolean isTimerStart = false;
	public boolean isFirst = true;
	private boolean isError = false;
	private volatile boolean isFinish = false;

	public Record(Handler handler)
	{							
		this.handler = handler;
		runRec = false;
		isStop = false;
		isFirst = true;
		rec = findAudioRecord();
		// buffer takes the last minimum size computed in findAudioRecord, so every read fills
		// exactly one minimum-size chunk.
		if (bufferSize > 0)
			buffer = new byte[bufferSize];
	}

	public AudioRecord findAudioRecord() // явное формирование буфера записи голосовых данных
	{
		AudioRecord recorder;
		bufferSize = AudioRecord.getMinBufferSize(FREQUENCY, CHANNEL, ENCODING); // минимальный размер буфера для записи
		if (bufferSize != AudioRecord.ERROR_BAD_VALUE)
		{	// пытаемся создать буфер с указанными для данной задачи параметрами
			recorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, FREQUENCY, CHANNEL, ENCODING, bufferSize);
			// если пораметры указаны хотябы частично неверно, то инициализация будет неуспешной
			if (recorder.getState() == AudioRecord.STATE_INITIALIZED)
				return recorder;
			recorder.release();
		}
		// Fallback rates are tried in the order listed. FREQUENCY is static and is overwritten
		// before each attempt, so it keeps the last rate tried even when every attempt fails.
		for (int rate : mSampleRates)
		{
			try
			{
				bufferSize = AudioRecord.getMinBufferSize(rate, CHANNEL, ENCODING); // минимальный размер буфера для записи
				if (bufferSize != AudioRecord.ERROR_BAD_VALUE)
				{
					FREQUENCY = rate;
					recorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, FREQUENCY, CHANNEL, ENCODING, bufferSize); // пытаемся создать запись с другой частотой дискретизации
					if (recorder.getState() == AudioRecord.STATE_INITIALIZED)
						return recorder; // если удачно, то возвращаем этот буфер
					recorder.release();
				}
			} catch (Exception e) {}
		}
		return null; // не удалось найти подходящий размер буфера, что, опять-таки, является фатальной ошибкой для данной задачи, т.к. голос не запишется
	}

	public void startRec() // начало записи
	{
		isStop = false;
		isStartRecord = true;
		runRec = true;
	}
	
	public void stopRecord() // остановка записи
	{
		isStop = true;
		isStartRecord = false;
		runRec = false;
	}

	public void close() // явная очистка записывающего блока
	{
		try
		{
			if (recordTimer != null) recordTimer.cancel();
			isRec = false;
			isStartRecord = false;
			if (rec != null)
			{
				rec.stop();
				rec.release();
				rec = null;
			}
			isFinish = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void run()
	{
		// Polls until close() sets isFinish. Each pass that finds isStartRecord set runs one
		// capture session.
		while (!isFinish)
		{
			if (isStartRecord)
			{
				try
				{
					double prms = 0;
					// 10E-6 is 1e-5, so pref is 2e-5.
					double pref = 2 * 10E-6;
					int shum = -80;

					TarabanyaActivity.isClick = false;
					sleep(400); 
					// A fresh array each session, because the one from the previous session may
					// still be held by the message sent at its end.
					array = new byte[SIZE];
					offset = 0;
					isAnimate = true;
					isError = false;
					count_time = 0;
					count_lp = 0;
					isRecord = false;
					isTimerStart = false;
					buffer_lp = null;
					if (rec != null)
					{
						rec.startRecording(); // собственно старт записи голоса
						while (runRec)
						{
							Arrays.fill(buffer, (byte) 0); // каждый раз очищаем буфер перез записью нового куска голоса в него
							rec.read(buffer, 0, buffer.length); // читаем кусок голоса в буфер, откуда дальше его будем обрабатывать
														
							// isFirst is set only in the constructor, so only the first chunk read
							// by this Record is dropped.
							if (isFirst)
							{
								isFirst = false;
								continue;
							}
							
							for (int i = 0; i < buffer.length / 2; i++) 
							{
								short x = getShort(buffer[i * 2], buffer[i * 2 + 1]);
								prms += x * x;
							}
							prms = getPrms(buffer);
							int lp = getLp(prms, pref, shum);
							// The threshold is read on every chunk, so a change takes effect
							// within the running session.
							int max_lp = TarabanyaActivity.getInstance().getLP();
							if (!isRecord)
							{
								// Capture starts on the second chunk above the threshold. The
								// first one is kept in buffer_lp and later stored ahead of it.
								// count_lp is reset only per session, so the two loud chunks need
								// not be adjacent.
								if (lp > max_lp)
								{
									count_lp++;				
									if (count_lp != 1)
									{
										isRec = true;
										isTimerStart = true;
										isRecord = true;
										if (recordTimer != null) recordTimer.cancel();
										recordTimer = new Timer();
										if (isAnimate)
										{
											handler.sendEmptyMessage(TarabanyaActivity.MSG_ANIMATION);
											isAnimate = false;
										}
									}
									else
									{
										// копия, т.к. buffer перезаписывается при следующем чтении
										buffer_lp = buffer.clone();
									}
								}
							}
							else
							{
								// The first quiet chunk arms a 650 ms stop. A loud chunk before it
								// fires goes back through the branch above, cancels the timer and
								// resumes capture.
								if (lp <= max_lp)
								{
									isRecord = false;
									if (recordTimer != null) recordTimer.cancel();
									TimerTask task = new TimerTask() 
									{
										@Override
										public void run() 
										{
											// Clearing isStop here means an automatic stop
											// delivers the data, while stopRecord() leaves isStop
											// set until the next startRec() and the data is
											// discarded.
											isTimerStart = false;										
											runRec = false;
											isStop = false;												
										}
									};
									recordTimer = new Timer();										
									recordTimer.schedule(task, 650);
									isTimerStart = true;
								}
							}
							// Also true during the 650 ms tail, so trailing quiet chunks are
							// stored too.
							if (isTimerStart)
							{														
								count_time ++;
								Log.e(TAG, "count_time = " + count_time);
								if (buffer_lp != null)
								{
									for (int j = 0; j < buffer_lp.length; j++)
									{
										array[offset + j] = buffer_lp[j];
									}
									offset += buffer_lp.length;
									buffer_lp = null;
								}
								for (int i = 0; i < buffer.length; i++)
								{
									array[offset + i] = buffer[i];
								}
								offset += buffer.length;
								// Stops once another chunk would not fit, so offset +
								// buffer.length never exceeds SIZE before an append.
								if (offset + buffer.length > SIZE)
								{
									runRec = false;
								}
							}
						}
					}
				} catch (Exception e)
				{
					handler.sendEmptyMessage(TarabanyaActivity.MSG_RECORD);
				}
				try
				{
					// чистим запись окончательно (в любом случае, была остановка из-за ошибки записи или из-за самоостановки)
					if (recordTimer != null) recordTimer.cancel();
					isRec = false;
					if (isError)
						handler.sendEmptyMessage(TarabanyaActivity.MSG_REC_BUTTON);
					if (rec != null && !isStop) // если закрывющего флага нет
					{
						isStartRecord = false;
						Message msg = new Message();
						// arg1 is the number of chunks stored. Only the first offset bytes of the
						// SIZE-byte array are valid.
						msg.arg1 = count_time;
						msg.what = TarabanyaActivity.MSG_PLAYBACK; // передаём записанные данные
						Bundle bundle = new Bundle();
						bundle.putInt(DATA_SIZE, offset); // добавляем данные записи в сообщение
						bundle.putByteArray(DATA_ARRAY, array);
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				} catch (Exception e)
				{
					Log.e(TAG, "error");
					handler.sendEmptyMessage(TarabanyaActivity.MSG_RECORD);
				}
			}
		}
	}

	/**
	 * Example: prms 1000 gives 20 * log10(1000 / 2e-5) = 153.98, plus shum -80 = 73.98, cast to 73.
	 * Silence (prms 0) gives -Infinity, cast to Integer.MIN_VALUE.
	 */
	private int getLp(double prms, double pref, int shum)
	{
		return (int)(20 * Math.log10(prms/ pref) + shum);
	}
	
	private double getPrms(byte[] buffer)
	{
		double prms = 0;
		for (int i = 0; i < buffer.length / 2; i++) 
		{
			short x = getShort(buffer[i * 2], buffer[i * 2 + 1]);
			prms += x * x;
		}
		return Math.sqrt(prms / (buffer.length / 2));
	}
	
	/**
	 * Little-endian 16-bit sample: the first byte is low and is masked so its sign doesn't spread.
	 * Bytes 0x34, 0x12 give 0x1234; 0xFF, 0xFF give -1.
	 */
	private short getShort(byte low, byte high) // для перевода данных в коротким числом
	{
		return (short) (high << 8 | (low & 0xFF));
	}
}
