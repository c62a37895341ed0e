/*
 * RxJava error consumer that logs a failed connection's message under the TransferServer tag. It
 * has no state, so one shared INSTANCE is enough.
 */
package app.transfer.server;

import android.util.Log;
import io.reactivex.functions.Consumer;

public final class ConnectFailHandler implements Consumer {
  public static final ConnectFailHandler INSTANCE = new ConnectFailHandler();
  @Override
  public final void accept(Object object) {
    Throwable throwable = (Throwable) object;
    Log.d("TransferServer", "connect fail: " + throwable.getMessage());
  }
}
