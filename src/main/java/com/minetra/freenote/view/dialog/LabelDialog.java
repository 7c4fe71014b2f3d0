/*
 * A dialog that edits a LabelBean's title and its icon, which is picked from ten choices. setLabel
 * supplies the bean and an index before the dialog is first shown; onCreate then binds the views,
 * applies day or night colors, writes the index into the bean, prefills the title and previews the
 * current icon. Each icon tap updates selectedIcon and the preview. The yes and no buttons get
 * listener objects built around this dialog, which is why listener, selectedIcon and the views are
 * package-private fields rather than private ones.
 */
package com.minetra.freenote.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallara.ad.sd.download.AdUtils;
import com.sf.jiduoduo.R;
import com.minetra.freenote.bean.LabelBean;
import com.minetra.freenote.support.DensityUtils;

public class LabelDialog extends Dialog {

    /**
     * ButterKnife assigns these fields directly through LabelDialog_ViewBinding, so they must not
     * be private.
     */
    @BindView(R.id.label_parent_view)
    RelativeLayout label_parent_view;

    @BindView(R.id.label_name_edit)
    EditText tag_name_edit;

    @BindView(R.id.label_yes)
    TextView tag_yes;

    @BindView(R.id.label_no)
    TextView tag_no;

    @BindView(R.id.selected_label)
    ImageView selected_label;

    @BindView(R.id.label_icon_1)
    ImageView label_icon_1;

    @BindView(R.id.label_icon_2)
    ImageView label_icon_2;

    @BindView(R.id.label_icon_3)
    ImageView label_icon_3;

    @BindView(R.id.label_icon_4)
    ImageView label_icon_4;

    @BindView(R.id.label_icon_5)
    ImageView label_icon_5;

    @BindView(R.id.label_icon_6)
    ImageView label_icon_6;

    @BindView(R.id.label_icon_7)
    ImageView label_icon_7;

    @BindView(R.id.label_icon_8)
    ImageView label_icon_8;

    @BindView(R.id.label_icon_9)
    ImageView label_icon_9;

    @BindView(R.id.label_icon_10)
    ImageView label_icon_10;

    LabelListener listener;
    /**
     * Index of the last icon tapped, or of the label's own icon until a tap.
     */
    int selectedIcon;

    /**
     * Null when setLabel was not called; onCreate then substitutes an empty LabelBean.
     */
    LabelBean labelBean;
    /**
     * Written into labelBean.index in onCreate, replacing whatever index the bean already held.
     */
    int initialIndex;


    public LabelDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the column dialog, a tap outside this dialog dismisses it.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.activity_tag);
        ButterKnife.bind(this);
        // The colors follow the global night flag at creation time and are not updated while the
        // dialog stays open.
        if (DensityUtils.isNightMode) {
            label_parent_view.setBackgroundColor(Color.parseColor("#787878"));
            tag_name_edit.setBackgroundColor(Color.parseColor("#787878"));
            tag_name_edit.setTextColor(Color.parseColor("#FFFFFF"));
            tag_name_edit.setHintTextColor(Color.parseColor("#FFFFFF"));
        } else {
            label_parent_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            tag_name_edit.setBackgroundColor(Color.parseColor("#FFFFFF"));
            tag_name_edit.setTextColor(Color.parseColor("#656565"));
            tag_name_edit.setHintTextColor(Color.parseColor("#656565"));
        }

        if (labelBean == null) {
            labelBean = new LabelBean();
        }

        labelBean.index = initialIndex;
        if (!TextUtils.isEmpty(labelBean.title)) {
            tag_name_edit.setText(labelBean.title);
            // Puts the cursor after the prefilled title so the user can keep typing.
            tag_name_edit.setSelection(labelBean.title.length());
        }
        int labelNum = labelBean.labelNum;
        selectedIcon = labelNum;

        selected_label.setImageDrawable(AdUtils.getLabelDrawable(getContext(), labelNum));
        // The tag keeps the starting icon index; icon taps change only the preview drawable, and
        // the chosen index lives in selectedIcon.
        selected_label.setTag(labelNum);
        // The tags run from 0 to 9 for icons 1 to 10, which matches the index space that labelNum
        // and getLabelDrawable use.
        setupIconClick(label_icon_1, 0);
        setupIconClick(label_icon_2, 1);
        setupIconClick(label_icon_3, 2);
        setupIconClick(label_icon_4, 3);
        setupIconClick(label_icon_5, 4);
        setupIconClick(label_icon_6, 5);
        setupIconClick(label_icon_7, 6);
        setupIconClick(label_icon_8, 7);
        setupIconClick(label_icon_9, 8);
        setupIconClick(label_icon_10, 9);

        tag_yes.setOnClickListener(new LabelConfirmClickListener(this));
        tag_no.setOnClickListener(new LabelCancelClickListener(this));

    }

    public void show() {
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The size is set after super.show() so it overrides the default window layout.
        attributes.width = DensityUtils.dpToPx(getContext(), 245.0F);
        attributes.height = DensityUtils.dpToPx(getContext(), 205.0F);
        getWindow().setAttributes(attributes);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Must be called before the first show, because onCreate reads these values when the dialog is
     * first created.
     */
    public void setLabel(LabelBean labelBean, int initialIndex) {
        this.labelBean = labelBean;
        this.initialIndex = initialIndex;
    }

    public void setListener(LabelListener listener) {
        this.listener = listener;
    }

    public void setupIconClick(ImageView icon, int i) {
        icon.setTag(i);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the index back from the tag set just above, so the tag and the drawable
                // lookup always agree.
                selectedIcon = (int) icon.getTag();
                Drawable d = AdUtils.getLabelDrawable(getContext(), selectedIcon);
                selected_label.setImageDrawable(d);
            }
        });
    }

    public interface LabelListener {
        void onConfirm(LabelBean label);
        void onCancel();
    }
}
