/*
 * Subclassing TypeToken keeps the List<ImageData> type argument available at run time. The
 * constructor ignores its view model argument.
 */
package app.media.save;

import com.quavetia.app.transfer.bo.image.ImageData;

import java.util.List;
import com.google.gson.reflect.TypeToken;

// 用于解析 List<ImageData> 的泛型类型
public class MediaListTypeToken extends TypeToken<List<ImageData>> {

    public MediaListTypeToken(MediaSaveViewModel viewModel) {
    }
}
