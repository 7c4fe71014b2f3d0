package com.minetra.freenote.greendao.gen.manager;

import android.content.Context;

import com.minetra.freenote.application.FreenoteApplication;
import com.minetra.freenote.greendao.gen.DaoMaster;
import com.minetra.freenote.greendao.gen.DaoSession;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.database.Database;

/**
 * Opens the app database once (from the application context) and hands out its DaoSession.
 */
public class GreenDaoManager {
    private static final String DB_NAME = "freenote.db";

    private static volatile GreenDaoManager instance;

    private final DaoMaster daoMaster;
    private final DaoSession daoSession;

    private GreenDaoManager() {
        Context context = FreenoteApplication.getAppContext();
        DaoMaster.OpenHelper helper = new FreenoteOpenHelper(context, DB_NAME);
        daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    public static GreenDaoManager getInstance() {
        if (instance == null) {
            synchronized (GreenDaoManager.class) {
                if (instance == null) {
                    instance = new GreenDaoManager();
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Every caller gets its own AsyncSession on the one DaoSession. A session reports each
     * finished operation to the listener set last, so sessions are not shared: a listener set by
     * one query never receives another caller's operation.
     */
    public AsyncSession getAsyncSessionInstance() {
        return daoSession.startAsyncSession();
    }

    /**
     * Keeps the user's notes on a schema upgrade: missing tables are created, existing ones stay.
     */
    static class FreenoteOpenHelper extends DaoMaster.OpenHelper {
        FreenoteOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            DaoMaster.createAllTables(db, true);
        }
    }
}
