// Stand-in for libGDX scene2d ButtonGroup (short name): keeps between min and max of its buttons checked.
package i1;

import java.util.ArrayList;
import java.util.List;

public class b_2<T extends a_2> {
    private final List<T> buttons = new ArrayList<>();
    private final List<a_2> checked = new ArrayList<>();
    private int minCheckCount = 1, maxCheckCount = 1;
    private a_2 lastChecked;

    public b_2() {
    }

    /** Adds the buttons with none required checked. */
    @SafeVarargs
    public b_2(T... buttons) {
        minCheckCount = 0;
        for (T button : buttons) a(button);
        minCheckCount = 1;
    }

    /** add: checked when it is, or when the group still needs one checked */
    public void a(T button) {
        button.group = null;
        boolean shouldCheck = button.Q1() || buttons.size() < minCheckCount;
        button.setChecked(false, true);
        button.group = this;
        buttons.add(button);
        button.setChecked(shouldCheck, true);
    }

    /** Whether the button may take that state; unchecks the last checked one to make room. */
    boolean canCheck(a_2 button, boolean newState) {
        if (button.Q1() == newState) return false;
        if (!newState) {
            if (checked.size() <= minCheckCount) return false;
            checked.remove(button);
            return true;
        }
        if (maxCheckCount != -1 && checked.size() >= maxCheckCount) {
            if (lastChecked == null) return false;
            int old = minCheckCount;
            minCheckCount = 0;
            lastChecked.setChecked(false, true);
            minCheckCount = old;
        }
        checked.add(button);
        lastChecked = button;
        return true;
    }

    /** getCheckedIndex: the first checked button's index, or -1 */
    public int d() {
        return checked.isEmpty() ? -1 : buttons.indexOf(checked.get(0));
    }

    /** setMaxCheckCount */
    public void e(int max) {
        maxCheckCount = max == 0 ? -1 : max;
    }

    /** setMinCheckCount */
    public void f(int min) {
        minCheckCount = min;
    }
}
