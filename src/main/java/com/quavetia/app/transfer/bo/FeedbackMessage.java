/*
 * A feedback entry of kind, contact and content; Lombok generates its accessors.
 */
package com.quavetia.app.transfer.bo;

import com.quavetia.app.transfer.enums.FeedbackType;

import lombok.Data;

@Data
public class FeedbackMessage {
    private FeedbackType type;
    private String contact;
    private String content;
}
