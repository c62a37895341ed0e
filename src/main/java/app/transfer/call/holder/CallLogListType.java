/*
 * Captures the generic type List<CallLogInfo> so that Gson can parse a JSON array into call log
 * entries.
 */
package app.transfer.call.holder;

import com.quavetia.app.transfer.bo.call.CallLogInfo;
import com.quavetia.app.transfer.page.call.view.ActivityCallLogPreview;

import java.util.List;
import com.google.gson.reflect.TypeToken;

public class CallLogListType extends TypeToken<List<CallLogInfo>> {
    public CallLogListType(ActivityCallLogPreview activity) {
    }
}
