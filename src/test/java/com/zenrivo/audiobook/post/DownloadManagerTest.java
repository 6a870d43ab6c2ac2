/*
 * Exercises DownloadManager's database-backed records: played progress, purchases, the downloaded
 * list with its albums and order, and banners. Calling DbCore.init again partway through a test
 * reopens the session, so the reads after it come from stored rows. Each test calls dm.init first.
 */
package com.zenrivo.audiobook.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.zenrivo.audiobook.MyApplication;
import com.zenrivo.audiobook.bean.LocalBannerBean;
import com.zenrivo.audiobook.greendaoutils.DbCore;
import com.zenrivo.audiobook.server.api.bean.AlbumBean;
import com.zenrivo.audiobook.server.api.bean.AudioBean;
import com.zenrivo.audiobook.server.api.bean.BannerInfoBean;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private final DownloadManager dm = DownloadManager.getInstance();

    @Before
    public void open() {
        // Runs before every test, on the one shared DownloadManager instance.
        dm.init();
    }

    @Test
    public void progressAndPurchaseSurviveReopen() {
        dm.savePlayedProgress(5L, 40.0);
        dm.markPurchased(7L);
        DbCore.init(MyApplication.getContext());
        // The progress saved for lesson 5 is read back through the reopened session, exact to the
        // value.
        assertEquals(40.0, dm.getPlayedLessons().get(5L).getPlayedProgress(), 0);
        assertNotNull(DbCore.getDaoSession().getPurchasedCourseIdsBeanDao().load(7L));
    }

    @Test
    public void downloadsAreListedSwappedAndDeleted() {
        AlbumBean album = new AlbumBean();
        album.setId(9L);
        // recordDownload is given only a chapter id and takes the album and chapter details from
        // PlayerState, so the current album and play list are set first.
        PlayerState.INSTANCE.setCurrentAlbum(album);
        PlayerState.INSTANCE.setPlayList(Arrays.asList(audio(1L), audio(2L)));
        dm.recordDownload(1L);
        dm.recordDownload(2L);
        assertEquals(Arrays.asList(1L, 2L), ids(dm.getDownloadedList()));
        assertEquals(9L, (long) dm.getDownloadedAlbums().get(0).getId());
        // Swapping 2 with 1 turns the stored order [1, 2] into [2, 1].
        dm.swapAudios(2L, 1L);
        assertEquals(Arrays.asList(2L, 1L), ids(dm.getDownloadedList()));
        dm.deleteByAudioId(2L);
        dm.deleteByAudioId(1L);
        // Summing both sizes checks that deleting an album's last chapter also drops the album
        // from the downloaded albums.
        assertEquals(0, dm.getDownloadedList().size() + dm.getDownloadedAlbums().size());
    }

    @Test
    public void bannersReplaceTheStoredOnes() throws Exception {
        dm.saveBanners(banners("[{\"id\":1},{\"id\":2}]"));
        // The second save holds only banner 3, so one stored row afterwards shows that earlier
        // rows are replaced, not merged.
        dm.saveBanners(banners("[{\"id\":3,\"title\":\"t\",\"sort\":4,\"link\":\"8\",\"type\":0}]"));
        DbCore.init(MyApplication.getContext());
        List<LocalBannerBean> rows = DbCore.getDaoSession().getLocalBannerBeanDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals("8", rows.get(0).getLink());
    }

    private static AudioBean audio(long id) {
        // Album id 9 matches the current album set in the test, so both chapters belong to it.
        return new AudioBean(id, 9L, "a" + id, null, 60L, false, true, "k" + id, null);
    }

    private static List<Long> ids(List<AudioBean> audios) {
        List<Long> ids = new ArrayList<>();
        for (AudioBean a : audios) ids.add(a.getId());
        return ids;
    }

    private static List<BannerInfoBean> banners(String json) throws Exception {
        // Parses the JSON into a List of BannerInfoBean with a plain Moshi built just for this.
        return new Moshi.Builder().build().<List<BannerInfoBean>>adapter(
                Types.newParameterizedType(List.class, BannerInfoBean.class)).fromJson(json);
    }
}
