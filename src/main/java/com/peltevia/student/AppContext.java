package com.peltevia.student;

import android.app.Application;

import com.peltevia.student.beans.UserBean;

/**
 * The application: holds the current user, read from what UserInfoKeeper saved.
 */
public class AppContext extends Application {

    public static AppContext instance;

    private UserBean userBean;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        refreshUserBean();
    }

    /**
     * Never null: without a saved user this is an empty one, whose token is empty.
     */
    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    /**
     * Reads the user back from storage, as after a logout wiped it.
     */
    public void refreshUserBean() {
        userBean = UserInfoKeeper.readUserInfo(this);
    }
}
