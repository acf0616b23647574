/*
 * Wraps the Auth endpoint interface in Rx Single calls for profile, account, book and recording
 * chapters, nanny monitoring, activity history and connected devices. Each method forwards its
 * arguments to the matching Auth call. It then composes the result with BaseService's
 * unpackResponseAndHandleErrors, so callers get the body type, or Unit for the post and delete
 * calls. Only sendAcknowledgement builds its own request, as multipart form parts.
 */
package pl.evririo.soou.me.child.network.auth

import com.google.gson.Gson
import io.reactivex.Single
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import pl.evririo.soou.me.child.app.OAuth2TokenStorage
import pl.evririo.soou.me.child.network.BaseService
import pl.evririo.soou.me.child.network.DefaultErrorMessages
import pl.evririo.soou.me.child.network.requests.NannyActivityRequest
import pl.evririo.soou.me.child.network.responses.AccountDetails
import pl.evririo.soou.me.child.network.responses.ActivityHistoryResponse
import pl.evririo.soou.me.child.network.responses.ChaptersAndIllustrations
import pl.evririo.soou.me.child.network.responses.ChildrenItem
import pl.evririo.soou.me.child.network.responses.MonitoringData
import pl.evririo.soou.me.child.network.responses.NetworkConnectedDevicesResponse
import pl.evririo.soou.me.child.network.responses.Profile

/**
 * Gson and DefaultErrorMessages go straight to BaseService, whose transformer every method below
 * applies.
 */
class AuthService @Inject constructor(
    private val auth: Auth,
    gson: Gson,
    private val oAuth2TokenStorage: OAuth2TokenStorage,
    defaultErrorMessages: DefaultErrorMessages
) : BaseService(gson, defaultErrorMessages) {

    fun getProfile(): Single<Profile> = auth.getProfile()
        .compose(unpackResponseAndHandleErrors())

    /**
     * bookId and recordingId may be null, but their parts are still sent, with empty values.
     */
    fun sendAcknowledgement(
        childId: Long,
        bookId: Long?,
        recordingId: Long?,
        audio: String
    ): Single<Unit> {
        val audioFile = File(audio)
        val childIdNetwork = MultipartBody.Part.createFormData("childId", childId.toString())
        // toString on a null Long gives "null", which the case-insensitive replace turns into an
        // empty string; e.g. bookId 42 is sent as "42", null as "".
        val bookIdNetwork = MultipartBody.Part.createFormData("bookId", bookId.toString().replace("null", "", true))
        val recordingIdNetwork = MultipartBody.Part.createFormData("recordingId", recordingId.toString().replace("null", "", true))
        // The upload is named from the current epoch milliseconds plus .m4a, whatever the source
        // file is called; OkHttp reads the file when it writes the body, so the path must still
        // exist then.
        val audioNetwork = MultipartBody.Part.createFormData("audio", "${System.currentTimeMillis()}.m4a",
            RequestBody.create(MediaType.parse("form-data"), audioFile))
        return auth.sendAcknowledgement(childIdNetwork, bookIdNetwork, recordingIdNetwork, audioNetwork)
            .compose(unpackResponseAndHandleErrors())
    }

    fun getBookChapters(id: Long): Single<ChaptersAndIllustrations> = auth.getBookChapters(id)
        .compose(unpackResponseAndHandleErrors())

    fun getRecordingChapters(id: Long): Single<ChaptersAndIllustrations> = auth.getRecordingChapters(id)
        .compose(unpackResponseAndHandleErrors())

    fun getAccountDetails(): Single<AccountDetails> = auth.getAccountDetails()
        .compose(unpackResponseAndHandleErrors())

    /**
     * Unlike the other child-scoped calls, this one takes the child id as a String.
     */
    fun getNannyData(childId: String): Single<MonitoringData> = auth.getNannyData(childId)
        .compose(unpackResponseAndHandleErrors())

    fun getActivityHistory(childId: Long): Single<ActivityHistoryResponse> = auth.getActivityHistory(childId)
        .compose(unpackResponseAndHandleErrors())

    fun postNannyActivity(childId: Long, activity: NannyActivityRequest): Single<Unit> = auth.postNannyActivity(childId, activity)
        .compose(unpackResponseAndHandleErrors())

    fun deleteActivityHistory(childId: Long): Single<Unit> = auth.deleteActivityHistory(childId)
        .compose(unpackResponseAndHandleErrors())

    fun getConnectedDevices(childId: Long): Single<NetworkConnectedDevicesResponse> = auth.getConnectedDevices(childId)
        .compose(unpackResponseAndHandleErrors())

    fun deleteConnectedDevice(childId: Long, deviceId: String): Single<Unit> = auth.deleteConnectedDevice(childId, deviceId)
        .compose(unpackResponseAndHandleErrors())

    /**
     * Routes to Auth.getNannyChild, not to a call named like this method.
     */
    fun getChildData(childId: Long): Single<ChildrenItem> = auth.getNannyChild(childId)
            .compose(unpackResponseAndHandleErrors())
}
