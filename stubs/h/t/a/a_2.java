// Stand-in for Retrofit's GsonConverterFactory (obfuscated h.t.a.a_2): a(Gson) = GsonConverterFactory.create(gson).
package h.t.a;

import com.google.gson.Gson;

import retrofit2.converter.gson.GsonConverterFactory;

public final class a_2 {
    private a_2() {
    }

    public static GsonConverterFactory a(Gson gson) {
        return GsonConverterFactory.create(gson);
    }
}
