/*
 * Lists attachment kinds with integer codes 1 to 5 and Chinese labels, which are read through
 * value() and getName().
 */
package cn.belmeria.ebag.message.enums;

/**
 * 附件类型
 */
public enum AttachmentTypeEnum {
    CMS_DOC(1, "文档"),
    CMS_PICTURE(2, "图片"),
    CMS_AUDIO(3, "音频"),
    CMS_VIDEO(4, "视频"),
    CMS_WORD(5, "文本");

    private final String name;
    private final int value;

    /**
     * Takes the code first and the label second, the reverse of the enums here that take (name,
     * value).
     */
    private AttachmentTypeEnum(final int num, final String name) {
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
