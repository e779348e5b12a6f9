/*
 * Codes the in-class quiz actions: dispatch 1, set answer 2, collect papers 3, extend time 4. Each
 * code has a Chinese label.
 */
package cn.belmeria.ebag.message.enums;

/**
 * 随堂测验动作
 */
public enum QuizHandlerEnum {
    DISPATCHER("下发", 1),
    SETANSWER("设置答案", 2),
    COLLECTION("收卷", 3),
    INCREMENT("延时", 4);

    public String name;
    public int value;

    private QuizHandlerEnum(String name, int value) {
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
