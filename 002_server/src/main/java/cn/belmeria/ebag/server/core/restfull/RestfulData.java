/*
 * Holds one shared, mutable set of classroom flags, a teaching status number and a message;
 * Lombok's @Data generates the getters and setters that callers use on the single instance.
 */
package cn.belmeria.ebag.server.core.restfull;

import cn.belmeria.ebag.server.core.socket.message.Message;

import lombok.Data;

@Data
public class RestfulData {

    /** instance */
    private static RestfulData instance;
    /** 提问状态 */
    private boolean askQuestionStatus = false;
    /** 抢答状态 */
    private boolean snatchQuestionStatus = false;
    /** 课堂测试状态 */
    private boolean classTestStatus = false;
    /** 学生同步屏幕状态 */
    private boolean syncScreenStatus = false;
    /** 学生展示状态 */
    private boolean studentShowStatus = false;

    /** 教学状态 */
    private int teachingStatus = 0;

    private Message message;


    /**
     * 单例模式
     */
    private RestfulData() {
    }


    /**
     * The instance is created on the first call and returned on every later call, so all callers
     * read and write the same fields.
     */
    public static RestfulData getInstance() {
        if (instance == null) {
            instance = new RestfulData();
        }
        return instance;
    }

}
