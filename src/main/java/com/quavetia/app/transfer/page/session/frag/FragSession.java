/*
 * Drives a chat-style transfer session screen: a message list, a text box, and a grid of tiles
 * that each open a picker activity for contacts, images, apps, files, call logs or SMS. Picker
 * results return through onActivityResult, which drops non-OK results, runs the canSend gate and
 * turns the selection into a SessionMessage with a JSON summary. It then hands the packed message
 * to the activity-scoped SessionViewModel. Apps and files arrive as JSON extras in the Intent,
 * while contacts, call logs and images are read from static fields that are then set to null. The
 * input panel mode lives in InputModeViewModel: the switch button, dismiss and the tap listener
 * change it, and InputModeObserver observes it. onCreate builds the view models and adapter that
 * onViewCreated later attaches to the bound views.
 */
package com.quavetia.app.transfer.page.session.frag;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ll.app.dfly.R;
import app.server.AccountRepository;
import app.ui.sheet.Dismissable;
import lib.common.core.media.MediaType;
import com.quavetia.app.matisse.engine.impl.ImageLoader;
import com.quavetia.app.matisse.filter.GifOrImageSizeFilter;
import lib.common.core.media.model.entity.MediaItem;
import com.quavetia.app.matisse.internal.entity.PickerSpec;
import com.quavetia.app.matisse.ui.MatisseActivity;
import com.quavetia.app.transfer.bo.app.AppInfo;
import com.quavetia.app.transfer.bo.call.CallLogInfo;
import com.quavetia.app.transfer.bo.contact.Contact;
import com.quavetia.app.transfer.bo.eventbus.ReceiveMessageEvent;
import com.quavetia.app.transfer.bo.file.FileInfo;
import com.quavetia.app.transfer.bo.image.ImageData;
import com.quavetia.app.transfer.busyness.transfer.session.MessagePack;
import com.quavetia.app.transfer.db.entity.SessionMessage;
import com.quavetia.app.transfer.db.extra.AppSummary;
import com.quavetia.app.transfer.db.extra.CallLogSummary;
import com.quavetia.app.transfer.db.extra.FileSummary;
import com.quavetia.app.transfer.db.extra.ImageSummary;
import com.quavetia.app.transfer.enums.MessageType;
import com.quavetia.app.transfer.page.app.select.ActivitySelectApp;
import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;
import com.quavetia.app.transfer.page.call.ActivitySelectCallLog;
import com.quavetia.app.transfer.page.contact.select.ActivityContactSelector;
import com.quavetia.app.transfer.page.file.select.ActivitySelectFile;
import com.quavetia.app.transfer.page.sms.select.ActivitySmsSelector;
import app.transfer.session.view.InputModeViewModel;
import app.transfer.session.view.MessageAdapter;
import app.transfer.session.view.SessionViewModel;
import app.session.frag.InputModeObserver;
import com.quavetia.app.transfer.screen.session.frag.InputTextWatcher;
import app.session.frag.SessionSendTask;
import app.session.frag.TransferStateObserver;
import app.transfer.auth.DeviceAuthChecker;
import app.net.storage.AppConfig;
import app.net.storage.PrefsStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragSession extends Fragment implements Dismissable {
    public static final String TAG = FragSession.class.getSimpleName();
    /**
     * Request codes passed to startActivityForResult in onObjectInput and matched in
     * onActivityResult; REQUEST_SMS has no case of its own there and falls to the default branch.
     */
    private static final int REQUEST_CONTACTS = 1000;
    private static final int REQUEST_IMAGES = 1001;
    private static final int REQUEST_APPS = 1002;
    private static final int REQUEST_FILES = 1003;
    private static final int REQUEST_CALL_LOGS = 1004;
    private static final int REQUEST_SMS = 1005;
    public InputModeViewModel inputViewModel;
    public SessionViewModel sessionViewModel;
    public MessageAdapter messageAdapter;
    public InputMethodManager inputMethodManager;
    @BindView(R.id.input_text)
    public EditText vTextInput;
    @BindView(R.id.session_message_list)
    public RecyclerView vMessageList;
    @BindView(R.id.input_text_send)
    public View vSendText;
    @BindView(R.id.input_obj_1_1)
    public View objInput1_1;
    @BindView(R.id.input_obj_1_2)
    public View objInput1_2;
    @BindView(R.id.input_obj_1_3)
    public View objInput1_3;
    @BindView(R.id.input_obj_1_4)
    public View objInput1_4;
    @BindView(R.id.input_obj_2_1)
    public View objInput2_1;
    @BindView(R.id.input_obj_2_2)
    public View objInput2_2;
    @BindView(R.id.input_obj_2_3)
    public View objInput2_3;
    @BindView(R.id.input_obj_2_4)
    public View objInput2_4;
    @BindView(R.id.input_method_height)
    public Guideline vInputMethodLine;
    /**
     * Created in onCreate with the current thread's looper; onContactsSelected posts its send task
     * through it, so the work runs after the result callback has returned.
     */
    public Handler handler;
    /**
     * Pixel size of one dp, read from R.dimen.dp1 in onCreate; it stays 1 until then, so size math
     * done earlier would be in raw pixels.
     */
    public int dp1Px = 1;

    public FragSession() {}

    /**
     * Prefers the height measured into inputViewModel.softInputHeight; a null or non-positive
     * value falls back to the stored "soft-input-height" preference, whose own default is 340 dp,
     * e.g. 1020 px when dp1Px is 3. Needs onCreate to have set inputViewModel first.
     */
    public static int getSoftInputHeight(FragSession frag) {

        int heightKeyboard = 0;
        Integer measureHeight = frag.inputViewModel.softInputHeight.getValue();
        if (measureHeight != null) {
            heightKeyboard = measureHeight;
        }

        if (heightKeyboard <= 0) {
            heightKeyboard = PrefsStore.Holder.INSTANCE.prefs.getInt("soft-input-height", frag.dp1Px * 340);
        }

        return heightKeyboard;
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.frag_connect, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed pickers are dropped before dispatch, so none of the handlers below
        // ever sees a non-OK result.
        if (resultCode != Activity.RESULT_OK) return;

        // Apps and files read their selection from the returned Intent; contacts, call logs and
        // images read it from static fields on the picker activities.
        switch (requestCode) {
            case REQUEST_APPS:
                onAppsSelected(data);
                break;
            case REQUEST_CONTACTS:
                onContactsSelected();
                break;
            case REQUEST_CALL_LOGS:
                onCallLogsSelected();
                break;
            case REQUEST_FILES:
                onFilesSelected(data);
                break;
            case REQUEST_IMAGES:
                onImagesSelected();
                break;
            default:
                // 其余请求同样检查授权并在需要时引导
                canSend(requestCode);
                // The boolean from canSend is not used here; for REQUEST_SMS the only effect is
                // opening the guide when neither the VIP nor the device check passes.
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler();
        // Both view models come from the activity's ViewModelProvider, so every fragment in the
        // same activity gets the same instances, and their LiveData outlives this fragment's view.
        inputViewModel = new ViewModelProvider(requireActivity()).get(InputModeViewModel.class);
        sessionViewModel = new ViewModelProvider(requireActivity()).get(SessionViewModel.class);
        // The adapter is built once per fragment instance from the LiveData values current at this
        // moment; onMessageEvent later only calls notifyDataSetChanged on it.
        messageAdapter = new MessageAdapter(
                sessionViewModel.localInfo.getValue(),
                sessionViewModel.remoteInfo.getValue(),
                sessionViewModel.messages.getValue()
        );
        inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        dp1Px = getResources().getDimensionPixelSize(R.dimen.dp1);
    }

    @Override
    public boolean dismiss() {
        // Any mode other than inputNone, including a null value, is reset to inputNone and true is
        // returned; when the mode is already inputNone nothing changes and false is returned.
        InputModeViewModel.InputMode currentMode = inputViewModel.inputMode.getValue();
        if (!InputModeViewModel.InputMode.inputNone.equals(currentMode)) {
            inputViewModel.inputMode.setValue(InputModeViewModel.InputMode.inputNone);
            return true;
        }

        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so onMessageEvent is delivered only while the fragment
        // is started; greenrobot EventBus throws if the same subscriber is registered twice, which
        // this pairing avoids.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each tile id opens one picker activity, and its result comes back to onActivityResult under
     * the matching request code; objInput2_3 and objInput2_4 are not in this click list.
     */
    @OnClick({R.id.input_obj_1_1, R.id.input_obj_1_2, R.id.input_obj_1_3, R.id.input_obj_1_4, R.id.input_obj_2_1, R.id.input_obj_2_2})
    public void onObjectInput(View view) {

        int viewId = view.getId();

        if (R.id.input_obj_1_1 == viewId) {
            // 选择联系人
            Intent intent = new Intent(requireContext(), ActivityContactSelector.class);
            startActivityForResult(intent, REQUEST_CONTACTS);
        } else if (R.id.input_obj_1_2 == viewId) {
            // 选择图片
            WeakReference<Activity> activityRef = new WeakReference<>(getActivity());
            WeakReference<Fragment> fragmentRef = new WeakReference<>(this);
            EnumSet<MediaType> mimeTypes = EnumSet.allOf(MediaType.class);
            // PickerSpec.Holder.INSTANCE is one shared object, so its fields are written before
            // each launch: the first block resets them and the second applies this screen's
            // choices. Where both blocks write a field, the later write is what MatisseActivity
            // sees.
            PickerSpec spec = PickerSpec.Holder.INSTANCE;

            // 恢复默认配置
            spec.mimeTypeSet = null;
            spec.mediaTypeExclusive = true;
            spec.showSingleMediaType = false;
            spec.themeId = R.style.Matisse_Zhihu;
            spec.orientation = 0;
            spec.maxSelectable = 1;
            spec.filters = null;
            spec.spanCount = 3;
            spec.gridExpectedSize = 0;
            spec.thumbnailScale = 0.5f;
            spec.imageEngine = new ImageLoader();
            spec.hasInited = true;
            spec.originalEnable = false;
            spec.originalMaxSize = Integer.MAX_VALUE;
            spec.showPreview = true;

            // 本次选择的配置
            spec.mimeTypeSet = mimeTypes;
            spec.mediaTypeExclusive = false;
            // orientation is written as -1 here and as 1 further down; only the final 1 is in
            // place when the picker opens.
            spec.orientation = -1;
            spec.themeId = R.style.Matisse_Zhihu;
            spec.maxSelectable = 10000;
            GifOrImageSizeFilter sizeFilter = new GifOrImageSizeFilter(320, 320, 5 * 1024 * 1024);
            // filters was set to null in the reset block, so a fresh list is created each launch
            // and the size filter becomes its only entry.
            if (spec.filters == null) {
                spec.filters = new ArrayList<>();
            }
            spec.filters.add(sizeFilter);
            spec.gridExpectedSize = getResources().getDimensionPixelSize(R.dimen.grid_expected_size);
            spec.orientation = 1;
            spec.thumbnailScale = 0.85f;
            spec.imageEngine = new ImageLoader();
            spec.showPreview = true;
            spec.showSingleMediaType = false;
            spec.originalEnable = true;

            // Starting through the fragment while it is still reachable delivers the result to
            // this fragment's onActivityResult; the activity fallback delivers it to the activity
            // instead.
            Activity activity = activityRef.get();
            if (activity != null) {
                Intent intent = new Intent(activity, MatisseActivity.class);
                Fragment fragment = fragmentRef.get();
                if (fragment != null) {
                    fragment.startActivityForResult(intent, REQUEST_IMAGES);
                } else {
                    activity.startActivityForResult(intent, REQUEST_IMAGES);
                }
            }
        } else if (R.id.input_obj_1_3 == viewId) {
            // 选择应用
            Intent intent = new Intent(requireContext(), ActivitySelectApp.class);
            startActivityForResult(intent, REQUEST_APPS);
        } else if (R.id.input_obj_1_4 == viewId) {
            // 选择文件
            Intent intent = new Intent(requireContext(), ActivitySelectFile.class);
            startActivityForResult(intent, REQUEST_FILES);
        } else if (R.id.input_obj_2_1 == viewId) {
            // 发送通话记录
            Intent intent = new Intent(requireContext(), ActivitySelectCallLog.class);
            startActivityForResult(intent, REQUEST_CALL_LOGS);
        } else if (R.id.input_obj_2_2 == viewId) {
            // 发送短信
            Intent intent = new Intent(requireContext(), ActivitySmsSelector.class);
            startActivityForResult(intent, REQUEST_SMS);
        }
    }

    @OnClick({R.id.input_object_switch, R.id.input_text_send})
    public void onViewClick(View view) {

        int viewId = view.getId();
        // targetMode defaults to inputText and is changed only in the switch-button branch.
        InputModeViewModel.InputMode targetMode = InputModeViewModel.InputMode.inputText;

        if (R.id.input_object_switch == viewId) {

            InputModeViewModel.InputMode currentMode = this.inputViewModel.inputMode.getValue();

            // When the object panel is already open, targetMode becomes inputText without a
            // setValue here, so only the focus and keyboard calls below act. Otherwise the object
            // mode is stored in the view model for InputModeObserver.
            if (InputModeViewModel.InputMode.inputObject.equals(currentMode)) {
                targetMode = InputModeViewModel.InputMode.inputText;
            } else {
                targetMode = InputModeViewModel.InputMode.inputObject;
                this.inputViewModel.inputMode.setValue(targetMode);
            }

            if (InputModeViewModel.InputMode.inputText.equals(targetMode)) {
                // Focus is requested before showSoftInput because InputMethodManager shows the
                // keyboard for the focused view.
                vTextInput.requestFocus();
                inputMethodManager.showSoftInput(vTextInput, 0);
            } else {
                vTextInput.clearFocus();
            }
        } else if (R.id.session_message_list == viewId) {
            Log.d(TAG, "recycle view clicked");
        } else if (R.id.input_text_send == viewId) {

            Editable text = vTextInput.getText();
            String message = null;
            if (text != null) {
                message = text.toString();
            }

            // TextUtils.isEmpty treats null and "" alike, so an empty box sends nothing;
            // whitespace-only text is still sent.
            if (TextUtils.isEmpty(message)) return;

            // Text messages carry the typed string as simple data and null as the second pack
            // argument, unlike the object types below, which pass a JSON list there.
            SessionMessage msg = sessionViewModel.createMessage(
                    sessionViewModel.sessionId.getValue(),
                    MessageType.text
            );
            msg.setSimpleData(message);
            sessionViewModel.sendMessage(MessagePack.pack(msg, null));
            AppConfig.reportSendEvent(MessageType.text);
            // The string was already captured into the message, so clearing here cannot change
            // what was sent; setText also fires the InputTextWatcher.
            vTextInput.setText("");
        }
    }

    @Override
    public void onViewCreated(
            @NonNull View view,
            Bundle savedInstanceState) {

        // Must run first: every @BindView field stays null until the generated
        // FragSession_ViewBinding assigns it, and the lines below would throw.
        ButterKnife.bind(this, view);

        vTextInput.addTextChangedListener(new InputTextWatcher(this));
        vMessageList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        vMessageList.setAdapter(messageAdapter);
        // The touch listener returns false, so the RecyclerView still scrolls normally while short
        // taps close the input panel.
        vMessageList.setOnTouchListener(inputTapListener);
        // Jumps without animation to the last message once the adapter is attached; an empty list
        // is left alone.
        scrollMessageList(false);

        // 设置object的样式和内容
        {
            // Each tile holds its own object_type_icon and object_type_title, so the lookups are
            // scoped to the tile view rather than the fragment view.
            ImageView icon = objInput1_1.findViewById(R.id.object_type_icon);
            TextView title = objInput1_1.findViewById(R.id.object_type_title);

            icon.setImageResource(R.drawable.ic_person);
            title.setText(R.string.tip_function_contact);
        }

        {
            ImageView icon = objInput1_2.findViewById(R.id.object_type_icon);
            TextView title = objInput1_2.findViewById(R.id.object_type_title);

            icon.setImageResource(R.drawable.ic_outline_image_24);
            title.setText(R.string.tip_function_image_and_video);
        }

        {
            ImageView icon = objInput1_3.findViewById(R.id.object_type_icon);
            TextView title = objInput1_3.findViewById(R.id.object_type_title);

            icon.setImageResource(R.drawable.ic_android);
            title.setText(R.string.tip_function_apps);
        }

        {
            ImageView icon = objInput1_4.findViewById(R.id.object_type_icon);
            TextView title = objInput1_4.findViewById(R.id.object_type_title);

            icon.setImageResource(R.drawable.ic_folder);
            title.setText(R.string.tip_function_files);
            // Only the folder icon gets a 2 dp inset on every side, e.g. 6 px when dp1Px is 3.
            icon.setPadding(dp1Px * 2, dp1Px * 2, dp1Px * 2, dp1Px * 2);
        }

        {
            ImageView icon = objInput2_1.findViewById(R.id.object_type_icon);
            TextView title = objInput2_1.findViewById(R.id.object_type_title);

            icon.setImageResource(R.drawable.ic_call_log);
            title.setText(R.string.tip_function_call_log);
        }

        {
            ImageView icon = objInput2_2.findViewById(R.id.object_type_icon);
            TextView title = objInput2_2.findViewById(R.id.object_type_title);

            icon.setImageResource(R.drawable.ic_baseline_email_24);
            title.setText(R.string.tip_function_sms);
        }

        // INVISIBLE keeps the layout space of the two unused tiles, unlike GONE.
        objInput2_3.setVisibility(View.INVISIBLE);
        objInput2_4.setVisibility(View.INVISIBLE);

        // Observing with getViewLifecycleOwner ties both observers to this view, so they are
        // removed when it is destroyed and a recreated view registers fresh ones.
        inputViewModel.inputMode.observe(getViewLifecycleOwner(), new InputModeObserver(this));
        sessionViewModel.scrollPosition.observe(getViewLifecycleOwner(), new TransferStateObserver(this));
    }

    private void onContactsSelected() {

        // The selector passes its result through a static field; reading it and then nulling it
        // keeps a later result from resending the same contacts. The send itself runs later, in
        // the SessionSendTask posted on handler.
        final List<Contact> selectedContacts = ActivityContactSelector.selectedContacts;
        ActivityContactSelector.selectedContacts = null;
        if (selectedContacts == null) return;
        handler.post(new SessionSendTask(this, selectedContacts));
        AppConfig.reportSendEvent(MessageType.contact);
    }

    /**
     * Gate used by the result handlers: VIP accounts pass first, then device authorization. When
     * neither holds, it opens ActivityAuthorizeGuide, reports the entry point (e.g. "session-1002"
     * for apps) and returns false.
     */
    private boolean canSend(int requestCode) {
        boolean isVip = AccountRepository.Holder.INSTANCE.isVip();
        if (isVip) {
            return true;
        }

        // 非VIP也允许有权限的情况下传输
        Context context = requireContext();
        DeviceAuthChecker checker = new DeviceAuthChecker(context);
        boolean hasPermission = checker.isAuthorized();

        if (hasPermission) {
            return true;
        }

        Context ctx = requireContext();
        Intent intent = new Intent(ctx, ActivityAuthorizeGuide.class);

        ctx.startActivity(intent);
        AppConfig.reportPayEntry("session-" + requestCode);
        return false;
    }

    private void onAppsSelected(Intent msg) {

        // canSend runs before the null check, so an unauthorized user sees the guide even when no
        // data came back.
        if (!canSend(REQUEST_APPS) || msg == null) return;

        List<AppInfo> appInfos;
        {
            Gson serializer = new Gson();
            List<AppInfo> apps;
            String typeKey = "apps";

            // Gson.fromJson returns null for a null string, so a missing "apps" extra ends at the
            // empty check below rather than in an exception.
            String appData = msg.getStringExtra(typeKey);

            apps = serializer.fromJson(appData, new TypeToken<List<AppInfo>>() {
            }.getType());
            appInfos = apps;
        }

        if (appInfos == null || appInfos.size() <= 0) return;

        SessionMessage request;
        {
            String sessionId = sessionViewModel.sessionId.getValue();
            AppSummary summaryData = new AppSummary();
            // The summary holds the count and the summed byte size, e.g. apps of 3000 and 2000
            // bytes give count 2 and 5000; the sum is a long, so large totals do not overflow an
            // int.
            long totalSize = 0;

            summaryData.setCount(appInfos.size());

            for (int i = 0; i < appInfos.size(); ++i) {
                AppInfo one = appInfos.get(i);
                totalSize += one.getFileSize();
            }

            summaryData.setSizeInByte(totalSize);
            request = sessionViewModel.createMessage(sessionId, MessageType.apks);

            Gson serializer = new Gson();
            String simpleData = serializer.toJson(summaryData);
            request.setSimpleData(simpleData);
        }

        String originData;
        {
            Gson serializer = new Gson();
            List<AppInfo> packageChunks = appInfos;
            // The full list travels as the second MessagePack argument, while the summary rides on
            // the message as simple data.
            originData = serializer.toJson(packageChunks);
        }

        sessionViewModel.sendMessage(MessagePack.pack(request, originData));

        AppConfig.reportSendEvent(MessageType.apks);
    }

    private void onFilesSelected(Intent data) {

        // Same flow as onAppsSelected but with the "files" extra; the summary total comes from
        // FileInfo.getSize.
        if (!canSend(REQUEST_FILES) || data == null) return;

        String key = "files";
        String value = data.getStringExtra(key);

        List<FileInfo> fileInfos = new Gson().fromJson(value, new TypeToken<List<FileInfo>>() {
        }.getType());

        if (fileInfos == null || fileInfos.size() <= 0) {
            return;
        }

        String sessionId = sessionViewModel.sessionId.getValue();
        FileSummary summary = new FileSummary();
        SessionMessage request;
        long totalSize = 0;
        summary.setCount(fileInfos.size());

        for (int i = 0; i < fileInfos.size(); ++i) {
            FileInfo fileInfo = fileInfos.get(i);
            totalSize += fileInfo.getSize();
        }

        summary.setTotalSize(totalSize);
        request = sessionViewModel.createMessage(sessionId, MessageType.file);

        String simpleData = new Gson().toJson(summary);
        request.setSimpleData(simpleData);

        String files = new Gson().toJson(fileInfos);
        sessionViewModel.sendMessage(MessagePack.pack(request, files));
        AppConfig.reportSendEvent(MessageType.file);
    }

    private void onImagesSelected() {

        // The gate runs before the static field is read, so when canSend fails, MatisseActivity.B
        // keeps its value until the next image result.
        if (!canSend(REQUEST_IMAGES)) return;

        final List<MediaItem> imageItems = MatisseActivity.B;
        MatisseActivity.B = null;
        if (imageItems == null) {
            return;
        }

        final List<ImageData> images = new ArrayList<>();
        ImageData oneImage;
        MediaItem oneItem;

        // Each picked item is converted with ImageData.from in order, and the summary is derived
        // from the converted list rather than from the raw items.
        for (int i = 0; i < imageItems.size(); ++i) {
            oneItem = imageItems.get(i);
            oneImage = ImageData.from(oneItem);
            images.add(oneImage);
        }

        String sessionId = sessionViewModel.sessionId.getValue();
        ImageSummary summaryData = ImageSummary.from(images);
        SessionMessage imageRequest = sessionViewModel.createMessage(sessionId, MessageType.image);
        String summaryMessage = new Gson().toJson(summaryData);
        imageRequest.setSimpleData(summaryMessage);

        String jsonData = new Gson().toJson(images);

        sessionViewModel.sendMessage(MessagePack.pack(imageRequest, jsonData));
        AppConfig.reportSendEvent(MessageType.image);
    }

    private void onCallLogsSelected() {

        if (!canSend(REQUEST_CALL_LOGS)) return;

        // A refused canSend returns before these lines, so selectedCallLogs is cleared only when
        // the send goes ahead.
        List<CallLogInfo> callLogs = ActivitySelectCallLog.selectedCallLogs;
        ActivitySelectCallLog.selectedCallLogs = null;

        if (callLogs == null || callLogs.size() <= 0) return;

        String sessionId = sessionViewModel.sessionId.getValue();
        // Call-log summaries carry only a count, with no size.
        CallLogSummary summary = new CallLogSummary();
        summary.setCount(callLogs.size());

        SessionMessage request = sessionViewModel.createMessage(sessionId, MessageType.callLog);
        String simpleData = new Gson().toJson(summary);
        request.setSimpleData(simpleData);

        String content = new Gson().toJson(callLogs);
        sessionViewModel.sendMessage(MessagePack.pack(request, content));
        AppConfig.reportSendEvent(MessageType.callLog);
    }

    /**
     * Targets the last adapter position, e.g. 5 items scroll to position 4; returns early when no
     * layout manager is set or the list is empty, since count - 1 would then be -1.
     */
    public final void scrollMessageList(boolean smooth) {
        RecyclerView.LayoutManager layoutManager = vMessageList.getLayoutManager();
        int count = messageAdapter.getItemCount();
        if (layoutManager == null || count <= 0) return;
        if (smooth) {
            vMessageList.smoothScrollToPosition(count - 1);
        } else {
            vMessageList.scrollToPosition(count - 1);
        }
    }

    /**
     * Delivered on the main thread because it touches the adapter and RecyclerView;
     * notifyDataSetChanged rebinds every row before the smooth scroll to the newest message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReceiveMessageEvent ev) {
        messageAdapter.notifyDataSetChanged();
        Log.d(TAG, "adapter changed ...");
        scrollMessageList(true);
    }

    /**
     * Treats a press as a tap when the finger lifts within 800 ms and within 10 dp of where it
     * went down, measured as |dx| + |dy|. With dp1Px 3 the limit is 30 px, so a move of 12 and 10
     * px (22) counts and closes the input panel.
     */
    public final View.OnTouchListener inputTapListener = new View.OnTouchListener() {
        // Holds the down position between ACTION_DOWN and ACTION_UP of the same gesture and is
        // overwritten by each new gesture.
        private PointF downPoint = new PointF(0, 0);

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downPoint.set(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // getDownTime is the time of the gesture's ACTION_DOWN, so this is the press
                // duration in milliseconds.
                long intervalMS = event.getEventTime() - event.getDownTime();
                if (intervalMS < 800) {
                    float deltaX = Math.abs(event.getX() - downPoint.x);
                    float deltaY = Math.abs(event.getY() - downPoint.y);
                    float distance = deltaX + deltaY;
                    if (distance < dp1Px * 10) {
                        inputViewModel.inputMode.setValue(InputModeViewModel.InputMode.inputNone);
                    }
                }
            }

            return false;
        }
    };
}
