/*
 * Declares an empty class with no fields, methods or behavior.
 */
package cn.belmeria.ebag.server.service.httpserver;

public class RestfullManager {
}
