/*
 * Maps a TaskType to the integer id greenDAO stores and back again, with null mapping to null in
 * both directions.
 */
package com.minetra.freenote.greendao.gen.converter;

import com.minetra.freenote.model.TaskType;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a TaskType as its id (0 随记, 1 工作, 2 待办).
 */
public class TaskTypeConvert implements PropertyConverter<TaskType, Integer> {

    @Override
    public TaskType convertToEntityProperty(Integer databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // Linear scan of the enum constants by id; an id that no constant carries, say 9, yields
        // null rather than an exception.
        for (TaskType type : TaskType.values()) {
            if (type.id == databaseValue) {
                return type;
            }
        }
        return null;
    }

    @Override
    public Integer convertToDatabaseValue(TaskType entityProperty) {
        return entityProperty == null ? null : entityProperty.id;
    }
}
