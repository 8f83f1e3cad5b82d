/*
 * Stores the signed-in user's profile as one Gson-serialised UserBean JSON string, under a single
 * key in a private SharedPreferences file. writeUserInfo replaces the whole string.
 * updateUserScore and writeAvatar read the stored bean, change one field and write it all back. A
 * later writeUserInfo therefore overwrites their edits. Each write uses commit, so it finishes on
 * the calling thread before the method returns.
 */
package com.peltevia.student

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.peltevia.student.beans.UserBean

object UserInfoKeeper {
    private var PREFERENCES_NAME =
            "peltevia_userInfo"
    private var INFO = "info"
    private  const val APP_TOKEN = "appToken"
    private  const val USER_NAME = "userName"
    private  const val AVATAR = "imgUrl"
    private  const val TELPHONE = "telphone"
    private  const val DEPARTMENT_NAME = "departmentName"
    private  const val DEPARTMENT_ID = "departmentId"
    fun  writeUserInfo(context: Context?, info: UserBean?)
    {
        // A null context or bean makes the call do nothing, and the stored profile stays as it
        // was.
        if (context == null || info == null) return
        var preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        var editor = preferences.edit()
        var gson = Gson()
        var userInfo = gson.toJson(info)
        editor.putString(INFO,userInfo)
        editor.commit()
    }

    fun updateUserScore(context: Context,score: Int)
    {
        var preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        var editor = preferences.edit()
        var gson = Gson()
        var userInfo = preferences.getString(INFO, "")
        // With nothing stored, the default "" makes Gson return null, so a fresh bean is used and
        // only the score gets a value.
        var  info = gson.fromJson(userInfo, UserBean::class.java)
        if(info==null){
            info = UserBean()
        }
        info.score = score
        val j_string = gson.toJson(info) //userBean to json string
        editor.putString(INFO, j_string)
        editor.commit()
    }

    fun writeAvatar(context: Context, avatarUrl :String?)
    {
        // A null URL leaves the stored profile untouched.
        if(avatarUrl==null)return
        var preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        var editor = preferences.edit()
        var gson = Gson()
        var userInfo = preferences.getString(INFO, "")
        var  info = gson.fromJson(userInfo, UserBean::class.java)
        if(info==null){
            info = UserBean()
        }
        info.imgUrl = avatarUrl
        val j_string = gson.toJson(info) //userBean to json string
        editor.putString(INFO, j_string)
        editor.commit()
    }

    @JvmStatic
    fun readUserInfo(context: Context?):UserBean?
    {

        if(context == null)return null
        var preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        var userInfo = preferences.getString(INFO, "")
        var gson = Gson()
        var  info = gson.fromJson(userInfo, UserBean::class.java)
        // For a non-null context this never returns null; callers get an empty UserBean when no
        // profile is saved.
        if(info==null){
            info = UserBean()
        }
        return info
    }

    @JvmStatic
    fun clearInfo(context: Context?)
    {
        if(context==null)return
        var preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        var editor = preferences.edit()
        // clear wipes every key in this preferences file, not just INFO.
        editor.clear()
        editor.commit()
    }
}
