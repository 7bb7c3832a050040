package com.meltavex.camera.android.ui.base.fragment;

import android.os.Bundle;

/**
 * 目的：所有的接收通信的组件组件治理器（Fragment    Activity）
 */
public interface IIntercomponentCommunicationReceiver {
    /**
	 * 功能：跨组件通信的接口
	 * @param method: 接到的消息契约参数
	 * @param params: 接到的消息婚随参数
	 */
    Bundle handleCommunication(Object method, Object params);
}
