package com.minetra.freenote.greendao.gen.converter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.minetra.freenote.view.record_audio_view.RecordAudioBean;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a List<RecordAudioBean> as JSON text. HTML escaping is off, so text and label titles appear in the
 * column verbatim and a LIKE search finds them.
 */
public class RecordAudioBeanConvert implements PropertyConverter<List<RecordAudioBean>, String> {
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    @Override
    public List<RecordAudioBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        return gson.fromJson(databaseValue, new TypeToken<List<RecordAudioBean>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<RecordAudioBean> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return gson.toJson(entityProperty);
    }
}
