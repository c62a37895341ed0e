/*
 * Turns the host's loading indicator off; it is used with doFinally, so it runs after success,
 * error or disposal of the code request.
 */
package app.login.phone;

import io.reactivex.functions.Action;

public class LoadingFinishAction implements Action {

    public final PhoneLoginFragment fragment;

    @Override
    public void run() {
        PhoneLoginFragment.getListener(fragment).setLoading(false);
    }

    public LoadingFinishAction(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }
}
