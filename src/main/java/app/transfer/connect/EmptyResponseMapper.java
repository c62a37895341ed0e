/*
 * Maps any ResponseEmpty to true and ignores its contents; the cast throws for any other input,
 * and the one shared INSTANCE is enough because the mapper has no state.
 */
package app.transfer.connect;

import com.quavetia.app.base.bo.net.ResponseEmpty;
import io.reactivex.functions.Function;

// 空Map
public final class EmptyResponseMapper implements Function {
    public final static EmptyResponseMapper INSTANCE = new EmptyResponseMapper();

    @Override
    public Object apply(Object input) {
        ResponseEmpty res = (ResponseEmpty) input;
        return true;
    }
}
