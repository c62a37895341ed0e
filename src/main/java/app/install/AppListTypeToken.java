package app.install;

import com.quavetia.app.transfer.bo.app.AppInfo;

import java.util.List;

/**
 * The subclass fixes List<AppInfo> as the generic argument; viewModel is ignored.
 */
public class AppListTypeToken extends f.d.b.b0.a<List<AppInfo>> {

    public AppListTypeToken(InstallAppViewModel viewModel) {}
}
