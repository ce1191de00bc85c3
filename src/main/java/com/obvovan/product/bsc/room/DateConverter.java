/*
 * Converts between nullable epoch-millisecond Long timestamps and Date objects, passing null
 * through unchanged both ways.
 */
package com.obvovan.product.bsc.room;

import java.util.Date;

public class DateConverter {
    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

}
