package app.transfer.calllog.save;

import com.quavetia.app.transfer.bo.call.CallLogInfo;

import java.util.List;

/**
 * Subclassing with a concrete type argument keeps List<CallLogInfo> in the class signature, which
 * type erasure would otherwise drop.
 */
public class CallLogListType extends f.d.b.b0.a<List<CallLogInfo>> {

	public CallLogListType(CallLogViewModel viewModel) {
		super();
	}
}
