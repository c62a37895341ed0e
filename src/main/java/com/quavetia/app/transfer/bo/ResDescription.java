/*
 * Holds a resource location together with an integer handler type.
 */
package com.quavetia.app.transfer.bo;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class ResDescription {

    private int handlerType;

    private String location;

    /**
     * handlerType is left at its default of 0.
     */
    public static ResDescription defaultRes(String url) {
        ResDescription resDescription  = new ResDescription();
        resDescription.setLocation(url);
        return resDescription;
    }
}
