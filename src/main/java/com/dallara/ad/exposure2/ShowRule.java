package com.dallara.ad.exposure2;

import java.io.Serializable;

/** When an ad of a slot may be shown: interval range (seconds) and show probability (0-100). */
public class ShowRule implements Serializable {

    public int minInterval;
    public int maxInterval;
    public int probability;

    public ShowRule copy() {
        ShowRule rule = new ShowRule();
        rule.minInterval = minInterval;
        rule.maxInterval = maxInterval;
        rule.probability = probability;
        return rule;
    }
}
