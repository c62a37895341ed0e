/*
 * Holds WiFi-share screen state as LiveData: server info, the main share string, and a list of
 * extra share URLs.
 */
package app.transfer.uc.order;

import com.quavetia.app.transfer.bo.ServerInfo;

import java.util.ArrayList;
import java.util.List;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class WifiShareViewModel extends ViewModel {

    public MutableLiveData<ServerInfo> serverInfo =new MutableLiveData<>();
    public final MutableLiveData<String> mainShareUrl =new MutableLiveData<>();
    /**
     * Starts as an empty list, so WifiShareQrObserver can call size() before any list is posted.
     */
    public final MutableLiveData<List<String>> shareUrls = new MutableLiveData<>(new ArrayList<>());

}
