package com.belmevik.library.activity.quizRoom;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 3D card Flip Animation
 */
public class FlipAnimation extends Animation {

	private View fromView;
	private View toView;
	private float centerX;
	private float centerY;
	private Camera camera;

	private boolean forward = true;

	/**
	 * Rotates fromView out and toView in about the vertical axis, swapping their visibility at the
	 * halfway point.
	 */
	public FlipAnimation(View fromView, View toView,
			long duration, int direction) {
		this.fromView = fromView;
		this.toView = toView;

		this.setDuration(duration);
		// The rotation is 0° at the end, so there is no transform to hold after it finishes.
		this.setFillAfter(false);
		this.setInterpolator(new AccelerateDecelerateInterpolator());
	}

	/**
	 * Swaps the views and the turning direction. Call this before starting the animation to flip
	 * back.
	 */
	public void reverse() {
		forward = !forward;
		View swap = toView;
		toView = fromView;
		fromView = swap;
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// Integer division, so an odd size drops the half pixel: width 101 gives 50.
		centerX = width / 2;
		centerY = height / 2;
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Angle around the y-axis of the rotation at the given time
		// calculated both in radians and degrees.
		final double radians = Math.PI * interpolatedTime;
		// Equivalent to 180 × interpolatedTime: 0 gives 0°, 0.5 gives 90°, 1 gives 180°.
		float degrees = (float) (180.0 * radians / Math.PI);

		// Once we reach the midpoint in the animation, we need to hide the
		// source view and show the destination view. We also need to change
		// the angle by 180 degrees so that the destination does not come in
		// flipped around.
		if (interpolatedTime >= 0.5f) {
			// For example, t = 0.75 gives 135° − 180° = −45°, so toView turns from edge-on back to
			// flat. The visibility is set again on every frame past halfway.
			degrees -= 180.f;
			fromView.setVisibility(View.GONE);
           	toView.setVisibility(View.VISIBLE);
		}

		if (forward)
			degrees = -degrees; // determines direction of rotation when flip
								// begins

		final Matrix matrix = t.getMatrix();
		camera.save();
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// Moves the centre to the origin before rotating and back after, so the flip turns about
		// the view's centre.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
