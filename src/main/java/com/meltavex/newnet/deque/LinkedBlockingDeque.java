package com.meltavex.newnet.deque;

/**
 * 网络库使用的阻塞双端队列，即java.util.concurrent中的实现
 */
public class LinkedBlockingDeque<E> extends java.util.concurrent.LinkedBlockingDeque<E> {
}
