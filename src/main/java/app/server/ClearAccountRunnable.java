/*
 * RxJava Action that clears the stored account and token, emptying both files.
 * AccountRepository.init must have run, since localStore is used without a check.
 */
package app.server;

import io.reactivex.functions.Action;

public class ClearAccountRunnable implements Action {

    private final AccountRepository repository;

    public ClearAccountRunnable(AccountRepository repository) {
        this.repository = repository;
    }

    @Override
    public void run() {
        this.repository.localStore.saveAccount(null);
        this.repository.localStore.saveToken(null);
    }
}
