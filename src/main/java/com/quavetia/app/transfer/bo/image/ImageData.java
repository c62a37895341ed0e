/*
 * Holds one media item's metadata copied from a MediaItem, plus a save path filled in afterwards,
 * and works out from the MIME type whether it is an image, video or GIF and which MediaStore
 * content URI addresses it.
 */
package com.quavetia.app.transfer.bo.image;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import lib.common.core.media.MediaType;
import lib.common.core.media.model.entity.MediaItem;

/**
 * 媒体信息
 */
public class ImageData {
    private long id;//媒体id
    private String mimeType;
    private long size;
    private String displayName;
    private String albumName;
    private long duration;
    private String savePath;//保存路径

    public boolean isGif(){
        // A null MIME type counts as not GIF rather than throwing.
        if(mimeType == null)return false;
        return mimeType.equals(MediaType.GIF.value);
    }

    /**
     * Copies every field except savePath, which stays null until setSavePath is called.
     */
    public static ImageData from(MediaItem item){
        ImageData data = new ImageData();
        data.id = item.id;
        data.mimeType = item.mimeType;
        data.size = item.size;
        data.displayName = item.displayName;
        data.albumName = item.albumName;
        data.duration = item.duration;
        return data;
    }

    public String getAlbumName() {
        return albumName;
    }

    /**
     * 获取媒体资源访问的uri
     */
    public Uri getContentUri(){
        // Falls back to the generic external Files table when the MIME type is neither image nor
        // video; for an image with id 42 the result is the external images URI with 42 appended.
        Uri uri = MediaStore.Files.getContentUri("external");
        if(isImage()){
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }else if(isVideo()){
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        return ContentUris.withAppendedId(uri, id);
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getDuration() {
        return duration;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getSavePath() {
        return savePath;
    }

    public long getSize() {
        return size;
    }

    public boolean isImage(){
        return MediaType.isImage(mimeType);
    }

    public boolean isVideo(){
        return MediaType.isVideo(mimeType);
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
