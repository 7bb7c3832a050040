/*
 * Runnable that the queue response listener posts to the UI thread to turn the fragment's text
 * input back on.
 */
package com.meltavex.camera.android.publisher;

class InputPublisherFragment$39$1
    implements Runnable
{

    InputPublisherFragment$39$1(InputPublisherFragment$39 outer)
    {
        owner = outer;
    }

    @Override
    public void run()
    {
        owner.fragment.views.editText.setEnabled(true);
    }

    private InputPublisherFragment$39 owner;
}
