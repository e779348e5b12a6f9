/*
 * Codes marking outcomes: unmarked 0, all right 1, all wrong 3. Code 2 has no constant. The
 * constructor takes the code before the label.
 */
package cn.belmeria.ebag.message.enums;

/**
 * 答题结果
 */
public enum QuestionResultEnum {
    UN_MARKED(0, "未批改"),
    RIGHT(1, "全对"),
    WRONG(3, "全错");

    private final String name;
    private final int value;

    private QuestionResultEnum(final int num, final String name) {
        this.name = name;
        this.value = num;
    }

    public int value() {
        return this.value;
    }

    public String getName() {
        return this.name;
    }
}
