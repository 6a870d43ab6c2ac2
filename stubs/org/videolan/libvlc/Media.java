// Stands in for org.videolan.libvlc.Media (libVLC for Android 3.x, whose native player cannot load
// on this machine): a local file or an http(s) URL of WAV or MP3 audio, whose length it reads from
// the audio's headers.
package org.videolan.libvlc;

import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Media {

    private static final int[] MP3_KBPS_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] MP3_KBPS_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[] MP3_RATES_V1 = {44100, 48000, 32000};

    private final Uri uri;

    /**
     * The LibVLC argument is ignored in this stub, whereas libVLC ties each Media to the native
     * instance it is given.
     */
    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    /** Gives up this hold on the media (a player it was set on keeps its own); nothing to free here. */
    public void release() {
    }

    /** Opens the audio and returns its length in ms; blocks, so call it off the main thread. */
    long readLength() throws IOException {
        // Instead of letting libVLC parse the media natively, this stub opens the stream itself:
        // over HttpURLConnection for http and https, and as a plain file for every other scheme,
        // so any other scheme's URI string is taken as a file path.
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            try {
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + uri);
                }
                return readLength(connection.getInputStream(), connection.getContentLength());
            } finally {
                connection.disconnect();
            }
        }
        File file = new File(scheme == null || "file".equals(scheme) ? uri.getPath() : uri.toString());
        try (InputStream in = new FileInputStream(file)) {
            return readLength(in, file.length());
        }
    }

    /** @param size bytes in the stream, or -1 when unknown */
    private static long readLength(InputStream stream, long size) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(stream));
        byte[] b = new byte[12];
        in.readFully(b, 0, 4);
        long offset = 4;
        if (b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F') {
            in.readFully(b, 0, 8);
            offset += 8;
            long byteRate = 0;
            while (true) {
                in.readFully(b, 0, 8);
                offset += 8;
                long chunkSize = le(b, 4, 4);
                if (b[0] == 'f' && b[1] == 'm' && b[2] == 't' && b[3] == ' ') {
                    in.readFully(b, 0, 12);
                    byteRate = le(b, 8, 4);
                    skip(in, chunkSize - 12 + (chunkSize & 1));
                } else if (b[0] == 'd' && b[1] == 'a' && b[2] == 't' && b[3] == 'a') {
                    if (byteRate <= 0) {
                        throw new IOException("WAV without a format chunk");
                    }
                    if (size > 0 && (chunkSize == 0 || chunkSize == 0xFFFFFFFFL || chunkSize > size - offset)) {
                        chunkSize = size - offset;
                    }
                    return chunkSize * 1000 / byteRate;
                } else {
                    skip(in, chunkSize + (chunkSize & 1));
                }
                offset += chunkSize + (chunkSize & 1);
            }
        }
        if (b[0] == 'I' && b[1] == 'D' && b[2] == '3') {
            in.readFully(b, 4, 6);
            long tagSize = (b[6] & 0x7f) << 21 | (b[7] & 0x7f) << 14 | (b[8] & 0x7f) << 7 | (b[9] & 0x7f);
            tagSize += (b[5] & 0x10) != 0 ? 10 : 0;
            skip(in, tagSize);
            offset = 10 + tagSize;
            in.readFully(b, 0, 4);
            offset += 4;
        }
        // MPEG audio layer III frame header
        int version = (b[1] >> 3) & 3;
        int layer = (b[1] >> 1) & 3;
        int bitrateIndex = (b[2] >> 4) & 15;
        int rateIndex = (b[2] >> 2) & 3;
        if ((b[0] & 0xff) != 0xff || (b[1] & 0xe0) != 0xe0 || version == 1 || layer != 1
                || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
            // Anything that is neither WAV nor layer III MPEG audio ends here with an IOException,
            // where libVLC would open most audio and video formats.
            throw new IOException("not WAV or MP3 audio");
        }
        int kbps = version == 3 ? MP3_KBPS_V1[bitrateIndex] : MP3_KBPS_V2[bitrateIndex];
        int sampleRate = MP3_RATES_V1[rateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
        int samplesPerFrame = version == 3 ? 1152 : 576;
        boolean mono = ((b[3] >> 6) & 3) == 3;
        int sideInfo = version == 3 ? (mono ? 17 : 32) : (mono ? 9 : 17);
        long frameStart = offset - 4;
        byte[] frame = new byte[sideInfo + 12];
        int read = 0;
        for (int n; read < frame.length && (n = in.read(frame, read, frame.length - read)) > 0; ) {
            read += n;
        }
        offset += read;
        if (read == frame.length) {
            String tag = new String(frame, sideInfo, 4, "ISO-8859-1");
            if (("Xing".equals(tag) || "Info".equals(tag)) && (frame[sideInfo + 7] & 1) != 0) {
                long frames = be(frame, sideInfo + 8);
                return frames * samplesPerFrame * 1000 / sampleRate;
            }
        }
        if (size < 0) {
            size = offset;
            while (in.read() >= 0) {
                size++;
            }
        }
        return (size - frameStart) * 8 / kbps;
    }

    private static long le(byte[] b, int from, int count) {
        long value = 0;
        for (int i = count - 1; i >= 0; i--) {
            value = value << 8 | (b[from + i] & 0xff);
        }
        return value;
    }

    private static long be(byte[] b, int from) {
        return (b[from] & 0xffL) << 24 | (b[from + 1] & 0xff) << 16 | (b[from + 2] & 0xff) << 8 | (b[from + 3] & 0xff);
    }

    private static void skip(InputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }
}
