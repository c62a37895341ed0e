/*
 * Shows a read-only list of call logs parsed from the JSON content of one stored message, with the
 * title giving their count. onCreate sets up the list before it reads any data. If the messageId
 * extra is missing, the message is not found or parsing yields null, the screen still shows an
 * empty list and the title stays unchanged.
 */
package com.quavetia.app.transfer.page.call.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.call.CallLogInfo;
import com.quavetia.app.transfer.db.entity.SessionMessage;

import app.transfer.database.repository.MessageRepository;
import app.transfer.call.holder.CallLogHolder;
import app.transfer.call.holder.CallLogListType;
import app.ui.dialog.MarginDividerDecoration;
import app.ui.dialog.list.GenericAdapter;

import java.util.List;

public class ActivityCallLogPreview extends AppCompatActivity {

    public RecyclerView recyclerView;

    public GenericAdapter<CallLogInfo> adapter;

    public ActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // An anonymous subclass with an empty body, used as is as the adapter's row factory.
        CallLogHolder.CallLogViewHolderFactory callLogViewHolderFactory = new CallLogHolder.CallLogViewHolderFactory() {
        };
        adapter = new GenericAdapter<>(callLogViewHolderFactory);
        recyclerView = findViewById(R.id.recyclerview);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The divider decoration is added before the adapter is set, so it applies from the first
        // layout.
        recyclerView.addItemDecoration(new MarginDividerDecoration(-1513240, 0));
        recyclerView.setAdapter(adapter);
        Intent intent = getIntent();
        // -1 marks a missing extra and skips the lookup entirely.
        long messageId = intent.getLongExtra("messageId", -1L);
        if (messageId != -1L) {
            SessionMessage sessionMessage = MessageRepository.SessionMessageStore.findMessage(messageId);
            if (sessionMessage != null) {
                final String content = MessageRepository.SessionMessageStore.getContent(sessionMessage);
                // Gson needs the full generic list type to build CallLogInfo elements, and that
                // type is taken from CallLogListType's getType().
                List<CallLogInfo> callLogList = new Gson().fromJson(
                        content, new CallLogListType(this).getType());
                if (callLogList != null) {
                    adapter.setItems(callLogList);
                    if (actionBar != null) {
                        // The title is formatted with the number of parsed entries, for example 5
                        // for a five-item list.
                        actionBar.setTitle(getString(R.string.activity_name_call_log_send_format, callLogList.size()));
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled, and it closes the preview.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
