package com.minetra.freenote.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallara.ad.sd.download.AdUtils;
import com.sf.jiduoduo.R;
import com.minetra.freenote.activity.my.settings.GestureLockActivity;
import com.minetra.freenote.bean.LabelBean;
import com.minetra.freenote.other.Const;
import com.minetra.freenote.support.DensityUtils;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Dialog-like screen for editing one label. It returns the label in the "label" extra with
 * RESULT_OK (-1), or RESULT_CANCELED (0) on cancel.
 */
public class LabelActivity extends Activity implements CustomAdapt {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdUtils.setStatusBarFullScreen(this, true);
        setContentView(R.layout.activity_tag);
        ButterKnife.bind(this);
        initView();
    }

    @BindView(R.id.label_parent_view)
    RelativeLayout label_parent_view;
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
    @BindView(R.id.selected_label)
    ImageView selected_label;
    @BindView(R.id.label_name_edit)
    EditText tag_name_edit;
    @BindView(R.id.label_yes)
    TextView tag_yes;
    @BindView(R.id.label_no)
    TextView tag_no;
    private int index;
    private LabelBean label;
    private int selectedIcon;

    @Override
    protected void onResume() {
        super.onResume();
        // The gesture lock is shown on every resume when both the check flag and the stored switch
        // are on. SINGLE_TOP keeps it from stacking if it is already on top.
        if (Const.GESTURE_LOCK_IS_CHECK && DensityUtils.getSharedBoolean(this, "app_data", Const.GESTURE_LOCK_ON_OFF, false)) {
            Intent intent = new Intent(this, GestureLockActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("gestrue_lock_type", "1");
            startActivity(intent);
        }
    }

    public void initView() {
        Intent intent = getIntent();
        LabelBean bean = (LabelBean) intent.getSerializableExtra("label_bean");
        // With no "index" extra the label is treated as position 0.
        this.index = intent.getIntExtra("index", 0);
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
        if (bean != null) {
            this.label = bean;
        } else {
            this.label = new LabelBean();
        }
        // The index from the extra always overrides any index stored in the passed label.
        this.label.index = index;
        if (!TextUtils.isEmpty(label.title)) {
            tag_name_edit.setText(label.title);
            tag_name_edit.setSelection(label.title.length());
        }
        int labelNum = label.labelNum;
        Drawable labelDrawable = AdUtils.getLabelDrawable(this, labelNum);
        selected_label.setImageDrawable(labelDrawable);
        // The preview's tag holds the label's current icon number.
        selected_label.setTag(labelNum);
        // Icons are tagged 0 to 9. The same number goes to getLabelDrawable and is returned as
        // labelNum.
        bindIcon(label_icon_1, 0);
        bindIcon(label_icon_2, 1);
        bindIcon(label_icon_3, 2);
        bindIcon(label_icon_4, 3);
        bindIcon(label_icon_5, 4);
        bindIcon(label_icon_6, 5);
        bindIcon(label_icon_7, 6);
        bindIcon(label_icon_8, 7);
        bindIcon(label_icon_9, 8);
        bindIcon(label_icon_10, 9);
        tag_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String labelText = tag_name_edit.getText().toString();
                // The name must be 1 to 4 characters. Otherwise a toast is shown and the screen
                // stays open.
                if (TextUtils.isEmpty(labelText) || labelText.length() > 4) {
                    AdUtils.showToast(LabelActivity.this, "名称不能为空或标题过长(最多4个字符)", Toast.LENGTH_SHORT);
                    return;
                }
                label.title = labelText;
                label.labelNum = selectedIcon;
                label.index = index;
                Intent intent = new Intent();
                intent.putExtra("label", label);
                setResult(-1, intent);
                finish();
            }
        });
        tag_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(0);
                finish();
            }
        });
    }

    /**
     * The tag stores the icon number so the click handler can read it back as selectedIcon.
     */
    public void bindIcon(final ImageView iconEvent, int index) {
        iconEvent.setTag(index);
        iconEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIcon = (int) iconEvent.getTag();
                Drawable drawable = AdUtils.getLabelDrawable(LabelActivity.this, selectedIcon);
                selected_label.setImageDrawable(drawable);
            }
        });
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 815;
    }
}
