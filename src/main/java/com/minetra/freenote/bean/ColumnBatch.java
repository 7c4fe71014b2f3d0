package com.minetra.freenote.bean;

import java.util.List;

/**
 * A user's column list as sent to the server (UserId and the columns, sent as strEntity).
 */
public class ColumnBatch {
    private String UserId;
    private List<Column> strEntity;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public List<Column> getStrEntity() {
        return strEntity;
    }

    public void setStrEntity(List<Column> strEntity) {
        this.strEntity = strEntity;
    }
}
