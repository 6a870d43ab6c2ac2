/*
 * Holds app-wide playback state: a playlist, an index into it, and the audio and id at that index.
 * playAt, playNext and playPrevious move playingIndex and then copy that entry into playingAudio
 * and playingId. The two get methods only peek. With an empty list, each of these five methods
 * throws IndexOutOfBoundsException.
 */
package com.zenrivo.audiobook.post

import com.zenrivo.audiobook.server.api.bean.AlbumBean
import com.zenrivo.audiobook.server.api.bean.AudioBean
import com.zenrivo.audiobook.server.api.bean.PostInfoBean

object PlayerState {
    var playingIndex = 0
    var playingAudio: AudioBean? = null
    val playList = ArrayList<AudioBean>()
    var currentAlbum: AlbumBean? = null
    var currentPost: PostInfoBean? = null
    var isPlaying = false
    var isLooping = false
    var playingId = -1L // 当前正在播放的音频id
    var albumId = -1L // 当前正在播放的专辑id

    val isPlayListEmpty get() = playList.size <= 0

    fun setPlayList(audioBeans: List<AudioBean>) {
        playList.clear()
        playList.addAll(audioBeans)
    }

    fun playAt(idx: Int) {
        playingIndex = idx
        playingAudio = playList[playingIndex]
        playingId = playList[playingIndex].id
    }

    fun playNext(): Unit {
        // Wraps around: with three entries, index 2 becomes 3, which is not below 3, so play
        // restarts at 0.
        if (++playingIndex >= playList.size) playingIndex = 0 // 如果下一首超出了列表长度则从第一首开始播
        playingAudio = playList[playingIndex]
        playingId = playList[playingIndex].id
    }

    fun getNextAudio(): AudioBean {
        return if (playList.size > playingIndex + 1) playList[playingIndex + 1] else playList[0]
    }

    fun playPrevious() : Unit {
        // Unlike playNext, this does not wrap; at index 0 the first entry is simply chosen again.
        if (playingIndex > 0) {
            --playingIndex
        } else {
            playingIndex = 0
        }
        playingAudio = playList[playingIndex]
        playingId = playList[playingIndex].id
    }

    fun getPreviousAudio(): AudioBean {
        return if (playingIndex > 0) playList[playingIndex - 1] else playList[0]
    }

}
