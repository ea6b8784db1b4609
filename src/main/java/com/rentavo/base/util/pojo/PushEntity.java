/*
 * Holds one push event as a type label plus its payload, already serialized to a JSON string.
 */
package com.rentavo.base.util.pojo;

/**
 * @description: 推送消息，以JSON发给Flutter
 */
public class PushEntity {
    private String type;
    private String jsonString;

    public void setType(String type) {
        this.type = type;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }
}
