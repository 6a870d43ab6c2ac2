/*
 * Reads the StubServer's catalogue through AlbumAudioRequest. It expects two albums, three
 * chapters in the first with the first one free, and two banners.
 */
package com.zenrivo.audiobook.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenrivo.audiobook.ServerTestBase;
import com.zenrivo.audiobook.server.api.bean.AlbumBean;
import com.zenrivo.audiobook.server.api.bean.AudioBean;
import com.zenrivo.audiobook.server.api.bean.BannerInfoBean;

import java.util.List;

import org.junit.Test;

public class AlbumAudioRequestTest extends ServerTestBase {
    @Test
    public void albumsAndTheirChaptersAreListed() {
        Box<List<AlbumBean>> albums = new Box<>();
        new AlbumAudioRequest().loadAlbums(albums);
        assertEquals(2, albums.value.size());
        Box<List<AudioBean>> chapters = new Box<>();
        // Uses the id the server returned for the first album, not a fixed one.
        new AlbumAudioRequest().getAudioList(albums.value.get(0).getId(), chapters);
        assertEquals(3, chapters.value.size());
        assertTrue(chapters.value.get(0).getFree());
    }

    @Test
    public void bannersAreListed() {
        Box<List<BannerInfoBean>> banners = new Box<>();
        new AlbumAudioRequest().loadBanners(banners);
        assertEquals(2, banners.value.size());
        // Banner links come back as strings; the first is "1".
        assertEquals("1", banners.value.get(0).getLink());
    }
}
