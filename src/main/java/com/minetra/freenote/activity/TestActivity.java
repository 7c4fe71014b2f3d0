/*
 * Test screen that binds a set of custom views from test_layout, calls the note storage singletons
 * and queries the user space for FreenoteApplication.userId. The query result goes to
 * TestUserInfoCallback, which reads the response code.
 */
package com.minetra.freenote.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.sf.jiduoduo.R;
import com.minetra.freenote.application.FreenoteApplication;
import com.minetra.freenote.base.BaseActivity;
import com.minetra.freenote.greendao.gen.manager.GreenDaoManager;
import com.minetra.freenote.index.store.NoteIndexManager;
import com.minetra.freenote.note.manager.NoteManager;
import com.minetra.freenote.model.user.UserSpaceQueryModel;
import com.minetra.freenote.view.cut.ClipView;
import com.minetra.freenote.view.font_color_selector.FontColorSelector;
import com.minetra.freenote.view.largeimage.LargeImageView;
import com.minetra.freenote.view.player_view.PlayerView;
import com.minetra.freenote.view.record_audio_view.RecordAudioView;

import de.hdodenhof.circleimageview.CircleImageView;

public class TestActivity extends BaseActivity {

    /**
     * TestActivity_ViewBinding fills each field; some names differ from their ids, such as
     * editText for test_edit and gild_img for glid_img.
     */
    @BindView(R.id.test_record_function_box) RecordAudioView test_record_function_box;
    @BindView(R.id.test_edit) EditText editText;
    @BindView(R.id.btn_color)Button btn_color;
    @BindView(R.id.btn_font_size)Button btn_font_size;
    @BindView(R.id.btn_get_color)Button btn_get_color;
    @BindView(R.id.btn_set_color)Button btn_set_color;
    @BindView(R.id.pv)PlayerView pv;
    @BindView(R.id.font_color_sel)FontColorSelector font_color_sel;
    @BindView(R.id.clipview)ClipView clipView;
    @BindView(R.id.cliped_img)CircleImageView cliped_img;
    @BindView(R.id.test_largeimg)LargeImageView test_largeimg;
    @BindView(R.id.glid_img)ImageView gild_img;

    @Override
    public void initViews() {
        // The three getInstance calls run in this order before the user space query starts; their
        // return values are not kept.
        GreenDaoManager.getInstance();
        NoteManager.getInstance();
        NoteIndexManager.getInstance();
        //拿到个人空间到UserSpaceInfo实体类
        new UserSpaceQueryModel().query(FreenoteApplication.userId, new TestUserInfoCallback(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public int getLayout() {
        return R.layout.test_layout;
    }
}
