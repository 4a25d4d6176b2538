package core.kit.app.session;

import com.fenbetra.client.base.api.PreferenceKeys;

import app.util.ArrayUtils;
import app.util.BaseApplication;
import app.util.CacheManager;

/**
 * The user's login session, as the login leaves it: the access token kept in the cache.
 */
public class SessionManager {
    private static final SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    public Session getSession() {
        return new Session(CacheManager.get(BaseApplication.getBaseInstance()).getString(PreferenceKeys.MainKeys.accessToken));
    }

    public static class Session {
        private final String accessToken;

        Session(String accessToken) {
            this.accessToken = accessToken;
        }

        /** True while a login has left its access token. */
        public boolean isValid() {
            return !ArrayUtils.isEmpty(accessToken);
        }
    }
}
