/*
 * Tests whether a longitude/latitude point lies inside a fixed closed polygon of 32 vertices, held
 * by one lazily created shared instance. The constructor scales the vertices by 100000 and links
 * neighbours into Edge objects. contains scales the query point the same way and walks every edge
 * with Edge.crossProduct and the tolerant sign helper. It returns true for a point on an edge, for
 * a nonzero winding count or on any exception.
 */
package com.baidu.location.base;

import java.util.Iterator;
import java.util.LinkedList;

public class ChinaRegion implements Locatable {
    private static ChinaRegion instance = null;
    private LinkedList edges;

    /**
     * Longitude, latitude pairs in degrees; the last row repeats the first, so pairing each row
     * with the next closes the ring.
     */
    private static final double[][] polygonVertices = {{120.0618433387417, 52.99310228080341},
            {114.4030602114635, 47.79652316426919}, {119.3643163114595, 47.0727538006688},
            {111.7970645774334, 45.24511711870672}, {104.9683464256928, 41.86250415619769},
            {97.59908065334047, 43.22977087596662}, {90.17261155579693, 47.84045461669},
            {87.0887631003547, 49.35214107249469}, {83.03712288618132, 47.19159646925913},
            {72.99264485060895, 39.20573694893438}, {78.45303593116243, 31.72421462055291},
            {85.9177987174293, 27.93063907621388}, {92.09912961486889, 27.71669293109786},
            {95.27333193620382, 28.98784762533811}, {98.44114544032976, 27.28076394915907},
            {97.50681546607404, 24.71427385929992}, {97.52260341956044, 23.71326829445317},
            {100.0708944887605, 21.1767365339876}, {101.9206763604854, 21.13303015980818},
            {105.2746400703396, 23.11902125989214}, {107.2643282303716, 21.45413888071461},
            {108.3761342632019, 17.31459516935326}, {113.0483020881062, 16.81442875978696},
            {122.2284167146931, 21.66374045582697}, {123.9556508773411, 35.66412873804383},
            {124.2746994608336, 39.77355430531934}, {130.842836734007, 42.33514430285174},
            {132.9368688827846, 44.59499883995769}, {135.3461562047301, 48.60080399436555},
            {131.7265723825281, 48.00330291274656}, {124.4850194031389, 54.244770450984},
            {120.0618433387417, 52.99310228080341}};

    private ChinaRegion() {
        edges = null;
        edges = new LinkedList();
        // The bound 31 is the row count minus one, so i + 1 reaches the final row and the loop
        // builds 31 edges.
        for (int i = 0; i < 31; i++) {
            edges.add(new Edge(this, new Point2(this, polygonVertices[i][0] * 100000.0D, polygonVertices[i][1] * 100000.0D),
                    new Point2(this, polygonVertices[(i + 1)][0] * 100000.0D, polygonVertices[(i + 1)][1] * 100000.0D)));
        }
    }

    /**
     * The dead zone of 1e-8 makes tiny cross products count as collinear: sign(5e-9) is 0, and
     * sign(-2e-8) is -1.
     */
    static int sign(double value) {
        if (value < -1.0E-008D) {
            return -1;
        }
        if (value > 1.0E-008D) {
            return 1;
        }
        return 0;
    }

    public static ChinaRegion getInstance() {
        if (instance == null) {
            instance = new ChinaRegion();
        }
        return instance;
    }

    // Winding-number test of the point against the polygon; points on an edge count as inside.
    public final boolean contains(double longitude, double latitude) {
        try {
            Point2 point = new Point2(this, longitude * 100000.0D, latitude * 100000.0D);
            // Winding number: upward crossings add one, and downward crossings subtract one.
            int i = 0;
            Iterator iterator = edges.iterator();
            boolean onEdge;
            for (; iterator.hasNext(); ) {
                Edge edge = (Edge) iterator.next();
                onEdge = sign(edge.crossProduct(point)) == 0;
                boolean inRange = false;
                // A collinear point counts as on the edge only inside the segment's bounding box
                // widened by 1e-8, not on the line's extension.
                if (onEdge) {
                    inRange = true;
                    if (point.x >= Math.max(edge.start.x, edge.end.x) + 1.0E-008D) {
                        inRange = false;
                    } else if (point.x <= Math.min(edge.start.x, edge.end.x) - 1.0E-008D) {
                        inRange = false;
                    } else if (point.y >= Math.max(edge.start.y, edge.end.y) + 1.0E-008D) {
                        inRange = false;
                    } else if (point.y <= Math.min(edge.start.y, edge.end.y) - 1.0E-008D) {
                        inRange = false;
                    }
                    onEdge = inRange;
                }
                if (!onEdge) {
                    int side = sign(edge.crossProduct(point));
                    int startSide = sign(edge.start.y - point.y);
                    int endSide = sign(edge.end.y - point.y);
                    // Upward crossing with the point left of the edge. Example: for edge (0,0) to
                    // (0,10) and point (-1,5), cross is 0*5 - 10*(-1) = 10, startSide is -1 and
                    // endSide is 1, so i becomes 1.
                    if ((side > 0) && (startSide <= 0) && (endSide > 0)) {
                        i++;
                    }
                    // Only a downward edge (start above, end at or below) with the point on its
                    // right subtracts one.
                    if ((side >= 0) || (endSide > 0) || (startSide <= 0)) {
                        continue;
                    }
                    i--;
                    continue;
                }
                onEdge = true;
                return onEdge;
            }
            if (i == 0) {
                return false;
            }
        } catch (Exception e) {
            return true;
        }
        return true;
    }
}
