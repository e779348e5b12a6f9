/*
 * Formats a millisecond timestamp as a date and time through one shared SimpleDateFormat.
 */
package cn.belmeria.ebag.server.service.utils;

import java.text.SimpleDateFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimeUtils {

    private Logger logger = LoggerFactory.getLogger(TimeUtils.class);

    /**
     * The time fields are separated by the full-width colon, which the pattern prints as a literal
     * character.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH：mm：ss");
    public static String getTimeByTimeStamp(long timeStamp) {
        return dateFormat.format(timeStamp);
    }
}
