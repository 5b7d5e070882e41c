package com.tencent.qqlive.downloadproxy.tvkp2pproxy;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.ITVKDownloadFacade;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Stand-in for the native P2P download component of the player SDK's download proxy (Tencent
 * video kit), which can't be had here. Its library is not loaded
 * ({@link com.tencent.qqlive.downloadproxy.tvkhttpproxy.TVKDownloadProxy#isP2PExist()} is false),
 * so the facade it gives out has no native side: native init did not succeed, the version is
 * empty, and every other call does nothing and answers false, 0, or null.
 */
public class TVKDownloadFacade {
    private static final ITVKDownloadFacade INSTANCE = (ITVKDownloadFacade) Proxy.newProxyInstance(
            ITVKDownloadFacade.class.getClassLoader(), new Class<?>[]{ITVKDownloadFacade.class},
            new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    if ("getVersion".equals(method.getName())) {
                        return "";
                    }
                    return noValue(method.getReturnType());
                }
            });

    public static ITVKDownloadFacade instance() {
        return INSTANCE;
    }

    private static Object noValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == int.class) {
            return 0;
        } else if (type == long.class) {
            return 0L;
        }
        return null;
    }
}
