/*
 * Checks the confirm-session response against the id this mapper was created with. On code 0 and
 * an equal data string, it saves the session through the owner and returns the id. Any other
 * response throws, which makes the Single fail.
 */
package app.transfer.connect;

import android.util.Log;

import com.quavetia.app.base.bo.net.HttpResult;
import io.reactivex.functions.Function;

public final class SessionCreateMapper implements Function {
    public final ConnectionBuilder owner;
    public final String sessionId;

    public SessionCreateMapper(ConnectionBuilder owner, String sessionId) {
        this.owner = owner;
        this.sessionId = sessionId;
    }

    @Override
    public Object apply(Object input) throws Exception {
        HttpResult<String> res = (HttpResult<String>) input;
        // equals is called on the stored id, so null response data gives false instead of a
        // NullPointerException.
        if (res.getCode() == 0 && this.sessionId.equals(res.getData())) {
            // 保存会话
            owner.saveSession(res.getData());

            // 返回会话ID
            Log.d("BuildConnection", "session created: " + this.sessionId);
            return res.getData();
        } else {
            // 发生错误
            throw new Exception("create fail, return " + res.getCode());
        }
    }
}
