/*
 * Compares two strings by their first character only. A Chinese character becomes all of its
 * pinyin readings joined together, and any other character becomes its lower-case form. The two
 * keys are then compared with String.compareTo.
 */
package app.order.pay;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Comparator;

import net.sourceforge.pinyin4j.PinyinHelper;

public class PinyinComparator implements Comparator<String> {

    // 按首字的拼音比较，非汉字按小写字符比较
    @Override
    public int compare(String o1, String o2) {
        char c2 = ' ';
        char c1;
        // A null or empty string falls back to a space, which sorts before letters because ' ' is
        // below 'a'.
        if (o1 != null && o1.length() > 0) {
            c1 = o1.charAt(0);
        } else {
            c1 = ' ';
        }
        if (o2 != null && o2.length() > 0) {
            c2 = o2.charAt(0);
        }
        String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(c1);
        String p2 = "";
        String p1;
        if (pinyinArray != null && pinyinArray.length > 0) {
            // A character with several readings gets all of them joined into one key, so
            // characters that share a first reading are ordered by their later readings.
            p1 = TextUtils.join("", Arrays.asList(pinyinArray));
        } else {
            p1 = "";
        }
        if (TextUtils.isEmpty(p1)) {
            // PinyinHelper yields no readings for non-Chinese characters, so 'B' becomes the key
            // "b".
            p1 = String.valueOf(c1).toLowerCase();
        }
        String[] pinyinArray1 = PinyinHelper.toHanyuPinyinStringArray(c2);
        if (pinyinArray1 != null && pinyinArray1.length > 0) {
            p2 = TextUtils.join("", Arrays.asList(pinyinArray1));
        }
        return p1.compareTo(TextUtils.isEmpty(p2) ? String.valueOf(c2).toLowerCase() : p2);
    }
}
