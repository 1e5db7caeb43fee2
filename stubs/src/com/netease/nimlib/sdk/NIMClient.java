package com.netease.nimlib.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.nos.NosService;

/**
 * Stand-in for the NetEase NIM SDK's NIMClient: keeps the arguments of init and hands out the
 * services. The IM cloud is not reachable here, so the services answer locally: AuthService
 * accepts any account that has a token, and NosService is the SDK's own
 * com.netease.nimlib.b.e.f over a local store.
 */
public class NIMClient {
    private static final AuthService AUTH_SERVICE = new Auth();
    private static final NosService NOS_SERVICE = new com.netease.nimlib.b.e.f();

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        com.netease.nimlib.d.c.init(context, info, options);
    }

    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class) {
            return clazz.cast(AUTH_SERVICE);
        }
        if (clazz == NosService.class) {
            return clazz.cast(NOS_SERVICE);
        }
        // This stub serves only these two services, while the SDK hands out its others too.
        throw new IllegalArgumentException("no such service: " + clazz);
    }

    /**
     * Login: an account with a token is logged in at once, and the answer (the LoginInfo, or
     * code 302 for a missing account or token) goes to the future's callback.
     */
    private static final class Auth extends com.netease.nimlib.h.i implements AuthService {
        @Override
        @SuppressWarnings("unchecked")
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            com.netease.nimlib.h.j transaction = b();
            // This stub does no server check, unlike the SDK's login.
            if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
                transaction.a(302).a();
            } else {
                com.netease.nimlib.d.c.setLoginInfo(info);
                transaction.b(info).a();
            }
            return new com.netease.nimlib.h.g<LoginInfo>(info) {
                @Override
                public boolean abort() {
                    // The login is answered at once, so there is nothing left to abort.
                    return false;
                }
            };
        }

        @Override
        public void logout() {
            com.netease.nimlib.d.c.setLoginInfo(null);
        }
    }
}
