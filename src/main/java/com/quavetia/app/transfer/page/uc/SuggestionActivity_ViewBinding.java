/*
 * For SuggestionActivity, looks up each required view under the root and casts the three type
 * views to TextView and the two editors to EditText. It assigns them to the activity's fields. The
 * three type views, check_device_auth and the commit view get a DebouncingOnClickListener that
 * forwards to onCommit. That listener drops a click arriving before an earlier click's reset has
 * run. All five listeners call the same method, so onCommit tells them apart by view id. Each
 * lookup fails with its quoted description if the id is missing from the layout.
 */
package com.quavetia.app.transfer.page.uc;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ll.app.dfly.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SuggestionActivity_ViewBinding implements Unbinder {
    public SuggestionActivity_ViewBinding(final SuggestionActivity target, View view) {

        // The description names both the field and the method, so a missing view reports both
        // uses.
        View ideaView = Utils.findRequiredView(view, R.id.suggestion_type_idea,
                "field 'vTypeSuggestion' and method 'onCommit'");
        target.vTypeSuggestion = Utils.castView(ideaView,
                R.id.suggestion_type_idea,
                "field 'vTypeSuggestion'", TextView.class);

        ideaView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCommit(view);
            }
        });

        View bugView = Utils.findRequiredView(view, R.id.suggestion_type_bug,
                "field 'vTypeBug' and method 'onCommit'");
        target.vTypeBug = Utils.castView(bugView,
                R.id.suggestion_type_bug, "field 'vTypeBug'", TextView.class);
        bugView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCommit(view);
            }
        });

        View otherView = Utils.findRequiredView(view, R.id.suggestion_type_other,
                "field 'vTypeOther' and method 'onCommit'");
        target.vTypeOther = Utils.castView(otherView,
                R.id.suggestion_type_other,
                "field 'vTypeOther'", TextView.class);
        otherView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCommit(view);
            }
        });

        // Only a listener is set and no field is assigned. onCommit does nothing for this id.
        View authView = Utils.findRequiredView(view, R.id.check_device_auth,
                "field 'vCheckDeviceAuth' and method 'onCommit'");
        authView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCommit(view);
            }
        });

        // EditText is required here because onCommit reads text from both editors.
        target.vContentEditor =
                Utils.castView(Utils.findRequiredView(view, R.id.suggestion_content,
                        "field 'vContentEditor'"),
                        R.id.suggestion_content, "field 'vContentEditor'",
                        EditText.class);

        target.vContactEditor =
                Utils.castView(Utils.findRequiredView(view, R.id.suggestion_contact,
                        "field 'vContactEditor'"),
                        R.id.suggestion_contact, "field 'vContactEditor'",
                        EditText.class);
        // Required although no field keeps it; only its click listener matters.
        View commitView = Utils.findRequiredView(view, R.id.suggestion_commit,
                "method 'onCommit'");
        commitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCommit(view);
            }

        });
    }

    /**
     * Fields and click listeners set in the constructor are left in place.
     */
    @Override
    public void unbind() {
        // 绑定的控件不在这里释放
    }
}
