// Stand-in for the mediation SDK's load listener (com.dallara.shadow).
package com.dallara.shadow.mediation.api;

import java.util.List;

public interface MediationAdListener<T> {

    void onADLoaded(List<T> materials);

    void onAdRequestFailed(String errorCode, String errorMessage);

    void onToClick(String typeExt);
}
