/*
 * Model of the ad server reply, returned by AdUtils.parseAdResponse and turned back into JSON with
 * Gson in AdManager.downloadAssets.
 */
package com.jalbedor.localadsdk.model.ads;

import java.io.Serializable;
import java.util.List;

public class AdResponse implements Serializable {

    private static final long serialVersionUID = 5033136277234092848L;

    /**
     * Null when the reply has no ads; callers check for both null and an empty list.
     */
    private List<AdItem> ads;

    public List<AdItem> getAds() {
        return ads;
    }

    public void setAds(List<AdItem> ads) {
        this.ads = ads;
    }

    /**
     * src and link start as remote or placeholder values and are overwritten with download results
     * by AdManager.downloadAssets. When action is 2, handleClick treats link as an installable
     * package file.
     */
    public static class AdItem {
        /**
         * A string code: showAds renders "5" as splash, "2" as interstitial and "4" as feed.
         */
        private String type;
        private String src;
        private String link;
        private int action;
        private String title;
        private String desc;

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getLink() {
            return link;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getSrc() {
            return src;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }
    }
}
