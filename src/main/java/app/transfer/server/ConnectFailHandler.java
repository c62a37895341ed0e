package app.transfer.server;

import android.util.Log;

public final class ConnectFailHandler implements g.a.r.b {
  /**
   * One shared instance, which logs only the failure message.
   */
  public static final ConnectFailHandler INSTANCE = new ConnectFailHandler();
  @Override
  public final void accept(Object object) {
    Throwable throwable = (Throwable) object;
    Log.d("TransferServer", "connect fail: " + throwable.getMessage());
  }
}
