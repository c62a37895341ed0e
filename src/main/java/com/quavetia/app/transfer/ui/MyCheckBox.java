/*
 * Implements Checkable on a plain View by storing the checked flag in the selected state.
 * setChecked, isChecked and toggle all go through setSelected and isSelected, so the drawable
 * state refreshes whenever the check changes.
 */
package com.quavetia.app.transfer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * A round check mark whose checked state is the view's selected state, so a background selector
 * with state_selected (bg_check) shows it.
 */
public class MyCheckBox extends View implements Checkable {

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        setSelected(checked);
    }

    @Override
    public boolean isChecked() {
        return isSelected();
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}
