/*
 * Shows a month/week calendar with days marked from note indexes, and lists notes below it. The
 * presenter starts with the calendar's current year and month. loadData asks it for all indexes.
 * onNoteIndexSynced marks the matching days and asks for a task refresh, and onNoteIndexLoaded
 * fills the list under the calendar. The arrow buttons page whichever pager the calendar layout is
 * showing, and tapping a listed note opens it in NewNoteActivity.
 */
package com.minetra.freenote.activity.home;

import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dallara.ad.sd.download.f_2;
import com.sf.jiduoduo.R;
import com.minetra.freenote.adapter.NoteIndexAdapter;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.contract.NoteIndexListener;
import com.minetra.freenote.presenter.CalendarTaskPresenter;
import com.minetra.freenote.view.FreenoteBar;
import com.minetra.freenote.view.TopMarginItemDecoration;
import com.minetra.freenote.view.calendarview.CalendarDay;
import com.minetra.freenote.view.calendarview.CalendarLayout;
import com.minetra.freenote.view.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.List;

public class CalendarActivity extends PresenterActivity<NoteIndexListener, CalendarTaskPresenter> implements NoteIndexListener {

  @BindView(R.id.calendarView)
  CalendarView calendarView;

  @BindView(R.id.back_container)
  LinearLayout back_container;

  @BindView(R.id.right_btn)
  ImageView right_btn;

  @BindView(R.id.left_btn)
  ImageView left_btn;

  @BindView(R.id.cl_freenote_bar)
  FreenoteBar cl_freenote_bar;

  @BindView(R.id.calendarLayout) CalendarLayout calendarLayout;

  @BindView(R.id.recyclerView) RecyclerView recyclerView;

  @BindView(R.id.date_label)
  TextView date_label;


  /**
   * The adapter is built over taskList itself, so the list below the calendar follows taskList
   * only while that same instance is changed in place.
   */
  private NoteIndexAdapter taskAdapter;

  /**
   * Holds the last full set of indexes from onNoteIndexSynced; it is used only to rebuild the
   * calendar's day marks.
   */
  private List<NoteIndex> noteIndexes;

  private List<NoteIndex>  taskList;


  private int curYear;
  private int curMonth;
  /**
   * Last known pager positions; each arrow click re-reads them from the pagers before stepping, so
   * swipes between clicks don't leave them out of step.
   */
  private int weekPage;
  private int monthPage;

  boolean isFirstLoad = true;

  MenuItem searchItem;
  /**
   * When non-null, startNewNote puts this in front of the new note's time extra, joined by one
   * space.
   */
  String noteTime;

  @Override
  public void onNoteIndexSynced(List<NoteIndex> noteIndexInfoList) {
    Log.d("ZH_FreeNote","showAllNoteIndexes");
    noteIndexes.clear();
    noteIndexes.addAll(noteIndexInfoList);
    List<CalendarDay> schemeDates = getSchemeDates(noteIndexes);
    calendarView.setSchemeDate(schemeDates);
    presenter.refreshTaskList();
  }


  /**
   * Maps each index to one CalendarDay with the same year, month and day, using the title as the
   * scheme. Two notes on one day give two entries, and an empty list gives an empty result. For
   * example, a note on day 5 titled "A" yields a day 5 entry with scheme "A".
   */
  public List<CalendarDay> getSchemeDates(List<NoteIndex> noteIndexList){
    Log.d("ZH_FreeNote", "getSchemeDateForTasks");
    List<CalendarDay> dateList = new ArrayList<>();
    for (NoteIndex noteIndexInfo : noteIndexList
      ) {

      int year = noteIndexInfo.getYear();
      int month = noteIndexInfo.getMonth();
      int day = noteIndexInfo.getDay();
      String title = noteIndexInfo.getTitle();

      CalendarDay calendarDay = new CalendarDay();
      calendarDay.setYear(year);
      calendarDay.setMonth(month);
      calendarDay.setDay(day);
      calendarDay.setScheme(title);
      dateList.add(calendarDay);
    }
    return dateList;
  }



  /**
   * Opens the editor with status 0 and no task_bean, unlike the item click, which passes the
   * tapped index with status 1.
   */
  final void startNewNote(){
    Intent intent = new Intent(this, NewNoteActivity.class);
    intent.putExtra("type", "\u968f\u8bb0");
    intent.putExtra("status",0);
    if(noteTime != null){
      intent.putExtra("addNoteTime",noteTime + " " + f_2.b(this,System.currentTimeMillis()));
    }
    startActivity(intent);
  }

  /**
   * Builds the label from the selected day with no zero padding, so month 3, day 7 gives "3月7日"
   * after the year part.
   */
  final void updateDateLabel(){
    CalendarDay calendar = calendarView.getSelectedCalendar();
    StringBuffer stringBuffer = new StringBuffer()
      .append(calendar.getYear()+"")
      .append("年")
      .append(calendar.getMonth()+"")
      .append("月")
      .append(calendar.getDay()+"")
      .append("日");
    date_label.setText(stringBuffer.toString());
  }

  @Override
  public void onNoteIndexLoaded(List<NoteIndex> noteIndexes) {
    // Replaces the rows in place and redraws; an empty result leaves the list blank.
    taskList.clear();
    taskList.addAll(noteIndexes);
    taskAdapter.notifyDataSetChanged();
  }

  @Override
  protected CalendarTaskPresenter createPresenter() {
    CalendarTaskPresenter calendarTaskPresenter = new CalendarTaskPresenter();
    curYear = calendarView.getCurYear();
    curMonth = calendarView.getCurMonth();
    calendarTaskPresenter.setYear(curYear);
    calendarTaskPresenter.setMonth(curMonth);
    return calendarTaskPresenter;
  }

  @Override
  public void initViews() {

    cl_freenote_bar.inflateMenu(R.menu.calendar_menu);
    searchItem = cl_freenote_bar.getMenu().findItem(R.id.cl_search);
    searchItem.setVisible(false);
    cl_freenote_bar.setOnMenuItemClickListener(new CalendarMenuItemListener(this));
    noteIndexes = new ArrayList<>();
    taskList = new ArrayList<>();
    new ArrayList<>();
    // Starts with no marks, because noteIndexes is still empty here; real marks arrive in
    // onNoteIndexSynced.
    List<CalendarDay> schemeDates = initCalendarView(noteIndexes);
    calendarView.setSchemeDate(schemeDates);//设置日历初始化标签
    calendarView.setOnMonthChangeListener(new CalendarViewListener(this));
    calendarView.setOnDateSelectedListener(new CalendarSelectListener(this));

    // Fills the date label once for the day selected at start.
    updateDateLabel();

    weekPage = calendarLayout.weekPager.getCurrentItem();
    monthPage = calendarLayout.monthPager.getCurrentItem();

    taskAdapter = new NoteIndexAdapter(R.layout.ry_calendar_task_list, taskList);
    recyclerView.setAdapter(taskAdapter);
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(CalendarActivity.this);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.addItemDecoration(new TopMarginItemDecoration());



    taskAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Reads the row from the adapter's data, which is taskList, at the tapped position.
        NoteIndex taskbean = (NoteIndex) adapter.getData().get(position);
        Intent intent = new Intent(CalendarActivity.this,NewNoteActivity.class);
        intent.putExtra("type", taskbean.getCategoryName());
        intent.putExtra("task_bean",taskbean);
        intent.putExtra("status",1);
        intent.putExtra("channel","calendar");
        startActivity(intent);

      }
    });

    left_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        weekPage = calendarLayout.weekPager.getCurrentItem();
        monthPage = calendarLayout.monthPager.getCurrentItem();
        // Both positions step back, but only the pager for the current mode is moved; the other
        // value is discarded and re-read on the next click.
        weekPage--;
        monthPage--;
        if(calendarLayout.isWeekMode()){
          calendarLayout.weekPager.setCurrentItem(weekPage);
        }else{
          calendarLayout.monthPager.setCurrentItem(monthPage);
        }
      }
    });
    right_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        weekPage = calendarLayout.weekPager.getCurrentItem();
        monthPage = calendarLayout.monthPager.getCurrentItem();
        // Same stepping as the left arrow, one page forward.
        weekPage++;
        monthPage++;
        if(calendarLayout.isWeekMode()){
          calendarLayout.weekPager.setCurrentItem(weekPage);
        }else{
          calendarLayout.monthPager.setCurrentItem(monthPage);
        }
      }
    });

    back_container.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

  }

  @Override
  protected void loadData() {
    Log.d("ZH_FreeNote","calendar ready");
    // Starts the index load; results come back through the NoteIndexListener callbacks this
    // activity implements.
    presenter.loadAllNoteIndexes();
  }
  /**
   * Only a logging wrapper around getSchemeDates.
   */
  private List<CalendarDay> initCalendarView(List<NoteIndex> noteIndexList){
    Log.d("ZH_FreeNote", "initCalendarView");
    List<CalendarDay> dateList = getSchemeDates(noteIndexList);
    return dateList;
  }



  @Override
  public int getLayout() {
    return R.layout.activity_calendar;
  }


}
