/*
 * Error consumer that clears the view model's file list by posting null; observers receive the
 * null as the new value.
 */
package app.file.download;

import io.reactivex.functions.Consumer;

public final class ErrorResetter implements Consumer {
    public final ReceiveViewModel owner;

    public ErrorResetter(ReceiveViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        owner.fileList.postValue(null);
    }
}
