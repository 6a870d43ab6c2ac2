/*
 * Body of a statistics event: action name, target id and value, fixed at construction.
 */
package com.zenrivo.audiobook.server.api.query;

/**
 * 统计事件
 */

public class ActionEventQuery {
    private String action;
    private Long targetId;
    /**
     * A boxed Integer, so the value may be null.
     */
    private Integer value;

    public ActionEventQuery(String action, Long targetId, Integer value) {
        this.action = action;
        this.targetId = targetId;
        this.value = value;
    }
}
