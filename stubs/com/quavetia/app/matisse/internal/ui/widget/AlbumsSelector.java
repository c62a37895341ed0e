/*
 * Stand-in (stubs/) for the image picker com.quavetia.app.matisse (a customised picker, not served
 * anywhere): a small working picker over MediaStore images and videos with the members the app uses.
 */
package com.quavetia.app.matisse.internal.ui.widget;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.ll.app.dfly.R;

import app.shared.modules.matisse.internal.entity.Item;

/**
 * The album switch: the title shows the album listed, a tap on it opens the list of albums (name and
 * count) in a popup.
 */
public class AlbumsSelector {
    public final ListPopupWindow popup;
    private final TextView title;
    private final AlbumAdapter adapter;

    public AlbumsSelector(Context context, TextView title, AdapterView.OnItemClickListener listener) {
        this.title = title;
        adapter = new AlbumAdapter(context);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(title);
        popup.setModal(true);
        popup.setAdapter(adapter);
        popup.setOnItemClickListener(listener);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.getCount() > 0) {
                    popup.show();
                }
            }
        });
    }

    public void setCursor(Cursor cursor) {
        adapter.swapCursor(cursor);
    }

    /**
     * Shows the album at position in the title; the cursor is left on that row.
     */
    public void notifySelected(Context context, int position) {
        Cursor cursor = adapter.getCursor();
        if (cursor != null && cursor.moveToPosition(position)) {
            title.setText(label(context, Item.fromCursor(cursor)));
        }
    }

    static String label(Context context, Item album) {
        return album.isAll() || album.displayName == null ? context.getString(R.string.matisse_album_all) : album.displayName;
    }

    private static class AlbumAdapter extends CursorAdapter {
        AlbumAdapter(Context context) {
            super(context, null, 0);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            Item album = Item.fromCursor(cursor);
            ((TextView) view.findViewById(android.R.id.text1)).setText(
                    context.getString(R.string.matisse_album_label, label(context, album), album.count));
        }
    }
}
