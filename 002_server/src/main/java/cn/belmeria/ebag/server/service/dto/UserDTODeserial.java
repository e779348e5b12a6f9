/*
 * Turns a JSON object into a UserDTO by reading it as a tree and copying each named key into the
 * matching setter. Text keys go in as strings, the three integer codes as ints, and createdAt is
 * parsed with a fixed pattern.
 */
package cn.belmeria.ebag.server.service.dto;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import lombok.Data;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

@Data
public class UserDTODeserial extends JsonDeserializer<UserDTO> {

    /**
     * Every key read below must be present, because get returns null for a missing key and the
     * next call throws. A text field given as null stays null. Of the inherited fields only
     * createdAt is set.
     */
    @Override
    public UserDTO deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException, JsonProcessingException {
        // Reading the whole object as a tree lets keys be fetched by name, whatever order they
        // arrive in.
        JsonNode node = jsonParser.getCodec().readTree(jsonParser);
        UserDTO user = new UserDTO();
        user.setId(node.get("id").asText(null));
        user.setName(node.get("name").asText(null));
        user.setIdnumber(node.get("idnumber").asText(null));
        user.setTeaching(node.get("teaching").asText(null));
        user.setPosition(node.get("position").asText(null));
        user.setMembership(node.get("membership").asText(null));
        user.setStudentRoll(node.get("studentRoll").asText(null));
        // asInt yields 0 for a JSON null or non-numeric text, so "isFresh": null becomes 0, the
        // fresh-graduate code, not null. The same holds for areaLevel and activation, where 0
        // means not activated.
        user.setIsFresh(node.get("isFresh").asInt());
        user.setPortraitUrl(node.get("portraitUrl").asText(null));
        user.setAreaId(node.get("areaId").asText(null));
        user.setAreaLevel(node.get("areaLevel").asInt());
        user.setAreaName(node.get("areaName").asText(null));
        user.setProvinceId(node.get("provinceId").asText(null));
        user.setCityId(node.get("cityId").asText(null));
        user.setRegionId(node.get("regionId").asText(null));
        user.setActivation(node.get("activation").asInt());
        user.setPhoneNumber(node.get("phoneNumber").asText(null));
        // The text must be "yyyy-MM-dd HH:mm:ss" with a space separator. An ISO "T" separator,
        // fractional seconds or a JSON null, which asText turns into "null", makes parse throw.
        user.setCreatedAt(LocalDateTime.parse(node.get("createdAt").asText(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        return user;
    }
}
