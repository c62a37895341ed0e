package app.transfer.connect;

import com.quavetia.app.base.bo.net.ResponseEmpty;

// 空Map
public final class EmptyResponseMapper implements g.a.r.c_2 {
    /**
     * Holds no state, so one shared instance serves every call.
     */
    public final static EmptyResponseMapper INSTANCE = new EmptyResponseMapper();

    @Override
    public Object apply(Object input) {
        ResponseEmpty res = (ResponseEmpty) input;
        // The cast rejects any other input type. Otherwise the result is always true, whatever the
        // response holds.
        return true;
    }
}
