/*
 * Creates one plain PathNode per cell; PathGrid calls it for every cell.
 */
package app.pathfinding;

/**
 * Makes the nodes of a PathGrid, one per cell.
 */
public class PathNodeFactory {

    public PathNode createNode(int x, int y) {
        return new PathNode(x, y);
    }
}
