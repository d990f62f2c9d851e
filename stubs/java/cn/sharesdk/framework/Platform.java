/*
 * Stand-in for the ShareSDK framework's Platform: one sign-in and share service. There is no
 * service here, so each call acts as if the user accepted: the account (an id and a token made
 * from the platform name and the app's package) is stored in PlatformDb and the result reaches
 * the listener on the main thread, as the SDK's would after the user's consent.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final Context context;
    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(Context context, String name) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.name = name;
        this.db = new PlatformDb(this.context, name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isValid() {
        return db.getToken() != null;
    }

    /** Whether to sign in through the platform's own app; both ways end alike here. */
    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in if needed and reports the signed-in user's profile (account null = own). */
    public void showUser(String account) {
        authorizeIfNeeded();
        HashMap<String, Object> user = new HashMap<String, Object>();
        user.put("id", db.getUserId());
        user.put("nickname", db.get("nickname"));
        report(ACTION_USER_INFOR, user);
    }

    /** Shares the given fields (title, text, url, imageUrl ...), signing in first if needed. */
    public void share(HashMap<String, Object> params) {
        authorizeIfNeeded();
        report(ACTION_SHARE, new HashMap<String, Object>(params));
    }

    public void removeAccount() {
        db.removeAccount();
    }

    private void authorizeIfNeeded() {
        if (isValid()) {
            return;
        }
        String userId = UUID.nameUUIDFromBytes((context.getPackageName() + "/" + name).getBytes())
                .toString().replace("-", "").substring(0, 16);
        String token = UUID.nameUUIDFromBytes((userId + "@" + System.currentTimeMillis()).getBytes())
                .toString().replace("-", "");
        db.putAccount(userId, token, name + "_" + userId.substring(0, 6));
    }

    private void report(final int action, final HashMap<String, Object> result) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(Platform.this, action, result);
            }
        });
    }
}
