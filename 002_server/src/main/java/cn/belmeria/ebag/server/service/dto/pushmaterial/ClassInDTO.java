/*
 * Carries one target class of a material push: a required class id and an optional list of
 * students. It is the element type of MaterialActivityPublishInDTO's class list.
 */
package cn.belmeria.ebag.server.service.dto.pushmaterial;

import cn.belmeria.commons.data.dto.AbstractDTO;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class ClassInDTO extends AbstractDTO {

    @ApiModelProperty(value = "班级ID",required = true)
    @NotNull(message = "班级ID不能为空")
    private String classId;
    @ApiModelProperty("学生列表")
    private List<StudentInDTO> students;

    public String getClassId() {
        return classId;
    }

    public List<StudentInDTO> getStudents() {
        return students;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setStudents(List<StudentInDTO> students) {
        this.students = students;
    }
}
