/*
 * Lazily created singleton that keeps the current User both in memory and in ACache, while sid,
 * key and mobile live only in ACache and are read on every call.
 */
package com.mivobex.bean.user;

import android.text.TextUtils;

import com.mivobex.fitcess.Constants;
import com.mivobex.fitcess.MyApp;
import com.mivobex.utils.ACache;

/**
 * 登录管理
 * <p>
 * sid  key  用户信息等用ACache存储
 */

public class UserManager {

    private static UserManager userManager;
    private User user;

    public static final String SID = "sid";
    public static final String KEY = "key";


    public static final String MOBILE = "mobile";

    /**
     * Restores the saved user; if nothing under USER_INFO is a User, user stays null.
     */
    private UserManager() {
        Object obj = ACache.get(MyApp.getAppContext()).getAsObject(Constants.USER_INFO);
        if(obj instanceof User){
            this.user = (User) obj;
        }
    }

    public static synchronized UserManager getInstance() {
        if (userManager == null) {
            userManager = new UserManager();
        }
        return userManager;
    }

    public void setUser(User user) {
        this.user = user;
        ACache.get(MyApp.getAppContext()).put(Constants.USER_INFO, user);
    }

    /**
     * Never returns null: with no saved user it creates an empty User, which is not written to
     * ACache.
     */
    public User getUser() {
        if (user == null) {
            user = new User();
        }
        return user;
    }



    /**
     * Logged in only when sid and key are both non-empty; mobile is not checked.
     */
    public boolean isLogin() {
        String sid = getLoginInfo().getAsString(SID);
        String key = getLoginInfo().getAsString(KEY);

        return !TextUtils.isEmpty(sid) && !TextUtils.isEmpty(key);
    }

    public void login(String sid, String key, String mobile) {
        getLoginInfo().put(SID, sid);
        getLoginInfo().put(KEY, key);
        getLoginInfo().put(MOBILE, mobile);
    }

    /**
     * Clears the same ACache that also holds USER_INFO; the in-memory user field is not reset.
     */
    public void logout() {
        getLoginInfo().clear();
    }



    public String getSid() {
        return getLoginInfo().getAsString(SID);
    }

    public String getKey() {
        return getLoginInfo().getAsString(KEY);
    }

    public String getMobile() {
        return getLoginInfo().getAsString(MOBILE);
    }

    private ACache getLoginInfo(){
        return ACache.get(MyApp.getAppContext());
    }

}
