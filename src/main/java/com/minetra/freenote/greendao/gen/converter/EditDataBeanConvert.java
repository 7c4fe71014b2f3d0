package com.minetra.freenote.greendao.gen.converter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.minetra.freenote.bean.EditDataBean;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a List<EditDataBean> as JSON text. HTML escaping is off, so text and label titles appear in the
 * column verbatim and a LIKE search finds them.
 */
public class EditDataBeanConvert implements PropertyConverter<List<EditDataBean>, String> {
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    @Override
    public List<EditDataBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        return gson.fromJson(databaseValue, new TypeToken<List<EditDataBean>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<EditDataBean> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return gson.toJson(entityProperty);
    }
}
