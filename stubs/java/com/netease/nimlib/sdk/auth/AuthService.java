// Stand-in for the NetEase IM SDK's login service, not the real service.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.RequestCallback;

public interface AuthService {
    /** Succeeds for a non-empty account and token (then the local account), fails with 302 otherwise. */
    LoginCall login(LoginInfo info);

    interface LoginCall {
        void setCallback(RequestCallback<LoginInfo> callback);
    }
}
