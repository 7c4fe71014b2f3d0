/*
 * Builds a free-form note as the user types and stores it when any event reaches it on the default
 * EventBus. initViews registers the fragment on the bus, reads the TaskType from the arguments and
 * creates one TaskBean stamped with the current time. Text watchers then copy the title and
 * content fields into that bean on every edit. save runs on the main thread and passes the bean,
 * as it stands at that moment, to the TaskManager singleton, and onDestroy removes the bus
 * registration made in initViews.
 */
package com.minetra.freenote.fragment.create;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;

import com.dallara.ad.sd.download.AdUtils;
import com.sf.jiduoduo.R;
import com.minetra.freenote.base.BaseFragment;
import com.minetra.freenote.bean.TaskBean;
import com.minetra.freenote.manager.TaskManager;
import com.minetra.freenote.model.TaskType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FreenoteCreatedFragment extends BaseFragment{
    @BindView(R.id.ctf_title)
    EditText ctf_title;
    @BindView(R.id.ctf_content)
    EditText ctf_content;

    private TaskType taskType;
    /**
     * The one bean this screen edits; every listener writes into it and save hands over this same
     * instance each time.
     */
    private TaskBean task;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_freenote, container, false);
    }

    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroy; without it save would never be called.
        EventBus.getDefault().register(this);
        // The arguments bundle must hold a TaskType under the key "type"; with no arguments
        // getArguments() returns null and this line throws.
        taskType = (TaskType) getArguments().getSerializable("type");

        task = new TaskBean();
        task.taskType = taskType;
        task.makeTime = AdUtils.formatDateTime(getContext(), System.currentTimeMillis());

        ctf_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {}
            @Override
            public void onTextChanged(CharSequence charsequence, int i, int j, int k) {}
            @Override
            public void afterTextChanged(Editable editable) {
                task.title = ctf_title.getText().toString();
            }
        });

        ctf_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) { }
            @Override
            public void onTextChanged(CharSequence charsequence, int i, int j, int k) { }
            @Override
            public void afterTextChanged(Editable editable) {
                task.content = ctf_content.getText().toString();
            }
        });

        // Copies the title whether focus is gained or lost, since hasFocus is not checked.
        ctf_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                EditText title = (EditText)v;
                task.title = title.getText().toString();
            }
        });

        ctf_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    EditText title = (EditText)v;

                }
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the parameter type is Object, any event posted to the default bus invokes this
     * method, not one particular save event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void save(Object obj) {
        TaskManager.getInstance().addTask(task);

    }
}
