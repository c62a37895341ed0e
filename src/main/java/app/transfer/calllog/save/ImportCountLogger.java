/*
 * Per-batch callback on the import stream: receives each batch's inserted count and builds a text
 * line from it.
 */
package app.transfer.calllog.save;

import io.reactivex.functions.Consumer;

public final class ImportCountLogger implements Consumer {
		public static final ImportCountLogger INSTANCE = new ImportCountLogger();
		@Override
		public final void accept(Object t) {
			Integer count = (Integer)t;
			String message = "CallLog import count: " + count;
		}
		public ImportCountLogger(){
			super();
		}
	}
