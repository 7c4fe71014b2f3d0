package com.jalbedor.localadsdk.model.placeholder;

/** One show or click of a house ad, as the tracker gets it (the fields of the event-log query). */
public class AdStub {
    public String pkg;
    public String ts;
    public String appName;
    public String vCode;
    public String vName;
    public String brand;
    public String deviceId;
    public String eventType;
    public String localAdType;
}
