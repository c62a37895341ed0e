package app.select.model;

import com.quavetia.app.transfer.bo.app.AppInfo;

import d.n.p;
import d.n.x;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Both values start empty rather than null. The selected set is a LinkedHashSet, so it keeps the
 * order of taps.
 */
public class AppSelectViewModel extends x {

    // 应用列表
    public final p<List<AppInfo>> appList = new p<>(new ArrayList<>());
    // 已选择应用列表
    public final p<HashSet<AppInfo>> selectedApps = new p<>(new LinkedHashSet<>());

}
