/*
 * RxJava success consumer for session creation. It receives the new session id as a String but
 * logs only that creation succeeded, not the id.
 */
package app.transfer.server;

import android.util.Log;
import io.reactivex.functions.Consumer;

public final class SessionSuccessHandler implements Consumer {
  public static final SessionSuccessHandler INSTANCE = new SessionSuccessHandler();
  @Override
  public final void accept(Object object) {
    String sessionId = (String) object;
    Log.d("TransferServer", "create session success");
  }
}
