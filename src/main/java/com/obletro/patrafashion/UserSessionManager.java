package com.obletro.patrafashion;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The signed-in user, kept in SharedPreferences. Both checkouts read the "uid" of a logged-in
 * session as the order's user id.
 */
public class UserSessionManager {

    private static final String PREFER_NAME = "UserSession";
    private static final String IS_USER_LOGIN = "IsUserLoggedIn";
    public static final String KEY_UID = "uid";

    SharedPreferences pref;

    public UserSessionManager(Context context) {
        pref = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
    }

    public void createUserLoginSession(String uid) {
        // apply() writes to disk later but updates the in-memory preferences at once, so a read
        // straight after sees the new uid.
        pref.edit().putBoolean(IS_USER_LOGIN, true).putString(KEY_UID, uid).apply();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        // With no login, the map still holds the uid key, mapped to null.
        user.put(KEY_UID, pref.getString(KEY_UID, null));
        return user;
    }

    public boolean isUserLoggedIn() {
        // False until createUserLoginSession has run; nothing here ever sets it back.
        return pref.getBoolean(IS_USER_LOGIN, false);
    }
}
