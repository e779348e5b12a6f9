/*
 * Codes document formats 1 to 8, each with a display label. The same numbering is written in the
 * docType comments of the timeline node messages.
 */
package cn.belmeria.ebag.message.enums;

/**
 * 文档类型
 */
public enum DocTypeEnum {
    PPT("PPT", 1),
    PDF("PDF", 2),
    EXCEL("EXCEL", 3),
    DOC("DOC", 4),
    PICTURE("图片", 5),
    TXT("文本", 6),
    AUDIO("音频", 7),
    VIDEO("视频", 8);

    public String name;
    public int value;

    private DocTypeEnum(String name, int value) {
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
