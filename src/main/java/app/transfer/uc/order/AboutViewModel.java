/*
 * Starts the update check as soon as the view model is built and posts the mapped result into
 * publishInfo. A failure goes to CheckUpdateErrorHandler, which posts a no-update value instead.
 * onCleared disposes the request if it is still running.
 */
package app.transfer.uc.order;

import app.net.api.ApiClient;
import app.net.api.AppUpdateMapper;

import com.quavetia.app.base.bo.AppPublishInfo;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AboutViewModel extends ViewModel {
    public final MutableLiveData<AppPublishInfo> publishInfo = new MutableLiveData<>();

    {
        // The request runs on the io scheduler, so both the success and error paths must use
        // postValue rather than setValue.
        subscription = ApiClient.Holder.INSTANCE.api
                .checkUpdate()
                .map(AppUpdateMapper.INSTANCE)
                .subscribeOn(Schedulers.io())
                .subscribe(info -> publishInfo.postValue((AppPublishInfo) info),new CheckUpdateErrorHandler(this));
    }
    public Disposable subscription;


    @Override
    public void onCleared() {
        if (null != subscription && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }


}
