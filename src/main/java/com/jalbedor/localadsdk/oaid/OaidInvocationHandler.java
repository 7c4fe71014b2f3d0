/*
 * Handles calls on a dynamic proxy of the identifier listener interface and forwards the outcome
 * to an OaidListener. Only an OnSupport call whose first argument is true yields an id, read by
 * calling getOAID reflectively on the second argument. Every other call, a false flag and any
 * exception report null.
 */
package com.jalbedor.localadsdk.oaid;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class OaidInvocationHandler implements InvocationHandler {
    private OaidSdkLoader.OaidListener listener;

    public OaidInvocationHandler(OaidSdkLoader.OaidListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null for every method, and each call reports to the listener once.
     */
    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
        try {
            if ("OnSupport".equals(method.getName())) {
                // 此处会根据sdk是否能够支持OAID而回调
                boolean arg = (boolean) objects[0];
                if (arg) {
                    Log.d("OnSupport", "method" + method.getName());
                    Log.d("OnSupport", "arg_1" + objects[0].getClass());
                    Log.d("OnSupport", "arg_2" + objects[1].getClass());
                    // getMethod finds only public methods, so getOAID must be public on the
                    // runtime class of the second argument.
                    Method getOAID = objects[1].getClass().getMethod("getOAID");
                    Log.d("OnSupport", "getOAID" + getOAID.getName());
                    method.setAccessible(true);

                    String oaid = (String) (getOAID.invoke(objects[1]));
                    Log.d("OnSupport", "oaid_" + oaid);
                    listener.OnIdsAvalid(oaid);
                } else {
                    listener.OnIdsAvalid(null);
                }
            } else {
                listener.OnIdsAvalid(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("OnSupport", "error" + e.getMessage());
            listener.OnIdsAvalid(null);
        }
        return null;
    }
}
