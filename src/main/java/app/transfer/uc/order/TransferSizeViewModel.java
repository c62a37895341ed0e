/*
 * Holds byte sizes as LiveData values starting at 0. updateSize adds the length of the message
 * database file to the folder size of the given path and posts the sum to totalSize.
 */
package app.transfer.uc.order;

import app.transfer.database.repository.MessageRepository;
import app.utils.CommonUtils;

import java.io.File;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class TransferSizeViewModel extends ViewModel {
    public MutableLiveData<Long> totalSize =new MutableLiveData<>(0L);
    public MutableLiveData<Long> pendingSize =new MutableLiveData<>(0L);

    public final void updateSize(File path) {
        File dbFile = new File(MessageRepository.SessionMessageStore.database.path);
        // File.length returns 0 when the file does not exist, so a missing database adds nothing
        // to the sum.
        long dbSize =dbFile.length();
        long fileSize =CommonUtils.getFolderSize(path);
        // postValue lets this run off the main thread; observers receive the sum later on the main
        // thread.
        totalSize.postValue(dbSize +fileSize);
    }
}
