package com.meltavex.camera.android.ui.base.fragment;

/**
 * 目的：能够跨组件通信的fragment
 */
public abstract class IntercomponentCommunicatableFragment extends BaseFragment implements IIntercomponentCommunicationReceiver {
}
