/*
 * Uncaught-exception handler whose callback body is empty and takes no action.
 */
package cn.belmeria.ebag.server.common.exception;

public class AppExceptionHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread t, Throwable e) {

    }
}
