/*
 * Fills ActivityContactSelector's three view fields from the source view and sends clicks on both
 * buttons to its onClick. Each lookup throws if the id is missing or the view has the wrong type,
 * so the layout must contain all three views.
 */
package com.quavetia.app.transfer.page.contact.select;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.app.dfly.R;

public class ActivityContactSelector_ViewBinding implements Unbinder {

    public ActivityContactSelector_ViewBinding(final ActivityContactSelector target, View source) {
        // castView checks the found view against RecyclerView before it is assigned.
        target.contactList = Utils.castView(Utils.findRequiredView(source, R.id.contact_list, "field 'contactList'"),
                R.id.contact_list, "field 'contactList'", RecyclerView.class);
        View selectAllView = Utils.findRequiredView(source, R.id.btn_select_all, "field 'vSelectAll' and method 'onClick'");
        target.vSelectAll = Utils.castView(selectAllView, R.id.btn_select_all, "field 'vSelectAll'", TextView.class);
        // DebouncingOnClickListener drops further clicks until a re-enable posted to the main
        // thread has run, so a quick double tap is delivered only once.
        selectAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        View selectSureView = Utils.findRequiredView(source, R.id.btn_select_sure, "field 'vSelectSure' and method 'onClick'");
        target.vSelectSure = Utils.castView(selectSureView, R.id.btn_select_sure, "field 'vSelectSure'", TextView.class);
        // The routing is the same as above, and onClick tells the two buttons apart by view id.
        selectSureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
