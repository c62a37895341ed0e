/*
 * Holds the loaded app list and the selected apps as LiveData, both starting as empty collections
 * rather than null; the selection keeps insertion order.
 */
package app.select.model;

import com.quavetia.app.transfer.bo.app.AppInfo;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class AppSelectViewModel extends ViewModel {

    // 应用列表
    public final MutableLiveData<List<AppInfo>> appList = new MutableLiveData<>(new ArrayList<>());
    // 已选择应用列表
    public final MutableLiveData<HashSet<AppInfo>> selectedApps = new MutableLiveData<>(new LinkedHashSet<>());

}
