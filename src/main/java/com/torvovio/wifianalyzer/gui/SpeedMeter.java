/*
 * Draws a gauge as a custom View: a half-circle scale in the theme's primary text colour, a needle
 * whose angle comes from setDegree clamped to 0..180, the 0 and maxSpeed end labels, and the title
 * and unit lines in the needle colour. The setters only store values and nothing here calls
 * invalidate, so a caller must request a redraw after changing them. All geometry is recomputed in
 * onDraw from the view size and the 14 sp text size, and one Paint and one RectF are reused for
 * every stroke and label.
 */
package com.torvovio.wifianalyzer.gui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Locale;

/**
 * A half-circle gauge: the needle turns from 0 (left) to getMaxDegree() (right). The title (the
 * value) and the measure unit type are drawn below the needle in the needle colour.
 */
public class SpeedMeter extends View {

    private static final int FULL_SWEEP = 180;

    private int degree;
    private int maxSpeed = 100;
    private float latency = -1;
    private String title = "";
    private String measureUnitType = "";
    private String measureUnitPostfix = "";
    private final int textColor;
    private int needleColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();

    public SpeedMeter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the theme's textColorPrimary once; without it the scale and labels fall back to
        // gray, and the needle starts in the same colour.
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.textColorPrimary});
        textColor = a.getColor(0, Color.GRAY);
        a.recycle();
        needleColor = textColor;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getMaxDegree() {
        return FULL_SWEEP;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    /** The normal text colour as "#rrggbb". */
    public String getTextColor() {
        // The mask drops the alpha byte, e.g. 0xff212121 gives "#212121", which Color.parseColor
        // turns back into an opaque colour.
        return String.format("#%06x", textColor & 0xffffff);
    }

    public void setNeedleColor(int needleColor) {
        this.needleColor = needleColor;
    }

    public void setLatency(float latency) {
        this.latency = latency;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMeasureUnitType(String measureUnitType) {
        this.measureUnitType = measureUnitType;
    }

    public void setMeasureUnitPostfix(String measureUnitPostfix) {
        this.measureUnitPostfix = measureUnitPostfix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = paint.getTextSize();
        float cx = getWidth() / 2f;
        // Leaves one text size above the arc and room for the labels below it: with width 400,
        // height 300 and text size 40, radius = min(200, 180) - 40 = 140 and cy = 180, so the unit
        // line at cy + 96 = 276 stays inside.
        float radius = Math.min(cx, getHeight() - 3 * textSize) - textSize;
        float cy = textSize + radius;
        float stroke = textSize / 2;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(textColor);
        arc.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // A start angle of 180 with a 180 sweep draws the upper half, from the left end through
        // the top to the right end.
        canvas.drawArc(arc, 180, FULL_SWEEP, false, paint);

        // The needle stays on the scale even when a caller sets an angle beyond it.
        double angle = Math.toRadians(180 + Math.max(0, Math.min(FULL_SWEEP, degree)));
        paint.setStrokeWidth(stroke / 2);
        paint.setColor(needleColor);
        // Screen y grows downward, so 180 + degree puts 0 at the left end, 90 straight up and 180
        // at the right end; the needle reaches 85% of the radius.
        canvas.drawLine(cx, cy, cx + (float) (0.85 * radius * Math.cos(angle)), cy + (float) (0.85 * radius * Math.sin(angle)), paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(textColor);
        canvas.drawText("0", cx - radius, cy + textSize, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(String.format(Locale.US, "%d %s", maxSpeed, measureUnitPostfix).trim(), cx + radius, cy + textSize, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(needleColor);
        canvas.drawText(title, cx, cy + 1.2f * textSize, paint);
        canvas.drawText(measureUnitType, cx, cy + 2.4f * textSize, paint);
    }
}
