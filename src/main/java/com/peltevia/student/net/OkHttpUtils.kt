/*
 * Builds OkHttp request bodies typed as UTF-8 JSON, either from a ready JSON string or from a map
 * that first gets the current user's app token and is then serialized with Gson.
 */
package com.peltevia.student.net

import android.content.Context

import com.google.gson.Gson
import com.peltevia.student.AppContext

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

object OkHttpUtils {

    fun createRequestBody(json: String): RequestBody {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                json)
    }

    fun createRequestBody(map: HashMap<String, Any>, context: Context): RequestBody? {
        // This writes into the caller's map itself, so the map keeps the "token" entry afterwards
        // and any existing "token" value is replaced.
        map.put("token", AppContext.instance.userBean.appToken)
        val gson = Gson()
        val json = gson.toJson(map)
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                json)
    }
}
