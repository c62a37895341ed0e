package app.media.save;

import com.quavetia.app.transfer.bo.image.ImageData;

import java.util.List;

// 用于解析 List<ImageData> 的泛型类型
public class MediaListTypeToken extends f.d.b.b0.a<List<ImageData>> {

    /**
     * The viewModel argument is not kept. Subclassing stores List<ImageData> as the generic
     * superclass, where it can still be read at runtime despite type erasure.
     */
    public MediaListTypeToken(MediaSaveViewModel viewModel) {
    }
}
