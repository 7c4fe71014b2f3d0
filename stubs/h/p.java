// Stand-in for Retrofit (obfuscated h.p): a(Class) = create; nested b_2 = Retrofit.Builder, which also adapts the obfuscated Call (h.b_2). Hands on to retrofit2.Retrofit.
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
            // Each call appends a factory for h.b_2 to the shared builder, after any given to
            // a(CallAdapter.Factory), so those are asked first; Retrofit.Builder.build leaves the
            // builder's factories unchanged.
            builder.addCallAdapterFactory(new CallAdapter.Factory() {
                @Override
                public CallAdapter<?, ?> get(final java.lang.reflect.Type returnType, java.lang.annotation.Annotation[] annotations, Retrofit retrofit) {
                    if (getRawType(returnType) != h.b_2.class) {
                        return null;
                    }
                    final java.lang.reflect.Type responseType = getParameterUpperBound(0, (java.lang.reflect.ParameterizedType) returnType);
                    return new CallAdapter<Object, h.b_2<Object>>() {
                        @Override
                        public java.lang.reflect.Type responseType() {
                            return responseType;
                        }

                        @Override
                        public h.b_2<Object> adapt(retrofit2.Call<Object> call) {
                            return new h.b_2<Object>(call);
                        }
                    };
                }
            });
            return new p(builder.build());
        }
    }
}
