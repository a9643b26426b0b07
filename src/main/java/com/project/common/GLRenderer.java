package com.project.common;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Environment;

import com.project.common.jni.DefineConstant;
import com.project.common.jni.lily.Live;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws one channel: a plain frame, dark grey on video loss and black otherwise, since frames come
 * only from a real recorder. It also sends the channel's PTZ commands and captures a frame.
 */
public class GLRenderer implements GLSurfaceView.Renderer {
	private final int _channel;
	private int _videoWidth, _videoHeight;
	private int _surfaceWidth, _surfaceHeight;
	private volatile boolean _videoLoss = false;
	private int _isAnalog;
	private volatile boolean _saveImage = false;

	/** A renderer for a cell with no channel. */
	public GLRenderer() {
		this(-1);
	}

	public GLRenderer(int channel) {
		_channel = channel;
	}

	public int getChannel() {
		return _channel;
	}

	public void setVideoSize(int width, int height) {
		_videoWidth = width;
		_videoHeight = height;
	}

	public void setVideoLoss(boolean videoLoss, int is_analog) {
		_videoLoss = videoLoss;
		_isAnalog = is_analog;
	}

	public void setVideoLoss(boolean videoLoss) {
		_videoLoss = videoLoss;
	}

	public boolean isVideoLoss() {
		return _videoLoss;
	}

	/** The next frame drawn is written as a PNG in the app folder. */
	public void saveImage() {
		_saveImage = true;
	}

	public void ptzAction(int command, int value) {
		Live.RequestPTZ(DefineConstant._key, _channel, command, value);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glDisable(GL10.GL_DITHER);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		_surfaceWidth = width;
		_surfaceHeight = height;
		gl.glViewport(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		float grey = _videoLoss ? 0.25f : 0f;
		gl.glClearColor(grey, grey, grey, 1f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		if (_saveImage) {
			_saveImage = false;
			writeFrame(gl);
		}
	}

	private void writeFrame(GL10 gl) {
		int w = Math.max(_surfaceWidth, 1), h = Math.max(_surfaceHeight, 1);
		ByteBuffer pixels = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
		gl.glReadPixels(0, 0, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);
		Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		frame.copyPixelsFromBuffer(pixels);
		// GL rows start at the bottom.
		android.graphics.Matrix flip = new android.graphics.Matrix();
		flip.preScale(1, -1);
		frame = Bitmap.createBitmap(frame, 0, 0, w, h, flip, false);

		File folder = new File(Environment.getExternalStorageDirectory(), "TRONVIEW");
		folder.mkdirs();
		String name = "CH" + (_channel + 1) + "_"
				+ new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".png";
		try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
