// Stand-in for Retrofit's Converter (obfuscated h.e_2); nested a_2 = Converter.Factory, whose responseBodyConverter gets the obfuscated Retrofit (h.p). Hands on to retrofit2.Converter.
package h;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public interface e_2<F, T> {
    T convert(F value) throws IOException;

    abstract class a_2 extends Converter.Factory {
        public e_2<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, p retrofit) {
            return null;
        }

        /**
         * Only response-body converters are bridged; request-body and string converters keep
         * Converter.Factory's null defaults, so none are supplied.
         */
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            final e_2<ResponseBody, ?> converter = responseBodyConverter(type, annotations, new p(retrofit));
            if (converter == null) {
                return null;
            }
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    return converter.convert(value);
                }
            };
        }
    }
}
