// Stand-in for Retrofit (obfuscated h.p): a(Class) = create; nested b_2 = Retrofit.Builder. Hands on to retrofit2.Retrofit.
package h;

import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class p {
    private final Retrofit retrofit;

    public p(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public <T> T a(Class<T> service) {
        return retrofit.create(service);
    }

    public static final class b_2 {
        private final Retrofit.Builder builder = new Retrofit.Builder();

        public b_2() {
        }

        public b_2 a(OkHttpClient client) {
            builder.client(client);
            return this;
        }

        public b_2 a(Converter.Factory factory) {
            builder.addConverterFactory(factory);
            return this;
        }

        public b_2 a(CallAdapter.Factory factory) {
            builder.addCallAdapterFactory(factory);
            return this;
        }

        public b_2 a(String baseUrl) {
            builder.baseUrl(baseUrl);
            return this;
        }

        public p a() {
            return new p(builder.build());
        }
    }
}
