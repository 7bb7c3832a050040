package com.meltavex.camera.net;

/**
 * 网络提供者类
 * 
 *
 */
public interface INetProvider
{
    /**
     * 提交网络请求到默认端口。
     * 
     * @param request
     *            请求对象。
     * @param port
     *            指定为何种优先级。
     */
    void dispatch(INetRequest request, int port);

    /**
     * 以指定端口和标志提交网络请求。
     * 
     * @param request
     *            请求对象。
     * @param dispatcherPort
     *            网络端口。
     * @param cacheDir
     *            是否需要缓存。
     */
    void dispatchWithFlags(INetRequest request, int dispatcherPort, boolean cacheDir);

    /**
     * 默认端口执行一个有缓存请求。
     * 
     * @param request
     *            请求对象。
     * @param delayed
     *            是否延时
     */
    void dispatchCached(INetRequest request, boolean delayed);

    /**
     * 添加一个请求。
     * 
     * @param request
     *            请求对象。
     */
    void addRequest(INetRequest request);

    /**
     * 取消所有的网络请求。
     */
    void cancel();

    /**
     * 停止优先调配器,网络监听器、网络处理线程。
     */
    void stop();
}
