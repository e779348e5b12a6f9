/*
 * Beetl SQL id generator that ignores its parameter and returns a new UUIDKit.uuid() string on
 * every call.
 */
package cn.belmeria.ebag.server.service.config;

import cn.belmeria.commons.data.util.UUIDKit;

import org.beetl.sql.core.IDAutoGen;

/**
 * 主键生成器，对应实体上的 @AssignID("uuid")
 */
public class UuidIdAutoGen implements IDAutoGen<String> {

    @Override
    public String nextID(String params) {
        return UUIDKit.uuid();
    }
}
