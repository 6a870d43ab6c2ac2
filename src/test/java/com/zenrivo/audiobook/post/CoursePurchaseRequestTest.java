/*
 * Buys chapter 102 through the StubServer as a user with enough points and as one without. It then
 * checks what the server reports afterwards: chapter flags, balance and purchased albums.
 */
package com.zenrivo.audiobook.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenrivo.audiobook.ServerTestBase;
import com.zenrivo.audiobook.exception.ApiException;
import com.zenrivo.audiobook.request.AlbumAudioRequest;
import com.zenrivo.audiobook.server.api.bean.AlbumBean;
import com.zenrivo.audiobook.server.api.bean.AudioBean;

import java.util.List;

import org.junit.Test;

import rx.observers.TestSubscriber;

public class CoursePurchaseRequestTest extends ServerTestBase {
    @Test
    public void buyingWithEnoughPointsMarksTheChapterPurchased() {
        login("alice");
        new CoursePurchaseRequest().purchase(102L).toBlocking().single();
        Box<List<AudioBean>> chapters = new Box<>();
        new AlbumAudioRequest().getAudioList(1L, chapters);
        // Index 1 is the second chapter of album 1, the one that buying 102 marks as purchased.
        assertTrue(chapters.value.get(1).getPurchased());
        // After paying, alice's balance is 40.
        assertEquals(40L, (long) new UserInfoApi().fetchInfo().toBlocking().single().getBalance());
        Box<List<AlbumBean>> bought = new Box<>();
        new AlbumAudioRequest().loadPurchasedAlbums(1, 100, bought);
        // Album 1 now heads the purchased-albums list.
        assertEquals(1L, (long) bought.value.get(0).getId());
    }

    @Test
    public void buyingWithTooFewPointsAnswers203() {
        login("newcomer");
        TestSubscriber<Void> subscriber = new TestSubscriber<>();
        new CoursePurchaseRequest().purchase(102L).subscribe(subscriber);
        // The failure arrives through onError as an ApiException, carrying code 203 for too few
        // points.
        assertEquals(203, ((ApiException) subscriber.getOnErrorEvents().get(0)).getCode());
    }
}
