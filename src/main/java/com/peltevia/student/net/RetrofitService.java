/*
 * Declares each server call as a Retrofit method that returns an RxJava Observable of BaseBean
 * wrapping the expected data. init creates the proxy, and callers build the JSON RequestBody
 * themselves and subscribe. Retrofit's Observables are cold, so nothing is sent until
 * subscription, and each new subscription sends the request again. Return types decide how
 * Gson-style parsing reads each reply, so changing one changes what every caller receives.
 */
package com.peltevia.student.net;

import android.content.Context;

import com.peltevia.student.R;
import com.peltevia.student.beans.AppraiseBean;
import com.peltevia.student.beans.AttanceBean;
import com.peltevia.student.beans.BannerBean;
import com.peltevia.student.beans.BaseBean;
import com.peltevia.student.beans.CollectionBean;
import com.peltevia.student.beans.CouponBean;
import com.peltevia.student.beans.CourseBean;
import com.peltevia.student.beans.CurriculumScheduleBean;
import com.peltevia.student.beans.FileBean;
import com.peltevia.student.beans.IntegralBean;
import com.peltevia.student.beans.IntegralDetailBean;
import com.peltevia.student.beans.IntegralRankBean;
import com.peltevia.student.beans.IntegralShoppingBean;
import com.peltevia.student.beans.IntegralTotalBean;
import com.peltevia.student.beans.MainListBean;
import com.peltevia.student.beans.Message;
import com.peltevia.student.beans.MyClassBean;
import com.peltevia.student.beans.PayInfoBean;
import com.peltevia.student.beans.PayLogBean;
import com.peltevia.student.beans.QuestionBean;
import com.peltevia.student.beans.SubscribeCourseBean;
import com.peltevia.student.beans.TeacherInfoBean;
import com.peltevia.student.beans.TeacherVideoBean;
import com.peltevia.student.beans.UpdateBean;
import com.peltevia.student.beans.UserBean;
import com.peltevia.student.utils.RetrofitUtils;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The server API. Every call is a POST to the method's own name under the server url (setting
 * server_url), with a JSON body; the uploads send a multipart "file" and the token as query.
 */
public interface RetrofitService {

	/**
	 * The context is read only for the server_url string resource, so an application context works
	 * as well as an activity.
	 */
	static RetrofitService init(Context context) {
		return RetrofitUtils.newInstance(context.getString(R.string.server_url)).create(RetrofitService.class);
	}

	/**
	 * Replies with a plain String payload. login then returns the UserBean that holds the
	 * appToken.
	 */
	@POST("getCode")
	Observable<BaseBean<String>> getCode(@Body RequestBody body);

	@POST("login")
	Observable<BaseBean<UserBean>> login(@Body RequestBody body);

	/**
	 * getUserTotalIntegral parses into IntegralBean while getUserIntegral parses into
	 * IntegralTotalBean. Changing either type changes how its own reply is read.
	 */
	@POST("getUserTotalIntegral")
	Observable<BaseBean<IntegralBean>> getUserTotalIntegral(@Body RequestBody body);

	@POST("logout")
	Observable<BaseBean<String>> logout(@Body RequestBody body);

	/**
	 * Replies with a list even though the app compares a single value with the installed version
	 * code.
	 */
	@POST("checkUpdate")
	Observable<BaseBean<List<UpdateBean>>> checkUpdate(@Body RequestBody body);

	@POST("addChatMessage")
	Observable<BaseBean<String>> addChatMessage(@Body RequestBody body);

	/**
	 * getChatList and getWorkInfoList both parse into the same Message type, so one item shape
	 * covers chat and work entries.
	 */
	@POST("getChatList")
	Observable<BaseBean<List<Message>>> getChatList(@Body RequestBody body);

	@POST("getWorkInfoList")
	Observable<BaseBean<List<Message>>> getWorkInfoList(@Body RequestBody body);

	@POST("getClassList")
	Observable<BaseBean<List<MyClassBean>>> getClassList(@Body RequestBody body);

	/**
	 * Questions are read into QuestionBean. addScore then sends a result and gets a String reply.
	 */
	@POST("getQuestionList")
	Observable<BaseBean<List<QuestionBean>>> getQuestionList(@Body RequestBody body);

	@POST("addScore")
	Observable<BaseBean<String>> addScore(@Body RequestBody body);

	@POST("getAppraiseList")
	Observable<BaseBean<List<AppraiseBean>>> getAppraiseList(@Body RequestBody body);

	@POST("getAttanceList")
	Observable<BaseBean<List<AttanceBean>>> getAttanceList(@Body RequestBody body);

	@POST("getUserIntegral")
	Observable<BaseBean<IntegralTotalBean>> getUserIntegral(@Body RequestBody body);

	@POST("getIntegralDetailList")
	Observable<BaseBean<List<IntegralDetailBean>>> getIntegralDetailList(@Body RequestBody body);

	@POST("getIntegralRankingList")
	Observable<BaseBean<List<IntegralRankBean>>> getIntegralRankingList(@Body RequestBody body);

	/**
	 * The rank comes back as a String, not a number, so callers show or parse it as text.
	 */
	@POST("getUserScoreRank")
	Observable<BaseBean<String>> getUserScoreRank(@Body RequestBody body);

	/**
	 * getGoodsList and getProductHistoryList share IntegralShoppingBean, so goods and purchase
	 * history use one item shape.
	 */
	@POST("getGoodsList")
	Observable<BaseBean<List<IntegralShoppingBean>>> getGoodsList(@Body RequestBody body);

	@POST("buyProduct")
	Observable<BaseBean<String>> buyProduct(@Body RequestBody body);

	@POST("getProductHistoryList")
	Observable<BaseBean<List<IntegralShoppingBean>>> getProductHistoryList(@Body RequestBody body);

	@POST("getBannerList")
	Observable<BaseBean<List<BannerBean>>> getBannerList(@Body RequestBody body);

	@POST("getHomeWorld")
	Observable<BaseBean<List<MainListBean>>> getHomeWorld(@Body RequestBody body);

	@POST("getTeacherInfoList")
	Observable<BaseBean<List<TeacherInfoBean>>> getTeacherInfoList(@Body RequestBody body);

	@POST("getTeacherVideoList")
	Observable<BaseBean<List<TeacherVideoBean>>> getTeacherVideoList(@Body RequestBody body);

	@POST("getCurriculumScheduleList")
	Observable<BaseBean<List<CurriculumScheduleBean>>> getCurriculumScheduleList(@Body RequestBody body);

	/**
	 * SubscribeCourseBean ids are Double. A whole id such as 12 becomes "12.0" if turned into text
	 * with toString before addSubscribe.
	 */
	@POST("getSubscribeCourseList")
	Observable<BaseBean<List<SubscribeCourseBean>>> getSubscribeCourseList(@Body RequestBody body);

	@POST("addSubscribe")
	Observable<BaseBean<String>> addSubscribe(@Body RequestBody body);

	/**
	 * isCollect, addCollect and cancelCollect each reply with a String payload, not a typed
	 * object.
	 */
	@POST("isCollect")
	Observable<BaseBean<String>> isCollect(@Body RequestBody body);

	@POST("addCollect")
	Observable<BaseBean<String>> addCollect(@Body RequestBody body);

	@POST("cancelCollect")
	Observable<BaseBean<String>> cancelCollect(@Body RequestBody body);

	@POST("getCollectionList")
	Observable<BaseBean<List<CollectionBean>>> getCollectionList(@Body RequestBody body);

	@POST("getAllCourse")
	Observable<BaseBean<List<CourseBean>>> getAllCourse(@Body RequestBody body);

	@POST("getCouponList")
	Observable<BaseBean<List<CouponBean>>> getCouponList(@Body RequestBody body);

	/**
	 * Both order calls return the same PayInfoBean shape, so one payment path can take a new order
	 * or a repaid one.
	 */
	@POST("addOrder")
	Observable<BaseBean<PayInfoBean>> addOrder(@Body RequestBody body);

	@POST("repayOrder")
	Observable<BaseBean<PayInfoBean>> repayOrder(@Body RequestBody body);

	/**
	 * Each PayLogBean carries its own course list, so no extra call is made per order.
	 */
	@POST("getMyPayRecordList")
	Observable<BaseBean<List<PayLogBean>>> getMyPayRecordList(@Body RequestBody body);

	@Multipart
	@POST("uploadAvatar")
	Observable<BaseBean<FileBean>> uploadAvatar(@Part MultipartBody.Part file, @Query("token") String token);

	/**
	 * Same shape as uploadAvatar, and only the path differs.
	 */
	@Multipart
	@POST("uploadImg")
	Observable<BaseBean<FileBean>> uploadImg(@Part MultipartBody.Part file, @Query("token") String token);

	/**
	 * Same shape as uploadAvatar, and only the path differs.
	 */
	@Multipart
	@POST("uploadMedia")
	Observable<BaseBean<FileBean>> uploadMedia(@Part MultipartBody.Part file, @Query("token") String token);
}
