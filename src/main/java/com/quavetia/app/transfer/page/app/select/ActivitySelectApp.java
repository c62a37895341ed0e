/*
 * Lets the user pick several installed apps and hands the picks back to the calling screen as
 * JSON. onCreate builds the list and the view model. It then loads installed apps on an io thread
 * through InstalledAppLoader and passes the result to AppListConsumer on the main thread, while
 * AppListObserver watches the view model's app list. The row holders read this activity's view
 * model, to draw check marks, and its icon cache. The selection lives in the view model's
 * selectedApps set, so after any change to it both the adapter and updateSelectButtons must be
 * refreshed.
 */
package com.quavetia.app.transfer.page.app.select;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.app.AppInfo;

import app.ui.dialog.MarginDividerDecoration;
import app.ui.dialog.list.GenericAdapter;
import app.ui.sheet.MessageDialogFragment;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import app.select.model.AppSelectViewModel;
import app.select.model.AppSelectHolder;
import app.select.model.AppListObserver;
import app.select.model.AppListConsumer;
import app.select.model.LoadAppErrorConsumer;
import app.select.model.InstalledAppLoader;

/**
 * 选择要传输的app，多选模式
 */
public class ActivitySelectApp extends AppCompatActivity {
    /**
     * Equal to Activity.RESULT_CANCELED, since both are 0.
     */
    public static final int RESULT_NONE = 0;

    @BindView(R.id.recyclerview)
    public RecyclerView vAppItem;
    @BindView(R.id.btn_select_all)
    public TextView vSelectAll;
    @BindView(R.id.btn_select_sure)
    public TextView vSelectSure;

    public GenericAdapter<AppInfo> adapter;
    /**
     * Obtained through ViewModelProvider, so the app list and selection survive configuration
     * changes such as rotation.
     */
    public AppSelectViewModel viewModel;

    // 在这里缓存用过的icon数据
    public final HashMap<String, WeakReference<Drawable>> iconCache = new HashMap<>();

    // 更新两个按钮上的字显示
    public final void updateSelectButtons() {
        // 更新选择关注的几个控件的显示
        Integer selectSize = viewModel.selectedApps.getValue().size();
        // selectedApps is used without a null check, while appList may still be null before
        // loading ends and then counts as 0. For example, 3 chosen out of 5 shows "确定( 3/5 )" and
        // "全选"; once all 5 are chosen the second label becomes "取消全选".
        List<AppInfo> appInfos = viewModel.appList.getValue();
        Integer appSize = appInfos != null ? appInfos.size() : 0;
        vSelectSure.setText(String.format(Locale.CHINA, "确定( %s/%s )", selectSize, appSize));
        vSelectAll.setText(selectSize >= appSize ? "取消全选" : "全选");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_app);
        // Created before the adapter, observer and loader below, which are handed this activity or
        // the view model.
        viewModel = new ViewModelProvider(this).get(AppSelectViewModel.class);
        // Fills vAppItem, vSelectAll and vSelectSure and attaches the click handlers; those fields
        // stay null until this call.
        ButterKnife.bind(this, getWindow().getDecorView());

        // 要显示actionbar的返回按钮，可以加下面这段
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // displayHomeAsUp显示标题左边的返回图标
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // AppSelectHolder receives this activity so each row can reach iconCache and viewModel.
        adapter = new GenericAdapter<>(new AppSelectHolder(this));
        vAppItem.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        vAppItem.setAdapter(adapter);

        // item之间绘制分割线
        vAppItem.addItemDecoration(new MarginDividerDecoration(0xFFC7C7C7, 0));

        // 监听应用列表的变化
        viewModel.appList.observe(this, new AppListObserver(this));

        // 在后台线程读取已安装的应用，结果回到主线程处理
        PackageManager packageManager = getPackageManager();
        // Observable.just emits the PackageManager once. Because of subscribeOn, map runs
        // InstalledAppLoader on an io thread, and observeOn delivers the result to AppListConsumer
        // on the main thread. Any error goes to LoadAppErrorConsumer instead.
        Observable.just(packageManager)
                .map(new InstalledAppLoader(viewModel))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppListConsumer(viewModel), LoadAppErrorConsumer.INSTANCE);
    }

    @OnClick({R.id.btn_select_all, R.id.btn_select_sure})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_select_all:
                // 全选/取消全选
                HashSet<AppInfo> selectedApps = Objects.requireNonNull(viewModel.selectedApps.getValue());
                List<AppInfo> appList = viewModel.appList.getValue();
                // The toggle compares counts only. If every listed app is selected it clears the
                // set; otherwise it adds them all, and the HashSet drops duplicates, so 2 of 5
                // becomes 5 of 5. If the list has not loaded yet nothing changes, but the list and
                // buttons are still refreshed.
                if (appList != null) {
                    if (selectedApps.size() == appList.size()) {
                        // 取消全选
                        selectedApps.clear();
                    } else {
                        selectedApps.addAll(appList);
                    }
                }

                // 刷新列表显示
                adapter.notifyDataSetChanged();
                // 更新两个按钮上的字显示
                updateSelectButtons();
                break;
            case R.id.btn_select_sure:
                // 只有选择了至少一个app的时候才可以返回，否则给个提示
                List<AppInfo> selected = new ArrayList<>(Objects.requireNonNull(viewModel.selectedApps.getValue()));
                // The set is copied into a list so Gson writes a JSON array. With nothing chosen a
                // tip dialog is shown and the activity stays open.
                if (selected.size() == 0) {
                    MessageDialogFragment.newInstance("请选择至少一个应用", 2000L).show(getSupportFragmentManager(), "tip");
                    return;
                }

                // 将选择的信息放到intent中，然后返回上一个activity
                Intent data = new Intent();
                // The selection goes back under the "apps" extra as a JSON array string, together
                // with RESULT_OK.
                data.putExtra("apps", new Gson().toJson(selected));
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's back arrow, enabled in onCreate, arrives as android.R.id.home and
        // closes the screen without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
