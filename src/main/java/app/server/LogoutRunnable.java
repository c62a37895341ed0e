/*
 * RxJava Action that wipes the saved account and token through LocalStore, in memory and on disk.
 * localStore must already exist when it runs.
 */
package app.server;

import io.reactivex.functions.Action;

public class LogoutRunnable implements Action {

    private final AccountRepository repository;

    public LogoutRunnable(AccountRepository repository) {
        this.repository = repository;
    }

    @Override
    public void run() {
        this.repository.localStore.saveAccount(null);
        this.repository.localStore.saveToken(null);
    }
}
