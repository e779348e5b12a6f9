/*
 * Pairs each answer form with a Chinese label and an integer code: TEXT=1, PIC=2, AUDIO=3.
 * getName() gives the label, while Enum.name() still gives the constant.
 */
package cn.belmeria.ebag.message.enums;

/**
 * 答题类型
 */
public enum AnswerTypeEnum {
    TEXT("文本", 1),
    PIC("图片", 2),
    AUDIO("音频", 3);

    public String name;
    public int value;

    private AnswerTypeEnum(String name, int value) {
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
