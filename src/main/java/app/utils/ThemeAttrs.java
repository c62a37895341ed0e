/*
 * Lists theme attribute ids in a fixed order, so code that reads them as one array can index each
 * value by position.
 */
package app.utils;

import com.ll.app.dfly.R;

public final class ThemeAttrs {
    //属性ID,注意先后顺序
    public static final int attrIds[] = new int[]{
            R.attr.bgColorPopup,//弹窗背景
            R.attr.bgColorPrimary,//主背景色
            R.attr.fgColorPrimary,//主前景色
            R.attr.fgColorSecond,//次前景色
            R.attr.bgColorBtnItem,//分类按钮背景色
            R.attr.colorPrimaryDark,//状态栏颜色
    };
}
