/*
 * Shows, read-only, the list of apps carried by one stored session message. onCreate takes the
 * message id from the intent, loads the message from MessageRepository, and parses its content as
 * a JSON array of AppInfo. The result fills a RecyclerView whose rows come from
 * ViewAppItemFactory, through which rows reach this activity's iconCache.
 */
package com.quavetia.app.transfer.page.app.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.app.AppInfo;
import com.quavetia.app.transfer.db.entity.SessionMessage;

import app.ui.dialog.MarginDividerDecoration;
import app.ui.dialog.list.GenericAdapter;
import app.transfer.database.repository.MessageRepository;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class ActivityViewApp extends AppCompatActivity {

    public RecyclerView appList;

    // 在这里缓存用过的icon数据
    public final HashMap<String, WeakReference<Drawable>> iconCache = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_app);

        // 要显示actionbar的返回按钮，可以加下面这段
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // displayHomeAsUp显示标题左边的返回图标
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        appList = findViewById(R.id.recyclerview);

        // -1 marks a missing extra. Each failed step below returns early and leaves the list empty
        // with no adapter attached.
        long messageId = getIntent().getLongExtra("messageId", -1);
        if (messageId == -1) return;
        SessionMessage message = MessageRepository.SessionMessageStore.findMessage(messageId);
        if (message == null) return;
        String json = MessageRepository.SessionMessageStore.getContent(message);
        // The anonymous TypeToken subclass keeps the generic type List<AppInfo>, which a plain
        // class literal would lose to erasure.
        List<AppInfo> appInfoList = new Gson().fromJson(json, new TypeToken<List<AppInfo>>() {
        }.getType());
        if (appInfoList == null) return;

        GenericAdapter<AppInfo> adapter = new GenericAdapter<>(new ViewAppItemFactory());

        appList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        appList.setAdapter(adapter);

        // item之间绘制分割线
        appList.addItemDecoration(new MarginDividerDecoration(0xFFE8E8E8, 0));

        // Items are set last, after the layout manager, adapter and divider are in place.
        adapter.setItems(appInfoList);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // 列表项工厂，列表项通过它拿到所在的activity
    class ViewAppItemFactory extends AppItemHolder.AppItemFactory {
        /**
         * As a non-static inner class the factory can return the enclosing activity; AppItemHolder
         * relies on this to reach iconCache.
         */
        ActivityViewApp getActivity() {
            return ActivityViewApp.this;
        }
    }
}
