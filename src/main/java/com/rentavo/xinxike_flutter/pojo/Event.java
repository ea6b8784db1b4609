/*
 * Immutable EventBus message whose only content is an int action code set at construction.
 */
package com.rentavo.xinxike_flutter.pojo;

/**
 * @description: EventBus事件
 */
public class Event {
    private final int action;

    public Event(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
