/*
 * Holds a start and an end ZonedDateTime, both set once in the constructor and only read
 * afterwards through the two getters.
 */
package cc.seltavik.com.chefchili.utils;

import java.time.ZonedDateTime;

public class TimeRange{
    private ZonedDateTime startTime;
    private ZonedDateTime endTime;
    public TimeRange(ZonedDateTime startTime, ZonedDateTime endTime){
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public ZonedDateTime getEndTime() {
        return endTime;
    }

    public ZonedDateTime getStartTime() {
        return startTime;
    }
}
