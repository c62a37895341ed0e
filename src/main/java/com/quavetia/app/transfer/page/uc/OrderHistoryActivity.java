/*
 * Lists the stored payment orders in a vertical RecyclerView, sorted with StartTimeComparator, and
 * shows an empty tip when there are none. onCreate loads the history into orderStore first, then
 * creates the view model, binds the views and fills the adapter. It also hooks the view model's
 * three LiveData fields to their observers. The adapter's dataLoader points back at showOrders, so
 * a reload rebuilds the whole list from orderStore. payOrder is a static RxJava chain that queries
 * an order, pays it through OrderPayChain and hands the result to OrderPaidHandler.
 */
package com.quavetia.app.transfer.page.uc;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.OrderPayInfo;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.util.FileSizeFormatter;
import app.transfer.auth.DeviceAuthChecker;
import app.ui.dialog.list.GenericAdapter;
import app.order.pay.NoArgViewModelFactory;

import app.unlock.order.OrderPayHistory;
import app.unlock.order.StartTimeComparator;
import app.transfer.uc.order.OrderHistoryListener;
import app.transfer.uc.order.OrderPayChain;
import app.transfer.uc.order.OrderPaidHandler;
import app.transfer.uc.order.OrderTipObserver;
import app.transfer.uc.order.ErrorTipObserver;
import app.transfer.uc.order.StackTraceConsumer;
import app.transfer.uc.order.TextViewModel;
import app.transfer.uc.order.UiRefreshObserver;
import app.transfer.uc.order.UnfinishedOrderHandler;
import app.transfer.uc.order.UnlockQueryingHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import androidx.appcompat.app.ActionBar;

public class OrderHistoryActivity extends AppCompatActivity {
    @BindView(R.id.history_list)
    public RecyclerView vHistoryList;
    @BindView(R.id.empty_tip)
    public TextView vEmptyTip;
    public OrderPayHistory orderStore;
    public TextViewModel viewModel;
    public GenericAdapter<OrderPayInfo> adapter;
    public DeviceAuthChecker presenter;

    /**
     * Takes the activity as an argument because it is static. UnfinishedOrderHandler sits upstream
     * of flatMap, so it sees only errors from queryOrder. Errors raised inside OrderPayChain skip
     * it and go straight to StackTraceConsumer.
     */
    public static void payOrder(OrderHistoryActivity activity, OrderPayInfo order) {
        FileSizeFormatter.queryOrder(order)
                .doOnSubscribe(new UnlockQueryingHandler(activity))
                .doOnError(new UnfinishedOrderHandler(activity))
                .flatMap(new OrderPayChain(activity, order))
                .subscribe(new OrderPaidHandler(activity, order), StackTraceConsumer.instance);
    }

    @Override//显示界面
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_order_history);
        orderStore = new OrderPayHistory();
        // Must run before orderMap is read below; otherwise the empty check and the first list see
        // no orders.
        orderStore.loadOrderHistory();
        presenter = new DeviceAuthChecker(this);
        // 从 ViewModelStore 取出视图模型，没有时由工厂创建并存入
        NoArgViewModelFactory factory = new NoArgViewModelFactory();
        // The key is built the same way ViewModelProvider.get(Class) builds its default key. The
        // activity therefore reuses one TextViewModel from its ViewModelStore instead of getting a
        // new one on each onCreate.
        ViewModelStore store = getViewModelStore();
        String canonicalName = TextViewModel.class.getCanonicalName();
        // getCanonicalName is null for local and anonymous classes, which could not give a stable
        // key.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        viewModel = new ViewModelProvider(store, factory).get(key, TextViewModel.class);

        // Fills vHistoryList and vEmptyTip; any use of them before this line would hit null.
        ButterKnife.bind(this, getWindow().getDecorView());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(1.0f);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The tip is set here and again by showOrders. An empty map still gets an empty list.
        if (orderStore.orderMap.size() == 0) {
            vEmptyTip.setVisibility(View.VISIBLE);
        }
        adapter = new GenericAdapter<>(new OrderHistoryListener(this));
        // Lets the adapter trigger a full re-read, re-sort and tip update through showOrders.
        adapter.dataLoader = this::showOrders;
        vHistoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        vHistoryList.setAdapter(adapter);
        // Copies the map's values into a new list because Collections.sort needs a mutable list
        // and must not reorder the map itself.
        List<OrderPayInfo> payOrderList = new ArrayList<OrderPayInfo>(orderStore.orderMap.values());
        Collections.sort(payOrderList, StartTimeComparator.INSTANCE);
        adapter.setItems(payOrderList);
        // Passing the activity as lifecycle owner means the observers get updates only while it is
        // started, and they are dropped when it is destroyed.
        viewModel.toastMessage.observe(this, new OrderTipObserver(this));
        viewModel.tipMessage.observe(this, new ErrorTipObserver(this));
        viewModel.noticeText.observe(this, new UiRefreshObserver(this));
    }

    /**
     * Lists orderStore's orders again, sorted with StartTimeComparator, with the empty tip shown only
     * when there are none.
     */
    public void showOrders() {
        List<OrderPayInfo> payOrderList = new ArrayList<>(orderStore.orderMap.values());
        Collections.sort(payOrderList, StartTimeComparator.INSTANCE);
        adapter.setItems(payOrderList);
        // Unlike onCreate, this also hides the tip once at least one order exists.
        vEmptyTip.setVisibility(payOrderList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    //关闭界面
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home id comes from the up arrow enabled in onCreate; returning true marks the tap as
        // handled.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
