package com.meltavex.camera.utils.logger;

/**
 * 日志打印工具接口。
 * 
 */
public interface Printer {

    /**
     * @param tag
     *            String TAG
     * @param methodCount
     *            函数调用层级
     * @return Printer
     */
    Printer withTagAndCount(String tag, int methodCount);

    /**
     * Log a info message.
     *
     * @param message
     *            The message you would like logged.
     * @param args
     *            Args to be inserted in the message.
     */
    void info(String message, Object... args);

    /**
     * 获取全局配置。
     */
    Settings getGlobalSettings();

    /**
     * Log a warning message.
     * @param message
     *            The message you would like logged.
     * @param args
     *            Args to be inserted in the message.
     */
    void warn(String message, Object... args);

    /**
     * Log a debug message.
     * @param message
     *            The message you would like logged.
     * @param args
     *            Args to be inserted in the message.
     */
    void debug(String message, Object... args);

    /**
     * Log an error message.
     * @param message
     *            The message you would like logged.
     * @param args
     *            Args to be inserted in the message.
     */
    void error(String message, Object... args);

    /**
     * Log an error message with an exception.
     * @param throwable
     *            An exception to log
     * @param message
     *            The message you would like logged.
     * @param args
     *            Args to be inserted in the message.
     */
    void error(Throwable throwable, String message, Object... args);

    /**
     * 获取局部配置。
     */
    Settings getSettings(String tag);

    /**
     * 打印json。
     *
     * @param json json数据
     */
    void json(String json);

    /**
     * 打印xml。
     *
     * @param xml
     *            The xml you would like logged.
     */
    void xml(String xml);

    /**
     * Log a verbose message.
     * @param message
     *            The message you would like logged.
     * @param args
     *            Args to be inserted in the message.
     */
    void verbose(String message, Object... args);

    /**
     * Log an assert message.
     * @param message
     *            The message you would like logged.
     * @param args
     *            Args to be inserted in the message.
     */
    void wtf(String message, Object... args);

}
