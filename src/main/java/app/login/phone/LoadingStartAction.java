package app.login.phone;

import g.a.r.b;

/**
 * Sets loading to true for the code request; paired with LoadingFinishAction.
 */
public class LoadingStartAction implements b<g.a.p.b> {
    public final PhoneLoginFragment fragment;

    @Override
    public void accept(g.a.p.b disposable) {
        PhoneLoginFragment.getListener(fragment).setLoading(true);
    }

    public LoadingStartAction(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }
}
