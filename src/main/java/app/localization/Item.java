package app.localization;

/**
 * Item containing value, label, count and enabled fields.
 */
public class Item {

    private String label;
    private int count;
    private boolean enabled;
    private String value;

    /**
     * Starts enabled with an empty label and a zero count, but leaves value null until setValue is
     * called.
     */
    Item() {
        enabled = true;
        label = "";
        count = 0;
    }

    /**
     * Creates an item.
     *
     * @param count number of the item
     * @param label text of the item
     * @param value value of the item
     */
    Item(int count, String label, String value) {
        // Items always start enabled. The arguments are stored as given with no null or range
        // check, so a negative count is kept.
        enabled = true;
        this.label = label;
        this.value = value;
        this.count = count;
    }

    /**
     * Get value of the item.
     *
     * @return Value of the item
     */
    public String getValue() {
        return value;
    }

    /**
     * Get count of the item.
     *
     * @return Count of the item
     */
    int getCount() {
        return count;
    }

    /**
     * Get label of the item.
     *
     * @return Label of the item
     */
    public String getLabel() {
        return label;
    }

    /**
     * Get if the item is enabled.
     *
     * @return true if the item is enabled, false otherwise
     */
    boolean isEnabled() {
        return enabled;
    }

    /**
     * Set value of the item.
     *
     * @param value New value of the item
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Set count of the item.
     *
     * @param count New count of the item
     */
    void setCount(int count) {
        // This setter, setEnabled and their getters are package-private, so only classes in
        // app.localization can read or change count and the enabled state.
        this.count = count;
    }

    /**
     * Set if the item is enabled.
     *
     * @param enabled The item is enabled if true, false otherwise
     */
    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Set label of the item.
     *
     * @param label New label of the item
     */
    public void setLabel(String label) {
        this.label = label;
    }
}
