/*
 * Starts the identifier SDK through reflection, so there is no compile-time dependency on it; if
 * its classes are absent, the lookup throws and onUnsupported is reported. The OAID itself arrives
 * separately, through the OaidListener given to the constructor, via an OaidInvocationHandler
 * proxy. OaidCallback only reports the result of InitSdk.
 */
package com.jalbedor.localadsdk.oaid;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaidSdkLoader {

    private OaidListener handler;

    public OaidSdkLoader(OaidListener listener) {
        handler = listener;
    }


    public void loadOaid(Context context, OaidCallback callback) {

        try {
            Class<?> idSupplierCls = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            // InitSdk is invoked on a fresh instance made with the no-argument constructor.
            Object idSupplierClsObj = idSupplierCls.newInstance();
            Method intiSdk = idSupplierCls.getMethod("InitSdk", Context.class, boolean.class, Class.forName("com.bun.supplier.IIdentifierListener"));

            /**
             * IIdentifierListener回调接口用于让厂商返回oaid数据
             */
            OaidInvocationHandler oaidInvocationHandler = new OaidInvocationHandler(handler);
            Object IdentifierListener = Proxy.newProxyInstance(oaidInvocationHandler.getClass().getClassLoader(),
                    new Class[]{Class.forName("com.bun.supplier.IIdentifierListener")}, oaidInvocationHandler
            );
            int result = (int) intiSdk.invoke(idSupplierClsObj, context, true, IdentifierListener);
            // The four listed codes report onUnsupported, 1008614 only logs and fires neither
            // callback, and any other value reports onSupported.
            switch (result) {
                case 1008611:
                case 1008612:
                case 1008613:
                case 1008615: {
                    Log.d(this.getClass().getSimpleName(), "return value: " + result);
                    callback.onUnsupported();
                    break;
                }
                case 1008614: {
                    Log.d(this.getClass().getSimpleName(), "return value: " + result);
                    break;
                }
                default:
                    callback.onSupported();
                    break;
            }
        } catch (Exception e) {
            // Covers a missing class, a failed invocation and a result that is not an int.
            callback.onUnsupported();
        }

    }


    public interface OaidCallback {
        void onSupported();

        void onUnsupported();
    }


    public interface OaidListener {
        void OnIdsAvalid(@NonNull String ids);
    }
}
