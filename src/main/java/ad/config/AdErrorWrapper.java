/*
 * Wraps an AdResult so callbacks can hand it on and read its code.
 */
package ad.config;

import com.dallara.ad.model.AdResult;

public class AdErrorWrapper {
    public AdResult error;

    public int getErrorCode() {
        return error.code;
    }


    public AdErrorWrapper(AdResult result) {
        error = result;
    }

}
