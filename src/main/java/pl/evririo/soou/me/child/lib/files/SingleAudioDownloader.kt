package pl.evririo.soou.me.child.lib.files

import android.os.AsyncTask
import android.os.Environment
import java.io.File
import java.io.IOException

/**
 * This is playable audio download manager -> allows to download one file at once
 */
class SingleAudioDownloader {

    fun download(
        url: String,
        filename: String,
        callback: (File) -> Unit
    ) {
        AsyncTask.execute {
            // Files go to a SoouMe folder in external storage, not private app storage.
            val filePath = Environment.getExternalStorageDirectory().toString()
            val soouDir = File(filePath, "SoouMe")
            if (!soouDir.exists()) {
                soouDir.mkdirs()
            }
            val file = File(soouDir, filename)
            // Names that escape SoouMe return silently, and callback is never invoked.
            if (!file.canonicalPath.startsWith(soouDir.canonicalPath + File.separator)) {
                return@execute
            }
            if (file.isDirectory) {
                file.delete()
            }
            try {
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // Invoked on the background thread, and only when the download succeeded.
            if (FileDownloader.downloadFile(url, file)) {
                callback.invoke(file)
            }
        }

    }
}
