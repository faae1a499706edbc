/*
 * Finds shortest four-way paths on a grid of nodes made once by a PathNodeFactory, with a walkable
 * flag per cell that setWalkable changes. findPath uses fresh seen and previous arrays on every
 * call, so calls don't affect each other. It returns the grid's own node objects.
 */
package app.pathfinding;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A columns x rows grid of nodes; every cell is walkable until setWalkable says otherwise.
 */
public class PathGrid<N extends PathNode> {
    /**
     * The order of these steps decides which of several equally short paths is returned.
     */
    private static final int[][] STEPS = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
    private final int columns, rows;
    private final PathNode[][] nodes;
    private final boolean[][] walkable;

    public PathGrid(int columns, int rows, PathNodeFactory factory) {
        this.columns = columns;
        this.rows = rows;
        nodes = new PathNode[columns][rows];
        walkable = new boolean[columns][rows];
        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
                nodes[x][y] = factory.createNode(x, y);
                walkable[x][y] = true;
            }
        }
    }

    public void setWalkable(int x, int y, boolean walkable) {
        this.walkable[x][y] = walkable;
    }

    /**
     * A shortest path of side-by-side steps, breadth first. The start cell may be unwalkable (the
     * moving pet stands on it); every other cell on the path must be walkable. The list runs from
     * the start node to the target node and is empty when the target cannot be reached.
     */
    @SuppressWarnings("unchecked")
    public List<N> findPath(int startX, int startY, int targetX, int targetY) {
        PathNode[][] previous = new PathNode[columns][rows];
        boolean[][] seen = new boolean[columns][rows];
        ArrayDeque<PathNode> queue = new ArrayDeque<>();
        // The start is marked seen without checking walkable. A start outside the grid throws
        // here; a target outside it is never matched, so the result is empty. A target equal to
        // the start gives a one-node list.
        seen[startX][startY] = true;
        queue.add(nodes[startX][startY]);
        while (!queue.isEmpty()) {
            PathNode node = queue.poll();
            if (node.getX() == targetX && node.getY() == targetY) {
                List<N> path = new ArrayList<>();
                // Follows previous links back from the target, and only the start has none, so the
                // loop ends there. On a 3x1 grid from (0,0) to (2,0) it collects (2,0), (1,0),
                // (0,0), reversed to start first.
                for (PathNode step = node; step != null; step = previous[step.getX()][step.getY()]) {
                    path.add((N) step);
                }
                Collections.reverse(path);
                return path;
            }
            for (int[] step : STEPS) {
                int x = node.getX() + step[0];
                int y = node.getY() + step[1];
                // Each cell is queued at most once, when first seen; with the first-in first-out
                // queue, that first arrival lies on a shortest path.
                if (x >= 0 && x < columns && y >= 0 && y < rows && walkable[x][y] && !seen[x][y]) {
                    seen[x][y] = true;
                    previous[x][y] = node;
                    queue.add(nodes[x][y]);
                }
            }
        }
        return new ArrayList<>();
    }
}
