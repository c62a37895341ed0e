/*
 * Holds the progress state of an import as LiveData for the screen to observe. start() resets the
 * state, updateProgress() records each item, and finish() publishes the closing message. Every
 * method calls setValue, so each must run on the main thread.
 */
package app.transfer.contact.importer;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public class ImportViewModel extends ViewModel {
    public final MutableLiveData<String> message;
    public final MutableLiveData<Boolean> running;
    public final MutableLiveData<Boolean> finished; // set when the import has finished
    public final MutableLiveData<Integer> total;
    public final MutableLiveData<Integer> index;
    public final MutableLiveData<String> title;
    public final MutableLiveData<Integer> failCount;

    public ImportViewModel() {
        running = new MutableLiveData<>(false);
        finished = new MutableLiveData<>(false);
        message = new MutableLiveData<>();
        total = new MutableLiveData<>(0);
        index = new MutableLiveData<>(0);
        title = new MutableLiveData<>();
        failCount = new MutableLiveData<>(0);
    }

    public void start(int totalCount) {
        running.setValue(true);
        total.setValue(totalCount);
        index.setValue(0);
        title.setValue(null);
        failCount.setValue(0);
    }

    public void finish(String message) {
        finished.setValue(true);
        this.message.setValue(message);
    }

    /**
     * Stores index plus one, so the first of three items (index 0) shows as 1 of 3. Each
     * unsuccessful item adds one to failCount. The constructor and start() set failCount to 0, so
     * it is never null here.
     */
    public void updateProgress(ImportProgress<?> progress) {
        total.setValue(progress.getTotal());
        index.setValue(progress.getIndex() + 1);
        title.setValue(progress.getTitle());
        if (!progress.isSuccess()) {
            failCount.setValue(failCount.getValue() + 1);
        }
    }
}
