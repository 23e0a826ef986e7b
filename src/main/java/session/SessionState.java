/*
 * Singleton over the session_state SharedPreferences file. Each call fetches the file through
 * CommonApplication's app context. Values are written with apply, and numbers read back as 0 when
 * absent.
 */
package session;

import android.content.Context;
import android.content.SharedPreferences;

import cloud.zentetro.common.app.CommonApplication;

/**
 * What the VIP pages remember between runs: whether the plan list was shown and the promotion's
 * deadline and trial days.
 */
public class SessionState {

    private static final SessionState instance = new SessionState();

    public static SessionState getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return CommonApplication.getAppContext().getSharedPreferences("session_state", Context.MODE_PRIVATE);
    }

    public void setTryVipShown(boolean shown) {
        prefs().edit().putBoolean("try_vip_shown", shown).apply();
    }

    public long getPromoteDeadline() {
        // 0 means no deadline has been stored.
        return prefs().getLong("promote_deadline", 0);
    }

    public void setPromoteDeadline(long deadline) {
        prefs().edit().putLong("promote_deadline", deadline).apply();
    }

    public boolean hasPromoteDays(int days) {
        // Compares the stored count with days; with nothing stored the count is 0, so
        // hasPromoteDays(0) is true.
        return prefs().getInt("promote_days", 0) == days;
    }

    public void setPromoteDays(int days) {
        prefs().edit().putInt("promote_days", days).apply();
    }
}
