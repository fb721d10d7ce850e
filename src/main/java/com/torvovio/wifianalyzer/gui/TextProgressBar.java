/*
 * A progress bar that draws a text string centred over its normal progress drawing. setText stores
 * the string and invalidates the view. onDraw then sizes the shared paint to 90% of the current
 * height and draws the text at the horizontal centre. setTextColor changes that same paint.
 */
package com.torvovio.wifianalyzer.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TextProgressBar extends ProgressBar {

    private String text ="";
    /**
     * This field initializer runs before every constructor body, so all three constructors get a
     * white, antialiased, centre-aligned paint.
     */
    private Paint paint = this.initPaint();
    private Rect textBounds = new Rect();
	
	public TextProgressBar(Context context) {
		super(context);
	}
	
	private Paint initPaint(){
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
	}

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String getText() {
        return text;
    }

    protected synchronized void onDraw(Canvas canvas) {
    	super.onDraw(canvas);

        paint.getTextBounds(text, 0, text.length(), textBounds);
        // Example: a 40 px tall bar gets a 36 px text size, with the text baseline at y = 36.
        float textHeight = (float)(0.9 * getHeight());
        paint.setTextSize(textHeight);
        // Because the paint uses Align.CENTER, this x value marks the middle of the text rather
        // than its left edge.
        canvas.drawText(text, getWidth() / 2, textHeight, paint);
    }
    
    public synchronized void setText(String text) {
        this.text = text;
        drawableStateChanged();
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        // No invalidate is called here, so the new colour shows on the next redraw.
        drawableStateChanged();
    }   		
}
