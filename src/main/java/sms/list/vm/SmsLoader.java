/*
 * Runs the view model's SMS load inside an RxJava Single. It reports both success and any caught
 * Exception through onSuccess as a status string: "success", or one of two failure texts.
 */
package sms.list.vm;

import android.content.ContentResolver;
import android.database.sqlite.SQLiteException;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class SmsLoader implements SingleOnSubscribe {

    public final SmsListViewModel viewModel;
    public final ContentResolver resolver;

    public SmsLoader(SmsListViewModel viewModel, ContentResolver resolver) {
        this.viewModel = viewModel;
        this.resolver = resolver;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        try {
            viewModel.loadSms(resolver);
            emitter.onSuccess("success");
        } catch (SQLiteException e) {
            emitter.onSuccess("查询短信失败");
        } catch (Exception e) {
            emitter.onSuccess("加载短信失败");
        }
    }
}
