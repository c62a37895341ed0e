/*
 * Turns one batch of call log entries into content provider insert operations, applies them
 * together against the call log authority, and records each returned row URI on its entry. The
 * batch size it returns is the value the import stream passes on.
 */
package app.transfer.calllog.save;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.provider.CallLog;

import com.quavetia.app.transfer.bo.call.CallLogInfo;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.functions.Function;

public final class CallLogInserter implements Function {
		public final ContentResolver resolver;
		@Override
		public final Object apply(Object t) throws OperationApplicationException, RemoteException {
			List list = (List)t;

			
			ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                // One operation per entry in list order, so result index i later refers to list
                // entry i.
                for (int i = CallLogViewModel.DEFAULT_POSITION; i < list.size(); i++) {
					operations.add(((CallLogInfo)list.get(i)).insertOp());
                }
			// An exception from applyBatch leaves apply and errors the whole import stream.
			ContentProviderResult[] result = resolver.applyBatch(CallLog.AUTHORITY, operations);
                for (int i = 0; i < result.length; i++) {
					// An entry whose result has no URI keeps an empty store URI and stays pending
					// for a later import.
					if (result[i].uri != null) {
							((CallLogInfo)list.get(i)).setStoreUri(result[i].uri.toString());
                    }
                }
			return list.size();
		}
		public CallLogInserter(ContentResolver resolver) {
			super();
			this.resolver = resolver;
		}
	}
