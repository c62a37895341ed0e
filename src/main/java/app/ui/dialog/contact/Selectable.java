/*
 * Wraps an item with a selected flag that starts false and is toggled in place.
 */
package app.ui.dialog.contact;

/**
 * 可选包装
 */
public class Selectable<T> {
    public boolean selected = false;
    public final T item;

    public Selectable(T t) {
        this.item = t;
    }
}
