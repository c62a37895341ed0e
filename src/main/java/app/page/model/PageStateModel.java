/*
 * Holds two observable values in a ViewModel, a message string and a collection of barcode
 * formats, which observers of this model share.
 */
package app.page.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Collection;

import com.google.zxing.BarcodeFormat;

public class PageStateModel extends ViewModel {
    public final MutableLiveData<String> message = new MutableLiveData<>();
    public final MutableLiveData<Collection<BarcodeFormat>> items = new MutableLiveData<>();
}
