/*
 * Stand-in (stubs/) for the image picker com.quavetia.app.matisse (a customised picker, not served
 * anywhere): a small working picker over MediaStore images and videos with the members the app uses.
 */
package com.quavetia.app.matisse.internal.entity;

import com.quavetia.app.matisse.engine.impl.ImageLoader;
import com.quavetia.app.matisse.filter.Filter;

import java.util.List;
import java.util.Set;

import lib.common.core.media.MediaType;

/**
 * The settings of the next MatisseActivity launch; the caller fills them in before starting it.
 * originalEnable, originalMaxSize and showPreview are kept as set: this picker has no original-size
 * switch and no preview page.
 */
public final class PickerSpec {
    /** The types listed; null lists every type. */
    public Set<MediaType> mimeTypeSet;
    /** Images and videos may not be picked together. */
    public boolean mediaTypeExclusive;
    public boolean showSingleMediaType;
    public int themeId;
    /** An ActivityInfo screen orientation; -1 leaves it to the system. */
    public int orientation;
    public int maxSelectable;
    /** Each may refuse an item when it is tapped. */
    public List<Filter> filters;
    /** Columns of the grid, used when gridExpectedSize is 0. */
    public int spanCount;
    /** Wanted cell width in px; the columns follow from the screen width. */
    public int gridExpectedSize;
    /** Thumbnails are decoded at this share of the cell width. */
    public float thumbnailScale;
    public ImageLoader imageEngine;
    /** Set once the caller has filled the settings in; the picker closes at once otherwise. */
    public boolean hasInited;
    public boolean originalEnable;
    public int originalMaxSize;
    public boolean showPreview;

    private PickerSpec() {
    }

    public static final class Holder {
        public static final PickerSpec INSTANCE = new PickerSpec();
    }
}
