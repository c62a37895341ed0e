/*
 * Kinds of message content. TypeConverter stores a kind as its constant name and reads it back,
 * passing null through and throwing IllegalArgumentException on unknown names.
 */
package com.quavetia.app.transfer.enums;

public enum MessageType {
    text,
    contact,
    image,
    video,
    apks,
    file,
    callLog;

    public static class TypeConverter {
        public TypeConverter() {
        }

        public String convertToDatabaseValue(MessageType value) {
            return value == null ? null : value.name();
        }

        public MessageType convertToEntityProperty(String databaseValue) {
            return databaseValue == null ? null : MessageType.valueOf(databaseValue);
        }
    }
}
