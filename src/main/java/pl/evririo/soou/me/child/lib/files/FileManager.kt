package pl.evririo.soou.me.child.lib.files

import android.content.Context
import android.net.Uri
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import java.io.File
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.BufferedSink
import okio.Okio
import pl.evririo.soou.me.child.lib.di.DaggerNames
import pl.evririo.soou.me.child.network.ApiException
import pl.evririo.soou.me.child.network.DefaultErrorMessages
import pl.evririo.soou.me.child.network.NetworkException

/**
 * Bytes per read; each read emits one progress value.
 */
private const val CHUNK_SIZE = 1024L

/**
 * Provides file downloads for remote accessible resources
 *
 * NOTE: includes some kind of primitive caching (if file is already downloaded just does not dispatch anything)
 */
class FileManager @Inject constructor(
    private val appContext: Context,
    private val defaultErrorMessages: DefaultErrorMessages,
    @Named(DaggerNames.NO_AUTH_HTTP_CLIENT)
    private val okHttpClient: OkHttpClient,
    @Named(DaggerNames.AUTH_HTTP_CLIENT)
    private val authOkHttpClient: OkHttpClient
) {

    /**
     * Dispatches progresses. For 65% arrives 0.65f ;)
     * @param stringUrl - downloadable link, its last path segment is used as the local file name
     * @param useSecureClient - uses the authenticated HTTP client
     */
    fun downloadFile(
        stringUrl: String,
        useSecureClient: Boolean
    ): Flowable<Float> {
        // The call and the copy block the subscribing thread. On error, the partial file is
        // deleted so it is not later taken as cached.
        return Flowable.create<Float>({ emitter ->

            // check if already downloaded. then no need to trigger anything
            if (isFileDownloaded(stringUrl)) {
                // An existing file completes with no progress values at all.
                emitter.onComplete()
                return@create
            }

            // building the URL
            val request = Request.Builder()
                .url(stringUrl)
                .build()

            // Any IOException, including a timeout, is reported as no internet connection.
            val response = try {
                if (useSecureClient) {
                    FirebasePerfOkHttpClient.execute(authOkHttpClient.newCall(request))
                } else {
                    FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request))
                }
            } catch (ex: IOException) {
                emitter.onError(
                    NetworkException(
                        defaultErrorMessages.noInternetConnection
                    )
                )
                return@create
            }

            // Non-2xx responses carry the HTTP code and message in ApiException.
            if (!response.isSuccessful) {
                emitter.onError(
                    ApiException(
                        response.code(),
                        response.message(),
                        defaultErrorMessages.unknownError,
                        null
                    )
                )
                return@create
            }

            // need to check byte values from server and provide proper progress return
            response.body()?.also { body ->

                val sink: BufferedSink = Okio.buffer(
                    Okio.sink(
                        appContext.openFileOutput(
                            getFileName(stringUrl),
                            Context.MODE_PRIVATE
                        )
                    )
                )

                var totalRead = 0L // bytes read
                var bytesRead = 0L // each time reset depending on how much bytes read this time

                while (body.source().read(sink.buffer(), CHUNK_SIZE).also { bytesRead = it } != -1L) {
                    totalRead += bytesRead

                    // return progress relative to total bytes
                    emitter.onNext(100L * totalRead / body.contentLength() / 100F)

                    sink.emit()
                }
                sink.flush()
                sink.close()

                emitter.onComplete()
                return@create
            }

            // Reached only when the response has no body.
            emitter.onError(
                NetworkException(
                    defaultErrorMessages.noInternetConnection
                )
            )

        }, BackpressureStrategy.BUFFER).doOnError { deleteFile(stringUrl) }
    }

    /**
     * When chaining downloads from list of URLs
     * returns an incremented int when emits empty of downloadFile<T> Flowable
     *
     * Ex: for list of 4 URLs
     * result 0, 1, 2, 3, 4
     */
    fun downloadMultipleFiles(
        urls: List<String>,
        useSecureClient: Boolean
    ): Flowable<Int> {
        // blockingGet makes downloads run one after another. Any failure ends the stream and skips
        // the remaining URLs.
        return Flowable
            .fromIterable(urls)
            .map { url -> // map and call downloadFile and once everything downloaded -> return index +1
                downloadFile(url, useSecureClient)
                    .ignoreElements()
                    .toSingle { urls.indexOf(url) + 1 }
                    .blockingGet()
            }
            .startWith(0)
    }

    /**
     * Returns Uri of the downloaded file
     */
    fun getFileUri(url: String): Uri {
        return Uri.parse(getFilePath(url))
    }

    private fun deleteFile(
        url: String
    ) {
        // Deletes only files whose canonical parent is filesDir.
        File(getFilePath(url)).also { file ->
            if (file.exists() && file.canonicalFile.parentFile == appContext.filesDir.canonicalFile) {
                file.delete()
            }
        }
    }

    private fun isFileDownloaded(url: String): Boolean {
        return File(getFilePath(url)).exists()
    }

    private fun getFileName(url: String): String {
        // URLs with the same last segment share one file, so the second counts as already
        // downloaded.
        return Uri.parse(url).lastPathSegment!!
    }

    private fun getFilePath(url: String): String {
        return appContext.filesDir.absolutePath + "/" + getFileName(url)
    }
}
