package com.minetra.freenote.greendao.gen.converter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.minetra.freenote.bean.EditData;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a List<EditData> as JSON text. HTML escaping is off, so text and label titles appear in the
 * column verbatim and a LIKE search finds them.
 */
public class EditDataConvert implements PropertyConverter<List<EditData>, String> {
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    @Override
    public List<EditData> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        return gson.fromJson(databaseValue, new TypeToken<List<EditData>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<EditData> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return gson.toJson(entityProperty);
    }
}
