/*
 * Paints text with a linear gradient spread across a box whose direction is given by an angle in
 * degrees. setup rebuilds the gradient only when a non-zero height or the offset changes, then
 * always installs the current gradient as the shader.
 */
package com.lanravo.util;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;

public class GradientTextPaint extends TextPaint {
	private final int[] mColors;
	private final float[] mPositions;
	private LinearGradient mGradient;
	private float mHeight;
	private float mWidth;
	private float mOffset;
	private final float mAngle;

	public GradientTextPaint(int[] colors, float angle) {
		super();
		mPositions = new float[colors.length];
		mColors = colors;
		mAngle = angle;
		setAntiAlias(true);
		setColor(Color.BLACK);
	}

	private float getHeight(TextPaint paint) {
		return Math.abs(paint.getFontMetrics().descent)+Math.abs(paint.getFontMetrics().ascent);
	}

	public void setup(float height, float width, float offset) {
		// A zero height skips the rebuild, and a change of width alone does not rebuild; before
		// the first rebuild mGradient is null, so setShader(null) leaves the text a plain color.
		if(height != 0 && (height != mHeight || offset != mOffset)) {
			mHeight = height;
			mWidth = width;
			mOffset = offset;
			int xPoint1, xPoint2, yPoint1, yPoint2;
			int deltaX, deltaY;

			// Normalizes the angle into the range -180 to below 180, truncating fractions: 270
			// gives (450 % 360) = 90, then 90 - 180 = -90, the same direction.
			float gradientAngle = ( (int) mAngle + 180) % 360;

			gradientAngle = gradientAngle < 0 ? gradientAngle + 360 : gradientAngle;

			gradientAngle = gradientAngle - 180;

			double gradientAngleRadians = gradientAngle / 180D * Math.PI;

			double sin = Math.sin(gradientAngleRadians);
			double cos = Math.cos(gradientAngleRadians);

			// Extend the gradient line to whichever edge of the box it reaches first
			if(cos != 0 && !(Math.abs(height / 2 / sin) < Math.abs(width / 2 / cos))) {
				// Endpoints are the center plus and minus this delta, so the line always passes
				// through the box center: width 200, height 100, angle 0 gives cos 1 and sin 0, so
				// deltaX 100 and deltaY 0, running from (200, 50) to (0, 50).
				deltaX = (int) (Math.abs(width / 2 / cos) * cos);

				deltaY = (int) (sin * Math.abs(width / 2 / cos));
			} else {
				deltaX = (int) (Math.abs(height / 2 / sin) * cos);

				deltaY = (int) (sin * Math.abs(height / 2 / sin));
			}

			xPoint1 = (int) (width / 2 + deltaX);
			yPoint1 = (int) (height / 2 + deltaY);

			xPoint2 = (int) (width / 2 - deltaX);
			yPoint2 = (int) (height / 2 - deltaY);

			// Passing null positions makes LinearGradient space the colors evenly along the line.
			mGradient = new LinearGradient(xPoint1, yPoint1, xPoint2, yPoint2,
					mColors,
					null,
					Shader.TileMode.CLAMP);
		}
		setShader(mGradient);
	}

}
