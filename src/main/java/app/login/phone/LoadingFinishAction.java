package app.login.phone;

import g.a.r.a;

/**
 * Sets loading back to false; paired with LoadingStartAction on the same request.
 */
public class LoadingFinishAction implements a {

    public final PhoneLoginFragment fragment;

    @Override
    public void run() {
        PhoneLoginFragment.getListener(fragment).setLoading(false);
    }

    public LoadingFinishAction(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }
}
