/*
 * Handles the result of each item in a batch save. An arriving ImageData counts as saved when its
 * save path is not empty. For a saved item, it writes the whole items list back into the session
 * message as JSON, posts -1 to the presenter's messageUpdated and drops the item from
 * selectedItems. Every item, saved or not, is added to the shared DownloadProgress's completed
 * list, and failed items are also added to its failed list. The progress object is then reposted
 * to pendingQueue.
 */
package app.media.save;

import android.text.TextUtils;

import app.transfer.database.repository.MessageRepository;
import app.transfer.session.view.SessionViewModel;

import com.quavetia.app.transfer.bo.image.ImageData;
import com.quavetia.app.transfer.db.entity.SessionMessage;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import com.google.gson.Gson;
import io.reactivex.functions.Consumer;

public final class MediaSaveConsumer implements Consumer {
    public final MediaSaveViewModel viewModel;
    public final SessionViewModel presenter;
    public final List items;
    public final DownloadProgress selection;

    public MediaSaveConsumer(MediaSaveViewModel viewModel, SessionViewModel presenter, List items, DownloadProgress selection) {
        this.viewModel = viewModel;
        this.presenter = presenter;
        this.items = items;
        this.selection = selection;
    }

    @Override
    public final void accept(Object value) {
        MediaSaveViewModel model = this.viewModel;
        SessionViewModel _presenter = presenter;
        List _items = items;
        DownloadProgress _selection = selection;
        ImageData data = (ImageData) value;
        {
            // TextUtils.isEmpty is true for null as well as for an empty string, so either marks
            // the item as failed.
            boolean isSaveAccepted = !TextUtils.isEmpty(data.getSavePath());
            if (isSaveAccepted) {
                // 更新消息中保存的列表
                SessionMessage msg = model.message.getValue();
                for (int i = 0; i < _items.size(); i++) {
                    TextUtils.isEmpty(((ImageData) _items.get(i)).getSavePath());
                }
                // The whole list is rewritten, not only this item, so the message content stays a
                // full JSON list in the form MessageToListMapper parses.
                MessageRepository.SessionMessageStore.updateContent(msg, new Gson().toJson(_items));
                _presenter.messageUpdated.postValue(-1);

                Object selectedValue = model.selectedItems.getValue();
                Objects.requireNonNull(selectedValue);
                Set<ImageData> selected = (Set<ImageData>) selectedValue;
                selected.remove(data);
                // The same set instance is reposted after removal so observers are notified.
                // postValue may be called from any thread.
                model.selectedItems.postValue(selected);
            }

            // Completed grows by one for every item, whether it succeeded or failed, so the
            // completed count reaches the total even when saves fail.
            DownloadProgress select = _selection;
            if (isSaveAccepted) {
                select.completedItems.add(data);
            } else {
                // 添加到已完成, 失败列表
                select.completedItems.add(data);
                select.failedItems.add(data);
            }

            // 通知进度更新
            model.pendingQueue.postValue(select);
        }

    }
}
