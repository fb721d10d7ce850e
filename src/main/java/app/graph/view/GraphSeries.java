/*
 * Holds one line's title, optional BSSID, style and points, and trims the points to a sliding
 * window as new ones are appended. GraphView reads the style and values fields straight from this
 * package. The style is kept by reference, so setColor changes the colour of every series built
 * with the same SeriesStyle.
 */
package app.graph.view;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One line of a GraphView. The points may be appended from a worker thread while the view draws,
 * so they are kept in a copy-on-write list.
 */
public class GraphSeries {

    public static class SeriesStyle {
        public int color;
        public int alpha;

        public SeriesStyle() {
        }

        public SeriesStyle(int color, int alpha) {
            this.color = color;
            this.alpha = alpha;
        }
    }

    private final String title;
    private final String bssid;
    final SeriesStyle style;
    final List<GraphData.DataPoint> values;

    public GraphSeries(String title, SeriesStyle style, GraphData.DataPoint[] values) {
        this(title, style, values, null);
    }

    public GraphSeries(String title, SeriesStyle style, GraphData.DataPoint[] values, String bssid) {
        this.title = title;
        this.style = style;
        // Copies the array's elements, so later writes to the passed array don't reach the series;
        // each draw loop over the list sees a snapshot.
        this.values = new CopyOnWriteArrayList<>(Arrays.asList(values));
        this.bssid = bssid;
    }

    public String getTitle() {
        return title;
    }

    public String getBssid() {
        return bssid;
    }

    public void setColor(int color) {
        style.color = color;
    }

    /**
     * Adds the point at the end and drops the oldest ones beyond maxDataCount. The view always
     * shows the whole x range, so scrollToEnd changes nothing.
     */
    public void appendData(GraphData.DataPoint value, boolean scrollToEnd, int maxDataCount) {
        values.add(value);
        // Drops points from the front until the size fits: with maxDataCount 30 and 31 points, the
        // first point goes; with 0 or less, the list ends empty.
        while (values.size() > maxDataCount) {
            values.remove(0);
        }
    }
}
