/*
 * Codes the actions of a rush-answer or random-question round: begin 1, cancel 2, result 3. Each
 * code is paired with a Chinese label.
 */
package cn.belmeria.ebag.message.enums;

/**
 * 抢答/抽问动作
 */
public enum RushQuestionTypeEnum {
    BEGIN("开始", 1),
    CANCEL("取消", 2),
    RESULT("结果", 3);

    public String name;
    public int value;

    private RushQuestionTypeEnum(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public int getValue() {
        return this.value;
    }
}
