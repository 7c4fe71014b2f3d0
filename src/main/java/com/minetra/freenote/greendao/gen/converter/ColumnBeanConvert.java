/*
 * Converts a note's ColumnBean to and from the JSON string greenDAO keeps in its column. One Gson
 * per converter has HTML escaping off, so characters such as < or & are stored as typed.
 */
package com.minetra.freenote.greendao.gen.converter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.minetra.freenote.bean.ColumnBean;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a note's ColumnBean (its category) as JSON text.
 */
public class ColumnBeanConvert implements PropertyConverter<ColumnBean, String> {
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    @Override
    public ColumnBean convertToEntityProperty(String databaseValue) {
        // A null column reads back as a null ColumnBean, which matches convertToDatabaseValue
        // writing null for null.
        if (databaseValue == null) {
            return null;
        }
        return gson.fromJson(databaseValue, ColumnBean.class);
    }

    @Override
    public String convertToDatabaseValue(ColumnBean entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return gson.toJson(entityProperty);
    }
}
