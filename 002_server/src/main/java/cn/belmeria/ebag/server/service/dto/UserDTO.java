/*
 * Carries one user's identity, role, tenant, area, activation and contact data as a DTO. Jackson
 * builds it from JSON only through UserDTODeserial. Lombok supplies its accessors, builder and
 * constructors, which code elsewhere uses to fill it.
 */
package cn.belmeria.ebag.server.service.dto;

import cn.belmeria.commons.data.dto.AbstractMysqlDTO;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok generates the getters, setters, equals, hashCode, toString, a builder and both
 * constructors. The JsonDeserialize annotation routes every Jackson read of this type to the
 * hand-written deserializer, so a field added here stays unset on input until that deserializer
 * sets it.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonDeserialize(using = UserDTODeserial.class)
public class UserDTO extends AbstractMysqlDTO {

    @ApiModelProperty(value = "UUID")
    private String id;

    @ApiModelProperty(value = "姓名")
    private String name;

    @ApiModelProperty(value = "身份证号")
    private String idnumber;

    @ApiModelProperty(value = "教籍号")
    private String teaching;

    @ApiModelProperty(value = "职位")
    private String position;

    @ApiModelProperty(value = "租户ID")
    private String membership;

    @ApiModelProperty(value = "学籍号")
    private String studentRoll;

    @ApiModelProperty(value = "应往届(应届:0,往届:1,未知:2)")
    private Integer isFresh;

    @ApiModelProperty(value = "头像地址")
    private String portraitUrl;

    @ApiModelProperty(value = "区域ID")
    private String areaId;

    @ApiModelProperty(value = "区域层级(在需要的地方，根据areaId进行查询赋值)")
    private Integer areaLevel;

    @ApiModelProperty(value = "区域名称(在需要的地方，根据areaId进行查询赋值)")
    private String areaName;

    /**
     * These three IDs are plain strings, and nothing in this class ties them to areaId or to each
     * other.
     */
    @ApiModelProperty(value = "省ID")
    private String provinceId;

    @ApiModelProperty(value = "市ID")
    private String cityId;

    @ApiModelProperty(value = "区ID")
    private String regionId;

    @ApiModelProperty(value = "激活状态(未激活:0，已激活:1)")
    private Integer activation;

    @ApiModelProperty(value = "电话号码")
    private String phoneNumber;
}
