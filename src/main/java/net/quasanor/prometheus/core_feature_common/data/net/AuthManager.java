package net.quasanor.prometheus.core_feature_common.data.net;

import io.reactivex.Single;

/**
 * Gives the network layers the session token and the language, and is told when the server
 * rejects the session (2, -2140) or reports an expired token (39).
 */
public interface AuthManager {

    Single<String> getCredential();

    String getLanguage();

    /**
     * Renews the token with the saved credentials; emits once the new token is in place.
     */
    Single<Boolean> tokenTimeoutError();

    void tokenAuthError(int code);
}
