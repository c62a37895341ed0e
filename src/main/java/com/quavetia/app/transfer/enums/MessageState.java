/*
 * Send states of a message, each with a status text in desc. StateConverter stores a state as its
 * constant name and reads it back with valueOf.
 */
package com.quavetia.app.transfer.enums;

public enum  MessageState {
    // 发送中
    sending("发送中"),
    // 发送失败
    sendFail("发送失败，点击重试"),
    // 发送成功
    sendSuccess("发送成功");

    public final String desc;

    MessageState(String s) {
        desc = s;
    }

    public static class StateConverter{
        public StateConverter() {
        }

        public String convertToDatabaseValue(MessageState value) {
            return value == null ? null : value.name();
        }

        public MessageState convertToEntityProperty(String databaseValue) {
            // valueOf throws IllegalArgumentException for a stored string that names no constant.
            return databaseValue == null ? null : MessageState.valueOf(databaseValue);
        }
    }
}
