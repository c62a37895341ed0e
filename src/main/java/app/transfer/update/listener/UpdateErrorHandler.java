/*
 * RxJava error consumer for the update download. It sends the activity's updateHandler a pooled
 * Message with what = 300, so the handler has to recognise 300 as this failure case, and then it
 * logs the error text.
 */
package app.transfer.update.listener;

import android.os.Message;
import android.util.Log;

import com.quavetia.app.transfer.page.update.UpdateActivity;
import io.reactivex.functions.Consumer;

/**
 * 下载失败
 */
public final class UpdateErrorHandler implements Consumer {
  public final UpdateActivity activity;
  public UpdateErrorHandler(UpdateActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void accept(Object object) {
    Throwable throwable = (Throwable) object;
    Message completeMessage = Message.obtain();
    completeMessage.what = 300;
    activity.updateHandler.sendMessage(completeMessage);
    Log.e("UpdateActivity", "下载失败：" + throwable.getMessage());
  }
}
