/*
 * A MediationAdListener with empty behaviour: onLoad always returns false, and onError ignores the
 * error it receives.
 */
package app.ad.loader;

import com.sylavex.cooperativestorelib.main.interfaces.LoadMaterialError;
import com.sylavex.cooperativestorelib.main.interfaces.MediationAdListener;

public class NoOpAdListener implements MediationAdListener {
    @Override
    public boolean onLoad(Object adSpread) {
        return false;
    }
    
    @Override
    public void onError(LoadMaterialError loadMaterialError) {}
}
