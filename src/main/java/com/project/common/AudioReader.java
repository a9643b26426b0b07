package com.project.common;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Reads the microphone (16-bit mono PCM) on its own thread and hands each block to the listener.
 */
public class AudioReader {

	public interface Listener {
		void onReadComplete(byte[] bytes, int size);
		void onReadError(int error);
	}

	private volatile boolean m_running = false;
	private Thread m_thread;

	public void startReader(final int sampleRate, final int blockSize, final Listener listener) {
		stopReader();
		m_running = true;
		m_thread = new Thread(new Runnable() {
			@Override
			public void run() {
				int bufferSize = Math.max(blockSize, AudioRecord.getMinBufferSize(sampleRate,
						AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
				AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
						AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
				if (record.getState() != AudioRecord.STATE_INITIALIZED) {
					listener.onReadError(AudioRecord.ERROR_BAD_VALUE);
					record.release();
					return;
				}
				record.startRecording();
				byte[] block = new byte[blockSize];
				while (m_running) {
					int size = record.read(block, 0, blockSize);
					if (size < 0) {
						listener.onReadError(size);
						break;
					}
					listener.onReadComplete(block, size);
				}
				record.stop();
				record.release();
			}
		}, "AudioReader");
		m_thread.start();
	}

	public void stopReader() {
		m_running = false;
		if (m_thread != null) {
			try {
				m_thread.join(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			m_thread = null;
		}
	}
}
