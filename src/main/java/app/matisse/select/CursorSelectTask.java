/*
 * Reapplies the activity's current selection: it moves the cursor to that row, updates the popup
 * and selector, then builds an item from the row and hands it to the activity.
 */
package app.matisse.select;

import android.database.Cursor;

import com.quavetia.app.matisse.ui.MatisseActivity;

import app.shared.modules.matisse.internal.entity.Item;

/**
 * 游标选中任务
 */
public class CursorSelectTask implements Runnable {

    public final MatisseActivity activity;
    public final Cursor cursor;

    public CursorSelectTask(MatisseActivity activity, Cursor cursor) {
        this.activity = activity;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        cursor.moveToPosition(activity.collection.currentSelection);
        activity.selector.popup.setSelection(activity.collection.currentSelection);
        activity.selector.notifySelected(activity, activity.collection.currentSelection);
        // Reads whichever row the cursor is on, so the moveToPosition call above must run first.
        Item item = Item.fromCursor(cursor);
        item.prepare();
        activity.onItemSelected(item);
    }
}
