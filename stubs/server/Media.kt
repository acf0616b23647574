// Stands in for the app's backend (REST API, file hosting, nanny signaling), which can't be had
// here: the audio and image files it hosts, made in code.
package stubserver

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.imageio.ImageIO
import kotlin.math.PI
import kotlin.math.sin

internal object Media {

    /** A sine tone of this length: WAV, 8 kHz mono 16-bit. */
    fun wav(millis: Long, hertz: Int): ByteArray {
        val samples = (8 * millis).toInt()
        val wav = ByteBuffer.allocate(44 + 2 * samples).order(ByteOrder.LITTLE_ENDIAN)
        wav.put("RIFF".toByteArray()).putInt(36 + 2 * samples).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(2 * samples)
        for (i in 0 until samples) wav.putShort((8000 * sin(2 * PI * hertz * i / 8000)).toInt().toShort())
        return wav.array()
    }

    /** A 16x16 PNG of one colour. */
    fun png(rgb: Int): ByteArray {
        val image = BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 16) for (y in 0 until 16) image.setRGB(x, y, rgb)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}
