/*
 * A file browser for picking local files to send. onCreate wires two lists to
 * FileBrowserViewModel: a horizontal path bar that observes pathStack and a file list that
 * observes currentFolder. Browsing starts at the external storage root only once
 * READ_EXTERNAL_STORAGE is granted, either straight away or in onRequestPermissionsResult. Back
 * pops one level off pathStack and restores the parent's cached FolderState. The scroll listener
 * writes the current folder's position into that state. The send item turns selectedFiles into a
 * JSON list of FileInfo under "files" and returns RESULT_OK.
 */
package com.quavetia.app.transfer.page.file.select;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.sheet.MessageDialogFragment;
import app.transfer.select.DismissFinishListener;
import app.transfer.select.FileBrowserViewModel;
import app.transfer.select.FileListFactory;
import app.transfer.select.FileListObserver;
import app.transfer.select.PathStackFactory;
import app.transfer.select.PathStackObserver;
import app.ui.dialog.list.GenericAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.file.FileInfo;

import androidx.lifecycle.ViewModelProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.gson.Gson;

public class ActivitySelectFile extends AppCompatActivity{
    public MenuItem sendMenuItem;
    public GenericAdapter<File> pathAdapter;
    public GenericAdapter<File> fileAdapter;

    public FileBrowserViewModel viewModel;

    public LinearLayoutManager pathLayoutManager;

    public LinearLayoutManager fileLayoutManager;

    @BindView(R.id.import_file_list)
    public RecyclerView vFileList;
    public static final int DEFAULT_INT = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_file);
        // The view model is scoped to this activity, so the stack, the cache and the selection
        // survive a configuration change.
        this.viewModel = new ViewModelProvider(this).get(FileBrowserViewModel.class);

        // Binding must come before vFileList is used below; until this call the field is null.
        ButterKnife.bind(this, this.getWindow().getDecorView());
        ActionBar ab;
        if ((ab = getSupportActionBar()) != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        this.pathAdapter = new GenericAdapter<>(new PathStackFactory(this));   // 中间路径
        this.fileAdapter = new GenericAdapter<>(new FileListFactory(this)); // 展示文件列表

        RecyclerView pathContainer = findViewById(R.id.import_path_stack_container);
        this.pathLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The manager is built vertical and then switched to horizontal, so the path bar lays out
        // left to right.
        this.pathLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pathContainer.setLayoutManager(this.pathLayoutManager);
        pathContainer.setAdapter(this.pathAdapter);
        pathContainer.setHasFixedSize(true);

        this.fileLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.vFileList.setLayoutManager(this.fileLayoutManager);
        this.vFileList.setAdapter(fileAdapter);
        // Scroll positions are recorded per folder so that returning to a folder can restore where
        // it was scrolled.
        this.vFileList.addOnScrollListener(this.scrollListener);
        this.vFileList.setHasFixedSize(true);

        this.viewModel.pathStack.observe(this, new PathStackObserver(this));
        this.viewModel.currentFolder.observe(this, new FileListObserver(this));

        // Without permission, the request uses code 1000, which onRequestPermissionsResult
        // matches; returning here defers enterFolder until that result arrives.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1000);
            return;
        }

        this.viewModel.enterFolder(Environment.getExternalStorageDirectory());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select_page, menu);
        sendMenuItem = menu.findItem(R.id.menu_item_send_sure);
        // Send starts disabled every time the menu is built.
        sendMenuItem.setEnabled(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        FileBrowserViewModel model = this.viewModel;
        List<File> stack = model.pathStack.getValue();
        // With one entry or fewer, the browser is at its root and back leaves the activity. For a
        // stack of [root, A, B], B is removed, B's cache entry is dropped, [root, A] is posted and
        // A's state is shown.
        if (stack.size() <= 1) {
            super.onBackPressed();
            return;
        }
        // leave the current folder and go back to its parent, restoring the parent's saved state
        File current = stack.remove(stack.size() - 1);
        model.folderCache.remove(current);
        model.pathStack.postValue(stack);
        File parent = stack.get(stack.size() - 1);
        FileBrowserViewModel.FolderState state = model.folderCache.get(parent);
        // If the parent has no cached state, a fresh FolderState is built and cached, so a later
        // return to it reuses the same object.
        if (state == null) {
            state = new FileBrowserViewModel.FolderState(parent);
            model.folderCache.put(parent, state);
        }
        model.currentFolder.postValue(state);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        } else if (item.getItemId() == R.id.menu_item_send_sure) {
            // The selection is copied into a new list, so the loop works on a snapshot of it.
            List<File> files = new ArrayList<>(this.viewModel.selectedFiles.getValue());
            List<FileInfo> fileInfoList = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                FileInfo fileInfo = new FileInfo();
                fileInfo.setPath(files.get(i).getAbsolutePath());
                // Size and modification time are read from disk at the moment of sending, not at
                // the moment the file was selected.
                fileInfo.setSize(files.get(i).length());
                fileInfo.setName(files.get(i).getName());
                fileInfo.setTimestamp(files.get(i).lastModified());
                fileInfoList.add(fileInfo);
            }

            Intent data = new Intent();
            data.putExtra("files", new Gson().toJson(fileInfoList));
            this.setResult(RESULT_OK, data);
            // After finishing, control still falls through to super, whose value is returned.
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 读取文件的权限
        if (requestCode == 1000) {
            // An empty grantResults array, which is what a cancelled request gives, counts as a
            // denial and shows a tip whose DismissFinishListener receives this activity.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.viewModel.enterFolder(Environment.getExternalStorageDirectory());
            } else {
                MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance("请添加读设备存储权限", 3000);
                dialogFragment.dismissListener = new DismissFinishListener(this);
                dialogFragment.show(getSupportFragmentManager(), "tip");
            }
        }
    }

    public final RecyclerView.OnScrollListener scrollListener   = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Child 0 is the first laid-out row. Its getTop() is negative when the row is partly
            // scrolled off; for example, with row 12 cut 40 px above the edge, position 12 and
            // offset -40 are stored.
            View view = ActivitySelectFile.this.fileLayoutManager.getChildAt(0);
            if (view != null) {
                int pos = ActivitySelectFile.this.fileLayoutManager.getPosition(view);
                int offset = view.getTop();
                // remember where the current folder was scrolled to
                FileBrowserViewModel.FolderState state = ActivitySelectFile.this.viewModel.currentFolder.getValue();
                // Before any folder is entered, currentFolder has no value, so nothing is
                // recorded.
                if (state != null) {
                    state.offset = offset;
                    state.position = pos;
                }
            }

        }
    };
}
