/*
 * Gson type token for List<CallLogInfo>, so the element type survives erasure when the message
 * content is parsed.
 */
package app.transfer.calllog.save;

import com.quavetia.app.transfer.bo.call.CallLogInfo;

import java.util.List;
import com.google.gson.reflect.TypeToken;

public class CallLogListType extends TypeToken<List<CallLogInfo>> {

	public CallLogListType(CallLogViewModel viewModel) {
		super();
	}
}
