/*
 * Gives one database session its own copy of each DAO's configuration and one instance of each
 * DAO. The constructor clones each config from the map built by DaoMaster and sets its identity
 * scope to the requested type. It then builds the DAOs on those configs and registers each under
 * its entity class, so the session's generic entity calls reach the right DAO. clear empties every
 * identity scope.
 */
package com.minetra.freenote.greendao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.minetra.freenote.bean.Column;
import com.minetra.freenote.bean.ColumnBean;
import com.minetra.freenote.bean.NoteBean;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.bean.TaskBean;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig columnDaoConfig;
    private final DaoConfig columnBeanDaoConfig;
    private final DaoConfig noteBeanDaoConfig;
    private final DaoConfig noteIndexDaoConfig;
    private final DaoConfig taskBeanDaoConfig;

    private final ColumnDao columnDao;
    private final ColumnBeanDao columnBeanDao;
    private final NoteBeanDao noteBeanDao;
    private final NoteIndexDao noteIndexDao;
    private final TaskBeanDao taskBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope separate from other sessions made from the
        // same master; a DAO class missing from the map would throw a NullPointerException here.
        columnDaoConfig = daoConfigMap.get(ColumnDao.class).clone();
        columnDaoConfig.initIdentityScope(type);

        columnBeanDaoConfig = daoConfigMap.get(ColumnBeanDao.class).clone();
        columnBeanDaoConfig.initIdentityScope(type);

        noteBeanDaoConfig = daoConfigMap.get(NoteBeanDao.class).clone();
        noteBeanDaoConfig.initIdentityScope(type);

        noteIndexDaoConfig = daoConfigMap.get(NoteIndexDao.class).clone();
        noteIndexDaoConfig.initIdentityScope(type);

        taskBeanDaoConfig = daoConfigMap.get(TaskBeanDao.class).clone();
        taskBeanDaoConfig.initIdentityScope(type);

        columnDao = new ColumnDao(columnDaoConfig, this);
        columnBeanDao = new ColumnBeanDao(columnBeanDaoConfig, this);
        noteBeanDao = new NoteBeanDao(noteBeanDaoConfig, this);
        noteIndexDao = new NoteIndexDao(noteIndexDaoConfig, this);
        taskBeanDao = new TaskBeanDao(taskBeanDaoConfig, this);

        // Maps each entity class to its DAO; the inherited session methods use this map to find
        // the DAO for an object passed to them.
        registerDao(Column.class, columnDao);
        registerDao(ColumnBean.class, columnBeanDao);
        registerDao(NoteBean.class, noteBeanDao);
        registerDao(NoteIndex.class, noteIndexDao);
        registerDao(TaskBean.class, taskBeanDao);
    }
    
    /**
     * Empties each DAO's cache of loaded entities, so later loads read their rows from the
     * database again.
     */
    public void clear() {
        columnDaoConfig.clearIdentityScope();
        columnBeanDaoConfig.clearIdentityScope();
        noteBeanDaoConfig.clearIdentityScope();
        noteIndexDaoConfig.clearIdentityScope();
        taskBeanDaoConfig.clearIdentityScope();
    }

    public ColumnDao getColumnDao() {
        return columnDao;
    }

    public ColumnBeanDao getColumnBeanDao() {
        return columnBeanDao;
    }

    public NoteBeanDao getNoteBeanDao() {
        return noteBeanDao;
    }

    public NoteIndexDao getNoteIndexDao() {
        return noteIndexDao;
    }

    public TaskBeanDao getTaskBeanDao() {
        return taskBeanDao;
    }

}
