/*
 * Drives FreenoteWidgetProvider through Robolectric's AppWidgetManager shadow. Placing a widget
 * shows the date and the empty to-do text and starts FreenoteRemindService, whose tick redraws the
 * widget with a new to-do's title and remind time. After the ids in memory are cleared,
 * relaunching the app brings back the saved id, redraws the clock and starts the service again.
 * WidgetHost makes partial updates land on the hosted view, which is where both tests read their
 * text. After each test the service is destroyed and the static widgetIds set is emptied before
 * the shared reset.
 */
package com.minetra.freenote.receiver;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.minetra.freenote.activity.home.ReminderSteps;
import com.minetra.freenote.service.FreenoteRemindService;
import com.sf.jiduoduo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = FreenoteWidgetProviderTest.WidgetHost.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreenoteWidgetProviderTest {

    /** The host's widget manager, which also lays partial updates over the widget's views as a launcher does. */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        /**
         * reapply lays only the actions carried in views onto the view already hosted for that id,
         * instead of inflating a new one, so text set by earlier updates stays.
         */
        @Implementation
        protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
            views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId));
        }
    }

    /**
     * Only the first test builds the service; it stays null in the second, hence the null check in
     * forget().
     */
    private ServiceController<FreenoteRemindService> service;

    @After
    public void forget() throws Exception {
        if (service != null) service.destroy();
        // widgetIds is a static set, and clearing it keeps one test's ids out of the next.
        FreenoteWidgetProvider.widgetIds.clear();
        ReminderSteps.closeAll();
        AppState.reset();
    }

    /**
     * The view with this id must be a TextView, or the cast fails.
     */
    static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    /**
     * The widget placed first shows the clock and "no to-do"; it starts the remind service, whose tick
     * redraws it once a to-do with a reminder is written: its title and time.
     */
    @Test
    public void widgetShowsTheTodoAndTheServiceTickRedrawsIt() throws Exception {
        ReminderSteps.calendarReady();
        Application app = RuntimeEnvironment.getApplication();
        Activity main = StartProgram.newUserToMain(false);

        WidgetHost host = (WidgetHost) shadowOf(AppWidgetManager.getInstance(app));
        int id = host.createWidget(FreenoteWidgetProvider.class, R.layout.freenote_widget);
        View widget = host.getViewFor(id);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.un_todo_text).getVisibility());
        // substring(0, 11) takes exactly yyyy年MM月dd日, which is 4+1+2+1+2+1 = 11 characters, and
        // ignores whatever the widget shows after the date.
        assertEquals(new java.text.SimpleDateFormat("yyyy年MM月dd日").format(new java.util.Date()),
                text(widget, R.id.current_date).substring(0, 11));

        // Placing the widget queued a start of FreenoteRemindService. The service is built from
        // that same intent and startCommand is called on it, so it runs with the extras the
        // provider sent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FreenoteRemindService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(FreenoteRemindService.class, started).create().startCommand(0, 1);
        // After startCommand the service must have posted a foreground notification.
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        Calendar twoDays = ReminderSteps.daysAhead(2);
        ReminderSteps.todoWithReminder(main, "取快递", twoDays);
        // The sleep gives the service's tick 1.5 s of real time to notice the new to-do. idle()
        // then runs the queued redraw on the main looper.
        Thread.sleep(1500);
        StartProgram.idle();

        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_title_container).getVisibility());
        assertEquals("取快递", text(widget, R.id.widget_title));
        assertEquals(ReminderSteps.text(twoDays), text(widget, R.id.widget_remind_time));
        // Gives the hosted view a fixed 640 by 320 px layout, so shot() draws it at that size.
        widget.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, 640, 320);
        StartProgram.shot(widget, "widget");
    }

    /**
     * The placed widget's id is kept: after the process has gone (its ids with it), the next start of
     * the app sends RESTART, which finds the id again, redraws the widget and starts the service.
     */
    @Test
    public void nextStartRebuildsThePlacedWidget() throws Exception {
        ReminderSteps.calendarReady();
        Application app = RuntimeEnvironment.getApplication();
        Activity main = StartProgram.newUserToMain(false);
        WidgetHost host = (WidgetHost) shadowOf(AppWidgetManager.getInstance(app));
        int id = host.createWidget(FreenoteWidgetProvider.class, R.layout.freenote_widget);
        Thread.sleep(500); // the ids are saved on a worker thread
        // Drops the service starts caused by placing the widget, so the last assertion can only
        // see the start that the relaunch sends.
        shadowOf(app).clearStartedServices();

        main.finish();
        StartProgram.idle();
        FreenoteWidgetProvider.widgetIds.clear(); // the process ends
        View widget = host.getViewFor(id);
        ((TextView) widget.findViewById(R.id.widget_time)).setText("");

        // launch() starts the app again and followTo walks to MAIN. By then RESTART must have
        // loaded the saved id back into the emptied widgetIds.
        StartProgram.followTo(StartProgram.launch(), StartProgram.MAIN);
        assertEquals(java.util.Collections.singleton(id), FreenoteWidgetProvider.widgetIds);
        // The expected clock comes from AdUtils.formatClock for the current time, applied to the
        // view hosted for the same id.
        assertEquals(com.dallara.ad.sd.download.AdUtils.formatClock(app, System.currentTimeMillis()),
                text(host.getViewFor(id), R.id.widget_time));
        assertEquals(FreenoteRemindService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
