package app.transfer.call.holder;

import com.quavetia.app.transfer.bo.call.CallLogInfo;
import com.quavetia.app.transfer.page.call.view.ActivityCallLogPreview;

import java.util.List;

/**
 * Subclassed only to fix List<CallLogInfo> as the generic argument of its superclass.
 */
public class CallLogListType extends f.d.b.b0.a<List<CallLogInfo>> {
    public CallLogListType(ActivityCallLogPreview activity) {
    }
}
