/*
 * Streams the body returned for a URL into a local file, blocking the calling thread until the
 * copy ends or fails.
 */
package pl.evririo.soou.me.child.lib.files;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
    /**
     * 1024 * 1024 = 1,048,576 bytes, the size of the single read buffer allocated for each
     * download.
     */
    private static final int MEGABYTE = 1024 * 1024;

    /**
     * Returns false when the connection, an HTTP error or the disk failed, so the file may be
     * partial or empty.
     */
    public static boolean downloadFile(String url, File outputFile) {
        try {
            // Firebase Performance Monitoring wraps the connection so that the request is
            // recorded. A failed cast to HttpURLConnection is caught below like any other failure.
            HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            urlConnection.connect();

            try (InputStream inputStream = urlConnection.getInputStream();
                 FileOutputStream fileOutputStream = new FileOutputStream(outputFile)) {
                byte[] buffer = new byte[MEGABYTE];
                int bufferLength;
                // read returns -1 at the end of the stream, which ends the loop. Each chunk is
                // written using only the bytes actually read.
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, bufferLength);
                }
            } finally {
                // try-with-resources has already closed both streams by the time this runs, and
                // then the connection is released.
                urlConnection.disconnect();
            }
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }
}
