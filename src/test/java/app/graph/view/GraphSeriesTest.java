package app.graph.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GraphSeriesTest {
    @Test
    public void appendDataKeepsOnlyTheNewestMaxPoints() {
        GraphSeries s = new GraphSeries("t", new GraphSeries.SeriesStyle(), new GraphData.DataPoint[] {new GraphData.DataPoint(0, -50)});
        s.appendData(new GraphData.DataPoint(1, -51), false, 3);
        s.appendData(new GraphData.DataPoint(2, -52), false, 3);
        assertEquals(3, s.values.size());
        for (int x = 3; x <= 5; x++) {
            s.appendData(new GraphData.DataPoint(x, -50 - x), false, 3);
        }
        assertEquals(3, s.values.size());
        assertEquals(3, s.values.get(0).x, 0);
        assertEquals(-55, s.values.get(2).y, 0);
    }
}
