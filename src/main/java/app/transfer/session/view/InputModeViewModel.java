package app.transfer.session.view;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Input state for the session screen. It starts in object-input mode with softInputHeight 0 and nothing
 * showing.
 */
public class InputModeViewModel extends ViewModel {
    public final MutableLiveData<InputMode> inputMode = new MutableLiveData<>(InputMode.inputObject);
    public final MutableLiveData<Integer> softInputHeight = new MutableLiveData<>(Integer.valueOf(0));
    public final MutableLiveData<Boolean> showing = new MutableLiveData<>(Boolean.FALSE);

    public static enum InputMode {
        inputNone,
        inputText,
        inputObject;

        private InputMode() {
        }
    }
}
