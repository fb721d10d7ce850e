/*
 * Immutable pair of double coordinates; GraphSeries keeps them in order, and GraphView reads x and
 * y directly.
 */
package app.graph.view;

/**
 * Holds the point type of a graph series.
 */
public class GraphData {

    public static class DataPoint {
        final double x;
        final double y;

        public DataPoint(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }
}
