package app.localization;

/**
 * One board action at a cell. Constructors take column before row, the reverse of the field order.
 */
public class Action {
    private int row, column;
    public enum Type {MOVE, DESTROY, APPEAR, NONE, BOOSTER, BOOSTER_MOVE, ROCK};
    private Type type = Type.NONE;
    private int amount = 0, target = 0, extra = 0;
    private int color;

    /**
     * amount is -1 here and in the next constructor; only the constructors that take an amount
     * store a real one.
     */
    public Action(int column, int row, int target, int extra, int color, Type type) {
        this.row = row;
        this.column = column;
        this.extra = extra;
        this.target = target;
        this.color = color;
        this.type = type;
        this.amount = -1;
    }

    public  Action(int column, int row, int color, Type type) {
        this.row = row;
        this.column = column;
        this.color = color;
        this.type = type;
        this.amount = -1;
    }

    public  Action(int column, int row, int color, int amount, Type type) {
        this.row = row;
        this.column = column;
        this.color = color;
        this.amount = amount;
        this.type = type;
    }

    /**
     * Always a BOOSTER action; target and extra stay 0.
     */
    public Action(int column, int row, int color, int amount) {
        this.row = row;
        this.column = column;
        this.color = color;
        this.type = Type.BOOSTER;
        this.amount = amount;
    }

    public Type getType() {
        return type;
    }

    // GameScreen passes the move number in the color slot and the pet's colour as the amount.
    public int getColor() {
        return amount;
    }

    public int getTargetX() {
        return target;
    }

    public int getTargetY() {
        return extra;
    }

    public int getX() {
        return column;
    }

    public int getY() {
        return row;
    }

    public int getMove() {
        return color;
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
