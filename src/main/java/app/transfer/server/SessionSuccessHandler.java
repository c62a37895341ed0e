package app.transfer.server;

import android.util.Log;

public final class SessionSuccessHandler implements g.a.r.b {
  /**
   * One shared instance, which logs success without the session id.
   */
  public static final SessionSuccessHandler INSTANCE = new SessionSuccessHandler();
  @Override
  public final void accept(Object object) {
    String serviceId = (String) object;
    Log.d("TransferServer", "create session success");
  }
}
