package com.zenrivo.audiobook.post;

import android.content.Context;
import android.content.Intent;

import com.zenrivo.audiobook.MyApplication;
import com.zenrivo.audiobook.bean.LocalBannerBean;
import com.zenrivo.audiobook.bean.LocalCourseBean;
import com.zenrivo.audiobook.bean.LocalDownLoadLessonBean;
import com.zenrivo.audiobook.bean.PlayedLesson;
import com.zenrivo.audiobook.bean.PurchasedCourseIdsBean;
import com.zenrivo.audiobook.greendaoutils.DbCore;
import com.zenrivo.audiobook.greendaoutils.LocalBannerBeanDao;
import com.zenrivo.audiobook.greendaoutils.LocalCourseBeanDao;
import com.zenrivo.audiobook.greendaoutils.LocalDownLoadLessonBeanDao;
import com.zenrivo.audiobook.server.api.bean.AlbumBean;
import com.zenrivo.audiobook.server.api.bean.AudioBean;
import com.zenrivo.audiobook.server.api.bean.BannerInfoBean;
import com.zenrivo.audiobook.service.DownLoadIntentService;
import com.zenrivo.audiobook.utils.AccountHelper;
import com.zenrivo.audiobook.utils.NetworkUtils;

import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's local records in audiobook.db: played progress, bought audio ids, downloaded lessons
 * (in list order) with their albums, and the last banners. Every call reads the current
 * DbCore session, so init must have run first.
 */
public class DownloadManager implements BannerCache {

    private static DownloadManager instance;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void init() {
        DbCore.init(MyApplication.getContext());
    }

    /**
     * Drops the session's cached entities, so the next reads come from the database.
     */
    public void refresh() {
        for (AbstractDao<?, ?> dao : DbCore.getDaoSession().getAllDaos()) {
            dao.detachAll();
        }
    }

    public Map<Long, PlayedLesson> getPlayedLessons() {
        Map<Long, PlayedLesson> lessons = new HashMap<>();
        for (PlayedLesson lesson : DbCore.getDaoSession().getPlayedLessonDao().loadAll()) {
            lessons.put(lesson.getLessonId(), lesson);
        }
        return lessons;
    }

    /**
     * progress is a percentage; above 99 the lesson counts as played over.
     */
    public void savePlayedProgress(long lessonId, double progress) {
        DbCore.getDaoSession().getPlayedLessonDao().insertOrReplace(new PlayedLesson(lessonId, progress, progress > 99));
    }

    public void markPurchased(Long audioId) {
        DbCore.getDaoSession().getPurchasedCourseIdsBeanDao().insertOrReplace(new PurchasedCourseIdsBean(audioId, null));
    }

    /**
     * Records the audio as a download and starts DownLoadIntentService for it, as the download
     * chooser does, when mobile data is allowed and up or Wi-Fi is connected.
     */
    public void startDownload(Long audioId) {
        AudioBean audio = recordDownload(audioId);
        Context context = MyApplication.getInstance();
        if (audio != null && (AccountHelper.isConnected(context) || NetworkUtils.isWifiConnected(context))) {
            context.startService(new Intent(context, DownLoadIntentService.class).putExtra("LESSON_BEAN", audio));
        }
    }

    /**
     * Records the audio (found in the play list, which gives it) as a download at the end of the
     * list, and its album when it is the current one. An audio already recorded keeps its place.
     */
    public AudioBean recordDownload(Long audioId) {
        AudioBean audio = null;
        for (AudioBean item : PlayerState.INSTANCE.getPlayList()) {
            if (audioId.equals(item.getId())) {
                audio = item;
            }
        }
        if (audio == null || findLesson(audioId) != null) {
            return audio;
        }
        boolean purchased = DbCore.getDaoSession().getPurchasedCourseIdsBeanDao().load(audioId) != null;
        DbCore.getDaoSession().getLocalDownLoadLessonBeanDao().insert(new LocalDownLoadLessonBean(audio.getId(),
                audio.getAlbumId(), audio.getFree(), purchased, audio.getAudioFile(), audio.getAudioPlayUrl(), null,
                audio.getTitle(), null, null, null, null, 0L, audio.getDuration(), audio.getImageUrl(), 0, false, null));
        AlbumBean album = PlayerState.INSTANCE.getCurrentAlbum();
        if (album != null && album.getId().equals(audio.getAlbumId())) {
            float price = album.getPrice() == null ? 0f : album.getPrice().floatValue();
            DbCore.getDaoSession().getLocalCourseBeanDao().insertOrReplace(new LocalCourseBean(album.getId(),
                    album.getMainTitle(), album.getSubTitle(), null, price, price, 0, 0L, null, null, null, null,
                    album.getCoverPicture(), album.getImageUrl(), null, false, false));
        }
        return audio;
    }

    /**
     * The downloaded lessons in list order.
     */
    public List<LocalDownLoadLessonBean> queryAll() {
        return DbCore.getDaoSession().getLocalDownLoadLessonBeanDao().queryBuilder()
                .orderAsc(LocalDownLoadLessonBeanDao.Properties.sort).list();
    }

    /**
     * Every recorded download, finished or not, in list order.
     */
    public List<AudioBean> getDownloadedList() {
        return audios(null);
    }

    /**
     * The finished downloads, whose play address is the local file.
     */
    public List<AudioBean> getDownloadedAudios() {
        return audios(true);
    }

    public List<AudioBean> getDownloadingList() {
        return audios(false);
    }

    /**
     * complete null gives all records.
     */
    private List<AudioBean> audios(Boolean complete) {
        List<AudioBean> audios = new ArrayList<>();
        for (LocalDownLoadLessonBean lesson : queryAll()) {
            if (complete != null && complete != lesson.getIsDownloadComplete()) {
                continue;
            }
            audios.add(new AudioBean(lesson.getId(), lesson.getCourseId(), lesson.getAudioName(), lesson.getPlayingPicture(),
                    lesson.getAudioDuration(), lesson.getIsFree(), lesson.getIsPurchased(), lesson.getObjectKey(), lesson.getPlayUrl()));
        }
        return audios;
    }

    /**
     * Records how much of the audio with this object key is in localFile; once all of it is, the
     * file is its play address.
     */
    public void saveDownloadProgress(String objectKey, long downloaded, long size, String localFile) {
        LocalDownLoadLessonBean lesson = DbCore.getDaoSession().getLocalDownLoadLessonBeanDao().queryBuilder()
                .where(LocalDownLoadLessonBeanDao.Properties.objectKey.eq(objectKey)).unique();
        if (lesson == null) {
            return;
        }
        lesson.setDownloadedSize(downloaded);
        lesson.setAudioSize(size);
        lesson.setLocalFileUrl(localFile);
        if (downloaded == size) {
            lesson.setIsDownloadComplete(true);
            lesson.setPlayUrl(localFile);
        }
        DbCore.getDaoSession().getLocalDownLoadLessonBeanDao().update(lesson);
    }

    public List<AlbumBean> getDownloadedAlbums() {
        List<AlbumBean> albums = new ArrayList<>();
        for (LocalCourseBean course : DbCore.getDaoSession().getLocalCourseBeanDao().loadAll()) {
            AlbumBean album = new AlbumBean();
            album.setId(course.getId());
            albums.add(album);
        }
        return albums;
    }

    /**
     * Swaps the list places (the sort keys) of two downloaded audios.
     */
    public void swapAudios(Long audioId, Long otherAudioId) {
        final LocalDownLoadLessonBeanDao dao = DbCore.getDaoSession().getLocalDownLoadLessonBeanDao();
        final LocalDownLoadLessonBean first = findLesson(audioId);
        final LocalDownLoadLessonBean second = findLesson(otherAudioId);
        if (first == null || second == null) {
            return;
        }
        DbCore.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                Long sort = first.getSort();
                dao.delete(first);
                dao.delete(second);
                first.setSort(second.getSort());
                second.setSort(sort);
                dao.insert(first);
                dao.insert(second);
            }
        });
    }

    /**
     * Removes the audio's download record, and its album once no download of the album is left.
     */
    public void deleteByAudioId(Long audioId) {
        LocalDownLoadLessonBeanDao dao = DbCore.getDaoSession().getLocalDownLoadLessonBeanDao();
        LocalDownLoadLessonBean lesson = findLesson(audioId);
        if (lesson == null) {
            return;
        }
        dao.delete(lesson);
        if (lesson.getCourseId() != null && dao.queryBuilder()
                .where(LocalDownLoadLessonBeanDao.Properties.courseId.eq(lesson.getCourseId())).count() == 0) {
            DbCore.getDaoSession().getLocalCourseBeanDao().queryBuilder()
                    .where(LocalCourseBeanDao.Properties.id.eq(lesson.getCourseId()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * Replaces the stored banners with these.
     */
    @Override
    public void saveBanners(List<BannerInfoBean> banners) {
        final LocalBannerBeanDao dao = DbCore.getDaoSession().getLocalBannerBeanDao();
        final List<LocalBannerBean> rows = new ArrayList<>();
        for (BannerInfoBean banner : banners) {
            rows.add(new LocalBannerBean(banner.getId(), banner.getTitle(), banner.getSort(), banner.getLink(),
                    banner.getObjectKey(), banner.getType()));
        }
        DbCore.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                dao.deleteAll();
                dao.insertInTx(rows);
            }
        });
    }

    public LocalDownLoadLessonBean findLesson(Long audioId) {
        return DbCore.getDaoSession().getLocalDownLoadLessonBeanDao().queryBuilder()
                .where(LocalDownLoadLessonBeanDao.Properties.id.eq(audioId)).unique();
    }
}
