package ad.loader;

import android.content.Context;

import com.dallara.ad.model.AdController;

import java.util.List;

/** Turns an ad-server response into ads. */
public interface ResponseParser {

    List<AdController> parseAds(Context context, String response);
}
