/*
 * Holds a cell's fixed column and row, which PathGrid reads to index its arrays.
 */
package app.pathfinding;

/**
 * One cell of a PathGrid: x is the column and y the row.
 */
public class PathNode {
    private final int x, y;

    public PathNode(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
