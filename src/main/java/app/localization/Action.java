/*
 * Holds one recorded board action: a cell given as column and row, an optional target cell, a move
 * number, a colour and a Type. The constructors differ only in which of these they fill, and any
 * field one leaves out keeps its default. getX and getY return the column and row, and the setters
 * let a holder move the cell or change the type after creation.
 */
package app.localization;

public class Action {
    /**
     * column is exposed as X and row as Y; every constructor takes column before row.
     */
    private int row, column;
    public enum Type {MOVE, DESTROY, APPEAR, NONE, BOOSTER, BOOSTER_MOVE, ROCK};
    private Type type = Type.NONE;
    private int color = 0, targetX = 0, targetY = 0;
    private int move;

    /**
     * color is -1 here and in the next constructor; only the constructors that take a color
     * store a real one.
     */
    public Action(int column, int row, int targetX, int targetY, int move, Type type) {
        this.row = row;
        this.column = column;
        this.targetY = targetY;
        this.targetX = targetX;
        this.move = move;
        this.type = type;
        this.color = -1;
    }

    public  Action(int column, int row, int move, Type type) {
        this.row = row;
        this.column = column;
        this.move = move;
        this.type = type;
        this.color = -1;
    }

    public  Action(int column, int row, int move, int color, Type type) {
        this.row = row;
        this.column = column;
        this.move = move;
        this.color = color;
        this.type = type;
    }

    /**
     * Always a BOOSTER action; targetX and targetY stay 0.
     */
    public Action(int column, int row, int move, int color) {
        this.row = row;
        this.column = column;
        this.move = move;
        this.type = Type.BOOSTER;
        this.color = color;
    }

    public Type getType() {
        return type;
    }

    // The pet's colour, which GameScreen passes after the move number.
    public int getColor() {
        return color;
    }

    public int getTargetX() {
        return targetX;
    }

    public int getTargetY() {
        return targetY;
    }

    public int getX() {
        return column;
    }

    public int getY() {
        return row;
    }

    public int getMove() {
        return move;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setX(int column) {
        this.column = column;
    }

    public void setY(int row) {
        this.row = row;
    }
}
