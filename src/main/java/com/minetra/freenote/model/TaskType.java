/*
 * Task kinds with int ids; Gson writes and reads them as "0", "1" and "2".
 */
package com.minetra.freenote.model;

import com.google.gson.annotations.SerializedName;

public enum TaskType {
    @SerializedName("0") FREENOTE(0),
    @SerializedName("1") WORK(1),
    @SerializedName("2") TODO(2);

    public final int id;

    TaskType(int id) {
        this.id = id;
    }
}
