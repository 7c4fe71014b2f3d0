package com.minetra.freenote.fragment.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sf.jiduoduo.R;

public class TodoTaskFragment_ViewBinding implements Unbinder {
  private TodoTaskFragment target;

  @UiThread
  public TodoTaskFragment_ViewBinding(TodoTaskFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType raises an error naming the quoted field when the id is missing or the
    // view has another type, so a layout mismatch shows up at bind time.
    target.todo_task_list = Utils.findRequiredViewAsType(source, R.id.todo_task_list, "field 'todo_task_list'", RecyclerView.class);
    target.todo_empty_view = Utils.findRequiredViewAsType(source, R.id.todo_empty_view, "field 'todo_empty_view'", LinearLayout.class);
    target.todo_btn = Utils.findRequiredViewAsType(source, R.id.todo_btn, "field 'todo_btn'", RadioGroup.class);
    target.all_todo_btn = Utils.findRequiredViewAsType(source, R.id.all_todo_btn, "field 'all_todo_btn'", RadioButton.class);
    target.un_todo_btn = Utils.findRequiredViewAsType(source, R.id.un_todo_btn, "field 'un_todo_btn'", RadioButton.class);
    target.remind_badge_carrier = Utils.findRequiredViewAsType(source, R.id.remind_badge_carrier, "field 'remind_badge_carrier'", FrameLayout.class);
    target.todo_refresh_layout = Utils.findRequiredViewAsType(source, R.id.todo_refresh_layout, "field 'todo_refresh_layout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodoTaskFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.todo_task_list = null;
    target.todo_empty_view = null;
    target.todo_btn = null;
    target.all_todo_btn = null;
    target.un_todo_btn = null;
    target.remind_badge_carrier = null;
    target.todo_refresh_layout = null;
  }
}
