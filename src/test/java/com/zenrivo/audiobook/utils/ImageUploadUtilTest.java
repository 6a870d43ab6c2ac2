/*
 * Uploads a small file through ImageUploadUtil after logging in and setting up OSS, then downloads
 * it by its signed play URL and compares the bytes with what was written. A second upload, of a
 * name without an extension through the progress path, only has to yield a key.
 */
package com.zenrivo.audiobook.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

import com.zenrivo.audiobook.MyApplication;
import com.zenrivo.audiobook.ServerTestBase;
import com.zenrivo.audiobook.oss.PlayUrlProvider;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Test;

public class ImageUploadUtilTest extends ServerTestBase {
    @Test
    public void uploadedFileIsServedBackAtItsPlayUrl() throws Exception {
        login("alice");
        // OSS is set up after login, before any upload.
        MyApplication.initOss();
        byte[] bytes = "not really a picture".getBytes("UTF-8");
        File file = File.createTempFile("avatar", ".jpg");
        Files.write(file.toPath(), bytes);
        Upload upload = new Upload();
        new ImageUploadUtil().uploadImage(file.getPath(), upload);
        // The URL is signed for 3600 * 1000 ms, one hour, long enough for the download below.
        String url = PlayUrlProvider.getInstance().getPlayUrl(MyApplication.ossBucket, upload.key(), 3600 * 1000L);
        assertArrayEquals(bytes, new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes());

        File bare = File.createTempFile("recording", ""); // a name with no extension uploads too
        Files.write(bare.toPath(), bytes);
        Upload audio = new Upload();
        // A null progress listener is accepted; the upload must still give a key.
        new ImageUploadUtil().uploadImageWithProgress(bare.getPath(), audio, null);
        assertNotNull(audio.key());
    }
}
