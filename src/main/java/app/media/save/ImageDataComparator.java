package app.media.save;

import com.quavetia.app.transfer.bo.image.ImageData;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Orders ImageData by the Integer index each item maps to. Items missing from the map count as -1,
 * so they sort before any item with a non-negative index. Example: with a mapped to 2, b mapped to
 * 0 and c missing, the order is c, b, a.
 */
public final class ImageDataComparator implements Comparator {
    public final HashMap indexMap;

    public ImageDataComparator(HashMap indexMap) {
        this.indexMap = indexMap;
    }

    @Override
    public final int compare(Object first, Object second) {
        HashMap indexRef = indexMap;
        ImageData m1 = (ImageData) first;
        ImageData m2 = (ImageData) second;
        Integer idx1 = (Integer) indexRef.get(m1);
        if (idx1 == null) {
            idx1 = -1;
        }

        Integer idx2 = (Integer) indexRef.get(m2);
        if (idx2 == null) {
            idx2 = -1;
        }

        return idx1.compareTo(idx2);
    }
}
