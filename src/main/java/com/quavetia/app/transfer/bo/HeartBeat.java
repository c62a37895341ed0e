/*
 * Records the timestamps of one heartbeat round trip and formats its one-way delay.
 */
package com.quavetia.app.transfer.bo;

import java.util.Locale;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class HeartBeat {

    /**
     * start() sets start. receive and end stay 0 until they are set, and a negative receive means
     * the heartbeat failed.
     */
    private long start = 0L;

    private long receive = 0L;
    private long end = 0L;

    public static HeartBeat start() {
        HeartBeat heartBeat = new HeartBeat();
        heartBeat.start = System.currentTimeMillis();
        return heartBeat;
    }

    public boolean isFail() {
        return receive < 0;
    }

    public String delayMessage() {
        if(receive == -1) {
            return "10+ s";
        }else {
            // Half the round trip: a start of 1000 and an end of 1240 give "120ms". A negative
            // receive other than -1 is still formatted this way.
            return String.format(Locale.CHINA,  "%dms", (end - start)/ 2);
        }
    }
}
