/*
 * Adapter whose size follows the PickerView's getMaxCount and whose items are labelled "Item "
 * followed by their position.
 */
package com.minetra.freenote.view.picker;

class PickerItemAdapter extends PickerView.ItemAdapter<PickerView.PickerItem> {
    final PickerView pickerView;

    PickerItemAdapter(PickerView view) {
        pickerView = view;
    }

    @Override
    public int getCount() {
        return pickerView.getMaxCount();
    }

    @Override
    public PickerView.PickerItem getItem(int position) {
        // Builds a new item object on every call and caches none; position 3, for example, reads
        // "Item 3".
        return new PickerView.PickerItem() {
            @Override
            public String getText() {
                return "Item " + position;
            }
        };
    }
}
