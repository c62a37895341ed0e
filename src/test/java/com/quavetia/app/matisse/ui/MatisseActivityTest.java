package com.quavetia.app.matisse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ll.app.dfly.R;
import com.quavetia.app.matisse.engine.impl.ImageLoader;
import com.quavetia.app.matisse.filter.GifOrImageSizeFilter;
import com.quavetia.app.matisse.internal.entity.PickerSpec;
import com.quavetia.app.transfer.bo.image.ImageData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.EnumSet;

import lib.common.core.media.MediaType;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MatisseActivityTest {

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreTestProvider.class, MediaStore.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row("beach.jpg", "image/jpeg", 2_000_000, 1920, 1080, 300, "Camera"));
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row("icon.png", "image/png", 4_000, 96, 96, 100, "Screenshots"));
        ContentValues clip = row("clip.mp4", "video/mp4", 9_000_000, 1280, 720, 200, "Camera");
        clip.put("duration", 95_000L);
        resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip);

        // The settings FragSession gives the picker for images and videos.
        PickerSpec spec = PickerSpec.Holder.INSTANCE;
        spec.mimeTypeSet = EnumSet.allOf(MediaType.class);
        spec.mediaTypeExclusive = false;
        spec.themeId = R.style.Matisse_Zhihu;
        spec.maxSelectable = 10000;
        spec.filters = new ArrayList<>();
        spec.filters.add(new GifOrImageSizeFilter(320, 320, 5 * 1024 * 1024));
        spec.spanCount = 3;
        spec.gridExpectedSize = 0;
        spec.orientation = 1;
        spec.thumbnailScale = 0.85f;
        spec.imageEngine = new ImageLoader();
        spec.hasInited = true;
        MatisseActivity.B = null;
    }

    private static ContentValues row(String name, String mime, long size, int width, int height, long date, String album) {
        ContentValues values = new ContentValues();
        values.put("_display_name", name);
        values.put("mime_type", mime);
        values.put("_size", size);
        values.put("width", width);
        values.put("height", height);
        values.put("date_added", date);
        values.put("bucket_id", String.valueOf(album.hashCode()));
        values.put("bucket_display_name", album);
        return values;
    }

    private static RecyclerView showGrid(MatisseActivity activity, int expected) throws InterruptedException {
        RecyclerView grid = activity.findViewById(R.id.matisse_grid);
        long end = System.currentTimeMillis() + 10_000;
        while (grid.getAdapter().getItemCount() != expected && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(expected, grid.getAdapter().getItemCount());
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    private static void tap(RecyclerView grid, int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void pickedItemsAreReturnedOnConfirm() throws InterruptedException {
        MatisseActivity activity = Robolectric.buildActivity(MatisseActivity.class).setup().get();
        RecyclerView grid = showGrid(activity, 3);

        // Newest first: beach.jpg, clip.mp4, icon.png.
        tap(grid, 1);
        tap(grid, 0);
        activity.findViewById(R.id.matisse_apply).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, MatisseActivity.B.size());
        ImageData video = ImageData.from(MatisseActivity.B.get(0));
        assertEquals("clip.mp4", video.getDisplayName());
        assertEquals("Camera", video.getAlbumName());
        assertEquals(95_000L, video.getDuration());
        assertTrue(video.isVideo());
        assertEquals(Uri.parse("content://media/external/video/media/1"), video.getContentUri());
        ImageData image = ImageData.from(MatisseActivity.B.get(1));
        assertEquals("beach.jpg", image.getDisplayName());
        assertTrue(image.isImage());
        assertEquals(2_000_000L, image.getSize());
    }

    @Test
    public void choosingAnAlbumListsOnlyItsMedia() throws InterruptedException {
        MatisseActivity activity = Robolectric.buildActivity(MatisseActivity.class).setup().get();
        showGrid(activity, 3);

        // Albums: all, then Camera (newest item 300), then Screenshots.
        activity.findViewById(R.id.matisse_album_title).performClick();
        assertTrue(activity.selector.popup.isShowing());
        activity.selector.popup.performItemClick(1);

        RecyclerView grid = showGrid(activity, 2);
        assertEquals(1, activity.collection.currentSelection);
        assertEquals("Camera", ((TextView) activity.findViewById(R.id.matisse_album_title)).getText().toString());
        tap(grid, 0);
        tap(grid, 1);
        activity.findViewById(R.id.matisse_apply).performClick();
        assertEquals("beach.jpg", MatisseActivity.B.get(0).displayName);
        assertEquals("clip.mp4", MatisseActivity.B.get(1).displayName);
    }

    @Test
    public void anImageBelowTheSizeFilterIsNotPicked() throws InterruptedException {
        MatisseActivity activity = Robolectric.buildActivity(MatisseActivity.class).setup().get();
        RecyclerView grid = showGrid(activity, 3);

        tap(grid, 2);

        assertEquals(activity.getString(R.string.matisse_error_under_size, 320, 320), ShadowToast.getTextOfLatestToast());
        View apply = activity.findViewById(R.id.matisse_apply);
        assertFalse(apply.isEnabled());
        apply.performClick();
        assertFalse(activity.isFinishing());
        assertNull(MatisseActivity.B);
    }
}
