/*
 * Stand-in (stubs/) for the image picker com.quavetia.app.matisse (a customised picker, not served
 * anywhere): a small working picker over MediaStore images and videos with the members the app uses.
 */
package com.quavetia.app.matisse.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ll.app.dfly.R;
import com.quavetia.app.matisse.engine.impl.ImageLoader;
import com.quavetia.app.matisse.filter.Filter;
import com.quavetia.app.matisse.internal.entity.PickerSpec;
import com.quavetia.app.matisse.internal.model.AlbumCollection;
import com.quavetia.app.matisse.internal.ui.adapter.MediaGridAdapter;
import com.quavetia.app.matisse.internal.ui.widget.AlbumsSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.matisse.select.CursorSelectTask;
import app.shared.modules.matisse.internal.entity.Item;
import lib.common.core.media.model.entity.MediaItem;

/**
 * Lists the MediaStore images and videos of one album (all of them at first) in a grid, as
 * PickerSpec.Holder.INSTANCE says. A tap picks or unpicks an item, up to maxSelectable and as the
 * filters allow; confirming puts the picked items, in the order picked, into B and finishes with
 * RESULT_OK. Leaving any other way finishes with RESULT_CANCELED and leaves B as it was.
 */
public class MatisseActivity extends AppCompatActivity implements MediaGridAdapter.OnMediaClickListener {

    /** The items of the last confirmed pick; the caller takes them and sets this back to null. */
    public static List<MediaItem> B;

    public final AlbumCollection collection = new AlbumCollection();
    public AlbumsSelector selector;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<MediaItem> selected = new ArrayList<>();
    private PickerSpec spec;
    private ExecutorService loader;
    private Cursor albums;
    private MediaGridAdapter adapter;
    private TextView applyView;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        spec = PickerSpec.Holder.INSTANCE;
        if (spec.themeId != 0) {
            setTheme(spec.themeId);
        }
        super.onCreate(savedInstanceState);
        if (!spec.hasInited) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setContentView(R.layout.matisse_activity);
        if (spec.orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(spec.orientation);
        }

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int spanCount = spec.gridExpectedSize > 0 ? Math.max(1, screenWidth / spec.gridExpectedSize)
                : Math.max(1, spec.spanCount);
        float scale = spec.thumbnailScale > 0 ? spec.thumbnailScale : 1f;
        ImageLoader imageLoader = spec.imageEngine != null ? spec.imageEngine : new ImageLoader();
        adapter = new MediaGridAdapter(selected, imageLoader, (int) (screenWidth / spanCount * scale), this);
        RecyclerView grid = findViewById(R.id.matisse_grid);
        grid.setLayoutManager(new GridLayoutManager(this, spanCount));
        grid.setAdapter(adapter);
        emptyView = findViewById(R.id.matisse_empty);
        applyView = findViewById(R.id.matisse_apply);
        applyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        findViewById(R.id.matisse_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        selector = new AlbumsSelector(this, (TextView) findViewById(R.id.matisse_album_title), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                collection.currentSelection = position;
                selector.popup.dismiss();
                new CursorSelectTask(MatisseActivity.this, albums).run();
            }
        });
        updateApply();

        loader = Executors.newSingleThreadExecutor();
        final Context app = getApplicationContext();
        loader.execute(new Runnable() {
            @Override
            public void run() {
                final Cursor cursor = collection.loadAlbums(app, spec);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onAlbumsLoaded(cursor);
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loader != null) {
            loader.shutdownNow();
        }
        if (albums != null) {
            albums.close();
        }
    }

    private void onAlbumsLoaded(Cursor cursor) {
        if (isDestroyed()) {
            cursor.close();
            return;
        }
        albums = cursor;
        selector.setCursor(cursor);
        handler.post(new CursorSelectTask(this, cursor));
    }

    /**
     * Lists the media of the album chosen (the album is prepared by the caller).
     */
    public void onItemSelected(final Item album) {
        final Context app = getApplicationContext();
        loader.execute(new Runnable() {
            @Override
            public void run() {
                final List<MediaItem> items = collection.loadMedia(app, spec, album);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) {
                            return;
                        }
                        adapter.setItems(items);
                        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
    }

    @Override
    public void onMediaClick(MediaItem item, int position) {
        if (selected.contains(item)) {
            selected.remove(item);
        } else {
            String refusal = refusal(item);
            if (refusal != null) {
                Toast.makeText(this, refusal, Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(item);
        }
        adapter.notifyItemChanged(position);
        updateApply();
    }

    /**
     * @return why the item may not be added to the pick, or null
     */
    private String refusal(MediaItem item) {
        if (selected.size() >= spec.maxSelectable) {
            return getString(R.string.matisse_error_over_count, spec.maxSelectable);
        }
        if (spec.mediaTypeExclusive && !selected.isEmpty() && selected.get(0).isVideo() != item.isVideo()) {
            return getString(R.string.matisse_error_type_conflict);
        }
        if (spec.filters != null) {
            for (Filter filter : spec.filters) {
                String cause = filter.filter(this, item);
                if (cause != null) {
                    return cause;
                }
            }
        }
        return null;
    }

    private void updateApply() {
        applyView.setEnabled(!selected.isEmpty());
        applyView.setText(selected.isEmpty() ? getString(R.string.matisse_apply)
                : getString(R.string.matisse_apply_count, selected.size()));
    }

    private void confirm() {
        if (selected.isEmpty()) {
            return;
        }
        B = new ArrayList<>(selected);
        setResult(RESULT_OK);
        finish();
    }
}
