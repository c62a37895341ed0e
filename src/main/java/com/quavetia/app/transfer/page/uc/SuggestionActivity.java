/*
 * Collects user feedback: a type chosen from three selectable text views, a contact and the
 * content. The commit click checks these in order and stops at the first problem with a message
 * dialog. Only a complete entry goes to ApiClient's submitFeedback. typeViews and typeMap share
 * view ids as keys and are filled in onCreate; selectType and onCommit both depend on them. The
 * idea view starts out selected.
 */
package com.quavetia.app.transfer.page.uc;

import android.os.Bundle;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.FeedbackMessage;
import com.quavetia.app.transfer.enums.FeedbackType;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.ui.sheet.IconMessageDialogFragment;
import app.ui.sheet.LoadingDialogFragment;
import app.ui.sheet.MessageDialogFragment;
import app.net.api.ApiClient;
import app.transfer.uc.order.FragmentRefreshAction;
import app.transfer.uc.order.LoadingShowHandler;
import app.transfer.uc.order.SubmitFailureHandler;
import app.transfer.uc.order.SubmitSuccessHandler;
import app.net.api.StringResultMapper;

import java.util.HashMap;
import java.util.Objects;
import androidx.appcompat.app.ActionBar;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SuggestionActivity extends AppCompatActivity {
    /**
     * Maps each type view's id to the view; selectType walks it to keep exactly one view selected.
     */
    public final HashMap<Integer, View> typeViews = new HashMap<>();
    /**
     * Maps the same ids to FeedbackType, so a selected view's id gives the type to send.
     */
    public final HashMap<Integer, FeedbackType> typeMap = new HashMap<>();
    /**
     * Created once with the activity; doFinally passes this same instance to FragmentRefreshAction
     * after the request ends.
     */
    public final LoadingDialogFragment loadingDialog = LoadingDialogFragment.newInstance();
    @BindView(R.id.suggestion_type_idea)
    public TextView vTypeSuggestion;
    @BindView(R.id.suggestion_type_bug)
    public TextView vTypeBug;
    @BindView(R.id.suggestion_type_other)
    public TextView vTypeOther;
    @BindView(R.id.suggestion_content)
    public EditText vContentEditor;
    @BindView(R.id.suggestion_contact)
    public EditText vContactEditor;

    /**
     * Clicks on check_device_auth arrive here as well, but its id matches neither branch, so they
     * do nothing.
     */
    @OnClick({R.id.suggestion_type_idea, R.id.suggestion_type_bug, R.id.suggestion_type_other, R.id.check_device_auth, R.id.suggestion_commit})
    public void onCommit(View v) {
        int id = v.getId();

        if (id == R.id.suggestion_commit) {
            FeedbackMessage message = new FeedbackMessage();

            FeedbackType selectedType = null;
            // selectType keeps at most one view selected, so stopping at the first match does not
            // depend on HashMap's iteration order.
            for (View typeView : typeViews.values()) {
                if (typeView.isSelected()) {
                    selectedType = typeMap.get(typeView.getId());
                    break;
                }
            }

            DialogFragment dialog;
            if (selectedType == null) {
                dialog = MessageDialogFragment.newInstance("未填写反馈类型", -1L);
            } else {
                message.setType(selectedType);
                Editable editable = this.vContactEditor.getText();
                // The raw length is checked without trimming. For example, "123456" (6 chars)
                // shows the prompt, while "1234567" passes.
                if (editable == null || editable.length() < 7) {
                    dialog = MessageDialogFragment.newInstance("请填写联系方式", -1L);
                } else {
                    message.setContact(editable.toString());
                    editable = this.vContentEditor.getText();
                    // This checks the raw text, so whitespace-only content passes here. It then
                    // trims to length 0 and falls into the branch below.
                    if (editable == null || editable.length() == 0) {
                        dialog = MessageDialogFragment.newInstance("请填写建议内容", -1L);
                    } else {
                        String text = editable.toString().trim();
                        // Counts characters after trim. For example, "  hello world " trims to 11
                        // and is sent, while "  short  " trims to 5 and is not.
                        if (text.length() < 10) {
                            // 内容不足 10 个字时不提交，只提示提交成功
                            dialog = IconMessageDialogFragment.newInstance("提交成功", 2000L);
                        } else {
                            message.setContent(text);
                            // map runs on the io thread with the request, because it is upstream
                            // of subscribeOn. The success and failure handlers run on the main
                            // thread. doOnSubscribe runs on the thread that calls subscribe, which
                            // here is the click thread.
                            ApiClient client = ApiClient.Holder.INSTANCE;
                            client.api
                                    .submitFeedback(message)
                                    .map(new StringResultMapper(client))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(new LoadingShowHandler(this))
                                    .doFinally(new FragmentRefreshAction(this.loadingDialog))
                                    .subscribe(new SubmitSuccessHandler(this), new SubmitFailureHandler(this));
                            // Returns before the shared dialog.show, since this branch leaves
                            // dialog unassigned.
                            return;
                        }
                    }
                }
            }

            // Every other path in the commit branch has assigned dialog by this point.
            dialog.show(getSupportFragmentManager(), "tip");
        } else if (id == R.id.suggestion_type_bug || id == R.id.suggestion_type_idea || id == R.id.suggestion_type_other) {
            selectType(v.getId());
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_suggestion);
        ButterKnife.bind(this, getWindow().getDecorView());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(1.0f);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Filled only after ButterKnife.bind, so the views put into typeViews below are not null.
        this.typeMap.clear();
        this.typeMap.put(R.id.suggestion_type_idea, FeedbackType.suggestion);
        this.typeMap.put(R.id.suggestion_type_bug, FeedbackType.bug);
        this.typeMap.put(R.id.suggestion_type_other, FeedbackType.other);

        this.typeViews.clear();
        this.typeViews.put(R.id.suggestion_type_idea, this.vTypeSuggestion);
        this.typeViews.put(R.id.suggestion_type_bug, this.vTypeBug);
        this.typeViews.put(R.id.suggestion_type_other, this.vTypeOther);

        // Gives commit a type by default, so the "no type" message shows only if the selection is
        // cleared elsewhere.
        this.vTypeSuggestion.setSelected(true);
    }

    public final void selectType(int selectViewId) {
        for (int viewId : this.typeViews.keySet()) {

            Object obj = this.typeViews.get(viewId);
            Objects.requireNonNull(obj);
            View typeView = (View) obj;
            // Works like a radio group: only the view whose id matches stays selected, and the
            // others are cleared.
            typeView.setSelected(selectViewId == viewId);
        }
    }

    @Override//关闭当前界面
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Does not return true itself; the result comes from the superclass call.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
