/*
 * Shows a read-only vertical list of the files stored in one message. onCreate first builds the
 * adapter and the list, then reads the "messageId" extra, looks the message up, parses its content
 * with Gson as a list of FileInfo and hands that list to the adapter. A missing id, a missing
 * message or a null parse result each stops the chain and leaves the list empty. The home arrow,
 * enabled during onCreate, finishes the activity.
 */
package com.quavetia.app.transfer.page.file.preview;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.transfer.database.repository.MessageRepository;
import app.file.preview.FileListTypeToken;
import app.file.preview.FileHolder;
import app.ui.dialog.MarginDividerDecoration;
import app.ui.dialog.list.GenericAdapter;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.file.FileInfo;
import com.quavetia.app.transfer.db.entity.SessionMessage;

import java.util.List;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.Gson;

public class ActivityFileListPreview extends AppCompatActivity{

    public GenericAdapter<FileInfo> adapter;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar ab;
        setContentView(R.layout.activity_preview);
        if ((ab = getSupportActionBar()) != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        // The adapter is attached before any data exists, so the screen always gets a list, even
        // one that stays empty.
        this.adapter = new GenericAdapter<>(new FileHolder.FileHolderFactory());
        this.recyclerView = this.findViewById(R.id.recyclerview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.recyclerView.addItemDecoration(new MarginDividerDecoration(0xffe8e8e8, 0));
        this.recyclerView.setAdapter(this.adapter);

        // -1 serves as the "no extra" marker, so a caller passing -1 as messageId gets the same
        // empty list as a caller passing no id.
        long mid = this.getIntent().getLongExtra("messageId", -1);
        if (mid != -1) {
            SessionMessage message = MessageRepository.SessionMessageStore.findMessage(mid);
            if (message != null) {
                String json = MessageRepository.SessionMessageStore.getContent(message);
                // The target type comes from FileListTypeToken, because Gson cannot recover a
                // generic List<FileInfo> type from a plain class literal.
                List<FileInfo> param = new Gson().fromJson(json, new FileListTypeToken(this).getType());
                // Gson gives null for null input, so a message without content falls through here
                // and the list stays empty.
                if (param != null) {
                    this.adapter.setItems(param);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
