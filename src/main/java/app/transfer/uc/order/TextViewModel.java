package app.transfer.uc.order;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds title, subtitle and notice text. There is nothing to release on clear.
 */
public class TextViewModel extends ViewModel {

    public final MutableLiveData<String> titleText = new MutableLiveData<>();
    public final MutableLiveData<String> subtitleText = new MutableLiveData<>();
    public final MutableLiveData<String> noticeText = new MutableLiveData<>();

    @Override
    public void onCleared() {
    }


}
