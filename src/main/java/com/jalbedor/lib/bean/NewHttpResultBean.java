package com.jalbedor.lib.bean;

import java.util.List;

/**
 * Answer of the ad server's order list (Gson): whether ads are on, whether the close-app ad is on,
 * the daily count control, and per ad type ("FullScreen", "Interstitial", "NewsFeed",
 * "IncentiveVideo") the order of ad networks to try.
 */
public class NewHttpResultBean {
    private int code;
    private String msg;
    private AdResult data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public AdResult getData() {
        return data;
    }

    public void setData(AdResult data) {
        this.data = data;
    }

    public static class AdResult {
        private boolean isopenad;
        private boolean closeAppAdResult;
        private TimesControl timesControl;
        private List<Isoreder> isOreder;

        public boolean getIsopenad() {
            return isopenad;
        }

        public boolean isCloseAppAdResult() {
            return closeAppAdResult;
        }

        public TimesControl getTimesControl() {
            return timesControl;
        }

        public List<Isoreder> getIsOreder() {
            return isOreder;
        }
    }

    public static class TimesControl {
        private boolean updatePrecept;
        private int adNumber;

        public boolean isUpdatePrecept() {
            return updatePrecept;
        }

        public int getAdNumber() {
            return adNumber;
        }
    }

    public static class Isoreder {
        private String adtype;
        private List<IsOrderData> data;

        public String getAdtype() {
            return adtype;
        }

        public List<IsOrderData> getData() {
            return data;
        }
    }

    public static class IsOrderData {
        private int sdktype;

        public int getSdktype() {
            return sdktype;
        }

        public void setSdktype(int sdktype) {
            this.sdktype = sdktype;
        }
    }
}
