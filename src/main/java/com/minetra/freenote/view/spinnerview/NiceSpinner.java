/*
 * Text view that acts as a drop-down. attachData copies a list and shows its first entry, and a
 * click opens a ListPopupWindow anchored to the view. Picking a row updates the shown text and
 * selectedIndex before the listener hears of it. Items are kept as Objects and displayed through
 * String.valueOf, so their toString decides each label. The popup is built on the first click and
 * reused; only its adapter is renewed on each opening.
 */
package com.minetra.freenote.view.spinnerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down title: shows the selected item and, on a click, a list of all items under itself.
 * Picking an item shows it and reports it to the listener.
 */
public class NiceSpinner extends AppCompatTextView {

    /**
     * The spinner's own copy of the caller's data; attachData replaces its contents, never the
     * list itself.
     */
    private final List<Object> items = new ArrayList<>();
    private int selectedIndex;
    private OnSpinnerItemSelectedListener onSpinnerItemSelectedListener;
    private ListPopupWindow popupWindow;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty spinner ignores clicks, so an empty popup never opens.
                if (!items.isEmpty()) {
                    showDropDown();
                }
            }
        });
    }

    public <T> void attachData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        // New data always resets the selection to the first row; null or empty data leaves the
        // text blank.
        selectedIndex = 0;
        setText(items.isEmpty() ? "" : String.valueOf(items.get(0)));
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int position) {
        // Out-of-range positions are ignored without error, and the old selection and text stay.
        if (position >= 0 && position < items.size()) {
            selectedIndex = position;
            setText(String.valueOf(items.get(position)));
        }
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        this.onSpinnerItemSelectedListener = listener;
    }

    private void showDropDown() {
        if (popupWindow == null) {
            popupWindow = new ListPopupWindow(getContext());
            popupWindow.setAnchorView(this);
            popupWindow.setModal(true);
            popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The selection is updated before the listener runs, so getSelectedIndex
                    // already returns the picked row inside the callback.
                    setSelectedIndex(position);
                    popupWindow.dismiss();
                    if (onSpinnerItemSelectedListener != null) {
                        onSpinnerItemSelectedListener.onItemSelected(NiceSpinner.this, view, position, id);
                    }
                }
            });
        }
        // A fresh adapter on every opening makes the list show the latest attachData.
        popupWindow.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        popupWindow.show();
    }
}
