/*
 * Codes question kinds: choice 1, fill-in 2, subjective 4. Code 3 has no constant. The constructor
 * takes the code first, then the label.
 */
package cn.belmeria.ebag.message.enums;

/**
 * 题目类型
 */
public enum QuestionTypeEnum {
    MULTIPLE(1, "选择题"),
    COMPLETION(2, "填空题"),
    ANSWERQUESTION(4, "主观题");

    private final String name;
    private final int value;

    private QuestionTypeEnum(final int num, final String name) {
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
