package app.transfer.uc.order;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds three string channels (tip, toast and notice) and no other state, so onCleared has nothing
 * to release.
 */
public class TextViewModel extends ViewModel {

    public final MutableLiveData<String> tipMessage = new MutableLiveData<>();
    public final MutableLiveData<String> toastMessage = new MutableLiveData<>();
    public final MutableLiveData<String> noticeText = new MutableLiveData<>();

    @Override
    public void onCleared() {
    }


}
