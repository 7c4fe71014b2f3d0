// Stand-in for Retrofit's RxJava2CallAdapterFactory (obfuscated h.s.a.h_2): a() = create(). Besides the io.reactivex types it adapts the app's AsyncSource<T> (through RxJava 2's Observable adapter) and PendingCall<T> (a wrapped retrofit2.Call).
package h.s.a;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

import async.core.AsyncSource;
import call.PendingCall;
import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class h_2 extends CallAdapter.Factory {
    private final RxJava2CallAdapterFactory rxFactory = RxJava2CallAdapterFactory.create();

    private h_2() {
    }

    public static h_2 a() {
        return new h_2();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = getRawType(returnType);
        // AsyncSource<T> asks RxJava2CallAdapterFactory for Observable<T> and wraps its result, so
        // Observable's rules, such as Response and Result arguments, apply.
        if (rawType == AsyncSource.class) {
            if (!(returnType instanceof ParameterizedType)) {
                throw new IllegalStateException("AsyncSource return type must be parameterized as AsyncSource<Foo>");
            }
            Type observableType = new ObservableType(getParameterUpperBound(0, (ParameterizedType) returnType));
            @SuppressWarnings("unchecked")
            final CallAdapter<Object, Object> delegate =
                    (CallAdapter<Object, Object>) rxFactory.get(observableType, annotations, retrofit);
            return new CallAdapter<Object, AsyncSource<Object>>() {
                @Override
                public Type responseType() {
                    return delegate.responseType();
                }

                @SuppressWarnings("unchecked")
                @Override
                public AsyncSource<Object> adapt(Call<Object> call) {
                    return new AsyncSource<>((Observable<Object>) delegate.adapt(call));
                }
            };
        }
        if (rawType == PendingCall.class) {
            if (!(returnType instanceof ParameterizedType)) {
                throw new IllegalStateException("PendingCall return type must be parameterized as PendingCall<Foo>");
            }
            // PendingCall<T> takes T itself as the body type, so Response or Result arguments are
            // not unwrapped.
            final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, PendingCall<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public PendingCall<Object> adapt(Call<Object> call) {
                    return new PendingCall<>(call);
                }
            };
        }
        // Anything else goes to RxJava2CallAdapterFactory, which returns null for non-Rx types so
        // Retrofit tries its next factory.
        return rxFactory.get(returnType, annotations, retrofit);
    }

    /** Observable&lt;T&gt;, the type RxJava2CallAdapterFactory is asked to adapt for AsyncSource&lt;T&gt;. */
    private static final class ObservableType implements ParameterizedType {
        private final Type[] arguments;

        ObservableType(Type argument) {
            this.arguments = new Type[]{argument};
        }

        @Override
        public Type[] getActualTypeArguments() {
            return arguments.clone();
        }

        @Override
        public Type getRawType() {
            return Observable.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof ParameterizedType
                    && Observable.class.equals(((ParameterizedType) other).getRawType())
                    && ((ParameterizedType) other).getOwnerType() == null
                    && Arrays.equals(arguments, ((ParameterizedType) other).getActualTypeArguments());
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(arguments) ^ Observable.class.hashCode();
        }

        @Override
        public String toString() {
            return Observable.class.getName() + "<" + arguments[0].getTypeName() + ">";
        }
    }
}
