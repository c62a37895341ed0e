/*
 * Stand-in (stubs/) for part of the image picker com.quavetia.app.matisse (a customised picker, not
 * served anywhere): the media types it lists. FragSession and ImageData name this one type.
 */
package lib.common.core.media;

/**
 * The image and video MIME types the picker can list.
 */
public enum MediaType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp"),
    HEIC("image/heic"),
    HEIF("image/heif"),
    MPEG("video/mpeg"),
    MP4("video/mp4"),
    QUICKTIME("video/quicktime"),
    THREEGPP("video/3gpp"),
    THREEGPP2("video/3gpp2"),
    MKV("video/x-matroska"),
    WEBM("video/webm"),
    TS("video/mp2ts"),
    AVI("video/avi");

    public final String value;

    MediaType(String value) {
        this.value = value;
    }

    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image/");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }

    public static boolean isGif(String mimeType) {
        return GIF.value.equals(mimeType);
    }
}
