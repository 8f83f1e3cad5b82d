package com.peltevia.student.net

import android.content.Context

import com.google.gson.Gson
import com.peltevia.student.AppContext

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

object OkHttpUtils {

    /**
     * The string is sent unchanged, so it must already be JSON text.
     */
    fun createRequestBody(route: String): RequestBody {
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                route)
        return body
    }

    fun createRequestBody(map: HashMap<String, Any>, context: Context): RequestBody? {
        // Writes the token into the caller's own map, replacing any "token" entry already there.
        map.put("token", AppContext.instance.userBean.appToken)
        val gson = Gson()
        val route = gson.toJson(map)
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                route)
        return body
    }
}
