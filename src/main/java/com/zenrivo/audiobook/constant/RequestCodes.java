package com.zenrivo.audiobook.constant;

/**
 * startActivityForResult request codes.
 */
public class RequestCodes {
    public static class Comment {
        public static final int REQUEST_CODE = 300;
    }

    /**
     * Same value as Comment.REQUEST_CODE: the comment screen's result is matched with it.
     */
    public static class CommentRequestCode {
        public static final int COMMENT_REQUEST = Comment.REQUEST_CODE;
    }

    public static class ActivityRequestCodes {
        public static final int DEAL_DOWNLOADED = 400;
        /**
         * DownloadFragment forwards with it the result that AlreadyDownloadFragment matches with
         * DEAL_DOWNLOADED, so both are one value.
         */
        public static final int ACTIVITY_RESULT_CODE = DEAL_DOWNLOADED;
    }
}
