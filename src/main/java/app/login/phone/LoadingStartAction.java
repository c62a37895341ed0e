/*
 * Turns the host's loading indicator on when the code request is subscribed, through
 * doOnSubscribe. The Disposable argument is ignored; only the moment of subscription matters.
 */
package app.login.phone;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

public class LoadingStartAction implements Consumer<Disposable> {
    public final PhoneLoginFragment fragment;

    @Override
    public void accept(Disposable disposable) {
        PhoneLoginFragment.getListener(fragment).setLoading(true);
    }

    public LoadingStartAction(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }
}
