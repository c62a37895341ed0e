/*
 * The categories a FeedbackMessage can carry in its type field.
 */
package com.quavetia.app.transfer.enums;

public enum FeedbackType {
    suggestion,
    bug,
    other
}
