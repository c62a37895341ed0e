/*
 * Declares a single dismiss operation that reports a boolean result.
 */
package app.ui.sheet;

public interface Dismissable {
    boolean dismiss();
}
