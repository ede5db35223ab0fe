/*
 * Draws a colour picker with a hue ring around a square. Across the square the colour blends from
 * grey to the chosen hue; down the square the grey runs from black to white. A touch on the ring
 * or square starts a drag that updates hueColor or the two ratios, redraws and reports the blended
 * colour to the listener. setColor works the other way, deriving hue and ratios from a colour
 * without notifying anyone. onSizeChanged sets the centre, radius, square and gradients, which
 * drawing and touch handling rely on.
 */
package com.ixneren.common.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

	private Paint huePaint;
	private Paint satPaint;
	private Paint valuePaint;
	private Paint indicatorPaint;

	private Paint centerPaint;
	private RectF rect;
	private int color;
	/**
	 * Fully saturated colour picked on the ring; it is the right-hand end of the square's
	 * horizontal gradient.
	 */
	private int hueColor;
	private IndexListener2 listener;

	/**
	 * The first and last stops are equal so the ring closes without a seam; the touch handler
	 * interpolates the same stops.
	 */
	private static final int[] sweepColors = { 0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000 };

	/**
	 * The indicator's position in the square, each from 0 to 1: x goes from grey to full hue, y
	 * from black at the top to white.
	 */
	private float yRatio;
	private float xRatio;
	private float indicatorRadius;
	
	private float centerX;
	private float centerY;
	private float radius;
	/**
	 * Set on the down event so a drag keeps editing the same control even after the finger leaves
	 * it.
	 */
	private boolean hueDragging;
	private boolean satValDragging;

	/**
	 * Alpha is dropped, and the listener is not called.
	 */
	public void setColor(int color) {
		this.color = color;

		float r = (Color.red(color) / 255.0f);
		float g = (Color.green(color) / 255.0f);
		float b = (Color.blue(color) / 255.0f);

		// Pure hue: the smallest channel is taken from each and the others scaled so the largest
		// becomes 1
		float low = Math.min(r, Math.min(g, b));
		float hueR = r - low;
		float hueG = g - low;
		float hueB = b - low;

		// Greys, black among them, have no hue. Red is picked so the factor below is never 1/0.
		if (hueR == 0 && hueG == 0 && hueB == 0)
			hueR = 1;

		float factor = 1 / Math.max(hueR, Math.max(hueG, hueB));
		
		hueR *= factor;
		hueG *= factor;
		hueB *= factor;
		
		// Example: (0.8, 0.4, 0.2) less 0.2 is (0.6, 0.2, 0), scaled by 1/0.6 to (1, 0.33, 0), and
		// gives rgb(255, 85, 0).
		hueColor = Color.rgb((int)(255 * hueR), (int)(255 * hueG), (int)(255 * hueB));
		
		float max = Math.max(r, Math.max(g, b));
		
		float chroma = max - low;
		
		xRatio = chroma;
		// Inverse of notifyColorChanged. In the example, chroma 0.6 and low 0.2 give yRatio 0.5.
		// Chroma 1 is pure hue, so the grey level does not matter, and that branch also avoids
		// dividing by zero.
		if (chroma==1.0f) {
			yRatio = 0;
		} else {
			yRatio = low / (1.0f - chroma);
		}

		updateSatValShader();
		invalidate();
	}

	
	public void setOnColorChangeListener(IndexListener2 l) {
		this.listener = l;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		this.centerX = w / 2;
		this.centerY = h / 2;
		// Inset by half the stroke width so the thick ring stays inside the view.
		this.radius = 0.5f * Math.min(w, h) - 0.5f * huePaint.getStrokeWidth();

		Shader s = new SweepGradient(centerX, centerY, sweepColors, null);
		huePaint.setShader(s);

		// The square reaches half the ring radius from the centre on each side; the indicator
		// radius is a fifth of that.
		float r = radius * 0.5f;
		rect.left = centerX - r;
		rect.top = centerY - r;
		rect.right = centerX + r;
		rect.bottom = centerY + r;
		indicatorRadius = r * 0.2f;

		s = new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, 0xFF000000, 0xFFFFFFFF, Shader.TileMode.CLAMP);
		valuePaint.setShader(s);

		updateSatValShader();
	}

	private void updateSatValShader() {
		// Runs from fully transparent to the hue and is drawn over the black-to-white gradient, so
		// the left edge shows pure grey.
		Shader s = new LinearGradient(rect.left, rect.top, rect.right, rect.top, 0, hueColor, Shader.TileMode.CLAMP);
		satPaint.setShader(s);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		canvas.drawCircle(centerX, centerY, radius, centerPaint);
		canvas.drawCircle(centerX, centerY, radius, huePaint);

		canvas.drawRect(rect, valuePaint);
		canvas.drawRect(rect, satPaint);
		float x = rect.left + rect.width() * xRatio;
		float y = rect.top + rect.height() * yRatio;

		// Drawn twice, a wide black stroke under a narrow white one, so the indicator shows on
		// light and dark colours.
		indicatorPaint.setStrokeWidth(4);
		indicatorPaint.setColor(0xFF000000);
		canvas.drawCircle(x, y, indicatorRadius, indicatorPaint);
		indicatorPaint.setStrokeWidth(2);
		indicatorPaint.setColor(0xFFFFFFFF);
		canvas.drawCircle(x, y, indicatorRadius, indicatorPaint);
	}

	private int lerpChannel(int a, int b, float t) {
		// Rounds to nearest, so a 0, b 255 and t 0.5 give 128.
		return Math.round((b - a) * t) + a;
	}

	
	private void updateHueFromAngle(int[] colors, float dx, float dy) {
		float angle = (float) Math.atan2(dy, dx);

		// Turns the angle into a fraction of a turn; negative angles gain one, so straight up
		// (-π/2, as screen y grows downward) becomes 0.75.
		float unit = angle / (2 * (float) Math.PI);
		if (unit < 0) {
			unit += 1;
		}
		if (unit <= 0) {
			hueColor = colors[0];

		} else if (unit >= 1) {
			hueColor = colors[colors.length - 1];

		} else {

			// Seven stops make six segments, so unit 0.75 gives p 4.5 and blends stops 4 and 5
			// equally; unit below 1 keeps i + 1 inside the array.
			float p = unit * (colors.length - 1);
			int i = (int) p;
			p -= i;

			int c0 = colors[i];
			int c1 = colors[i + 1];
			int red = lerpChannel(Color.red(c0), Color.red(c1), p); 
			int green = lerpChannel(Color.green(c0), Color.green(c1), p);
			int blue = lerpChannel(Color.blue(c0), Color.blue(c1), p);

			hueColor = Color.rgb(red, green, blue);
		}

		updateSatValShader();
		invalidate();
		notifyColorChanged();
	}

	private void updateSatValFromPoint(float dx, float dy) {
		// The offsets are measured from the view centre, which is also the square's centre, so an
		// offset of 0 maps to 0.5; clamping keeps drags outside the square on its edge.
		xRatio = .5f + dx / rect.width();
		xRatio = Math.min(1f, Math.max(0f, xRatio));
		yRatio = .5f + dy / rect.height();
		yRatio = Math.min(1f, Math.max(0f, yRatio));

		invalidate();
		notifyColorChanged();
	}

	private void notifyColorChanged() {
		// Blends the grey yRatio * 255 with the hue by xRatio: hue rgb(255, 85, 0) with x 0.6 and
		// y 0.5 gives 51 + 153 = 204 red, 102 green and 51 blue.
		color = Color.rgb(
				(int)(yRatio * 255 * (1 - xRatio)  + Color.red(hueColor) * xRatio), 
				(int)(yRatio * 255 * (1 - xRatio) + Color.green(hueColor) * xRatio), 
				(int)(yRatio * 255 * (1 - xRatio) + Color.blue(hueColor) * xRatio));
		
		if (listener!=null) {
			listener.onIndexChanged(color);
		}
	}

	public ColorPickerView(Context context) {
		super(context);

		huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		huePaint.setStyle(Paint.Style.STROKE);
		huePaint.setStrokeWidth(32);

		valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		valuePaint.setStyle(Paint.Style.FILL);

		satPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		satPaint.setStyle(Paint.Style.FILL);
		indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		indicatorPaint.setStyle(Paint.Style.STROKE);

		centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		centerPaint.setStyle(Paint.Style.FILL);

		rect = new RectF();
		// Black takes the grey branch of setColor, which gives a red hue and both ratios 0.
		setColor(0xff000000);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = true;

		float x = event.getX();
		float y = event.getY();

		float dx = x - centerX;
		float dy = y - centerY;

		float d2 = dx * dx + dy * dy;
		// Any point at least about 89% of the radius (the square root of 0.8) from the centre
		// counts as the ring, including the view's corners.
		boolean touchInHue = d2 >= radius * radius * 0.8f;
		boolean touchInSatValRect = rect.contains(x, y);

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				if (touchInHue) {
					updateHueFromAngle(sweepColors, dx, dy);
					hueDragging = true;
				} else if (touchInSatValRect) {
					updateSatValFromPoint(dx, dy);
					satValDragging = true;
				} else {
					// Returning false for this down event means the view gets no more events from
					// that gesture.
					handled = false;
				}
				break;
	
			// Moves keep editing the control the drag began on, wherever the finger now is.
			case MotionEvent.ACTION_MOVE:
				if (hueDragging) {
					updateHueFromAngle(sweepColors, dx, dy);
				} else if (satValDragging) {
					updateSatValFromPoint(dx, dy);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				hueDragging = false;
				satValDragging = false;
				break;
			default:
				handled = super.onTouchEvent(event);
		}
		
		return handled;
	}
}
