/*
 * Draws every series as a polyline inside margins derived from the text size, optionally filled
 * down to the bottom edge, with a title above, x labels below and an optional legend box at the
 * top right. Callers set flags and add series, then refreshGraph invalidates the view so onDraw
 * runs again. On each frame onDraw recomputes one x and y range shared by all points of all
 * series. The two paints are reused across frames, so onDraw sets alignment, style, colour and
 * alpha again before each use.
 */
package app.graph.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A line chart. The x and y ranges span all points of all series; the horizontal labels are
 * spread evenly from the smallest to the largest x.
 */
public class GraphView extends View {

    public static class GraphViewStyle {
        float textSize;
        int labelWidth;

        public float getTextSize() {
            return textSize;
        }

        /** Width of the legend box. */
        public void setLabelWidth(int labelWidth) {
            this.labelWidth = labelWidth;
        }
    }

    final ArrayList<GraphSeries> series = new ArrayList<>();
    final GraphViewStyle style = new GraphViewStyle();
    String title = "";
    String[] horizontalLabels;
    boolean showLegend;
    boolean drawBackground;
    /** Fill alpha for every series once set; -1 keeps each series' own alpha. */
    int backgroundAlpha = -1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Text size is 12sp in pixels and the legend width is 100dp, so both scale with the
        // display: at density 2 and the default font scale they are 24 px and 200 px.
        style.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        style.labelWidth = (int) (100 * density);
        paint.setStrokeWidth(2 * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setTextSize(style.textSize);
        textPaint.setColor(Color.GRAY);
    }

    public GraphViewStyle getGraphViewStyle() {
        return style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHorizontalLabels(String[] horizontalLabels) {
        this.horizontalLabels = horizontalLabels;
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
    }

    public void setSeriesBackgroundAlpha(int alpha) {
        this.backgroundAlpha = alpha;
    }

    public void appendSeries(GraphSeries graphSeries) {
        series.add(graphSeries);
    }

    public void clearSeries() {
        series.clear();
    }

    public void refreshGraph() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = style.textSize;
        // Plot area: 1.5 text heights on the sides and bottom, and 2 on top for the title. With a
        // 24 px text size on a 480×300 view, x runs from 36 to 444 and y from 48 to 264.
        float left = 1.5f * textSize, right = getWidth() - 1.5f * textSize;
        float top = 2 * textSize, bottom = getHeight() - 1.5f * textSize;

        // Alignment is set on every frame because the legend leaves it at LEFT.
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(title, getWidth() / 2f, 1.3f * textSize, textPaint);

        // Each bound starts at the opposite extreme, so the first point sets all four.
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (GraphSeries s : series) {
            for (GraphData.DataPoint p : s.values) {
                minX = Math.min(minX, p.x);
                maxX = Math.max(maxX, p.x);
                minY = Math.min(minY, p.y);
                maxY = Math.max(maxY, p.y);
            }
        }
        // True only when no series has any point; the title has already been drawn by then.
        if (minX > maxX) {
            return; // no points
        }
        // A single distinct x or y value would give a zero span and a division by zero below; a
        // span of 1 instead places that value on the left or bottom edge.
        double spanX = maxX > minX ? maxX - minX : 1;
        double spanY = maxY > minY ? maxY - minY : 1;

        String[] labels = horizontalLabels;
        if (labels == null) {
            // Without labels from the caller, five labels are spread evenly over the x range: minX
            // 0 and maxX 100 give 0, 25, 50, 75 and 100, rounded to whole numbers.
            labels = new String[5];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = String.format(Locale.US, "%.0f", minX + i * spanX / (labels.length - 1));
            }
        }
        for (int i = 0; i < labels.length; i++) {
            // Labels are spaced evenly across the plot width whatever their text says; a single
            // label sits at the left edge, and an empty array draws none.
            float x = labels.length > 1 ? left + i * (right - left) / (labels.length - 1) : left;
            canvas.drawText(labels[i], x, getHeight() - textSize / 3, textPaint);
        }

        for (GraphSeries s : series) {
            Path line = new Path();
            Path fill = new Path();
            float x = left, y;
            boolean first = true;
            for (GraphData.DataPoint p : s.values) {
                // Linear mapping to pixels, with y flipped so that minY lands on the bottom and
                // maxY on the top; with y from -90 to -30, a point at -60 sits halfway up.
                x = (float) (left + (p.x - minX) / spanX * (right - left));
                y = (float) (bottom - (p.y - minY) / spanY * (bottom - top));
                if (first) {
                    line.moveTo(x, y);
                    // The fill outline starts on the bottom edge below the first point, follows
                    // the line, and is closed back along the bottom below the last point.
                    fill.moveTo(x, bottom);
                    first = false;
                }
                line.lineTo(x, y);
                fill.lineTo(x, y);
            }
            // A series with no points is skipped, so no empty path is drawn for it.
            if (first) {
                continue;
            }
            if (drawBackground) {
                fill.lineTo(x, bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(s.style.color);
                // setColor also replaces the alpha with the colour's own, so the fill alpha has to
                // be set after it; a backgroundAlpha below 0 keeps the series' own alpha.
                paint.setAlpha(backgroundAlpha < 0 ? s.style.alpha : backgroundAlpha);
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            // setColor here restores the colour's own alpha, so the line is not drawn with the
            // fill's transparency.
            paint.setColor(s.style.color);
            canvas.drawPath(line, paint);
        }

        if (showLegend) {
            // Titled rows are counted first so the box fits them: with a 24 px text size and two
            // titled series, the box is 2 × 31.2 + 12 = 74.4 px tall.
            float lineHeight = 1.3f * textSize;
            float legendLeft = right - style.labelWidth;
            int rows = 0;
            for (GraphSeries s : series) {
                if (!s.getTitle().isEmpty()) {
                    rows++;
                }
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.argb(120, 128, 128, 128));
            canvas.drawRect(legendLeft, top, right, top + rows * lineHeight + textSize / 2, paint);
            textPaint.setTextAlign(Paint.Align.LEFT);
            float y = top;
            for (GraphSeries s : series) {
                if (!s.getTitle().isEmpty()) {
                    // Each title's baseline sits one line height below the previous one, starting
                    // one line below the box top.
                    y += lineHeight;
                    textPaint.setColor(s.style.color);
                    canvas.drawText(s.getTitle(), legendLeft + textSize / 2, y, textPaint);
                }
            }
            // Reset to gray so the next frame's title and labels are not drawn in the last series'
            // colour.
            textPaint.setColor(Color.GRAY);
        }
    }
}
