/*
 * Pairs a line and an index to name one item. As MatchMultiCollection.diffData uses it, line picks
 * a module and index picks a video within that module.
 */
package com.tencent.qqlivetv.model.sports.bean;

public class MatchPoint {
    public int line = -1;
    public int index = -1;

    public static final MatchPoint ZERO = new MatchPoint(0, 0);
    public static final MatchPoint INVALID = new MatchPoint(-1, -1);

    public MatchPoint(int line, int index) {
        this.line = line;
        this.index = index;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MatchPoint point = (MatchPoint) o;
        if (line != point.line) return false;
        return index == point.index;
    }

    public static boolean isValid(MatchPoint point) {
        // point must be non-null; INVALID fails this check.
        return point.line >= 0 && point.index >= 0;
    }

    @Override
    public int hashCode() {
        // For (2,3) this gives 31*2+3 = 65, and equal points always hash alike.
        int result = line;
        result = 31 * result + index;
        return result;
    }

    @Override
    public String toString() {
        return "Point{" +
                "line=" + line +
                ", index=" + index +
                '}';
    }
}
