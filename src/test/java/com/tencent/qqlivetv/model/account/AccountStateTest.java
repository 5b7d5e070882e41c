/*
 * Drives AccountProxy, AccountManager and AccountDbHelper against the app's account table. Each
 * test saves an AccountInfo built by account() and checks the login flags, the token, the cookie
 * or the stored row. The first three tests log out at the end, so the next test starts with no
 * stored account. The last test writes a logged-out row straight through AccountDbHelper.
 */
package com.tencent.qqlivetv.model.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.lanvenex.utils.LocalContentServer;
import com.lanvenex.video.AppTestRunner;
import com.tencent.qqlivetv.model.account.db.AccountDbHelper;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.provider.contract.AccountInfoTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/**
 * The login state: a saved account is kept in the database and makes the app logged in; logout,
 * or a stored account that is logged out, leaves none.
 */
@RunWith(AppTestRunner.class)
public class AccountStateTest {

    /**
     * Builds an account marked logged in, with a token made from the open id: for "user4" it is
     * "token-user4", the value the refresh test looks for in the cookie. Only the expired flag
     * varies between callers.
     */
    private static AccountInfo account(String openId, boolean expired) {
        AccountInfo info = new AccountInfo();
        info.open_id = openId;
        info.access_token = "token-" + openId;
        info.nick = "昵称";
        info.kt_login = "wx";
        info.is_login = true;
        info.is_expired = expired;
        return info;
    }

    @Test
    public void loginIsStoredAndLogoutClearsIt() {
        AccountProxy.saveAccount(account("user1", false), false);
        assertTrue(AccountProxy.isLoginNotExpired());
        assertEquals("wx", AccountProxy.getKtLogin());
        assertEquals("user1", AccountDbHelper.queryAccount().open_id);

        AccountProxy.logout();
        assertFalse(AccountProxy.isLogin());
        assertNull(AccountDbHelper.queryAccount());
    }

    @Test
    public void expiredLoginIsLoggedInButNotUsable() {
        AccountProxy.saveAccount(account("user2", true), false);
        assertTrue(AccountProxy.isLogin());
        assertTrue(AccountProxy.isExpired());
        assertFalse(AccountProxy.isLoginNotExpired());
        assertEquals("", AccountManager.getInstance().getAccessToken());
        AccountProxy.logout();
    }

    @Test
    public void refreshOfAnExpiredAccountKeepsItsTokensOutOfTheCookie() throws Exception {
        LocalContentServer.pointAppAtIt();
        AccountProxy.saveAccount(account("user4", false), false);
        AccountManager manager = AccountManager.getInstance();
        // Marks the login expired through the manager's check with the code -21. The private
        // authRefresh is then called by reflection, so the test need not wait for a pending retry
        // to run it.
        manager.checkLoginExpired(-21);
        // A failure retry that was already pending runs the refresh.
        Method authRefresh = AccountManager.class.getDeclaredMethod("authRefresh");
        authRefresh.setAccessible(true);
        authRefresh.invoke(manager);
        // The refreshed common cookie must not carry the saved token, here "token-user4".
        assertFalse(manager.getCommonCookie().contains("token-user4"));
        AccountProxy.logout();
    }

    @Test
    public void loggedOutRowIsDroppedOnRead() {
        AccountInfo out = account("user3", false);
        out.is_login = false;
        // Written through the helper rather than AccountProxy, so the row is stored with is_login
        // false. queryAccount must then return null and also delete the row, which the raw
        // provider count checks.
        AccountDbHelper.saveAccount(out, null);
        assertNull(AccountDbHelper.queryAccount());
        try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver()
                .query(AccountInfoTable.AccountInfoColumns.contentUri, null, null, null, null)) {
            assertEquals("the row is deleted, not only skipped", 0, rows.getCount());
        }
    }
}
