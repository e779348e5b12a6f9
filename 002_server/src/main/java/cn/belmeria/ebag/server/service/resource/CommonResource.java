/*
 * Generic save contract that the DTO resource interfaces here extend; save takes one DTO of the
 * bound type and returns a String result.
 */
package cn.belmeria.ebag.server.service.resource;

public interface CommonResource<T> {
    String save(T dto);
}
