package com.project.common;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * One channel's video surface. Taps and double taps are reported with the channel of its renderer
 * (-1 for a blank cell); in zoom mode a pinch reports the scale.
 */
public class GLView extends GLSurfaceView {

	public interface Listener {
		void onSingleTap(int n);
		void onDoubleTap(int n);
		void onScale(float factor);
	}

	private GLRenderer _renderer;
	private Listener _listener;
	private boolean _zoomMode = false;
	private float _scale = 1;
	private final GestureDetector _gestureDetector;
	private final ScaleGestureDetector _scaleDetector;

	public GLView(Context context) {
		this(context, null);
	}

	public GLView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (_listener != null) _listener.onSingleTap(getChannel());
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (_listener != null) _listener.onDoubleTap(getChannel());
				return true;
			}
		});
		_scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				_scale = Math.max(1, _scale * detector.getScaleFactor());
				if (_listener != null) _listener.onScale(_scale);
				return true;
			}
		});
	}

	/**
	 * The surface draws through whichever renderer was set last; a page that is rebuilt hands the
	 * channel's renderer to its new view.
	 */
	@Override
	public void setRenderer(Renderer renderer) {
		boolean first = _renderer == null;
		_renderer = (GLRenderer) renderer;
		if (first) {
			super.setRenderer(new Renderer() {
				public void onSurfaceCreated(GL10 gl, EGLConfig config) { _renderer.onSurfaceCreated(gl, config); }
				public void onSurfaceChanged(GL10 gl, int width, int height) { _renderer.onSurfaceChanged(gl, width, height); }
				public void onDrawFrame(GL10 gl) { _renderer.onDrawFrame(gl); }
			});
			setRenderMode(RENDERMODE_WHEN_DIRTY);
		}
	}

	public GLRenderer getRenderer() {
		return _renderer;
	}

	public void setListener(Listener listener) {
		_listener = listener;
	}

	/** Zoom mode lets a pinch scale the view; leaving it resets the scale. */
	public void setZoomMode(boolean zoomMode) {
		_zoomMode = zoomMode;
		if (!zoomMode) _scale = 1;
	}

	private int getChannel() {
		return _renderer == null ? -1 : _renderer.getChannel();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (_zoomMode) _scaleDetector.onTouchEvent(event);
		return _gestureDetector.onTouchEvent(event);
	}
}
