/*
 * Directed polygon segment used by ChinaRegion; owner is only handed to the Point2 objects it
 * creates.
 */
package com.baidu.location.base;

class Edge {
    Point2 start;
    Point2 end;

    private ChinaRegion owner;

    Edge(ChinaRegion owner, Point2 start, Point2 end) {
        this.owner = owner;
        this.start = start;
        this.end = end;
    }

    /**
     * Z component of (end - start) × (point - start): positive when the point is left of the edge
     * and zero when it is collinear.
     */
    final double crossProduct(Point2 point) {
        Point2 direction = new Point2(owner, end.x - start.x, end.y - start.y);
        Point2 offset = new Point2(owner, point.x - start.x, point.y - start.y);
        return direction.x * offset.y - direction.y * offset.x;
    }

    final boolean containsPoint(Point2 point) {
        boolean collinear = ChinaRegion.sign(crossProduct(point)) == 0;
        return (collinear) && (point.x < Math.max(start.x, end.x) + 1.0E-008D) && (point.x > Math.min(start.x, end.x) - 1.0E-008D) && (point.y < Math.max(start.y, end.y) + 1.0E-008D) && (point.y > Math.min(start.y, end.y) - 1.0E-008D);
    }
}
