/*
 * Pushes locally stored time shafts that the cloud has not yet recorded up to the cloud service.
 * init is the entry point and runs createTimeShaft once per call. For each pending time shaft,
 * createTimeShaft copies the header fields into a ParamTimeShaftDTO, attaches the stored
 * attributes looked up by the time shaft id, and calls createTimeShaft on the cloud resource. Each
 * time shaft is handled inside its own try block, so one failed upload is logged and the rest are
 * still sent.
 */
package cn.belmeria.ebag.server.service.timer;

import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.service.dto.TimeShaftAttributeDTO;
import cn.belmeria.ebag.server.service.dto.TimeShaftDTO;
import cn.belmeria.ebag.server.service.dto.cloud.timeshaft.ParamTimeShaftAttributeDTO;
import cn.belmeria.ebag.server.service.dto.cloud.timeshaft.ParamTimeShaftDTO;
import cn.belmeria.ebag.server.service.resource.CloudResource;
import cn.belmeria.ebag.server.service.resource.TimeShaftAttributeResource;
import cn.belmeria.ebag.server.service.resource.TimeShaftResource;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class DataSubmitTask {
    private Logger logger = LoggerFactory.getLogger(DataSubmitTask.class);

    @Autowired
    CloudResource cloudResource;
    @Autowired
    TimeShaftResource timeShaftResource;

    @Autowired
    TimeShaftAttributeResource timeShaftAttributeResource;


    public void init(){
        createTimeShaft();
    }


    private void createTimeShaft() {
        // A null or empty result means nothing is pending, so the method returns before it touches
        // the cloud resource.
        List<TimeShaftDTO> notRecordTimeshaft = timeShaftResource.getNotRecordTimeshaft();
        if(CollectionUtils.isEmpty(notRecordTimeshaft)){
            return;
        }
        notRecordTimeshaft.forEach(timeShaftDTO->{
            ParamTimeShaftDTO build = ParamTimeShaftDTO.builder()
                    .timeShaftId(timeShaftDTO.getId())
                    .name(timeShaftDTO.getName())
                    .startTime(timeShaftDTO.getStartTime())
                    .teacherId(timeShaftDTO.getTeacherId())
                    .subjectId(timeShaftDTO.getSubjectId())
                    .classId(timeShaftDTO.getClassId())
                    .schoolId(timeShaftDTO.getSchoolId())
                    .phaseId(timeShaftDTO.getPhaseId())
                    .gradeId(timeShaftDTO.getGradeId()).build();
            // Inside the lambda, this local hides the injected field of the same name and is
            // fetched from the Spring context by the bean name cloudResource; the upload below
            // goes through it.
            CloudResource cloudResource = SpringContextUtils.getBean("cloudResource");
            // The try covers both the attribute query and the upload, so an exception from either
            // skips only this time shaft and moves on to the next.
            try {
                TimeShaftAttributeDTO attributeParam = new TimeShaftAttributeDTO();
                attributeParam.setTimeShaftId(timeShaftDTO.getId());
                List<TimeShaftAttributeDTO> attributes = timeShaftAttributeResource.findByCondition(attributeParam);
                // Attributes are set only when some exist; otherwise the request keeps whatever
                // value the builder left in that field.
                if(!CollectionUtils.isEmpty(attributes)){
                    List<ParamTimeShaftAttributeDTO> buildAttributes = new ArrayList<>();
                    attributes.forEach(attribute->{
                        ParamTimeShaftAttributeDTO  paramAttribute = new ParamTimeShaftAttributeDTO();
                        paramAttribute.setName(attribute.getName());
                        paramAttribute.setLevel(attribute.getLevel());
                        paramAttribute.setRelationId(attribute.getRelationId());
                        paramAttribute.setType(attribute.getType());
                        buildAttributes.add(paramAttribute);
                    });
                    build.setAttributes(buildAttributes);
                }
                cloudResource.createTimeShaft(build);
            } catch (Exception e) {
                logger.error("创建云端时间轴开始节点失败，稍后再试....", e);
            }
        });
    }
}
