/*
 * Codes the four in-class practice modes as 1 to 4: screenshot, quick, resource and
 * single-question answering. Each code has a Chinese label.
 */
package cn.belmeria.ebag.message.enums;

/**
 * 课堂练习类型
 */
public enum ClassPractiseTypeEnum {
    CAPTURE("截屏答题", 1),
    FAST("快速答题", 2),
    RESOURCE("资源答题", 3),
    SINGLE_QUESTION("单题答题", 4);

    public String name;
    public int value;

    private ClassPractiseTypeEnum(String name, int value) {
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
