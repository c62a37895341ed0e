/*
 * Stand-in (stubs/) for the image picker com.quavetia.app.matisse (a customised picker, not served
 * anywhere): a small working picker over MediaStore images and videos with the members the app uses.
 */
package com.quavetia.app.matisse.filter;

import android.content.Context;

import lib.common.core.media.model.entity.MediaItem;

/**
 * A rule an item must pass to be picked.
 */
public abstract class Filter {
    /**
     * @return null when the item may be picked, else the message telling the user why not
     */
    public abstract String filter(Context context, MediaItem item);
}
