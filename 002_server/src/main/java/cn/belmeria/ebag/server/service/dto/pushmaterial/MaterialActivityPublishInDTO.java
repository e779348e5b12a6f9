/*
 * Request body for publishing a material resource as an activity. It names the resource, the push
 * mode, the subject, who may reply to questions, and where the push comes from. It also lists the
 * classes, with their students, that receive it. Bean Validation checks the @NotNull fields, while
 * activityId and syncUserId may be left out.
 */
package cn.belmeria.ebag.server.service.dto.pushmaterial;

import cn.belmeria.commons.data.dto.AbstractDTO;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class MaterialActivityPublishInDTO extends AbstractDTO {
    @ApiModelProperty(value = "资源ID", required = true)
    @NotNull(message = "资源ID不能为空")
    private String resourceId;
    /**
     * Codes follow the annotation text: 0 pushes to whole classes, 1 to groups, 2 to individual
     * students. Nothing in this class rejects other numbers.
     */
    @ApiModelProperty(value = "推送方式 0:班级任务；1:分组任务；2:个人任务", required = true)
    @NotNull(message = "推送方式不能为空")
    private Integer pushType;
    @ApiModelProperty(value = "学科ID", required = true)
    @NotNull(message = "学科ID不能为空")
    private String subjectId;
    @ApiModelProperty(value = "允许提问回复角色（1.所有人 2.教师）", required = true)
    @NotNull(message = "提问回复角色不能为空")
    private Integer allowReplyRole;
    /**
     * Only 1, 2 and 3 are described for this field and for allowReplyRole, and neither range is
     * enforced here.
     */
    @ApiModelProperty(value = "来源（1.生学堂 2.课堂 3.课外）", required = true)
    @NotNull(message = "数据来源不能为空")
    private Integer source;
    @ApiModelProperty("班级列表")
    @NotNull(message = "班级列表不能为空")
    private List<ClassInDTO> classes;
    @ApiModelProperty("活動ID")
    private String activityId;
    @ApiModelProperty("教师ID")
    private String syncUserId;

    public String getResourceId() {
        return resourceId;
    }

    public Integer getPushType() {
        return pushType;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public Integer getAllowReplyRole() {
        return allowReplyRole;
    }

    public Integer getSource() {
        return source;
    }

    public List<ClassInDTO> getClasses() {
        return classes;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getSyncUserId() {
        return syncUserId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setPushType(Integer pushType) {
        this.pushType = pushType;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setAllowReplyRole(Integer allowReplyRole) {
        this.allowReplyRole = allowReplyRole;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public void setClasses(List<ClassInDTO> classes) {
        this.classes = classes;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setSyncUserId(String syncUserId) {
        this.syncUserId = syncUserId;
    }
}
