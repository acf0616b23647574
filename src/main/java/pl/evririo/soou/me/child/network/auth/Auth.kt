/*
 * Declares the Retrofit endpoints for signed-in use. These cover profile and account details, book
 * and recording chapters, nanny activity history, connected devices, monitoring data and a child
 * record, plus a multipart acknowledgement upload. AuthModule builds the implementation on the
 * client that carries the bearer-token interceptor and the token authenticator. Calls whose
 * response body is not used are typed as Response of Unit, and callers check only the status.
 */
package pl.evririo.soou.me.child.network.auth

import io.reactivex.Single
import okhttp3.MultipartBody
import pl.evririo.soou.me.child.network.requests.NannyActivityRequest
import pl.evririo.soou.me.child.network.responses.AccountDetails
import pl.evririo.soou.me.child.network.responses.ActivityHistoryResponse
import pl.evririo.soou.me.child.network.responses.ChaptersAndIllustrations
import pl.evririo.soou.me.child.network.responses.ChildrenItem
import pl.evririo.soou.me.child.network.responses.MonitoringData
import pl.evririo.soou.me.child.network.responses.NetworkConnectedDevicesResponse
import pl.evririo.soou.me.child.network.responses.Profile
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface Auth {

    @GET("sooume/offline/profile")
    fun getProfile(): Single<Response<Profile>>

    @GET("sooume/users/accountDetails")
    fun getAccountDetails(): Single<Response<AccountDetails>>

    @GET("sooume/nanny/activityHistory/{childId}")
    fun getActivityHistory(@Path("childId") childId: Long): Single<Response<ActivityHistoryResponse>>

    @GET("sooume/offline/books/{id}")
    fun getBookChapters(@Path("id") id: Long): Single<Response<ChaptersAndIllustrations>>

    @GET("sooume/offline/recordings/{id}")
    fun getRecordingChapters(@Path("id") id: Long): Single<Response<ChaptersAndIllustrations>>

    /**
     * The activity object is serialized to JSON by the Gson converter that AuthModule installs.
     */
    @POST("sooume/nanny/activityHistory/{childId}")
    fun postNannyActivity(@Path("childId") childId: Long,
                          @Body activity: NannyActivityRequest): Single<Response<Unit>>

    @DELETE("sooume/nanny/activityHistory/{childId}")
    fun deleteActivityHistory(@Path("childId") childId: Long): Single<Response<Unit>>

    @GET("sooume/nanny/connectedDevices/{childId}")
    fun getConnectedDevices(@Path("childId") childId: Long): Single<Response<NetworkConnectedDevicesResponse>>

    /**
     * The child goes in the path and the device in a deviceId query parameter.
     */
    @DELETE("sooume/nanny/connectedDevices/{childId}")
    fun deleteConnectedDevice(@Path("childId") childId: Long, @Query("deviceId") deviceId: String): Single<Response<Unit>>

    @GET("sooume/nanny/{childId}")
    fun getNannyData(@Path("childId") childId: String): Single<Response<MonitoringData>>

    @GET("sooume/nanny/children/{childId}")
    fun getNannyChild(@Path("childId") childId: Long): Single<Response<ChildrenItem>>

    /**
     * Each part is a prebuilt MultipartBody.Part, so the annotation takes no name. Retrofit omits
     * a null bookId or recordingId part from the body.
     */
    @Multipart
    @POST("sooume/offline/sendAcknowledgement")
    fun sendAcknowledgement(
            @Part childId: MultipartBody.Part,
            @Part bookId: MultipartBody.Part?,
            @Part recordingId: MultipartBody.Part?,
            @Part audio: MultipartBody.Part): Single<Response<Unit>>

}
