/*
 * Loads one message's media list and exposes it, with the preview state, as LiveData. The
 * constructor looks the message up by id, parses its stored JSON content into ImageData on an io
 * thread, and posts the result. A missing message or a failed parse leaves an empty list instead.
 */
package shared.common.app.transfer.page.gallery.image;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavetia.app.transfer.bo.image.ImageData;
import com.quavetia.app.transfer.db.entity.SessionMessage;
import com.quavetia.app.transfer.enums.MessageType;

import app.net.storage.AppConfig;
import app.transfer.database.repository.MessageRepository;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * The images and videos of one sent message, for the read-only gallery: the grid, and the preview
 * pager shown over it while barVisible is true, opened at currentPage.
 */
public class GalleryViewModel extends ViewModel {
    /**
     * Starts unset. The constructor fills it once: synchronously for a missing message, otherwise
     * by postValue from the io thread.
     */
    public final MutableLiveData<List<ImageData>> imageList = new MutableLiveData<>();
    // 预览页是否显示
    public final MutableLiveData<Boolean> barVisible = new MutableLiveData<>(Boolean.FALSE);
    // 预览页当前位置
    public final MutableLiveData<Integer> currentPage = new MutableLiveData<>(0);

    public GalleryViewModel(long messageId) {
        final SessionMessage message = MessageRepository.SessionMessageStore.findMessage(messageId);
        // An unknown message is reported and the gallery stays empty.
        if (message == null) {
            AppConfig.reportInvalidMessage(messageId, MessageType.image);
            imageList.setValue(new ArrayList<>());
            return;
        }
        // The stored content is parsed off the main thread; a failure shows an empty gallery.
        Single.fromCallable(() -> parse(message))
                .subscribeOn(Schedulers.io())
                .subscribe(imageList::postValue, error -> imageList.postValue(new ArrayList<>()));
    }

    public static List<ImageData> parse(SessionMessage message) {
        String content = MessageRepository.SessionMessageStore.getContent(message);
        // A null result from Gson becomes an empty list. Malformed JSON throws, and the
        // constructor's error callback turns that into an empty gallery.
        List<ImageData> list = new Gson().fromJson(content, new TypeToken<List<ImageData>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }
}
