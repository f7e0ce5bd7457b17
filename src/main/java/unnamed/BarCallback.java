/*
 * MessageBar supplies one of these, and BarManager calls show and dismiss on it.
 */
package unnamed;

/**
 * How BarManager shows a bar and has it dismissed; event is why (1 action, 2 timeout, 4 replaced).
 */
public interface BarCallback {
    void show();

    void dismiss(int event);
}
