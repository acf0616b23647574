/*
 * Downloads a list of (id, url, local name) triples one by one on an AsyncTask background thread,
 * storing each file in the app's files directory. Entries whose name resolves outside that
 * directory are skipped. The others are reported through progressCallback and passed with their
 * absolute path to endingCallback, and both callbacks run on that background thread.
 */
package pl.evririo.soou.me.child.lib.files

import android.content.Context
import android.os.AsyncTask
import java.io.File
import java.io.IOException

/**
 * This is playable audio download manager -> allows download multiple files at once on demand
 */
class MultipleAudioDownloader(
    val context: Context
) {

    fun download(
        data: List<Triple<Long, String, String>>,
        progressCallback: (Int) -> Unit,
        endingCallback: (List<Triple<Long, String, String>>) -> Unit
    ) {
        AsyncTask.execute {
            val result = arrayListOf<Triple<Long, String, String>>()
            progressCallback(0)
            data.forEach { (id, cloudUrl, nameLocal) ->
                val file = File(context.filesDir, nameLocal)
                if (!isInsideDirectory(context.filesDir, file)) {
                    return@forEach
                }
                if (file.isDirectory) {
                    file.delete()
                }
                try {
                    file.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                FileDownloader.downloadFile(cloudUrl, file)
                result.add(Triple(id, cloudUrl, file.absolutePath))
                // Reports the index of the first equal triple, so three entries give calls 0, 0,
                // 1, 2, and a duplicate entry repeats an earlier index.
                progressCallback(data.indexOf(Triple(id, cloudUrl, nameLocal)))
            }
            endingCallback(result)
        }
    }

    private fun isInsideDirectory(directory: File, file: File): Boolean {
        val basePath = directory.canonicalPath + File.separator
        return file.canonicalPath.startsWith(basePath)
    }
}
